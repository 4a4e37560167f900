/*
 * Request for the "VerifyFriend" method, pairing a friend id with apply info text. Both stay null
 * until they are set.
 */
package cn.melsavan.icfw.domain.request;

public class VerifyFriendRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String applyInfo;

    public VerifyFriendRequest() {
        setMethodName("VerifyFriend");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setApplyInfo(String applyInfo) {
        this.applyInfo = applyInfo;
    }
}
