/*
 * Request for method name "QueryCarSales" carrying one carId, which stays null until setCarId is
 * called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarSalesRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryCarSalesRequest() {
        setMethodName("QueryCarSales");
    }

    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
