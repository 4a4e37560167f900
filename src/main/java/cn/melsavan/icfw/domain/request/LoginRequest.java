/*
 * Login request holding a user name, a password and a weixinOpenId, all setter-only; the
 * constructor sets the method name Login, and the password string is stored exactly as given.
 */
package cn.melsavan.icfw.domain.request;

public class LoginRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String userPwd;
    private String weixinOpenId;

    public LoginRequest() {
        setMethodName("Login");
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }


    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }
}
