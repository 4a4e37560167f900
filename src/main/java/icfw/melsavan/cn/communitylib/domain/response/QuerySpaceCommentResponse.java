/*
 * Wraps one SpaceCommentData. getComment returns the stored object itself, or null when none was
 * set.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;

public class QuerySpaceCommentResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private SpaceCommentData comment;

    public SpaceCommentData getComment() {
        return comment;
    }
}
