/*
 * Pairs two JS_AddressData entries, one for the person and one for the car, both null until their
 * setters run.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class JS_Address {

    JS_AddressData person;
    JS_AddressData car;

    public void setPerson(JS_AddressData person) {
        this.person = person;
    }

    public void setCar(JS_AddressData car) {
        this.car = car;
    }
}
