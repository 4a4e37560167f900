/*
 * Request for the "UpdateCarCheckExpire" method, holding a type string and a car id. The
 * constructor sets the method name and nothing else.
 */
package cn.melsavan.icfw.domain.request.carService;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class UpdateCarCheckExpireRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;
    private String carId;

    public UpdateCarCheckExpireRequest() {
        setMethodName("UpdateCarCheckExpire");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
