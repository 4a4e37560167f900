/*
 * Request for the "QueryCarControlState" method, with one car id field that setCarId overwrites on
 * each call.
 */
package cn.melsavan.icfw.domain.request.carControl;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryCarControlStateRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;

    public QueryCarControlStateRequest() {
        setMethodName("QueryCarControlState");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
