/*
 * Holds one notice's title, content, id and send time. Title and content can be changed through
 * setters. The id and sendTime fields have only getters and stay as they were filled.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class MessageContentData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String id;
    /**
     * sendTime is an unparsed string, so its format is whatever the source supplied.
     */
    private String sendTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getSendTime() {
        return sendTime;
    }
}
