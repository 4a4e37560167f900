/*
 * Wraps a whole PostData object as the post field of the call named CreatePost, which the
 * constructor sets.
 */
package icfw.melsavan.cn.communitylib.domain.request;

import cn.melsavan.icfw.domain.request.BaseRequest;
import icfw.melsavan.cn.communitylib.entity.PostData;

public class CreatePostRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private PostData post;

    public CreatePostRequest() {
        setMethodName("CreatePost");
    }

    public void setPost(PostData post) {
        this.post = post;
    }
}
