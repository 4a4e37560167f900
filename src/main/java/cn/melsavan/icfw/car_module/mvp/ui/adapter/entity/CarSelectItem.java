/*
 * Row for a car picker in a fence-monitoring list: a title row built from a string, or a data row
 * holding a FenceMonitorCars and a selection flag that callers toggle through setSelected. Title
 * rows keep a null car and a false selection.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceMonitorCars;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CarSelectItem implements MultiItemEntity {

    public static final int DATA = 1;
    public static final int TITLE = 0;
    private int mType = DATA;
    private String mTitle = "";
    private FenceMonitorCars mCarData;
    private boolean isSelected;

    public CarSelectItem(FenceMonitorCars data,boolean isSelected) {
        mCarData = data;
        this.isSelected = isSelected;
        mType = DATA;
    }

    public CarSelectItem(String title) {
        mTitle = title;
        mType = TITLE;
    }

    public FenceMonitorCars getCarData() {
        return mCarData;
    }

    /**
     * Replaces the car without touching the type, so calling it on a title row leaves that row a
     * TITLE.
     */
    public void setCarData(FenceMonitorCars carData) {
        mCarData = carData;
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
