/*
 * Request listing car info by plate number, vin and a type string; the constructor sets the method
 * name QueryCarInfoList, and any field left unset stays null.
 */
package cn.melsavan.icfw.domain.request;

public class QueryCarInfoListRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String plateNumber;
    private String vin;
    private String type;

    public QueryCarInfoListRequest() {
        setMethodName("QueryCarInfoList");
    }


    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setType(String type) {
        this.type = type;
    }
}
