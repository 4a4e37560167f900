/*
 * Request for the "ListCarMaintain" method, scoped to a single car id that is set after
 * construction.
 */
package cn.melsavan.icfw.domain.request.carMaintain;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListCarMaintainRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;

    public ListCarMaintainRequest() {
        setMethodName("ListCarMaintain");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

}
