/*
 * Request for method name "QueryCarFaultRecordLatest" carrying one carId string, which stays null
 * until setCarId is called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarFaultRecordLatestRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryCarFaultRecordLatestRequest() {
        setMethodName("QueryCarFaultRecordLatest");
    }

    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

}
