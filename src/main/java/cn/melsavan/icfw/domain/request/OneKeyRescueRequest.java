/*
 * Request under the method name OneKeyRescue, which the constructor sets, naming a car id and a
 * province name, both setter-only.
 */
package cn.melsavan.icfw.domain.request;

public class OneKeyRescueRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    private String provinceName;

    public OneKeyRescueRequest() {
        setMethodName("OneKeyRescue");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

}
