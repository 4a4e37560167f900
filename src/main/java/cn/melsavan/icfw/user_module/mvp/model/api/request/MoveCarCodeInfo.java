/*
 * Request carrying one move-car code, set through the constructor; the class adds no getter or
 * setter.
 */
package cn.melsavan.icfw.user_module.mvp.model.api.request;

import http.BaseUpdateInfo;

public class MoveCarCodeInfo extends BaseUpdateInfo {

    String moveCarCode;

    public MoveCarCodeInfo(String moveCarCode) {
        super();
        this.moveCarCode = moveCarCode;
    }

}
