/*
 * Response wrapper that adds one car state record to BaseResponse, held as-is through a getter and
 * setter and null until set.
 */
package cn.melsavan.icfw.car_module.mvp.model.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarStateData;
import cn.melsavan.icfw.domain.response.BaseResponse;

public class QueryCarStateExResponse extends BaseResponse {
    private CarStateData carState;

    public CarStateData getCarState() {
        return carState;
    }

    public void setCarState(CarStateData carState) {
        this.carState = carState;
    }
}
