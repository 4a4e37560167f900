package com.hyphenate.chat.messageBody;

import java.io.File;

/**
 * @brief 语音类型消息体.
 *
 */
public class EMVoiceMessageBody extends EMFileMessageBody {
    private long duration;

    /**
     * 构造函数
     * @param file 语音文件对象
     * @param length 语音时长
     */
    public EMVoiceMessageBody(File file, long length) {
        // Stores the absolute path first, then the duration. A null file throws
        // NullPointerException.
        this(file.getAbsolutePath());
        duration = length;
    }

    public EMVoiceMessageBody(String localUrl) {
        super(localUrl);
    }

    /**
     * 获取语音时长
     * @return 语音时长
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 设置语音时长
     * @param length 语音时长
     */
    public void setDuration(long length) {
        this.duration = length;
    }
}
