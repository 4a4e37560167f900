/*
 * Carries a user profile update as strings only, with no getters, so the fields are read only by
 * whatever serializes the object; a caller sets just the fields it changes on one instance.
 */
package cn.melsavan.icfw.user_module.mvp.model.api.request;

import http.BaseUpdateInfo;

/**
 * Body of the user info update: the profile fields to store. Fields left null are sent as absent.
 */
public class UpdateUserInfo extends BaseUpdateInfo {
    /**
     * Every field starts null and stays null until its setter is called; this class requires no
     * field.
     */
    private String userName;
    private String realName;
    private String nickName;
    private String gender;
    /**
     * Birthday is plain text; any string is accepted, with no format check.
     */
    private String birthday;
    private String mobile;
    private String qq;
    private String wchat;
    private String email;
    private String personId;
    private String head;
    private String location;
    private String emotionalState;
    private String socialIdentity;
    private String education;
    private String incomeState;
    private String familialIdentity;
    /**
     * The password travels in the same body as the profile fields, so an update built without
     * calling setUserPwd leaves it null.
     */
    private String userPwd;

    /**
     * Each setter stores its argument unchanged, with no trimming or validation, so an empty
     * string is kept as empty rather than turned into null.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setHead(String head) {
        this.head = head;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setEmotionalState(String emotionalState) {
        this.emotionalState = emotionalState;
    }

    public void setSocialIdentity(String socialIdentity) {
        this.socialIdentity = socialIdentity;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIncomeState(String incomeState) {
        this.incomeState = incomeState;
    }

    public void setFamilialIdentity(String familialIdentity) {
        this.familialIdentity = familialIdentity;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
