/*
 * Carries one CarData object on top of BaseResponse; getCar returns null until setCar stores one.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

public class QueryCarResponse extends BaseResponse{

	private static final long serialVersionUID = -1L;
	private CarData car;

    public CarData getCar() {
        return car;
    }

    public void setCar(CarData car) {
        this.car = car;
    }
}
