/*
 * Extends BaseResponse with a single CarMotData object, which is null until it is set and is
 * returned as stored.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CarMotData;

public class QueryCarMotResponse extends BaseResponse {
    
    private static final long serialVersionUID = 1L;

    private CarMotData carMot;

    public CarMotData getCarMot() {
        return carMot;
    }

    public void setCarMot(CarMotData carMot) {
        this.carMot = carMot;
    }
    
    
}
