/*
 * Holds one user's profile on top of LMResponse: names, contact text, point and bean balances,
 * car-related ids, and password and sign-in states. Every value is a String, and the accessors
 * read or write their field directly with no parsing, trimming or null checks, so callers receive
 * raw text and must convert numbers and flags themselves. The accessors come as a block of getters
 * followed by a block of setters, with the beanTaskState pair placed ahead of both.
 */
package cn.melsavan.module_login.mvp.model.response;

import http.LMResponse;

public class QueryUserInfoResponse extends LMResponse {
    /**
     * userName, userNickname, realName and showName are stored independently, and none is derived
     * from another here.
     */
    private String userName;
    private String userMobile;
    /**
     * userGender and gender are separate fields with their own accessors, so setting one leaves
     * the other unchanged.
     */
    private String userGender;
    private String gender;
    private String headerUrl;
    /**
     * point and bean are text, so parse them before arithmetic and expect null if they were never
     * set.
     */
    private String point;
    private String bean;
    private String beanTaskState;
    private String userNickname;
    private String birthday;
    private String qq;
    private String wchat;
    private String email;
    private String personId;
    private String realName;
    private String location;
    private String showName;
    private String qrCode;
    private String rank;
    /**
     * maintain, insurance and annualInspect are plain strings with accessors but no interpretation
     * here.
     */
    private String maintain;
    private String insurance;
    private String annualInspect;
    private String motCarId;
    /**
     * The has-set flags are strings, so a check must compare text rather than test a boolean; null
     * means never set.
     */
    private String hasSetPassword;
    private String hasSetPayPassword;
    /**
     * defaultCarId and motCarId are independent strings; nothing here links either one to
     * plateNumber.
     */
    private String defaultCarId;
    private String plateNumber;
    /**
     * Kept as text rather than an int, so comparisons need parsing first.
     */
    private String shopContinueSignDays;
    private String signInState;
    private String isAuthentication;
    public String getBeanTaskState() {
        return beanTaskState;
    }

    public void setBeanTaskState(String beanTaskState) {
        this.beanTaskState = beanTaskState;
    }

    /**
     * Each getter below returns its field as stored, or null if it was never set.
     */
    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getGender() {
        return gender;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getPoint() {
        return point;
    }

    public String getBean() {
        return bean;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getQq() {
        return qq;
    }

    public String getWchat() {
        return wchat;
    }

    public String getEmail() {
        return email;
    }

    public String getPersonId() {
        return personId;
    }

    public String getRealName() {
        return realName;
    }

    public String getLocation() {
        return location;
    }

    public String getShowName() {
        return showName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRank() {
        return rank;
    }

    public String getMaintain() {
        return maintain;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getAnnualInspect() {
        return annualInspect;
    }

    public String getMotCarId() {
        return motCarId;
    }

    public String getHasSetPassword() {
        return hasSetPassword;
    }

    public String getHasSetPayPassword() {
        return hasSetPayPassword;
    }

    public String getDefaultCarId() {
        return defaultCarId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getShopContinueSignDays() {
        return shopContinueSignDays;
    }

    public String getSignInState() {
        return signInState;
    }


    /**
     * Each setter below assigns its argument as given, so passing null or an empty string replaces
     * any earlier value.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWchat(String wchat) {
        this.wchat = wchat;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setMaintain(String maintain) {
        this.maintain = maintain;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setAnnualInspect(String annualInspect) {
        this.annualInspect = annualInspect;
    }

    public void setMotCarId(String motCarId) {
        this.motCarId = motCarId;
    }

    public void setHasSetPassword(String hasSetPassword) {
        this.hasSetPassword = hasSetPassword;
    }

    public void setHasSetPayPassword(String hasSetPayPassword) {
        this.hasSetPayPassword = hasSetPayPassword;
    }

    public void setDefaultCarId(String defaultCarId) {
        this.defaultCarId = defaultCarId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setShopContinueSignDays(String shopContinueSignDays) {
        this.shopContinueSignDays = shopContinueSignDays;
    }

    public void setSignInState(String signInState) {
        this.signInState = signInState;
    }
}
