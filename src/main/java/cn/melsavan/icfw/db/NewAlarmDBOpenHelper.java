package cn.melsavan.icfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Alarm times live in their own file, separate from acfw.db. The name is the primary key, so each
 * alarm keeps one time. The file also keeps the message switches (MessageSwitchDao): one value per
 * message type and switch group.
 */
public class NewAlarmDBOpenHelper extends SQLiteOpenHelper{
	public static final int DATABASE_VERSION = 5;
	public static final String DATABASE_NAME = "acfw_newalarm.db";

	private static final String NEW_ALARM_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
		+ "new_alarm"+" ("
		+"new_alarm_name"+" TEXT PRIMARY KEY, " 
		+  "new_alarm_time" + " TEXT);";

	private static final String MESSAGE_SWITCH_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
		+ MessageSwitchDao.MESSAGE_SWITCH_TABLE + " ("
		+ MessageSwitchDao.TYPE + " TEXT, "
		+ MessageSwitchDao.CLASSIFY + " INTEGER, "
		+ MessageSwitchDao.VALUE + " INTEGER, "
		+ "PRIMARY KEY(" + MessageSwitchDao.TYPE + ", " + MessageSwitchDao.CLASSIFY + "));";

	private static NewAlarmDBOpenHelper instance;
	private SQLiteDatabase mDatabase;
	private int mOpenCount;

	public NewAlarmDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized NewAlarmDBOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NewAlarmDBOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NEW_ALARM_TABLE_CREATE);
		db.execSQL(MESSAGE_SWITCH_TABLE_CREATE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(MESSAGE_SWITCH_TABLE_CREATE);
	}

	/**
	 * Opens the database read-only when readOnly is true, otherwise writable; each open is matched
	 * by a closeDatabase.
	 */
	public synchronized SQLiteDatabase openDatabase(boolean readOnly) {
		mOpenCount++;
		if (mDatabase == null || !mDatabase.isOpen() || (!readOnly && mDatabase.isReadOnly())) {
			mDatabase = readOnly ? getReadableDatabase() : getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		if (mOpenCount > 0) {
			mOpenCount--;
		}
		if (mOpenCount == 0 && mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
		}
	}
}
