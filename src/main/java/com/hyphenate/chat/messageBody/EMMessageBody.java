package com.hyphenate.chat.messageBody;

/**
 * @brief 消息体的抽象基类，其子类有文本内容，图片，语音，视频等不同类型的消息体
 */
public abstract class EMMessageBody {

}
