/*
 * Request for method name "QueryCarSeries" carrying one brand string, which stays null until
 * setBrand is called.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarSeriesRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public QueryCarSeriesRequest() {
        setMethodName("QueryCarSeries");
    }

    private String brand;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
