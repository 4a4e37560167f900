/*
 * Request for the "UpdateCarAppeal" method that wraps one CarAppealData object, stored by
 * reference as passed.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.CarAppealData;

public class UpdateCarAppealRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private CarAppealData carAppeal;

    public UpdateCarAppealRequest() {
        setMethodName("UpdateCarAppeal");
    }

    public void setCarAppeal(CarAppealData carAppeal) {
        this.carAppeal = carAppeal;
    }
}
