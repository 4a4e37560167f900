/*
 * Wraps one PostData. getPost returns the stored object itself, or null when none was set.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.PostData;

public class QueryPostResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private PostData post;

    public PostData getPost() {
        return post;
    }
}
