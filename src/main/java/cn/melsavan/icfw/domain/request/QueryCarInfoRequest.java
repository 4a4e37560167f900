/*
 * Request for car info holding a carId, a plate number, a vin and a type string; the constructor
 * sets the method name QueryCarInfo, and any field left unset stays null.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarInfoRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String type;
    private String plateNumber;
    private String vin;

    public QueryCarInfoRequest() {
        setMethodName("QueryCarInfo");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
