/*
 * Carries one space comment id for the QuerySpaceComment call. The constructor sets the method
 * name, and the setter stores the id.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QuerySpaceCommentRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String spaceCommentId;

    public QuerySpaceCommentRequest() {
        setMethodName("QuerySpaceComment");
    }

    public void setSpaceCommentId(String spaceCommentId) {
        this.spaceCommentId = spaceCommentId;
    }
}
