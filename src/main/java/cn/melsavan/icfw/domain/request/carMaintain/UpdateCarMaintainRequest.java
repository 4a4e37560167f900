/*
 * Request for the "UpdateCarMaintain" method, wrapping a CarMaintainData record with the same
 * field and setter as CreateCarMaintainRequest.
 */
package cn.melsavan.icfw.domain.request.carMaintain;

import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.request.BaseRequest;

public class UpdateCarMaintainRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private CarMaintainData carMaintain;

    public UpdateCarMaintainRequest() {
        setMethodName("UpdateCarMaintain");
    }

    public void setCarMaintain(CarMaintainData carMaintain) {
        this.carMaintain = carMaintain;
    }
}
