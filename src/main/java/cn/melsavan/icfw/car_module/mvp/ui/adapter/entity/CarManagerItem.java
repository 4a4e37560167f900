/*
 * Row model for a car-management list in which a caller-supplied type picks a title row or one of
 * four kinds of car row; the constructor used decides whether a CarData or a title string is
 * stored.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CarManagerItem implements MultiItemEntity {
    public final static int Item_title = 0;
    public final static int Item_my_car = 1;
    public final static int Item_other_car = 2;
    public final static int Item_shop_car = 3;
    public final static int Item_appeal_car = 4;
    int type = Item_my_car;
    CarData mData;
    String mTitle;

    /**
     * The type is taken as given with no check, so a data item marked Item_title returns null from
     * getTitle.
     */
    public CarManagerItem(CarData data, int type) {
        mData = data;
        this.type = type;
    }

    public CarManagerItem(String title, int type) {
        mTitle = title;
        this.type = type;
    }


    @Override
    public int getItemType() {
        return type;
    }

    public CarData getData() {
        return mData;
    }

    public String getTitle() {
        return mTitle;
    }


}
