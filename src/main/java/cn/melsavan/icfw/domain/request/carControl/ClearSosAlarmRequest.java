/*
 * Request for the "ClearSosAlarm" method, carrying only the car id whose alarm is to be cleared.
 */
package cn.melsavan.icfw.domain.request.carControl;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ClearSosAlarmRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;

    public ClearSosAlarmRequest() {
        setMethodName("ClearSosAlarm");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
