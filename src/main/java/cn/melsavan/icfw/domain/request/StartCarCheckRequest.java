/*
 * Request for the "StartCarCheck" method, holding a car id plus two separate string codes, type
 * and checkType, that are stored independently.
 */
package cn.melsavan.icfw.domain.request;

public class StartCarCheckRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String type;
    private String checkType;

    public StartCarCheckRequest() {
        setMethodName("StartCarCheck");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
