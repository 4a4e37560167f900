package cn.melsavan.icfw.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One row of the shop search list: a shop parsed from the search answer (item type 0), or a
 * title row built with its item type (1).
 */
public class ShopWrapper implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;

    private int itemType;
    private String id;
    private String name;

    public ShopWrapper() {
    }

    public ShopWrapper(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
