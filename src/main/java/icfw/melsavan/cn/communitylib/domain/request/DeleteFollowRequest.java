/*
 * Carries a refId and a type string for the call named DeleteFollow, the same two fields that
 * CreateFollowRequest sends for CreateFollow.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class DeleteFollowRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String refId;
    private String type;

    public DeleteFollowRequest() {
        setMethodName("DeleteFollow");
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
