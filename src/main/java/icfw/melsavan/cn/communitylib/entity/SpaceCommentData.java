/*
 * Holds one comment: who wrote it, the member it replies to, the authors it mentions and nested
 * replies of the same type, so a comment can carry a small reply tree. Only the support count,
 * support flag, follow flag and row type have setters; the other fields can only be read through
 * methods.
 */
package icfw.melsavan.cn.communitylib.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A comment on a post (or a support, in the support list). member wrote it, parent is the one
 * it replies to; comments are the first replies. itemType is the row type the list sets.
 */
public class SpaceCommentData implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private String commentDatetime;
    /**
     * Counts and the yes/no flags below are kept as strings, not as numbers or booleans.
     */
    private String commentCount;
    private String supportCount;
    private String isSupport;
    private String hasFollow;
    private MemberData member;
    private MemberData parent;
    private List<AuthorData> calls;
    /**
     * Null when absent; nothing here turns it into an empty list.
     */
    private List<SpaceCommentData> comments;
    /**
     * Returned by getItemType for the multi-type list, and 0 until setItemType is called.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCommentDatetime() {
        return commentDatetime;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(String hasFollow) {
        this.hasFollow = hasFollow;
    }

    public MemberData getMember() {
        return member;
    }

    public MemberData getParent() {
        return parent;
    }

    public List<AuthorData> getCalls() {
        return calls;
    }

    public List<SpaceCommentData> getComments() {
        return comments;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
