/*
 * Pairs a function's display string resource id with its icon font glyph.
 */
package cn.melsavan.icfw.utils;

import iconfont.VfacFont;

class FunctionItemRes {

    public int stringId;
    public VfacFont.Icon icon;
    FunctionItemRes(int stringId,VfacFont.Icon icon)
    {
        this.stringId = stringId;
        this.icon = icon;
    }
}
