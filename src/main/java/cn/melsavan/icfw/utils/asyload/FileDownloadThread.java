/*
 * Runs one background worker that saves queued URLs to external storage and records each result in
 * a shared URL-to-file cache. downloadWithCache returns a cached file at once, or enqueues the
 * item and wakes the worker with notify. After each download the worker stores the file and posts
 * the item to a Handler, which runs the callback on the thread that first called getInstance.
 */
package cn.melsavan.icfw.utils.asyload;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 异步批量下载文件
 * 
 */
public class FileDownloadThread extends Thread {
	public static WeakHashMap<String, File> cache;
	private static FileDownloadThread fileDownloadThread = null;
	public List<FileDownloadItem> queue;
	Context mContext = null;;
	// 打印使用
	public static String TAG = FileDownloadThread.class.getSimpleName();
	public static final boolean D = true;

	private FileDownloadThread(Context context) {
		mContext = context;
		queue = FileManager.queue;
		cache = FileManager.cache;
	}

	/**
	 * The first call creates and starts the worker; later calls return that same worker and ignore
	 * their context.
	 */
	public static FileDownloadThread getInstance(Context context) {
		if (fileDownloadThread == null) {
			fileDownloadThread = new FileDownloadThread(context);
			fileDownloadThread.start();
		}
		return fileDownloadThread;
	}

	/** * 文件是否下载完成 */
	public boolean isDownload(String url) {
		return cache.containsKey(url);
	}

	/**
	 * 根据地址下载文件,优先从缓存中获取
	 * 
	 * @param fileDownloadItem
	 */
	public File downloadWithCache(FileDownloadItem fileDownloadItem) {
		File reFile = null;
		// Returns null on a miss; the file then arrives through the callback, and repeat calls
		// enqueue the URL again.
		reFile = cache.get(fileDownloadItem.fileUrl);
		if (reFile == null) {
			this.addDownloadItem(fileDownloadItem);
		}
		return reFile;
	}

	private synchronized void addDownloadItem(FileDownloadItem item) {
		queue.add(item);
		this.notify();
	}

	/**
	 * Built during construction, so it posts to the looper of the thread that calls getInstance
	 * first.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			FileDownloadItem fileDownloadItem = (FileDownloadItem) msg.obj;
			File file = cache.get(fileDownloadItem.fileUrl);
			fileDownloadItem.callback.update(file, fileDownloadItem.fileUrl);
		};
	};

	public void run() {
		while (true) {
			if (queue.size() > 0) {
				FileDownloadItem fileItem;
				synchronized (this) {
					fileItem = queue.remove(0);
				}
				File file = downloadImage(fileItem.fileUrl, fileItem.dirPath);
				// A failed download stores null, so isDownload still reports true for that URL.
				cache.put(fileItem.fileUrl, file);
				if (fileItem.callback != null) {
					Message message = handler.obtainMessage();
					message.obj = fileItem;
					handler.sendMessage(message);
				}
			} else {
				try {
					synchronized (this) {
						// Rechecking under the lock keeps an item added between the size check and
						// wait from being missed.
						if (queue.isEmpty()) {
							this.wait();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 下载图片，保存到SD卡
	 * 
	 * @param fileUrl
	 * @param folderPath
	 * @return
	 */
	private File downloadImage(String fileUrl, String folderPath) {

		String fileName = FileUtil.subStringAsName(fileUrl);

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			String diskPath = Environment.getExternalStorageDirectory()
					+ folderPath;
			File directory = new File(diskPath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// fileName starts with a slash, e.g. "/a.png", so this joins into directory/a.png.
			String localPath = directory + fileName;
			File file = new File(localPath);

			if (file.exists()) {
				return file;
			} else {
				if (FileUtil.writ2SD(fileUrl, folderPath)) {
					return new File(localPath);
				}
			}

		}

		return null;
	}

}
