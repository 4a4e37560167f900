/*
 * Request for the "QueryLatestCarTrack" method, carrying one car id that is set after
 * construction.
 */
package cn.melsavan.icfw.domain.request.carTrack;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryLatestCarTrackRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;

    public QueryLatestCarTrackRequest() {
        setMethodName("QueryLatestCarTrack");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
