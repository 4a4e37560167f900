/*
 * Serializable item for speech playback that holds a type code, an optional message id and type,
 * the text to speak and a stop flag. One constructor takes a type and text. Another builds a
 * message from an id, a type and voice text, and always uses the message type. The third carries
 * only a stop flag and no content.
 */
package entity;

import java.io.Serializable;

public class TTS implements Serializable {

    /**
     * tts类型
     * TTS_TYPE_MESSAGE:消息类型（tts不一定会播放）
     * TTS_TYPE_H5：h5类型 ，直接播放(播放地图页面，一般网址无须停止播放)
     */
    public static int TTS_TYPE_MESSAGE = 1,TTS_TYPE_H5 = 2,TTS_TYPE_ONLINE = 3;
    private int tts_type = TTS_TYPE_MESSAGE;
    /**
     * 是否停止播放
     * true 播放否
     */
    private boolean isStop = false;
    private String msgId;
    private String msgType;
    private String content;
    /**
     * The type is stored as given, with no check against the three constants.
     */
    public TTS(int type,String content){
        this.tts_type = type;
        this.content = content;
    }
    public TTS(String messageId,String messageType,String voice){
        //默认为消息类型
        tts_type = TTS_TYPE_MESSAGE;
        this.msgId = messageId;
        this.msgType = messageType;
        this.content = voice;
    }
    /**
     * Only the flag is set here; content, msgId and msgType stay null, and the type is message.
     */
    public TTS(boolean stop){
        tts_type = TTS_TYPE_MESSAGE;
        isStop = stop;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getTts_type() {
        return tts_type;
    }

    public void setTts_type(int tts_type) {
        this.tts_type = tts_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }
}
