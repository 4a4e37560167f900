/*
 * Request for method name "QueryCarState" carrying one carId, which stays null until setCarId is
 * called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarStateRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryCarStateRequest() {
        setMethodName("QueryCarState");
    }

    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }


}
