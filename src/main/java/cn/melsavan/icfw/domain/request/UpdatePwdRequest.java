/*
 * Request for the "UpdatePwd" method, holding the current password, the new one and a type string.
 * All three are stored as given.
 */
package cn.melsavan.icfw.domain.request;

public class UpdatePwdRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String userNewPwd;
    private String userPwd;
    private String type;

    public UpdatePwdRequest() {
        setMethodName("UpdatePwd");
    }

    public void setUserNewPwd(String userNewPwd) {
        this.userNewPwd = userNewPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setType(String type) {
        this.type = type;
    }
}
