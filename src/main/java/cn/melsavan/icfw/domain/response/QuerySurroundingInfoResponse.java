/*
 * Extends BaseResponse with one list of SurroundingInfoData. The list is null until it is set, and
 * the accessors store and return the same list object without copying it.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.SurroundingInfoData;

import java.util.List;

public class QuerySurroundingInfoResponse extends BaseResponse {
    
    private static final long serialVersionUID = 1L;
    
    private List<SurroundingInfoData> surroundingInfos;

    public List<SurroundingInfoData> getSurroundingInfos() {
        return surroundingInfos;
    }

    public void setSurroundingInfos(List<SurroundingInfoData> surroundingInfos) {
        this.surroundingInfos = surroundingInfos;
    }

}
