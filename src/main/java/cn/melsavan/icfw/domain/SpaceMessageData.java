/*
 * Read-only serializable view of one space message: publish date, author member, space id, image,
 * content, type and comment, each exposed by a getter.
 */
package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.domain.response.MemberData;

import java.io.Serializable;

public class SpaceMessageData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The date is kept as text, and nothing in this class parses it or checks its format.
     */
    private String publishDate;
    private MemberData member;
    private String spaceId;
    private String spaceImage;
    private String spaceContent;
    private String type;
    private String comment;

    /**
     * No setters exist, so every field stays null unless it is filled by some means other than
     * this class's methods.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public MemberData getMember() {
        return member;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpaceImage() {
        return spaceImage;
    }

    public String getSpaceContent() {
        return spaceContent;
    }

    public String getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }
}
