/*
 * Request whose constructor fixes the method name to "UpdateUser" and holds every user profile
 * field as a string. Callers set only the fields they want to send. Any field never set stays
 * null, and this class does nothing to drop such fields before the object is passed on.
 */
package cn.melsavan.icfw.domain.request.userSetting;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class UpdateUserRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * userPwd and userNewPwd are separate fields, so a password change is expressed by filling
     * both.
     */
    private String userPwd;
    private String userNewPwd;
    private String gender;
    private String head;
    private String userName;
    private String nickName;
    private String mobile;
    private String realName;
    /**
     * The birthday is plain text; no date format is checked or enforced here.
     */
    private String birthday;
    private String qq;
    private String wchat;
    private String email;
    private String personId;
    private String location;

    public UpdateUserRequest() {
        setMethodName("UpdateUser");
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setUserNewPwd(String userNewPwd) {
        this.userNewPwd = userNewPwd;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public void setLocation(String location) {
        this.location = location;
    }
}
