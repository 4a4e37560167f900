/*
 * Holds one author's id, name, head, type and hasFollow flag, all as strings. Through IRichModel
 * it also serves the rich editor, with getRichEditId returning the id and getRichEditName
 * returning the name.
 */
package icfw.melsavan.cn.communitylib.entity;

import icfw.melsavan.cn.communitylib.richeditor.model.IRichModel;
import java.io.Serializable;

/**
 * A post author or a mentioned user ("@name"). type "0" is a fleet, "1" a person.
 */
public class AuthorData implements Serializable, IRichModel {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String head;
    private String type;
    private String hasFollow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getType() {
        return type;
    }

    public String getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(String hasFollow) {
        this.hasFollow = hasFollow;
    }

    /**
     * The rich editor sees the same id that setId changes, so changing the id also changes what
     * this method reports.
     */
    @Override
    public String getRichEditId() {
        return id;
    }

    @Override
    public String getRichEditName() {
        return name;
    }
}
