/*
 * Callback invoked with the downloaded file, or null, and its URL.
 */
package cn.melsavan.icfw.utils.asyload;

import java.io.File;

public interface FileDownloadCallback {
	//下载完成后回调
	public void update(File file, String url);
}
