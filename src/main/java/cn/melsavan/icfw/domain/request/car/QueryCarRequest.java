/*
 * Request for the "QueryCar" method, carrying one car id that stays null until setCarId is called.
 */
package cn.melsavan.icfw.domain.request.car;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryCarRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;

    public QueryCarRequest() {
        setMethodName("QueryCar");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
