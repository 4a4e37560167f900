/*
 * Holds a routeAndParams string, empty by default, readable only through its getter.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class CrossWebView {
    String routeAndParams = "";

    public CrossWebView()
    {
    }

    public String getRouteAndParams() {
        return routeAndParams;
    }
}
