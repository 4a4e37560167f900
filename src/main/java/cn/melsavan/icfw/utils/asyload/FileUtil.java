/*
 * Static helpers that store network files under a folder on external storage, named by the last
 * URL segment. writ2SD streams an HTTP response into that file and deletes it on any failure;
 * getBitmapFormSD finds an earlier download at the same path.
 */
package cn.melsavan.icfw.utils.asyload;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载工具类
 * 
 */
public class FileUtil {

	static String TAG = FileUtil.class.getSimpleName();

	/** 网络下载文件并写入SD卡 */
	public static boolean writ2SD(String fileurl, String path) {
		URL imageurl;
		HttpURLConnection conSon = null;
		InputStream is = null;
		FileOutputStream os = null;
		File rsFile = null;
		// Returns false at once when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				File sdcardDir = Environment.getExternalStorageDirectory();
				String diskPath = sdcardDir + path;
				File file = new File(diskPath);
				if (!file.exists()) {
					file.mkdirs();
				}

				// Reuses an existing file of that name; FileOutputStream then overwrites it from
				// the start.
				rsFile = new File(file, subStringAsName(fileurl));

				if (!rsFile.exists()) {
					rsFile.createNewFile();
				}

				imageurl = new URL(fileurl);

				conSon = (HttpURLConnection) imageurl.openConnection();

				conSon.connect();

				is = conSon.getInputStream();
				os = new FileOutputStream(rsFile);
				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((bytesRead = is.read(buffer)) != -1) {
					os.write(buffer, 0, bytesRead);
				}

				return true;

			} catch (Exception e) {
				e.printStackTrace();
				// Removes the partial file so a later file.exists check does not accept it as
				// complete.
				if (rsFile != null) {
					rsFile.delete();
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if (os != null) {
					try {
						os.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if (conSon != null) {
					try {
						conSon.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		return false;
	}

	/** 截取文件绝对路径截取出文件名 */
	public static String subStringAsName(String filePath) {
		int lastIndex = filePath.lastIndexOf("/");
		String substring = filePath.substring(lastIndex);
		return substring;
	}

	/** 获取本地已下载的文件 */
	public static File getBitmapFormSD(String fileurl, String path) {

		String fielPath = subStringAsName(fileurl);
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String diskPath = sdcardDir + path;
			File file = new File(diskPath);
			String filePath = file + fielPath;
			File downFile = new File(filePath);
			if (downFile.exists()) {
				return downFile;
			}
		}
		return null;

	}
}
