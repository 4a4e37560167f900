package cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.carInfoEdit;

import http.BaseUpdateInfo;

/**
 * Body of the remove car request: the common user fields and the id of the car to remove.
 */
public class RemoveCarInfo extends BaseUpdateInfo {

    private static final long serialVersionUID = 1L;

    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
