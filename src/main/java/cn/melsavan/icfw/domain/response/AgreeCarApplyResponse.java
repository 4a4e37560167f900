/*
 * Response that returns a car id together with three lists of CarApplyData. Because each
 * CarApplyData reports item type 1, any of these lists can be used directly as rows of a
 * multi-type list adapter.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class AgreeCarApplyResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String carId;
    /**
     * Each of the three lists is null when it was never filled; the getters return them without
     * substituting an empty list.
     */
    private List<CarApplyData> beCarOwnerCarApplyDatas;
    private List<CarApplyData> unauthorizedCarApplyDatas;
    private List<CarApplyData> authorizedCarApplyDatas;

    public String getCarId() {
        return carId;
    }

    public List<CarApplyData> getBeCarOwnerCarApplyDatas() {
        return beCarOwnerCarApplyDatas;
    }

    public List<CarApplyData> getUnauthorizedCarApplyDatas() {
        return unauthorizedCarApplyDatas;
    }

    public List<CarApplyData> getAuthorizedCarApplyDatas() {
        return authorizedCarApplyDatas;
    }
}
