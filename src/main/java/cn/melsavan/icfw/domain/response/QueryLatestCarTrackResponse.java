/*
 * Carries one CarTrackData object on top of BaseResponse; getCarTrack returns null until
 * setCarTrack stores one.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;

public class QueryLatestCarTrackResponse extends BaseResponse{

    private CarTrackData carTrack;

    public CarTrackData getCarTrack() {
        return carTrack;
    }

    public void setCarTrack(CarTrackData carTrack) {
        this.carTrack = carTrack;
    }

}
