/*
 * Response whose cars list holds AttentionCarMsgData entries, not CarData records.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class QueryAttentionCarMsgListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<AttentionCarMsgData> cars;

    public List<AttentionCarMsgData> getCars() {
        return cars;
    }
}
