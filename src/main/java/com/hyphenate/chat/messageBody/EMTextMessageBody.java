package com.hyphenate.chat.messageBody;

/**
 * @brief 文本类型消息体.
 *
 */
public class EMTextMessageBody extends EMMessageBody {
    String messageText;
    /**
     * 构造函数
     * @param message 文本消息内容
     */
    public EMTextMessageBody(String message) {
    	// The text is stored as given, and getMessage returns it unchanged, including null.
    	this.messageText = message;
    }
    
    /**
     * 获取文本类型消息内容
     * @return 文本消息内容
     */
    public String getMessage(){
    	return this.messageText;
    }
}
