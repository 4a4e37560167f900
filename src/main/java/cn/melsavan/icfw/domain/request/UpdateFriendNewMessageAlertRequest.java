/*
 * Request for the "UpdateFriendNewMessageAlert" method, pairing a friend id with a message alert
 * setting kept as a plain string.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateFriendNewMessageAlertRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String messageAlert;

    public UpdateFriendNewMessageAlertRequest() {
        setMethodName("UpdateFriendNewMessageAlert");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMessageAlert(String messageAlert) {
        this.messageAlert = messageAlert;
    }
}
