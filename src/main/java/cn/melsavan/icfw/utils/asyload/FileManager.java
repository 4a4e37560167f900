/*
 * Holds the single download queue and URL-to-file cache that FileDownloadThread takes by
 * reference, so both classes work on the same objects.
 */
package cn.melsavan.icfw.utils.asyload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 
 * 从网上下载文件
 * 
 */
public class FileManager {
	// 打印使用
	public static String TAG = FileManager.class.getSimpleName();
	public static final boolean D = true;
	/** * 队列 */
	public static List<FileDownloadItem> queue = new ArrayList<FileDownloadItem>();
	/** * 缓存 */
	public static WeakHashMap<String, File> cache = new WeakHashMap<String, File>();
}
