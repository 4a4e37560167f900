/*
 * Returns a list of PostData as followList with a timestamp and an update count, both kept as
 * strings. The getters return the stored values themselves, unparsed.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.PostData;
import java.util.List;

public class ListPostFollowResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<PostData> followList;
    /**
     * Kept as a string, the same type as the timestamp field of ListPostFollowRequest.
     */
    private String timestamp;
    private String updateCount;

    public List<PostData> getFollowList() {
        return followList;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUpdateCount() {
        return updateCount;
    }
}
