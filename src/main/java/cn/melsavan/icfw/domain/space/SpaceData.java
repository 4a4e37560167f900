/*
 * Serializable post record with an author, type, images, share data, content, date, support and
 * comment data, a car, position, address, phone and coordinates. The setters cover only the
 * support flag and count, the comment and support lists, and the comment count. Code can therefore
 * update a post in place after a like or a new comment without rebuilding it.
 */
package cn.melsavan.icfw.domain.space;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.SpaceShareData;
import cn.melsavan.icfw.domain.response.MemberData;

import java.io.Serializable;
import java.util.List;

public class SpaceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private MemberData member;
    private String spaceType;
    /**
     * Image list, returned as the stored list and possibly null.
     */
    private List<String> images;
    private SpaceShareData share;
    private String id;
    private String content;
    private String publishDate;
    /**
     * The support flag and count are separate strings, so code that changes one must also set the
     * other to keep them in step.
     */
    private String isSupport;
    private String supportCount;
    /**
     * Comments and supports are lists of nested objects; their setters swap in a new list
     * reference rather than merging entries.
     */
    private List<SpaceCommentData> comments;
    private List<SpaceSupportData> supports;
    private CarData car;
    private String position;
    private String address;
    private String mobile;
    private String baiduLat;
    private String baiduLng;
    /**
     * Has a setter but no getter, so a count written here is never read back through this class.
     */
    private String commentCount;

    public MemberData getMember() {
        return member;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public List<String> getImages() {
        return images;
    }

    public SpaceShareData getShare() {
        return share;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getIsSupport() {
        return isSupport;
    }

    /**
     * Sets only the flag; supportCount is left as it was.
     */
    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }

    public String getSupportCount() {
        return supportCount;
    }

    /**
     * Takes text, so a caller turning "3" into "4" parses, adds and formats the value itself.
     */
    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public List<SpaceCommentData> getComments() {
        return comments;
    }

    /**
     * Replaces the list reference; the old list is not copied or cleared.
     */
    public void setComments(List<SpaceCommentData> comments) {
        this.comments = comments;
    }

    public List<SpaceSupportData> getSupports() {
        return supports;
    }

    public void setSupports(List<SpaceSupportData> supports) {
        this.supports = supports;
    }

    public CarData getCar() {
        return car;
    }

    public String getPosition() {
        return position;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
}
