/*
 * Static shortcuts that build a Toast and show it at once, using either the short duration or one
 * the caller supplies.
 */
package cn.melsavan.icfw.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示短消息的方法
 */
public class ToastUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}
}
