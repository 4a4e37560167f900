/*
 * Response that wraps one CarMeterData on top of the fields inherited from BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

public class CarMeterResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private CarMeterData carMeterData;

    public CarMeterData getCarMeterData() {
        return carMeterData;
    }
}
