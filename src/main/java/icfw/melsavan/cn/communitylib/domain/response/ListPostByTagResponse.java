/*
 * Returns a page of PostData with a timestamp and an update count, both kept as strings. The
 * getters return the stored values themselves, unparsed.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.PostData;
import java.util.List;

public class ListPostByTagResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<PostData> postList;
    /**
     * Kept as a string, the same type as the timestamp field of ListPostByTagRequest.
     */
    private String timestamp;
    private String updateCount;

    public List<PostData> getPostList() {
        return postList;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUpdateCount() {
        return updateCount;
    }
}
