/*
 * Carries a list of BodyState entries on top of BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;

import java.util.ArrayList;
import java.util.List;

public class QueryCarControlStateResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	/**
	 * Begins as an empty list, so getStates is non-null until setData stores a different list;
	 * both accessors work on this one field.
	 */
	private List<BodyState> bodyStates = new ArrayList<BodyState>();

    public List<BodyState> getStates() {
        return bodyStates;
    }

    public void setData(List<BodyState> bodyStates) {
        this.bodyStates = bodyStates;
    }
}
