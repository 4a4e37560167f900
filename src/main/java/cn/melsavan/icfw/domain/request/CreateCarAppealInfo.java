/*
 * Request body extending BaseUpdateInfo that carries a single car appeal object, null until set.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.CarAppealData;

import http.BaseUpdateInfo;

public class CreateCarAppealInfo extends BaseUpdateInfo {

    CarAppealData carAppeal;

    public CarAppealData getCarAppeal() {
        return carAppeal;
    }

    public void setCarAppeal(CarAppealData carAppeal) {
        this.carAppeal = carAppeal;
    }
}
