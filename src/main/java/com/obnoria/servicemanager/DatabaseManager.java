/*
 * Appends timestamped log lines to a SQLite table through one lazily created singleton.
 * saveLogData always writes to the Android log first, then inserts a row only once ContextHolder
 * can supply a context to open the database.
 */
package com.obnoria.servicemanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melsavan.frame.utils.ContextHolder;

/**
 * Keeps the terminal's log lines in a small SQLite table (time, text). Without an application
 * context the lines only go to the Android log.
 */
public class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static final String TABLE = "log_data";
    private static DatabaseManager instance;
    private SQLiteOpenHelper helper;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private synchronized SQLiteOpenHelper getHelper() {
        Context context = ContextHolder.getContext();
        // Stays null until a context is available, so lines logged before then are not stored.
        // Once built, the helper is reused.
        if (helper == null && context != null) {
            helper = new SQLiteOpenHelper(context, "obnoria_log.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when the database file is first created, and with the version
                    // fixed at 1, onUpgrade is not called.
                    db.execSQL("CREATE TABLE " + TABLE
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, content TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }

    public void saveLogData(String content) {
        Log.d(TAG, String.valueOf(content));
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // The insert moment in epoch milliseconds.
        values.put("time", System.currentTimeMillis());
        values.put("content", content);
        // SQLiteOpenHelper keeps the opened database, so calls after the first reuse it.
        dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }
}
