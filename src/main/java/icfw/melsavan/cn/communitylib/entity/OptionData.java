/*
 * Holds one option's id and content as strings, read through getters, with no setters in this
 * class.
 */
package icfw.melsavan.cn.communitylib.entity;

import java.io.Serializable;

/**
 * One sign-up field of a fleet activity.
 */
public class OptionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
