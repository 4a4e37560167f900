/*
 * Request for driving statistics of one car between a begin time and an end time, plus a type
 * string. Both times are plain strings that nothing here checks, and the constructor sets the
 * method name DrivingStatistics.
 */
package cn.melsavan.icfw.domain.request;

public class DrivingStatisticsRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String beginTime;
    private String endTime;
    private String type;

    public DrivingStatisticsRequest() {
        setMethodName("DrivingStatistics");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
