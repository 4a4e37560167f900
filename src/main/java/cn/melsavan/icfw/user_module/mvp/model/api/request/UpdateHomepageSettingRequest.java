/*
 * Request for saving the three homepage show flags, fleet, car and post, each a string with a
 * plain getter and setter.
 */
package cn.melsavan.icfw.user_module.mvp.model.api.request;

import http.BaseUpdateInfo;

public class UpdateHomepageSettingRequest extends BaseUpdateInfo {

    /**
     * Flags start as empty strings, so a flag never set reads as "" rather than null.
     */
    private String showFleet      = "";
    private String showCar        = "";
    private String showPost       = "";

    public String getShowFleet() {
        return showFleet;
    }

    public void setShowFleet(String showFleet) {
        this.showFleet = showFleet;
    }

    public String getShowCar() {
        return showCar;
    }

    public void setShowCar(String showCar) {
        this.showCar = showCar;
    }

    public String getShowPost() {
        return showPost;
    }

    public void setShowPost(String showPost) {
        this.showPost = showPost;
    }
}
