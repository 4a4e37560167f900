/*
 * Reply with a comment count string and a list of SpaceCommentData, read through getters only.
 */
package cn.melsavan.icfw.domain.response.space;

import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.space.SpaceCommentData;

import java.util.List;

public class CreateSpaceCommentResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String commentCount;
    private List<SpaceCommentData> spaceCommentDatas;

    public String getCommentCount() {
        return commentCount;
    }

    public List<SpaceCommentData> getSpaceCommentDatas() {
        return spaceCommentDatas;
    }
}
