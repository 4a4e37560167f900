/*
 * Holds one fleet's profile, settings and counts as strings, with getters and setters for each.
 * Most string fields start as "" or "0", so their getters return non-null until a caller sets
 * null; the counts, the IM group id and both lists start as null. It implements Java Serializable,
 * and MultiItemEntity so a multi-type BaseQuickAdapter list can pick a layout by item type, which
 * here is always 104.
 */
package icfw.melsavan.cn.communitylib.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class FleetData implements Serializable,MultiItemEntity {
    /**
     * Kept fixed at 1 so Java serialization still accepts earlier serialized forms after fields
     * are added; new fields then take their declared defaults. Changing it makes those older forms
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String name = "";
    private String fleetType = "";
    private String head = "";
    private String remark = "";
    private String type = "";
    private String id = "";
    private String ownerId = "";
    private String qrCode = "";
    private String messageHide = "";
    private String verification = "";
    private String locationInfo = "";
    private String trackInfo = "";
    private String carSituation = "";
    private String speakForbiden = "";
    /**
     * These three start as "0" rather than "", so a freshly built object reports "0" for them.
     */
    private String signState = "0";
    private String fenceInfo = "0";
    private String driveInfo = "0";
    private String location = "";
    private String hasFollow = "";

    /**
     * Both counts are package-private, held as strings and have no initializer, so they stay null
     * until set, unlike the fields above.
     */
    String carCount;
    String memberCount;

    /**
     * Null until setMemberCarPairs is called; the getter returns the stored list itself, so
     * changes a caller makes to it show up here.
     */
    private List<String> memberCarPairs;


    /**
     * Null by default, unlike the string fields above.
     */
    private String imGroupId;
    /**
     * Package-private and null until set; getMembers returns this same reference, not a copy.
     */
    List<MemberData> members;

    /**
     * Fills only id, name and memberCount; carCount stays null and every other field keeps its
     * declared default.
     */
    public FleetData(String id, String fleetName, String count){
        name = fleetName;
        this.id = id;
        this.memberCount = count;
    }

    /**
     * Leaves every field at its declared default.
     */
    public FleetData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getMemberCarPairs() {
        return memberCarPairs;
    }

    public void setMemberCarPairs(List<String> memberCarPairs) {
        this.memberCarPairs = memberCarPairs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getMessageHide() {
        return messageHide;
    }

    public void setMessageHide(String messageHide) {
        this.messageHide = messageHide;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getCarSituation() {
        return carSituation;
    }

    public void setCarSituation(String carSituation) {
        this.carSituation = carSituation;
    }

    public String getSpeakForbiden() {
        return speakForbiden;
    }

    public void setSpeakForbiden(String speakForbiden) {
        this.speakForbiden = speakForbiden;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }

    public String getFleetType() {
        return fleetType;
    }

    public void setFleetType(String fleetType) {
        this.fleetType = fleetType;
    }

    public String getSignState() {
        return signState;
    }

    public void setSignState(String signState) {
        this.signState = signState;
    }

    public String getFenceInfo() {
        return fenceInfo;
    }

    public void setFenceInfo(String fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public String getDriveInfo() {
        return driveInfo;
    }

    public void setDriveInfo(String driveInfo) {
        this.driveInfo = driveInfo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getCarCount() {
        return carCount;
    }

    public void setCarCount(String carCount) {
        this.carCount = carCount;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(String hasFollow) {
        this.hasFollow = hasFollow;
    }

    /**
     * The result ignores the object's fields, so every FleetData maps to the layout registered
     * under 104.
     */
    @Override
    public int getItemType() {
        return 104;
    }

    public List<MemberData> getMembers() {
        return members;
    }

    public void setMembers(List<MemberData> members) {
        this.members = members;
    }
}
