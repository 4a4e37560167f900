/*
 * Request whose constructor fixes the method name to "Register". It carries the user name,
 * password, nick name and mobile for a new account, all as plain strings set through setters.
 */
package cn.melsavan.icfw.domain.request.userSetting;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class RegisterRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String userName;
    /**
     * The password is kept exactly as handed to setUserPwd; this class does not change it.
     */
    private String userPwd;
    private String nickName;
    private String mobile;

    public RegisterRequest() {
        setMethodName("Register");
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
