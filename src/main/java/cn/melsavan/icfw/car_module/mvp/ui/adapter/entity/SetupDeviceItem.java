package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the device setup list: a name, its value and the row type (-2 spacer, -1 title,
 * 0 row with arrow, 1 plain row).
 */
public class SetupDeviceItem implements MultiItemEntity {
    private String name;
    private String info;
    private int itemType;

    public SetupDeviceItem(String name, String info, int itemType) {
        this.name = name;
        this.info = info;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
