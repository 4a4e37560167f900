/*
 * Request listing faults of one car between a begin time and an end time, both plain strings that
 * nothing here checks; the constructor sets the method name QueryCarFaultList.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarFaultListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String beginTime;
    private String endTime;

    public QueryCarFaultListRequest() {
        setMethodName("QueryCarFaultList");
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
}
