package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the vehicle matching list: a brand (type 0), series (1) or car type (3), with its id,
 * name and whether it is checked.
 */
public class VehicleItemEntity implements MultiItemEntity {
    private int itemType;
    private String id;
    private String name;
    private boolean checked;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
