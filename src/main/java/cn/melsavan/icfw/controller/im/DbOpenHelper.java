/*
 * Opens a per-user SQLite database named after the account's user id and creates the contact,
 * preference and group-member tables. Older schemas are upgraded step by step up to version 5. One
 * shared instance is kept; closeDB closes it and drops the instance, so the next getInstance opens
 * the file for the current user.
 */
package cn.melsavan.icfw.controller.im;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.melsavan.icfw.ProjectionApplication;

public class DbOpenHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 5;
	private static DbOpenHelper instance;
	
	private static String TAG = "DbOpenHelper";
	
	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";

	//创建用户对应的群成员数据表
	
	private static final String CREATE_GROUP_MEMBER = "CREATE TABLE groupInfo (groupInfoId TEXT PRIMARY KEY,groupId TEXT, groupMemberId TEXT, groupMemberNick TEXT, groupMemberAvatar TEXT);";
	
	private static final String CREATE_PREF_TABLE = 
			"CREATE TABLE pref (disabled_groups TEXT, sound_enable TEXT, disabled_ids TEXT);";

	
	
	private DbOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}

	public static DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Called only from the constructor, so the file name is fixed for the instance's lifetime, and
	 * account data must be available at that point.
	 */
	private static String getUserDatabaseName() {
		return ProjectionApplication.getInstance().getAccountData().getUserId() + ".db";
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(CREATE_PREF_TABLE);
		db.execSQL(CREATE_GROUP_MEMBER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade" + " oldVersion= " + oldVersion);
		if (oldVersion < 2) {
			db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
		}
		if (oldVersion < 3) {
			db.execSQL(CREATE_PREF_TABLE);
		}
		if (oldVersion < 4) {//add group member table
			db.execSQL(CREATE_GROUP_MEMBER);
		}
		
		// The lower bound of 3 is needed because a pref table created by the <3 step already has
		// sound_enable. For example, from version 2 the table is created fresh and the ALTER is
		// skipped, which avoids a duplicate column.
		if (oldVersion >= 3 && oldVersion < 5) {//add sound_enable column
			db.execSQL("ALTER TABLE pref ADD COLUMN sound_enable TEXT ;");
		}

	}


	public void closeDB(){
		if(instance != null){
			try{
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			instance = null;
		}
	}
	
}
