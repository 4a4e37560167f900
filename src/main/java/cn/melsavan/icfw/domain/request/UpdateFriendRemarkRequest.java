/*
 * Request for the "UpdateFriendRemark" method, pairing a friend id with the remark text. The
 * setters accept null and overwrite earlier values.
 */
package cn.melsavan.icfw.domain.request;

public class UpdateFriendRemarkRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String remark;

    public UpdateFriendRemarkRequest() {
        setMethodName("UpdateFriendRemark");
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
