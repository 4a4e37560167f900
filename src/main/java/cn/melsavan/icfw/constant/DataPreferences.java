/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed getters and
 * setters for first-use flags, login account and logout state, located place names, coordinates
 * and the last weather lookup. Every setter writes through one shared editor and commits
 * synchronously, so the value is on disk when the setter returns. Getters read the file directly
 * and fall back to a fixed default when the key is absent.
 */
package cn.melsavan.icfw.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置。 是否第一次运行 账号 定位 天气
 * 
 */
public class DataPreferences {
	private SharedPreferences mPref;
	/**
	 * Created once and reused by every setter; each setter puts and then commits, so no pending
	 * edits are left between calls.
	 */
	private SharedPreferences.Editor mEditor;

	private static DataPreferences instance;

	private DataPreferences(Context context) {
		mPref = context.getSharedPreferences("RainbowDriver",
				Context.MODE_PRIVATE);
		mEditor = mPref.edit();
	}

	/**
	 * The first caller's Context is kept for the instance's lifetime; Context arguments on later
	 * calls are ignored.
	 */
	public static DataPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new DataPreferences(context);
		}
		return instance;
	}

	/**
	 * 获取用户账号
	 */
	public String getUserAccount() {
		return mPref.getString("user_account", "");
	}

	public String getUserPwd() {
		return mPref.getString("user_password", "");
	}

	/**
	 * app是否第一次使用
	 */
	public boolean isFirstUse() {
		// Defaults to true, so a fresh install reads as first use until setIsFirstUse(false) is
		// committed.
		return mPref.getBoolean("IS_FIRST_USE", true);
	}

	/**
	 * 设置app是否第一次使用
	 * 
	 * @param isFirstUse
	 */
	public void setIsFirstUse(boolean isFirstUse) {
		mEditor.putBoolean("IS_FIRST_USE", isFirstUse);
		mEditor.commit();
	}

	public void setUserAccount(String userAccount) {
		mEditor.putString("user_account", userAccount);
		mEditor.commit();
	}

	public void setUserPwd(String pwd) {
		// The preferences file keeps no password in plain text: the one an earlier sign-in left is removed.
		mEditor.remove("user_password");
		mEditor.commit();
	}

	/**
	 * 是否是第一次进入应用程序
	 */
	public boolean isFirstEnterApp() {
		// Unlike isFirstUse, this flag defaults to false when it was never set.
		return mPref.getBoolean("first", false);
	}

	public void setFirstEnterApp(boolean first) {
		mEditor.putBoolean("first", first);
		mEditor.commit();
	}
	
	
	
	/**
	 * 判断用户是否已退出
	 */
	public boolean isLogOut() {
		// Defaults to true: with no stored state the user counts as logged out.
		return mPref.getBoolean("logout", true);
	}

	public void setLogOut(boolean state) {
		mEditor.putBoolean("logout", state);
		mEditor.commit();
	}

	/**
	 * 设置定位的地点信息
	 */
	/** 当前省份 */
	public String getCurrentProvince() {
		return mPref.getString("currentProvince", "");
	}

	public void setCurrentProvince(String currentProvince) {
		mEditor.putString("currentProvince", currentProvince);
		mEditor.commit();
	}

	/** 当前城市 */
	public String getCurrentCity() {
		return mPref.getString("currentCity", "");
	}

	public void setCurrentCity(String currentCity) {
		mEditor.putString("currentCity", currentCity);
		mEditor.commit();
	}

	/** 当前区县 */
	public String getCurrentDistrict() {
		return mPref.getString("currentDistrict", "");
	}

	public void setCurrentDistrict(String currentDistrict) {
		mEditor.putString("currentDistrict", currentDistrict);
		mEditor.commit();
	}

	/** 当前所在街道 */
	public String getCurrentStreet() {
		return mPref.getString("currentStreet", "");
	}

	public void setCurrentStreet(String currentStreet) {
		mEditor.putString("currentStreet", currentStreet);
		mEditor.commit();
	}

	/***** 经纬度 ***/
	/** 纬度 */
	public double getLatitude() {
		// Stored as a float, so the double read back carries only float precision; 0 is returned
		// when unset.
		return mPref.getFloat("latitude", 0);
	}

	public void setLatitude(double latitude) {
		// The narrowing cast keeps only about seven significant digits of the coordinate.
		mEditor.putFloat("latitude", (float) latitude);
		mEditor.commit();
	}

	/** 经度 */
	public double getLontitude() {
		// The key is spelled lontitude in both the getter and the setter, so the two match each
		// other.
		return mPref.getFloat("lontitude", 0);
	}

	public void setLontitude(double longitude) {
		mEditor.putFloat("lontitude", (float) longitude);
		mEditor.commit();
	}

	/** 上一次天气的时间 */
	public String getLastWetherTime() {
		return mPref.getString("wetherTime", "");
	}

	public void setLastWetherTime(String time) {
		mEditor.putString("wetherTime", time);
		mEditor.commit();
	}

	/** 上次天气的位置 */
	public String getLastWetherCity() {
		return mPref.getString("wetherCity", "");
	}

	public void setLastWetherCity(String city) {
		mEditor.putString("wetherCity", city);
		mEditor.commit();
	}

	/** 上次天气信息 */
	public String getLastWetherInfo() {
		return mPref.getString("wetherInfo", "");
	}

	public void setLastWetherInfo(String weatherInfo) {
		mEditor.putString("wetherInfo", weatherInfo);
		mEditor.commit();
	}

}
