/*
 * Serializable bean that carries the data for one share action: ids, title, text, image and link
 * addresses, a time range, a location, and several code and flag fields held as strings. Every
 * field has a plain getter or setter with no checks. All string fields start non-null, either
 * empty or with a default code, so a fresh instance needs nothing set before use.
 */
package entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole object can be written with Java serialization.
 */
public class ShareData  implements Serializable {
    /**
     * With an explicit id, deserialization checks against 1 instead of an id computed from the
     * class's members, so adding a field does not by itself reject older data.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 分享数据id
     */
    private String id = "";
    /**
     * 分享图标
     */
    private String shareImageUrl = "";
    /**
     * 分享标题
     */
    private String shareTitle = "";
    /**
     * 分享内容
     */
    private String shareText = "";
    /**
     * 分享链接
     */
    private String targetUrl = "";
    /**
     * 分享功能类型
     */
    private String shareFuncName = "";
    /**
     * 分享车辆Id
     */
    private String shareCarId = "";
    /**
     * 系统时间对应日期  格式为 yyyyMMdd
     */
    private String shareBeginTime="";
    /**
     * Stored, like the begin time, as an unparsed string; nothing here checks that it comes after
     * the begin time.
     */
    private String shareEndTime="";
    /**
     * 诊断类型：0：日常诊断，1：润滑诊断，2：平安诊断，3：安全诊断，4：高速油耗，5：综合油耗
     */
    private String diagType = "0";
    /**
     * 时间类型：0:诊断时间 1:自由时间
     */
    private String timeType = "0";
    /**
     * 纬度
     */
    private String latitude = "";
    /**
     * 经度
     */
    private String longitude = "";
    /**
     *         0.自由分享(默认)、1.新人礼包 2.响应进店参与者话题 3.问题进店 4.保养回厂 5.换季检测 6.购买套餐 ,7用车小获奖，
     *         8.获赠保单 9.获赠加油卡 10.转盘抽奖 11.小程序自由分享 12.讨论 13.小程序自由分享
     *         14.进店签到 15.购买商城 16.购买救援
     */
    private String shareType = "0";
    /**
     * 预约号
     */
    private String remark = "";
    /**
     * 分享方式： 1：正常分享 0：二维码
     */
    private String shareWay = "1";
    /**
     * 是否需要通行证授权
     */
    private String needOAuth="0";
    /**
     * 分享原链接
     */
    private String orgTargetUrl="";
    /**
     * 是否需要拼接车牌
     */
    private String needHandle="true";
    /**
     * Primitive int, so it starts at 0 and, unlike the String fields, can never be null.
     */
    private int fromString;

    /**
     * Returns the raw string code; nothing here maps it to the listed share types, so an unknown
     * code such as "99" comes back as is.
     */
    public String getShareType() {
        return shareType;
    }

    /**
     * Any string is accepted, and null replaces the "0" default.
     */
    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getId() {
        return id;
    }

    /**
     * Like every setter here, this stores the reference without trimming or a null check; passing
     * null makes the getter return null instead of the empty default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getShareFuncName() {
        return shareFuncName;
    }

    public void setShareFuncName(String shareFuncName) {
        this.shareFuncName = shareFuncName;
    }

    public String getShareCarId() {
        return shareCarId;
    }

    public void setShareCarId(String shareCarId) {
        this.shareCarId = shareCarId;
    }

    public String getShareBeginTime() {
        return shareBeginTime;
    }

    /**
     * The yyyyMMdd format is not enforced here; any string is stored.
     */
    public void setShareBeginTime(String shareBeginTime) {
        this.shareBeginTime = shareBeginTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public String getDiagType() {
        return diagType;
    }

    /**
     * Only codes 0 to 5 are described, but nothing rejects other strings.
     */
    public void setDiagType(String diagType) {
        this.diagType = diagType;
    }

    public String getTimeType() {
        return timeType;
    }

    /**
     * As with the other codes, no check limits this to "0" or "1".
     */
    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Coordinates are kept as text, so no numeric range check applies to latitude or longitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShareWay() {
        return shareWay;
    }

    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }

    public String getNeedOAuth() {
        return needOAuth;
    }

    /**
     * This flag uses "0" and "1", while needHandle defaults to the text "true", so the two flags
     * are encoded differently.
     */
    public void setNeedOAuth(String needOAuth) {
        this.needOAuth = needOAuth;
    }

    public String getOrgTargetUrl() {
        return orgTargetUrl;
    }

    public void setOrgTargetUrl(String orgTargetUrl) {
        this.orgTargetUrl = orgTargetUrl;
    }

    public String getNeedHandle() {
        return needHandle;
    }

    public void setNeedHandle(String needHandle) {
        this.needHandle = needHandle;
    }

    public void setFromString(int fromString) {
        this.fromString = fromString;
    }
}
