/*
 * Gathers the fields for the call named CreateSpace, which the constructor sets: title and content
 * text, an address with its coordinates, a mobile number, image and video lists, an AuthorData
 * list in calls and a topic list. Each field has only a setter, so a caller builds one instance
 * and fills what it needs, and unset fields stay null.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import java.util.List;

public class CreateSpaceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Coordinates are kept as strings, so no range or number check happens here.
     */
    private String baiduLat;
    private String baiduLng;
    private List<AuthorData> calls;
    private String content;
    private List<String> images;
    private String mobile;
    private String title;
    private List<TopicData> topicList;
    private List<String> videos;

    public CreateSpaceRequest() {
        setMethodName("CreateSpace");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public void setCalls(List<AuthorData> calls) {
        this.calls = calls;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists are stored by reference, not copied.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<TopicData> topicList) {
        this.topicList = topicList;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }
}
