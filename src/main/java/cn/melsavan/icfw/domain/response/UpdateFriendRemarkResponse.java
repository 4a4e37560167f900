/*
 * Reply holding a single string, userImid, that can be read but is never set in this class.
 */
package cn.melsavan.icfw.domain.response;

public class UpdateFriendRemarkResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String userImid;

    public String getUserImid() {
        return userImid;
    }
}
