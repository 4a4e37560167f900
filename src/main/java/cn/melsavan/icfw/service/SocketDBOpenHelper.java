/*
 * Makes SQLiteOpenHelper a process-wide singleton with one reference-counted connection.
 * openDatabase raises the count and reuses or reopens a single SQLiteDatabase, and closeDatabase
 * lowers the count and closes the connection at zero. onCreate creates the one message table.
 */
package cn.melsavan.icfw.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the rescue conversation messages (table SocketRescueMessageDao.TABLE_NAME). One
 * helper is shared; every openDatabase is matched by a closeDatabase, and the database is closed
 * when the last user closes it.
 */
public class SocketDBOpenHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "socket_rescue.db";

    /**
     * The id is the primary key, so replacing a message with the same id keeps one row.
     */
    private static final String RESCUE_MESSAGE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
            + SocketRescueMessageDao.TABLE_NAME + " ("
            + SocketRescueMessageDao.ID + " INTEGER PRIMARY KEY, "
            + SocketRescueMessageDao.TIME_STAMP + " INTEGER, "
            + SocketRescueMessageDao.FROM_ID + " TEXT, "
            + SocketRescueMessageDao.TO_ID + " TEXT, "
            + SocketRescueMessageDao.TYPE + " TEXT, "
            + SocketRescueMessageDao.MSG + " TEXT, "
            + SocketRescueMessageDao.FILE_NAME + " TEXT, "
            + SocketRescueMessageDao.REMOTE_URL + " TEXT, "
            + SocketRescueMessageDao.LOCAL_URL + " TEXT, "
            + SocketRescueMessageDao.THUMB_LOCAL_URL + " TEXT, "
            + SocketRescueMessageDao.THUMB_REMOTE_URL + " TEXT, "
            + SocketRescueMessageDao.LAT + " REAL, "
            + SocketRescueMessageDao.LNG + " REAL, "
            + SocketRescueMessageDao.ADDR + " TEXT, "
            + SocketRescueMessageDao.LENGTH + " INTEGER, "
            + SocketRescueMessageDao.WIDTH + " INTEGER, "
            + SocketRescueMessageDao.HEIGHT + " INTEGER, "
            + SocketRescueMessageDao.FILE_LENGTH + " INTEGER, "
            + SocketRescueMessageDao.STATUS + " TEXT);";

    /**
     * Created with the application context, so the singleton does not keep an activity alive.
     */
    private static SocketDBOpenHelper instance;

    private SQLiteDatabase mDatabase;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase.
     */
    private int mOpenCount;

    private SocketDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized, so two threads cannot both see null and create two helpers; after the first
     * call, the context argument is ignored.
     */
    public static synchronized SocketDBOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SocketDBOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database has no schema yet; IF NOT EXISTS also keeps the statement
        // harmless if the table already exists.
        db.execSQL(RESCUE_MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Opens the database read-only when readOnly is true, otherwise writable.
     */
    public synchronized SQLiteDatabase openDatabase(boolean readOnly) {
        mOpenCount++;
        // Reopens when no connection is held, when the held one was closed, or when a writer is
        // wanted but the held one is read-only; a read-only request reuses a writable connection.
        // Example: openDatabase(true) then openDatabase(false) leaves the count at 2 with a
        // writable connection, and two closeDatabase calls bring it to 0 and close it.
        if (mDatabase == null || !mDatabase.isOpen() || (!readOnly && mDatabase.isReadOnly())) {
            mDatabase = readOnly ? getReadableDatabase() : getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // A surplus close leaves the count at zero rather than taking it below zero.
        if (mOpenCount > 0) {
            mOpenCount--;
        }
        if (mOpenCount == 0 && mDatabase != null) {
            // Nulled after closing, so the next openDatabase opens a fresh connection.
            mDatabase.close();
            mDatabase = null;
        }
    }
}
