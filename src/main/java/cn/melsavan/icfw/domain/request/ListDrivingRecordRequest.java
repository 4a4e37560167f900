/*
 * Request for method name "ListDrivingRecord" carrying beginTime, carId and count, all held as
 * strings.
 */
package cn.melsavan.icfw.domain.request;

public class ListDrivingRecordRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListDrivingRecordRequest() {
        setMethodName("ListDrivingRecord");
    }

    /**
     * Kept as a plain string with no parsing or format check, and the same holds for count.
     */
    private String beginTime;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Declared after their accessors, which is allowed in Java; both stay null until their setters
     * are called.
     */
    private String carId;
    private String count;

}
