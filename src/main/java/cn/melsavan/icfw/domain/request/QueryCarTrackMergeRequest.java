/*
 * Holds the same four fields as QueryCarTrackListRequest, namely car id, timeType, begin time and
 * end time, but under the method name QueryCarTrackMerge, which the constructor sets.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarTrackMergeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String timeType;
    private String beginTime;
    private String endTime;

    public QueryCarTrackMergeRequest() {
        setMethodName("QueryCarTrackMerge");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
