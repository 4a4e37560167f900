/*
 * Request for the "InputTerminalSn" method, holding the sn string together with a car id and car
 * brand, series and type strings.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class InputTerminalSnRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String sn;
    private String carId;
    private String carBrand;
    private String carSeries;
    private String carType;

    public InputTerminalSnRequest() {
        setMethodName("InputTerminalSn");
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * Brand, series and type are stored as free strings, and nothing here checks that they belong
     * together.
     */
    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
