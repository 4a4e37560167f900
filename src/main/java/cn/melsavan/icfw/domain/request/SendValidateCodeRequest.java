/*
 * Request for the "SendValidateCode" method, carrying a phone number, a type and a user name as
 * strings. The class stores them without checking them.
 */
package cn.melsavan.icfw.domain.request;

public class SendValidateCodeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phoneNumber;
    private String type;
    private String userName;

    public SendValidateCodeRequest() {
        setMethodName("SendValidateCode");
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
