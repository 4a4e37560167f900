/*
 * Request for the "UpdateMemberRescueRecord" method. It carries a record id and update type, a
 * list of reasons, single and listed content items, state and location-visibility strings, and a
 * position given as Baidu latitude, longitude, direction, happen date and location text. No field
 * is required at this level, and each setter only assigns.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.ContentData;

import java.util.List;

public class UpdateMemberRescueRecordRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String recordId;
    private String updateType;
    private List<String> reasons;
    private ContentData content;
    private String locationVisible;
    private String state;
    private String baiduLat;
    private String baiduLng;
    private String direct;
    private String happenDate;
    private String location;
    private List<ContentData> contents;

    public UpdateMemberRescueRecordRequest() {
        setMethodName("UpdateMemberRescueRecord");
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * The list reference is kept as passed, so any later change the caller makes to that list is
     * also seen through this request.
     */
    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    /**
     * content holds one item and contents holds a list. They are separate fields, so setting one
     * leaves the other as it was.
     */
    public void setContent(ContentData content) {
        this.content = content;
    }

    public void setLocationVisible(String locationVisible) {
        this.locationVisible = locationVisible;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public void setBaiduLng(String baiduLng) {
        this.baiduLng = baiduLng;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setContents(List<ContentData> contents) {
        this.contents = contents;
    }
}
