/*
 * Groups a debug logging switch and the shared preference names used by LocalDb.
 */
package com.galrovel.db;

import android.util.Log;

public class Config {	
	
	public static class Debug {
		public static boolean isDebugable = true;

		public static void mDebug(String mLog) {
			// When isDebugable is false, messages are dropped rather than logged.
			if (isDebugable) {
				Log.d("Config", mLog);
			}
		}
	}
	
	public static class PreferenceKeys{
		public static final String APP_KEY = "app_key"; 
		public static final String FIRST_LAUNCH = "first_lauch"; 		
		
	}

}
