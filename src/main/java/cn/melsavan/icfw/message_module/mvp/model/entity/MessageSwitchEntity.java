/*
 * Describes one row of the message switch list: a string resource id, an icon, the subtype codes
 * the row covers and its category, plus a free content string. The constructor leaves content
 * empty, and only setContent changes it.
 */
package cn.melsavan.icfw.message_module.mvp.model.entity;

import cn.melsavan.icfw.message_module.constant.MessageCategory;

import iconfont.VfacFont;

import java.io.Serializable;

/**
 *      消息开关接收的数据模型
 */

public class MessageSwitchEntity implements Serializable{
    MessageCategory categoryType;

    /**
     * One row can cover several codes; the constructor and the setter store the caller's array,
     * not a copy.
     */
    String[] subTypes;
    /**
     * An Android string resource id, such as the R.string values passed in by MessageSwitchStore.
     */
    int strRes;
    VfacFont.Icon iconRes;
    String content = "";

    public MessageSwitchEntity(int strRes, VfacFont.Icon icon, String[] subType, MessageCategory categoryType) {
        this.categoryType = categoryType;
        this.subTypes = subType;
        this.strRes = strRes;
        this.iconRes = icon;
    }

    public MessageCategory getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(MessageCategory categoryType) {
        this.categoryType = categoryType;
    }

    public String[] getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(String[] subTypes) {
        this.subTypes = subTypes;
    }

    public void setStrRes(int strRes) {
        this.strRes = strRes;
    }

    public void setIconRes(VfacFont.Icon iconRes) {
        this.iconRes = iconRes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



    public int getStrRes() {
        return strRes;
    }

    public VfacFont.Icon getIconRes() {
        return iconRes;
    }
}
