/*
 * Carries one post id for the QueryPost call. The constructor sets that method name, and the
 * setter stores the id as given.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryPostRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String postId;

    public QueryPostRequest() {
        setMethodName("QueryPost");
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
