/*
 * Request for method name "ListCarApply" carrying one carId string, which stays null until
 * setCarId is called.
 */
package cn.melsavan.icfw.domain.request;

public class ListCarApplyRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ListCarApplyRequest() {
        setMethodName("ListCarApply");
    }

    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

}
