/*
 * A single, process-wide instance keeps the per-user SQLite data, and its synchronized methods
 * serialize every database access. onInit must run first, because it stores the application
 * context that helper() and the logged-flag preferences rely on. closeDB drops the helper, and the
 * next call through helper() opens one again. Contacts are written as whole rows with replace.
 * List settings pass through setList and getList as one joined string in the pref table, and group
 * members go to their own table under a compound key. Logged flags live in SharedPreferences
 * instead, so closeDB does not touch them.
 */
package cn.melsavan.icfw.controller.im;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the IM contacts, group members and chat settings of the logged-in user in the tables
 * DbOpenHelper creates. The pref table holds a single row; lists are stored joined by "$".
 */
public class ImDBManager {
	/**
	 * getList escapes this in the split regex because a bare $ is an end-of-input anchor there. An
	 * item that itself contains $ would come back as two items.
	 */
	private static final String LIST_SEPARATOR = "$";
	/**
	 * Name of the SharedPreferences file that holds one boolean per IM id.
	 */
	private static final String LOGGED_SP_NAME = "imUserLogged";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null, but the instance
	 * has no context or helper until onInit runs.
	 */
	private static ImDBManager dbMgr = new ImDBManager();
	private DbOpenHelper dbHelper;
	private Context context;

	private ImDBManager() {
	}

	public static synchronized ImDBManager getInstance() {
		return dbMgr;
	}

