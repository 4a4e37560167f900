/*
 * One queued download: source URL, folder under external storage, optional callback.
 */
package cn.melsavan.icfw.utils.asyload;

/**
 * 对象需要下载的文件
 * 
 */
public class FileDownloadItem {

	public String fileUrl;
	public String dirPath ;
	public FileDownloadCallback callback;
	public String keyposition;
}
