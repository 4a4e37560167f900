package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the matching calibration list: a title and its text. Type 0 is a data row, type 1
 * a step row.
 */
public class MatchingItem implements MultiItemEntity {
    private String title;
    private String text;
    private int itemType;

    public MatchingItem(String title, String text) {
        this(title, text, 0);
    }

    public MatchingItem(String title, String text, int itemType) {
        this.title = title;
        this.text = text;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
