/*
 * Robolectric tests of the db package. They cover the app state's save, read and clear cycle in
 * LocalDb, UserMaster's create statement and column-name constants against an in-memory SQLite
 * database, and Config.Debug logging switched by isDebugable.
 */
package com.galrovel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

	@Test
	public void appStateIsSavedReadAndCleared() {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh application has no saved state, so the read gives null.
		assertNull(LocalDb.getAppState(context));
		assertTrue(LocalDb.saveAppState(context, "[3,1]"));
		assertEquals("[3,1]", LocalDb.getAppState(context));
		// After clearDB the state reads as null again, as at the start.
		assertTrue(LocalDb.clearDB(context));
		assertNull(LocalDb.getAppState(context));
	}

	@Test
	public void userMasterTableTakesAndGivesBackAUser() {
		UserMaster user = new UserMaster();
		// A null path gives an in-memory database, discarded on close.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		// USER_MASTER holds the table's create statement, run directly here.
		db.execSQL(user.USER_MASTER);
		// The bound values follow the order of the column list, so 7 is u_id and 3 is project_id.
		db.execSQL("insert into usermaster (u_id, project_id, user_name, password, last_name, first_name,"
				+ " phone_no, emailid) values (?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] {7, 3, "ann", "pw", "Lee", "Ann", "555", "ann@example.org"});
		// Null columns select all columns of the table.
		try (Cursor row = db.query(user.USER_MASTER_TABLE, null, null, null, null, null, null)) {
			assertTrue(row.moveToFirst());
			// getColumnIndexOrThrow fails if a constant does not name a column the create
			// statement made.
			assertEquals(7, row.getInt(row.getColumnIndexOrThrow(user.USER_ID)));
			assertEquals(3, row.getInt(row.getColumnIndexOrThrow(user.PROJECT_ID)));
			assertEquals("ann", row.getString(row.getColumnIndexOrThrow(user.USER_NAME)));
			assertEquals("pw", row.getString(row.getColumnIndexOrThrow(user.PASSWORD)));
			assertEquals("Lee", row.getString(row.getColumnIndexOrThrow(user.LAST_NAME)));
			assertEquals("Ann", row.getString(row.getColumnIndexOrThrow(user.FIRST_NAME)));
			assertEquals("555", row.getString(row.getColumnIndexOrThrow(user.PHONE_NO)));
			assertEquals("ann@example.org", row.getString(row.getColumnIndexOrThrow(user.EMAIL_ID)));
		}
		db.close();
	}

	@Test
	public void debugLogWritesOnlyWhileDebugable() {
		Config.Debug.isDebugable = true;
		Config.Debug.mDebug("shown");
		Config.Debug.isDebugable = false;
		Config.Debug.mDebug("hidden");
		// Puts the static flag back to true so it does not carry a disabled logger past this test.
		Config.Debug.isDebugable = true;
		// Only the message logged while the flag was true reaches the Config tag.
		assertEquals(1, ShadowLog.getLogsForTag("Config").size());
		assertEquals("shown", ShadowLog.getLogsForTag("Config").get(0).msg);
	}
}
