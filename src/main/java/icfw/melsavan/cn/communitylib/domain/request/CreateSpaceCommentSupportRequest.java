/*
 * Carries a single spaceCommentId for the call named CreateSpaceCommentSupport; the constructor
 * sets that name so every instance targets it.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CreateSpaceCommentSupportRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String spaceCommentId;

    public CreateSpaceCommentSupportRequest() {
        setMethodName("CreateSpaceCommentSupport");
    }

    public void setSpaceCommentId(String spaceCommentId) {
        this.spaceCommentId = spaceCommentId;
    }
}
