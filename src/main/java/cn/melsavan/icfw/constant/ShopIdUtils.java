/*
 * Reads and writes shop settings in one private SharedPreferences file: shop id, shop page path,
 * shop count, rescue shop id and cached tags. The getters for id, path and count also copy the
 * stored value into the matching public static. That static serves both as the fallback default
 * and as a cache returned when no Context is given. Each put method commits synchronously, returns
 * commit's success flag and needs a non-null Context.
 */
package cn.melsavan.icfw.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 商家id的统一管理者
 *
 */
public class ShopIdUtils {
     /**
      * getShopId replaces this with the stored value, so after one successful read it holds the
      * saved id rather than the initial default.
      */
     public static String SHOP_DEFAULT_ID = "10";
     public static String SHOP_PATH = "http://192.168.20.26:8080/index.html";
     public static int  SHOP_COUNT = 0;
     public static final String SHOP_SP_NAME = "shopSharedPreferenceName";
     public static final String SHOP_ID_KEY = "shopIdKey";
	 public static final String SHOP_PATH_KEY = "shopPathKey";
	 public static final String SHOP_COUNT_KEY = "shopCountKey";
	 public static final String SHOP_RESCUE_ID_KEY = "shopRescueIdKey";
	 public static final String SHOP_TAGS_KEY = "shopTagsKey";

	 /**
	  * 获取缓存的社区标签 JSON，没有时返回空串
	  */
	 public static String getShopTags(Context context){
		 // Empty string both when context is null and when no tags were saved.
		 String tags = "";
		 if(context != null){
			 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
			 tags = sPreferences.getString(SHOP_TAGS_KEY, "");
		 }
		 return tags;
	 }

	 public static boolean putShopTags(Context context, String tags){
		 // Tags are stored as given; nothing checks that the string is valid JSON.
		 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = sPreferences.edit();
		 editor.putString(SHOP_TAGS_KEY, tags);
		 return editor.commit();
	 }
	 
	 /**
	  * 获取救援专用商家id
	  * @param context
	  * @return
	  */
	 public static String getShopRescueId(Context context){
		 String rescueId = "";
		 if(context != null){
			 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
			 rescueId =  sPreferences.getString(SHOP_RESCUE_ID_KEY, "");
		 }
		 return rescueId;
	 }
	 
     public static String getShopId(Context context){
    	 if(context != null){
    		 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
    		 // The current static is passed as the default, so an unset key leaves it unchanged,
    		 // and a null context returns whatever the last read cached.
    		 SHOP_DEFAULT_ID =  sPreferences.getString(SHOP_ID_KEY, SHOP_DEFAULT_ID);
    	 }
    	 return SHOP_DEFAULT_ID;
     }
     
     public static String getShopPath(Context context){
    	 if(context != null){
    		 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
        		 SHOP_PATH = sPreferences.getString(SHOP_PATH_KEY, SHOP_PATH);
        	 }
    	 return SHOP_PATH;
     }
     
     public static boolean putShopId(Context context, String shopId){
    	 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
    	 SharedPreferences.Editor editor = sPreferences.edit();
    	 editor.putString(SHOP_ID_KEY, shopId);
    	 return editor.commit();
     }
     
     public static boolean putShopRescueId(Context context, String rescueId){
    	 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
    	 SharedPreferences.Editor editor = sPreferences.edit();
    	 editor.putString(SHOP_RESCUE_ID_KEY, rescueId);
    	 return editor.commit();
     }
     
     public static boolean putShopPath(Context context, String path){
    	 SharedPreferences sPreferences = context.getSharedPreferences(SHOP_SP_NAME, Context.MODE_PRIVATE);
    	 // Logs the path at error level on every write.
    	 Log.e("putShopPath", path);
    	 SharedPreferences.Editor editor = sPreferences.edit();
    	 editor.putString(SHOP_PATH_KEY, path);
    	 return editor.commit();
     }
     
	/**
	 * 获取商城数量
	 */
	public static int getShopCount(Context context) {
		if (context != null) {
			SharedPreferences sPreferences = context.getSharedPreferences(
					SHOP_SP_NAME, Context.MODE_PRIVATE);
			// Same caching as getShopId: a count read once is returned by later calls even when
			// they pass a null context.
			SHOP_COUNT = sPreferences.getInt(SHOP_COUNT_KEY, SHOP_COUNT);
		}
		return SHOP_COUNT;
	}
     
	/**
	 * 设置商城数量
	 * 
	 * @param context
	 * @param count
	 * @return
	 */
	public static boolean putShopCount(Context context, int count) {
		// Unlike getShopCount, this has no null check, so the Context must be non-null.
		SharedPreferences sPreferences = context.getSharedPreferences(
				SHOP_SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putInt(SHOP_COUNT_KEY, count);
		return editor.commit();
	}
}
