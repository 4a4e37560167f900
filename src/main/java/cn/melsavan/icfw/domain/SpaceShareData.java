/*
 * Serializable holder for shared space content: title, content and image are read-only here, while
 * the id is the one field that can also be set.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class SpaceShareData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String image;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
