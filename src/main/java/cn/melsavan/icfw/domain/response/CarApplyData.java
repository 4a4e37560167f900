package cn.melsavan.icfw.domain.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A request of another user to see a car: a child row (view type 1) under its car in the privacy
 * settings list.
 */
public class CarApplyData implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String state;
    private String name;
    private String applyInfo;
    private String head;
    private String applyId;
    private String carId;

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public String getHead() {
        return head;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getCarId() {
        return carId;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
