/*
 * Response that sorts car applications into three independent lists, unauthorized, authorized and
 * beCarOwner, and carries a single car id beside them.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListCarApplyResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Each list may be null when it was never filled. The getters hand back the stored lists
     * directly, so changes made by callers alter this response.
     */
    private List<CarApplyData> unauthorizedCarApplyDatas;
    private List<CarApplyData> authorizedCarApplyDatas;
    private List<CarApplyData> beCarOwnerCarApplyDatas;
    private String carId;

    public List<CarApplyData> getUnauthorizedCarApplyDatas() {
        return unauthorizedCarApplyDatas;
    }

    public List<CarApplyData> getAuthorizedCarApplyDatas() {
        return authorizedCarApplyDatas;
    }

    public List<CarApplyData> getBeCarOwnerCarApplyDatas() {
        return beCarOwnerCarApplyDatas;
    }

    public String getCarId() {
        return carId;
    }
}
