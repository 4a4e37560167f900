/*
 * Request about check expiry for one car, holding the car id and a type string, under the method
 * name QueryCarCheckExpire, which is set at construction.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarCheckExpireRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;
    private String carId;

    public QueryCarCheckExpireRequest() {
        setMethodName("QueryCarCheckExpire");
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
