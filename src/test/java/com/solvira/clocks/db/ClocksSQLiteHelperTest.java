/*
 * Checks under Robolectric that opening ClocksSQLiteHelper's writable database yields a lessons
 * table with "order", name and description columns. It inserts one row and reads it back.
 */
package com.solvira.clocks.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening the database creates the lessons table. */
@RunWith(RobolectricTestRunner.class)
public class ClocksSQLiteHelperTest {

	@Test
	public void openingTheDatabaseCreatesTheLessonsTable() {
		SQLiteDatabase db = new ClocksSQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// order is an SQL keyword, so the column is double-quoted in both the insert and the
		// select.
		db.execSQL("INSERT INTO lessons(\"order\", name, description) VALUES (?, ?, ?)", new Object[]{1, "Leçon 1", "Les heures"});
		Cursor cursor = db.rawQuery("SELECT \"order\", name FROM lessons WHERE name = ?", new String[]{"Leçon 1"});
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(1, cursor.getInt(0));
		cursor.close();
		db.close();
	}
}
