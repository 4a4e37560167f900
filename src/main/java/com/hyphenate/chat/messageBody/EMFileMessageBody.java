package com.hyphenate.chat.messageBody;

/**
 * @brief 文件消息体
 *
 */
public class EMFileMessageBody extends EMMessageBody {
    /**
     * @brief 文件下载状态
     * */
    public enum EMDownloadStatus {
        DOWNLOADING, /**< 文件下载中*/
        SUCCESSED,   /**< 文件下载成功*/
        FAILED,      /**< 文件下载失败*/
        PENDING      /**< 还未下载*/
    }
    
    /**
     * No constructor sets this, so a new body reports null here rather than PENDING.
     */
    EMDownloadStatus mdownloadStatus;
    protected String displayName ;
    protected String localUrl;
    protected String remoteUrl;
    /**
     * This stays 0 until setFileLength is called.
     */
    protected long fileLength;
    
    /**
     * The path is stored as given, with no check for null or that the file exists.
     */
    public EMFileMessageBody(String localUrl){
    	setLocalUrl(localUrl);
    }
    
    /**
     * 设置文件名
     * @param displayName
     */
    public void setFileName(String displayName){
    	this.displayName = displayName;
    }
    
    /**
     * 获取文件名
     * @return 文件名
     */
    public String getFileName(){
    	return this.displayName;
    }
    
    /**
     * 获取文件下载状态
     * @return 文件下载状态
     */
    public EMDownloadStatus downloadStatus(){
        return mdownloadStatus;
    }
    
    /**
     * Package-private, so only classes in this package can change the download status.
     */
    void setDownloadStatus(EMDownloadStatus downloadStatus){
        mdownloadStatus = downloadStatus;
    }
    
    /**
     * 获取文件所在本地路径
     * @return filePath 文件本地路径
     */
    public String getLocalUrl() {
        return localUrl;
    }
    
    /**
     * 设置文件类型消息体的文件本地路径
     * @param localUrl 文件本地路径
     */
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
    
    /**
     * 获取文件类型的消息体文件的文件服务器的远端路径
     * @return 文件服务器的远端路径
     */
    public String getRemoteUrl() {
        return remoteUrl;
    }
    
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
    
    /**
     * 获取文件大小
     * @return 文件的大小
     */
    public long getFileLength() {
        return this.fileLength;
    }
    
    /**
     * 设置文件大小
     * @param len 文件的大小
     */
    public void setFileLength(long len) {
         this.fileLength = len;
    }
}
