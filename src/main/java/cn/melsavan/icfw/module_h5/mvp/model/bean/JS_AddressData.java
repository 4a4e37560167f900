/*
 * Holds a JS_Position and address text. The address starts empty, while the position stays null
 * until set.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class JS_AddressData {

    JS_Position  position  ;
    String address = "";

    public void setPosition(JS_Position position) {
        this.position = position;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
