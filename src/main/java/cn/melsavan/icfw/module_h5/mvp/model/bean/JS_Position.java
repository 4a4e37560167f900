package cn.melsavan.icfw.module_h5.mvp.model.bean;

/**
 * A point handed to the web page: latitude and longitude as strings, "" when unknown.
 */
public class JS_Position {
    public String lat = "";
    public String lng = "";
}
