/*
 * Request holding one car id under the method name QueryCarMot, which is set at construction.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarMotRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;

    public QueryCarMotRequest() {
        setMethodName("QueryCarMot");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
