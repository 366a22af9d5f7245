/*
 * Stores one app state string in a private shared preferences file named app_key, which
 * MenuOutLineActivity reads back as its bookmark list.
 */
package com.galrovel.db;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalDb {

	
	public static boolean saveAppState(Context context, String appState) {
        SharedPreferences settings = context.getSharedPreferences(
        		Config.PreferenceKeys.APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        // The state is kept under the FIRST_LAUNCH key, replacing any earlier value.
        prefsEditor.putString(Config.PreferenceKeys.FIRST_LAUNCH, appState);
        // commit writes synchronously and returns whether the write succeeded.
        return prefsEditor.commit();
    }
	
	public static String getAppState(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
        		Config.PreferenceKeys.APP_KEY, Context.MODE_PRIVATE);
        // Returns null when nothing has been saved or the file was cleared.
        return settings.getString(Config.PreferenceKeys.FIRST_LAUNCH, null);
    }
	
	public static boolean clearDB(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
        		Config.PreferenceKeys.APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString(Config.PreferenceKeys.FIRST_LAUNCH, null);
        // clear removes every key in the app_key file, so the null put above has no lasting
        // effect.
        prefsEditor.clear();
        return prefsEditor.commit();
    }
}
