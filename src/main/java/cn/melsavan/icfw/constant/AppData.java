/*
 * Holds process-wide mutable statics: storage paths, a debug flag and runtime settings such as the
 * shutdown timer.
 */
package cn.melsavan.icfw.constant;

import android.os.Environment;

/**
 * 全局数据类. 源泉外部存储的路径，日志开关
 * 
 */
public class AppData {
	public static String userMessagePath = "userMessage.dat";
	public static String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/fangheaier/icfw/";
	/**
	 * Derived from path once at class load, so reassigning path later does not change it.
	 */
	public static String filePath = path + "file/";
	public static boolean DEBUG = true;

	public static long startLogTimeInMillis = 0;
	public static String company = "";
	public static String company_web = "";
	public static String offset = "10";
	/**
	 * 关机时间
	 */
	public static int shutDownTimer = 0;

	/**
	 * 判断是否是正在设置时间
	 */
	public static boolean ifTimeSetting = false;
}
