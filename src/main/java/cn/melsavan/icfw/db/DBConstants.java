/*
 * Table and column name constants for the message and message_version tables, which DBOpenHelper
 * joins into its CREATE TABLE statements. Each nested class groups one table's name with its
 * column names.
 */
package cn.melsavan.icfw.db;

public class DBConstants {

	public class Message {
		public static final String TABLENAME = "message";

		public static final String MESSAGEID = "message_id";

		public static final String TYPE = "type";

		public static final String TITLE = "title";

		public static final String SENDTIME = "send_time";

		/**
		 * The Java name differs from the column: FLAGE holds "read_flag".
		 */
		public static final String FLAGE = "read_flag";

		/**
		 * FROM holds the column name "address", not "from".
		 */
		public static final String FROM = "address";

		public static final String CONTENT = "content";

		public static final String _ID = "_id";
	}


	
	public class MessageVersion {
		public static final String TABLENAME = "message_version";

		public static final String USERID = "user_id";

		public static final String VERSION = "version";

		public static final String _ID = "_id";
	}

	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE "
			+ "cars" + " ("
		 + "nick" + " TEXT, " + "avatar" + " TEXT, "
			+ "beizhu" + " TEXT, " + "fxid" + " TEXT, " + "region" + " TEXT, "
			+ "sex" + " TEXT, " + "sign" + " TEXT, " + "tel" + " TEXT, "
			+ "username" + " TEXT PRIMARY KEY);";
}
