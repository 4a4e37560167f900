/*
 * Reads and writes one time string per alarm name in the new_alarm table, which lives in the
 * database file of NewAlarmDBOpenHelper. Each method opens the database through this object's
 * helper, does its work and closes it again. Lookup and update scan every row in Java rather than
 * filtering in SQL.
 */
package cn.melsavan.icfw.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

@SuppressLint("DefaultLocale")
public class NewAlarm {

	public static final String TABLE_NAME_NEW_ALARM = "new_alarm";
	public static final String COLUMN_NEW_ALARM_NAME = "new_alarm_name";
	public static final String COLUMN_NEW_ALARM_TIME = "new_alarm_time";
	
	/**
	 * Each NewAlarm builds its own helper rather than the shared getInstance one; after a method
	 * closes the database, the next call reopens it.
	 */
	private NewAlarmDBOpenHelper dbHelper;
	
	public NewAlarm(Context context){
		dbHelper = new NewAlarmDBOpenHelper(context);
	}
	
	public String getAlarmTime(String alarmName){
		Cursor cursor;
		// Returned unchanged when no name matches or the database is not open, so callers cannot
		// tell a missing alarm from an empty stored time.
		String time = "";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			cursor = db.rawQuery("select * from " + TABLE_NAME_NEW_ALARM, null);
			while(cursor.moveToNext()){
				String name = cursor.getString(cursor.getColumnIndex(COLUMN_NEW_ALARM_NAME));
				// Exact, case-sensitive match; the first match ends the scan.
				if(name.equals(alarmName)){
					time = cursor.getString(cursor.getColumnIndex(COLUMN_NEW_ALARM_TIME));
					break;
				}
			}
			cursor.close();
			db.close();
		}
		return time;
	}
	

	public void setAlarmTime(String alarmName, String alarmTime){
		SQLiteDatabase db;
		db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// Records whether any row matched. For example, setAlarmTime("a", "07:00") on an empty
			// table inserts a row, and a later call with "08:00" updates that row instead.
			boolean updateFlg = false;
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME_NEW_ALARM, null);
			while(cursor.moveToNext()){
				String name = cursor.getString(cursor.getColumnIndex(COLUMN_NEW_ALARM_NAME));
				if(name.equals(alarmName)){
					ContentValues cv = new ContentValues();
					cv.put(COLUMN_NEW_ALARM_TIME, alarmTime);
					String where = COLUMN_NEW_ALARM_NAME + "=?";
					String[] whereValue = {alarmName};
					// The name is the table's primary key, so this update changes at most one row.
					db.update(TABLE_NAME_NEW_ALARM, cv, where, whereValue);
					updateFlg = true;
					
				}
			}
			cursor.close();
			if(!updateFlg){
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_NEW_ALARM_NAME, alarmName);
                cv.put(COLUMN_NEW_ALARM_TIME, alarmTime);
                db.insert(TABLE_NAME_NEW_ALARM, null, cv);
			}
			db.close();
		}
	}
	
	public void deleteAlarmTime(){
		SQLiteDatabase db;
		db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row, clearing all stored alarms.
		db.delete(TABLE_NAME_NEW_ALARM, null, null);
		db.close();
	}
	
}
