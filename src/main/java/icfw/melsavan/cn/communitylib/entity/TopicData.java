/*
 * Holds a topic's id and text, and hands the same two values to the rich editor through
 * IRichModel: getRichEditId returns the id and getRichEditName the text, so setter changes show up
 * there.
 */
package icfw.melsavan.cn.communitylib.entity;

import icfw.melsavan.cn.communitylib.richeditor.model.IRichModel;
import java.io.Serializable;

/**
 * A topic; the text shows it as "#content#".
 */
public class TopicData implements Serializable, IRichModel {

    private static final long serialVersionUID = 1L;

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getRichEditId() {
        return id;
    }

    @Override
    public String getRichEditName() {
        return content;
    }
}
