/*
 * Adds a category and a list of body states to the base update data. Both start non-null, but the
 * setters store whatever is passed, including null.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import http.BaseUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class CarBodyStateInfo extends BaseUpdateInfo {
    String category = "";
    List<BodyState> bodyStates = new ArrayList<>();

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBodyStates(List<BodyState> bodyStates) {
        this.bodyStates = bodyStates;
    }


}
