package cn.melsavan.icfw.module_h5.mvp.model.bean;

/**
 * A speech request from the web page: text to speak (memo) or the url of audio to play.
 */
public class JS_TTSData {
    String memo;
    String url;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
