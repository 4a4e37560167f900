package com.hyphenate.chat.messageBody;

public class EMVideoMessageBody extends EMFileMessageBody {
    private String thumbnaillocalPath;
    private String  thumbnailRemotePath;
    private long duration;

    /**
     * 构造函数
     * @param videoFileName 视频文件名称
     * @param thumbnailFile 视频文件的缩略图文件对象
     * @param videoFileLength 视频文件大小
     * @param duration 视频时长
     */
    public EMVideoMessageBody(final String videoFileName, final String thumbnailFile, final long videoFileLength,final long duration) {
        this(videoFileName);
        this.thumbnaillocalPath = thumbnailFile;
        setFileLength(videoFileLength);
        // setVideoFileLength stores the duration, not the size. The file size is set through
        // setFileLength on the line above.
        setVideoFileLength(duration);
    }

    /**
     * 获取视频文件的缩略图URL
     * @return 视频文件缩略图的远端URL
     */
    public String getThumbnailRemotePath() {
        return thumbnailRemotePath;
    }

    /**
     * 设置视频文件缩略图的远端URL
     * @param remoteThumbnailPath 视频文件缩略图的远端URL
     */
    public void setThumbnailUrl(final String remoteThumbnailPath) {
        // This sets the value that getThumbnailRemotePath returns.
        this.thumbnailRemotePath = remoteThumbnailPath;
    }

    /**
     * 获取视频文件缩略图的本地路径
     * @return 视频文件缩略图本地路径
     */
    public String getThumbnaillocalPath() {
        return thumbnaillocalPath;
    }

    /**
     * 设置视频文件缩略图本地路径
     * @param localThumb 视频文件缩略图本地路径
     */
    public void setThumbnaillocalPath(final String localThumb) {
        this.thumbnaillocalPath = localThumb;
    }

    /**
     * 获取视频播放的时长
     * @return 视频播放时长
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Only the path is set here. Size, duration and thumbnail paths keep their defaults until set.
     */
    public EMVideoMessageBody(final String localUrl) {
        super(localUrl);
    }
    
    /**
     * 设置视频播放时长
     * @param duration 视频播放时长
     */
    public void setVideoFileLength(final long duration) {
    	this.duration = duration;
    }
}
