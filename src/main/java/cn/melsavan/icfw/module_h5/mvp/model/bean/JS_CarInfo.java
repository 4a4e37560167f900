package cn.melsavan.icfw.module_h5.mvp.model.bean;

/**
 * The plate number handed back to the web page after a car was picked.
 */
public class JS_CarInfo {
    String carNumber;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
