package cn.melsavan.icfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Alarm times live in their own file, separate from acfw.db. The name is the primary key, so each
 * alarm keeps one time.
 */
public class NewAlarmDBOpenHelper extends SQLiteOpenHelper{
	public static final int DATABASE_VERSION = 4;
	public static final String DATABASE_NAME = "acfw_newalarm.db";

	private static final String NEW_ALARM_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
		+ "new_alarm"+" ("
		+"new_alarm_name"+" TEXT PRIMARY KEY, " 
		+  "new_alarm_time" + " TEXT);";

	public NewAlarmDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NEW_ALARM_TABLE_CREATE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
