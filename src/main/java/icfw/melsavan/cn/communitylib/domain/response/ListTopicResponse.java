/*
 * Wraps a list of TopicData in a BaseResponse. getDatas returns the stored list itself, which may
 * be null.
 */
package icfw.melsavan.cn.communitylib.domain.response;

import cn.melsavan.icfw.domain.response.BaseResponse;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import java.util.List;

public class ListTopicResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<TopicData> datas;

    public List<TopicData> getDatas() {
        return datas;
    }
}
