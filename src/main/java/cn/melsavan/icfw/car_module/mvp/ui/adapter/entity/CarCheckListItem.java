/*
 * Wraps one row of a two-type check list, either a plain name for a locally computed result or a
 * CarFaultData record from the server; which constructor is called decides the reported item type.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import cn.melsavan.icfw.domain.CarFaultData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CarCheckListItem implements MultiItemEntity {
    public static final int Item_LocalResult = 0;//移动端运算结果
    public static final int Item_ServiceData = 1;//服务器运算结果
    /**
     * Each constructor overwrites this default, so the type always matches whichever of name or
     * data was set; the other stays "" or null.
     */
    int type = Item_LocalResult;
    String name = "";
    CarFaultData data;

    public CarCheckListItem(CarFaultData data) {
        this.data = data;
        type = Item_ServiceData;
    }

    public CarCheckListItem(String name) {
        this.name = name;
        type = Item_LocalResult;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public CarFaultData getData() {
        return data;
    }
}
