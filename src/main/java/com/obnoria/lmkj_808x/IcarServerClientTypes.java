/*
 * Integer result codes for callbacks, and enums naming media types, file formats, media events and
 * camera channels.
 */
package com.obnoria.lmkj_808x;

// 回调函数的返回值定义
public class IcarServerClientTypes {

    /**
     * Codes 0 to 4 share their values with SocketHelper's constants of the same names, which
     * SocketHelper.connect reports through onError; 5 exists only here.
     */
    public static final int OK = 0;
    public static final int SOCKET_IP_INVAILD = 1;
    public static final int TERMINAL_ID_INVAILD = 2;
    public static final int CLIENT_AUTH_FAILT = 3;
    public static final int INCOMPLETE_PARAMETER = 4;
    public static final int MEDIA_UP_FAIL = 5;

    // 多媒体类型定义
    public enum MediaType {
        MEDIA_TYPE_PHOTO, // 图像
        MEDIA_TYPE_VEDIO, // 视频
        MEDIA_TYPE_VOICE  // 音频
    }

    // 多媒体格式定义
    public enum MediaFormatType {
        MediaFormatType_JPEG,
        MediaFormatType_TIF,
        MediaFormatType_MP3,
        MediaFormatType_WAV,
        MediaFormatType_WMV,
        MediaFormatType_JPG,
        MediaFormatType_MP4,
        MediaFormatType_AVI,
        MediaFormatType_NULL
    }

    // 媒体事件定义
    public enum MeidaEventType {
        MEDIA_EVENT_TYPE_CRUSH,   // 碰撞
        MEDIA_EVENT_TYPE_REQUEST
    }

    // 媒体通道定义
    public enum MediaChannelType {
        FRONT_CHANNEL_0,  // 前置摄像头
        BACK_CHANNEL_0    // 后置摄像头
    }

}
