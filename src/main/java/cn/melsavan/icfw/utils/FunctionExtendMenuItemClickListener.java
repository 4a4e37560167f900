package cn.melsavan.icfw.utils;

import android.view.View;

/**
 * Click callback for extended menu items. Subclasses must implement onClick.
 */
public abstract class FunctionExtendMenuItemClickListener {

    /**
     * 单击事件
     * @param pos 点击索引
     * @param extendMenuItem 点击的按钮
     */
    public abstract void onClick(int pos,View extendMenuItem) ;

    /**
     * 长按点击事件
     */
    public void onLongClick() {
    };
}
