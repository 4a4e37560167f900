/*
 * Read-only response holding the follow and fan counts, whether the viewer follows, and three show
 * flags for fleet, car and post; all six values are strings with getters only.
 */
package cn.melsavan.icfw.user_module.mvp.model.api.Response;

import http.LMResponse;

public class QueryPersonalHomepageResponse extends LMResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as an empty string, so an unset value reads as "" rather than null.
     */
    String         followCount         = "";
    String         fansCount           = "";
    String         hasFollow           = "";
    String         showFleet           = "";
    String         showCar             = "";
    String         showPost            = "";

    public String getFollowCount() {
        return followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getHasFollow() {
        return hasFollow;
    }

    public String getShowFleet() {
        return showFleet;
    }

    public String getShowCar() {
        return showCar;
    }

    public String getShowPost() {
        return showPost;
    }
}