	/**
	 * Keeps the application context rather than the caller's, so an activity passed here is not
	 * held after it closes.
	 */
	public synchronized void onInit(Context context) {
		this.context = context.getApplicationContext();
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * After closeDB the helper is opened again on the next use, for the user logged in then.
	 */
	private synchronized DbOpenHelper helper() {
		if (dbHelper == null) {
			dbHelper = DbOpenHelper.getInstance(context);
		}
		return dbHelper;
	}

	/**
	 * Replaces the whole table. The delete runs first, so contacts missing from the new list are
	 * removed, and an empty list leaves the table empty.
	 */
	public synchronized void saveContactList(List<EaseUser> contactList) {
		SQLiteDatabase db = helper().getWritableDatabase();
		if (db.isOpen()) {
			db.delete(UserDao.TABLE_NAME, null, null);
			for (EaseUser user : contactList) {
				db.replace(UserDao.TABLE_NAME, null, userValues(user));
			}
		}
	}

	public synchronized Map<String, EaseUser> getContactList() {
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		SQLiteDatabase db = helper().getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + UserDao.TABLE_NAME, null);
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_ID));
				EaseUser user = new EaseUser(username);
				user.setNick(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_NICK)));
				user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_AVATAR)));
				users.put(username, user);
			}
			cursor.close();
		}
		return users;
	}

	public synchronized void deleteContact(String username) {
		SQLiteDatabase db = helper().getWritableDatabase();
		if (db.isOpen()) {
			// Deleting a username that is not stored changes nothing.
			db.delete(UserDao.TABLE_NAME, UserDao.COLUMN_NAME_ID + " = ?", new String[]{username});
		}
	}

	public synchronized void saveContact(EaseUser user) {
		SQLiteDatabase db = helper().getWritableDatabase();
		if (db.isOpen()) {
			db.replace(UserDao.TABLE_NAME, null, userValues(user));
		}
	}

	/**
	 * A null nick or avatar is left out of the values rather than written as null, so with replace
	 * those columns take their defaults.
	 */
	private ContentValues userValues(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put(UserDao.COLUMN_NAME_ID, user.getUsername());
		if (user.getNick() != null) {
			values.put(UserDao.COLUMN_NAME_NICK, user.getNick());
		}
		if (user.getAvatar() != null) {
			values.put(UserDao.COLUMN_NAME_AVATAR, user.getAvatar());
		}
		return values;
	}

	public void setDisabledGroups(List<String> groups) {
		setList(UserDao.COLUMN_NAME_DISABLED_GROUPS, groups);
	}

	public List<String> getDisabledGroups() {
		return getList(UserDao.COLUMN_NAME_DISABLED_GROUPS);
	}

	public void setDisabledIds(List<String> ids) {
		setList(UserDao.COLUMN_NAME_DISABLED_IDS, ids);
	}

	public List<String> getDisabledIds() {
		return getList(UserDao.COLUMN_NAME_DISABLED_IDS);
	}

	/**
	 * A null list stores null, which getList reports as null. An empty list stores the empty
	 * string, which getList reports as an empty list. For example, [g1, g2] is stored as g1$g2.
	 */
	private void setList(String column, List<String> list) {
		setPref(column, list == null ? null : TextUtils.join(LIST_SEPARATOR, list));
	}

	/**
	 * Null when nothing was stored for the column.
	 */
	private List<String> getList(String column) {
		String str = getPref(column);
		if (str == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		// Without this check, split would turn the empty string into a list holding one empty
		// item.
		if (!str.isEmpty()) {
			// The result of Arrays.asList is copied into an ArrayList so that the caller can add
			// to or remove from the returned list.
			list.addAll(Arrays.asList(str.split("\\" + LIST_SEPARATOR)));
		}
		return list;
	}

	public void setSoundSetting(String flag) {
		setPref(UserDao.COLUMN_SOUND_SETTING, flag);
	}

	public String getSoundSetting() {
		return getPref(UserDao.COLUMN_SOUND_SETTING);
	}

	private synchronized void setPref(String column, String value) {
		SQLiteDatabase db = helper().getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(column, value);
			// The table keeps one row: update it, or insert it the first time.
			if (db.update(UserDao.PREF_TABLE_NAME, values, null, null) == 0) {
				db.insert(UserDao.PREF_TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * Reads the first row only, and returns null when the table has no row or the column holds
	 * null.
	 */
	private synchronized String getPref(String column) {
		String value = null;
		SQLiteDatabase db = helper().getReadableDatabase();
		if (db.isOpen()) {
			// The column name is concatenated into the SQL. Every caller passes a UserDao column
			// constant.
			Cursor cursor = db.rawQuery("select " + column + " from " + UserDao.PREF_TABLE_NAME, null);
			if (cursor.moveToFirst()) {
				value = cursor.getString(0);
			}
			cursor.close();
		}
		return value;
	}

	/**
	 * Nickname of a member within a group, or null when the member is not stored for it.
	 */
	public synchronized String getGroupMemberNick(String groupID, String userId) {
		String nick = null;
		SQLiteDatabase db = helper().getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(UserDao.GROUP_INFO_NAME, new String[]{UserDao.COLUMN_NAME_MEMBER_NICK},
					UserDao.GROUP_INFO_ID + " = ?", new String[]{groupID + userId}, null, null, null);
			if (cursor.moveToFirst()) {
				nick = cursor.getString(0);
			}
			cursor.close();
		}
		return nick;
	}

	/**
	 * One row per group and member: the row key is the group id followed by the member id.
	 */
	public synchronized void setGroupMember(String groupID, EaseUser user) {
		SQLiteDatabase db = helper().getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(UserDao.GROUP_INFO_ID, groupID + user.getUsername());
			values.put(UserDao.COLUMN_NAME_GROUP_ID, groupID);
			values.put(UserDao.COLUMN_NAME_CLINT_MEMEBER_ID, user.getUsername());
			values.put(UserDao.COLUMN_NAME_MEMBER_NICK, user.getNick());
			values.put(UserDao.COLUMN_NAME_GROUP_AVATAR, user.getAvatar());
			db.replace(UserDao.GROUP_INFO_NAME, null, values);
		}
	}

	/**
	 * All stored group members keyed by member id; a member in several groups appears once.
	 */
	public synchronized Map<String, EaseUser> getAllGroupMemeber() {
		Map<String, EaseUser> users = new HashMap<String, EaseUser>();
		SQLiteDatabase db = helper().getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + UserDao.GROUP_INFO_NAME, null);
			while (cursor.moveToNext()) {
				String memberId = cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_CLINT_MEMEBER_ID));
				EaseUser user = new EaseUser(memberId);
				user.setNick(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_MEMBER_NICK)));
				user.setAvatar(cursor.getString(cursor.getColumnIndex(UserDao.COLUMN_NAME_GROUP_AVATAR)));
				users.put(memberId, user);
			}
			cursor.close();
		}
		return users;
	}

	/**
	 * 1 once setUserLogged was called for this IM id, else 0.
	 */
	public int getUserLogged(String userId) {
		return loggedPreferences().getBoolean(userId, false) ? 1 : 0;
	}

	public void setUserLogged(String userId) {
		// apply writes to disk in the background, but the new value is visible to getUserLogged at
		// once.
		loggedPreferences().edit().putBoolean(userId, true).apply();
	}

	private SharedPreferences loggedPreferences() {
		// Relies on the context set by onInit.
		return context.getSharedPreferences(LOGGED_SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Closes the user's database.
	 */
	public synchronized void closeDB() {
		// The null check makes a second closeDB call do nothing.
		if (dbHelper != null) {
			dbHelper.closeDB();
			// Clearing the field is what lets helper() fetch a fresh helper on the next use.
			dbHelper = null;
		}
	}
}
