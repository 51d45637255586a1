/*
 * Opens or creates the app's SQLite database through Android's SQLiteOpenHelper. The helper calls
 * onCreate only when the database file does not exist yet, and that is where the lessons table is
 * made.
 */
package com.solvira.clocks.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClocksSQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "pmqclocks.sqlite";

    private static final int DB_VERSION = 1;

    public ClocksSQLiteHelper(Context context) {

        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Create table 'lessons'
        String query;
        // The column name order is in double quotes because ORDER is an SQL keyword; unquoted,
        // this CREATE statement would fail to parse.
        query = "CREATE TABLE lessons(_id INTEGER PRIMARY KEY AUTOINCREMENT, \"order\" INTEGER,name TEXT, description TEXT);";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // upgrade not implemented

    }
}
