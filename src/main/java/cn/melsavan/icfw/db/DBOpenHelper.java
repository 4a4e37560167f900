/*
 * Creates the SQLite file acfw.db at version 4 and builds five tables when the file is first
 * created: message, message_version, a user profile table keyed by username, a cars table, and a
 * user–car link table. SQLiteOpenHelper calls onCreate only when the file does not exist yet.
 */
package cn.melsavan.icfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on existing files
	 * instead of onCreate.
	 */
	public static final int DATABASE_VERSION = 4;
	public static final String DATABASE_NAME = "acfw.db";

	private static final String CARS_TABLE_CREATE = "CREATE TABLE "
			+ "cars" + " ("
			+ "logo" + " TEXT, " + "car_id"
			+ " TEXT PRIMARY KEY);";
	

	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
			+ "uers" + " ("
		 + "nick" + " TEXT, " + "avatar" + " TEXT, "
			+ "beizhu" + " TEXT, " + "fxid" + " TEXT, " + "region" + " TEXT, "
			+ "sex" + " TEXT, " + "sign" + " TEXT, " + "tel" + " TEXT, "
			+ "username" + " TEXT PRIMARY KEY);";
	
	/**
	 * The composite key lets one user link to many cars but stores each user–car pair only once.
	 */
	private static final String USER_CAR_TABLE_CREATE ="CREATE TABLE "
			+ "users_cars"+" ("+"user_id"+" TEXT "
			+", "+"car_id"+" TEXT ,PRIMARY KEY(user_id,car_id))";
	

	public DBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createMessageTable(db);
		createMessageVersionTable(db);
		// These three statements lack IF NOT EXISTS, so they rely on onCreate running only on a
		// new file.
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(CARS_TABLE_CREATE);
		db.execSQL(USER_CAR_TABLE_CREATE);
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * The message_id column is unique, so a second insert with the same message id fails the
	 * constraint; _id is an autoincrement row id.
	 */
	private void createMessageTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.Message.TABLENAME
				+ " (" 
				+ DBConstants.Message._ID + " integer primary key autoincrement,"
				+ DBConstants.Message.MESSAGEID + "  varchar(20) unique," + DBConstants.Message.TYPE+ " integer,"
				+ DBConstants.Message.TITLE + " varchar(30)," 
				+ DBConstants.Message.SENDTIME + " integer,"
				+ DBConstants.Message.FLAGE + " integer,"
				+ DBConstants.Message.FROM + " varchar(20)," 
				+ DBConstants.Message.CONTENT + " TEXT" 
				+ " )";
		db.execSQL(sql);
	}

	/**
	 * There is no uniqueness on user_id, so one user may have several version rows.
	 */
	private void createMessageVersionTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS " + DBConstants.MessageVersion.TABLENAME
				+ " (" 
				+ DBConstants.MessageVersion._ID + " integer primary key autoincrement,"
				+ DBConstants.MessageVersion.USERID + " TEXT," 
				+ DBConstants.MessageVersion.VERSION + " TEXT" 
				+ " )";

		db.execSQL(sql);
	}

}
