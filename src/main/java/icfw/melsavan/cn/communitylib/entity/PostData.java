/*
 * Holds one feed post: its ids, type, text, author, mentioned users, topics, media lists, counters
 * and flags as strings, plus an optional reposted PostData. Every field has a getter and most have
 * setters. getItemType turns the post's content into the row type that a multi-item list adapter
 * uses. That type depends only on repost, videos, images and postType, so changing any of these
 * through a setter changes the row type the post reports.
 */
package icfw.melsavan.cn.communitylib.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A post of the community feed. postType is e.g. "topic", "activity" or the plain kind; repost is
 * the original of a forwarded post. calls are the users mentioned, topics the topics named.
 */
public class PostData implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String id;
    private String refId;
    private String postType;
    private String title;
    private String content;
    private String publishDate;
    private String address;
    private AuthorData author;
    private List<AuthorData> calls;
    private List<TopicData> topics;
    private List<String> images;
    private List<String> videos;
    private String commentCount;
    private String supportCount;
    private String repostCount;
    private String isSupport;
    private String hasFollow;
    /**
     * A nested PostData of the same class. getItemType only checks that it is non-null, not what
     * it holds.
     */
    private PostData repost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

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

    public String getPublishDate() {
        return publishDate;
    }

    public String getAddress() {
        return address;
    }

    public AuthorData getAuthor() {
        return author;
    }

    public List<AuthorData> getCalls() {
        return calls;
    }

    public void setCalls(List<AuthorData> calls) {
        this.calls = calls;
    }

    public List<TopicData> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicData> topics) {
        this.topics = topics;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getRepostCount() {
        return repostCount;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public String getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(String hasFollow) {
        this.hasFollow = hasFollow;
    }

    public PostData getRepost() {
        return repost;
    }

    public void setRepost(PostData repost) {
        this.repost = repost;
    }

    /**
     * The DynamicAdapter row type: 201 for a forward, otherwise by media, video first: 3 for a
     * video, 2 for three or more images, 1 for one or two, 0 for none; topics add 100.
     */
    @Override
    public int getItemType() {
        // A repost wins over everything else: any non-null repost gives 201, even when the post
        // has videos or images or is a topic.
        if (repost != null) {
            return 201;
        }
        int type;
        // Videos are checked before images, so a post with one video and five images gives 3.
        if (videos != null && videos.size() > 0) {
            type = 3;
        } else if (images != null && images.size() >= 3) {
            type = 2;
        } else if (images != null && images.size() > 0) {
            type = 1;
        } else {
            // A null list and an empty list both count as no media.
            type = 0;
        }
        // Only the exact lowercase string topic adds 100. Calling equals on the literal makes a
        // null postType give the plain type. For example, a topic with no media gives 100.
        return "topic".equals(postType) ? 100 + type : type;
    }
}
