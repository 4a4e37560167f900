package com.hyphenate.chat.messageBody;

import java.io.File;

/**
 * @brief 图片类型消息体
 *
 */
public class EMImageMessageBody extends EMFileMessageBody {
    /**
     * Until the setters are called, width and height are 0 and sendOriginalImage is false.
     */
    private boolean sendOriginalImage;
    private int height;
    private int width;
    /**
     * Thumbnail paths are separate from the full image's local and remote URLs, and stay null
     * until set.
     */
    private String thumbnailLocalPath;
    private String thumbnailRemotePath;

    /**
     * 构造函数
     * @param file 图片文件对象
     */
    public EMImageMessageBody(File file) {
        // Stores the absolute path of the file. A null file throws NullPointerException.
        super(file.getAbsolutePath());
    }

    /**
     * 构造函数
     * @param localUrl 图片文件的本地URL
     */
    public EMImageMessageBody(final String localUrl) {
    	super(localUrl);
    }

    /**
     * @brief 判断是否为原图
     * @return 发送的是否为原图
     */
    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    /**
     * @brief 设置是否发原图
     * @param sendOriginalImage 是否为原图
     */
    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public String getThumbnailRemotePath() {
        return thumbnailRemotePath;
    }

    public void setThumbnailRemotePath(String remoteThumbnailPath) {
        this.thumbnailRemotePath = remoteThumbnailPath;
    }
    
    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailPath) {
      this.thumbnailLocalPath = thumbnailPath;
    }
    /**
     * @brief 获取图片宽度
     * @return 图片宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * @brief 设置图片宽度
     * @param width 图片宽度
     */
    public void setWidth(final int width) {
        this.width = width;
    }

    /**
     * @brief 获取图片高度
     * @return 图片高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * @brief 设置图片高度
     * @param height 图片高度
     */
    public void setHeight(final int height) {
        this.height = height;
    }
}
