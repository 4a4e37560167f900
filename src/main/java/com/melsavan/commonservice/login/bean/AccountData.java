/*
 * Holds the logged-in member's identity and profile as plain text fields, read and written only
 * through getters and setters that store any value as given, null or empty included. Every field
 * starts null, and nothing here checks or derives a value.
 */
package com.melsavan.commonservice.login.bean;

import java.io.Serializable;

/**
 * The logged-in member as the login service hands it to the other modules.
 */
public class AccountData implements Serializable {
    /**
     * Fixed so that a serialized copy does not fail to load just because the class was rebuilt;
     * changing it makes every earlier serialized form unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids are Strings like every other field, so callers compare and parse them as text.
     */
    private String userId;
    private String userUuid;
    private String userImid;
    private String userName;
    private String nickname;
    private String realName;
    private String headUrl;
    private String gender;
    private String mobile;
    private String defaultCarId;
    /** The member's roles, as JSON. */
    private String role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserImid() {
        return userImid;
    }

    public void setUserImid(String userImid) {
        this.userImid = userImid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDefaultCarId() {
        return defaultCarId;
    }

    public void setDefaultCarId(String defaultCarId) {
        this.defaultCarId = defaultCarId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
