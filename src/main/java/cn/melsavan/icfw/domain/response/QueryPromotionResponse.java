/*
 * Response carrying one PromotionData, the single-item counterpart of ListPromotionResponse.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.PromotionData;

public class QueryPromotionResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private PromotionData promotion;

    public PromotionData getPromotion() {
        return promotion;
    }
}
