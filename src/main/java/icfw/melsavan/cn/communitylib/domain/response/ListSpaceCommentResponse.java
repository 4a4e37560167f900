/*
 * Wraps a list of SpaceCommentData as comments. getComments returns that list itself, so callers
 * share it with this response.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;
import java.util.List;

public class ListSpaceCommentResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<SpaceCommentData> comments;

    public List<SpaceCommentData> getComments() {
        return comments;
    }
}
