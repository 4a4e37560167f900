/*
 * Response wrapping a list of PromotionData. The getter exposes the stored list, so changing that
 * list alters this response.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.PromotionData;

import java.util.List;

public class ListPromotionResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<PromotionData> promotions;

    public List<PromotionData> getPromotions() {
        return promotions;
    }
}
