/*
 * Wraps a list of AuthorData in a BaseResponse. getDatas returns the stored list itself, which may
 * be null.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import java.util.List;

public class ListFollowResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<AuthorData> datas;

    public List<AuthorData> getDatas() {
        return datas;
    }
}
