/*
 * Reply holding one user's profile, contact details, account flags and balances, all as strings,
 * with public getters. Only some fields have setters. The rest are never assigned in this class,
 * so they keep whatever value they were given when the object was filled. Callers read it as a
 * flat record and parse any numeric or flag text themselves.
 */
package cn.melsavan.icfw.domain.response;

public class QueryUserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * userGender and gender (further down) are separate fields, and setting one never changes the
     * other.
     */
    private String userGender;
    private String userMobile;
    private String location;
    private String headerUrl;
    private String userName;
    private String realName;
    /**
     * userNickName here and userNickname below differ only in letter case and are separate fields
     * with separate getters.
     */
    private String userNickName;
    private String birthday;
    private String qq;
    private String wchat;
    private String email;
    private String personId;
    private String userNickname;
    private String rank;
    private String gender;
    private String emotionalState;
    private String socialIdentity;
    private String education;
    private String incomeState;
    private String familialIdentity;
    /**
     * These flags are kept as text rather than booleans, so a caller compares or parses the string
     * itself.
     */
    private String hasSetPassword;
    private String hasSetPayPassword;
    private String isAuthentication;
    private String beanTaskState;
    /**
     * Bean, balance, coupon and point counts are strings; arithmetic on them needs parsing first,
     * and a null or non-numeric value must be handled by the caller.
     */
    private String bean;
    private String balance;
    private String coupon;
    private String point;
    private String defaultCardId;

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Getter only; setUserNickname further down writes the other, lower-case field, not this one.
     */
    public String getUserNickName() {
        return userNickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getUserNickname() {
        return userNickname;
    }

    /**
     * Writes userNickname only; getUserNickName keeps returning the separate userNickName field.
     */
    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getRank() {
        return rank;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Writes gender only; getUserGender still returns userGender.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmotionalState() {
        return emotionalState;
    }

    public void setEmotionalState(String emotionalState) {
        this.emotionalState = emotionalState;
    }

    public String getSocialIdentity() {
        return socialIdentity;
    }

    public void setSocialIdentity(String socialIdentity) {
        this.socialIdentity = socialIdentity;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncomeState() {
        return incomeState;
    }

    public void setIncomeState(String incomeState) {
        this.incomeState = incomeState;
    }

    public String getFamilialIdentity() {
        return familialIdentity;
    }

    public void setFamilialIdentity(String familialIdentity) {
        this.familialIdentity = familialIdentity;
    }

    /**
     * Read-only: the password and authentication flags have no setters in this class.
     */
    public String getHasSetPassword() {
        return hasSetPassword;
    }

    public String getHasSetPayPassword() {
        return hasSetPayPassword;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public String getBeanTaskState() {
        return beanTaskState;
    }

    public String getBean() {
        return bean;
    }

    public String getBalance() {
        return balance;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Read-only id string.
     */
    public String getDefaultCardId() {
        return defaultCardId;
    }
}
