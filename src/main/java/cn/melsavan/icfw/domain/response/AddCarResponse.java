/*
 * Response that adds one car record to the inherited BaseResponse fields; the car is null until
 * set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

public class AddCarResponse extends BaseResponse {
    private CarData car;

    public CarData getCar() {
        return car;
    }

    public void setCar(CarData car) {
        this.car = car;
    }
}
