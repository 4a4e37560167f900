/*
 * Request for the "CreateCarApply" method, holding a type string and the car id the application
 * concerns.
 */
package cn.melsavan.icfw.domain.request.car;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class CreateCarApplyRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;
    private String carId;

    public CreateCarApplyRequest() {
        setMethodName("CreateCarApply");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
