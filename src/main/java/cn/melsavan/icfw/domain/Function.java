package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import iconfont.VfacFont;

import java.io.Serializable;

/**
 * One entry of the service function grid: its label, icon, the ordinal of its function and the
 * listener that handles taps on it.
 */
public class Function implements Serializable {

    private static final long serialVersionUID = 1L;

    private int nameRes;
    private VfacFont.Icon icon;
    private int itemId;
    private transient FunctionExtendMenuItemClickListener listener;

    /**
     * The last two arguments are accepted for the callers' signature; nothing reads them back.
     */
    public Function(int nameRes, VfacFont.Icon icon, int itemId, FunctionExtendMenuItemClickListener listener,
                    int unusedFlag, int unusedIndex) {
        this.nameRes = nameRes;
        this.icon = icon;
        this.itemId = itemId;
        this.listener = listener;
    }

    public int getNameRes() {
        return nameRes;
    }

    public VfacFont.Icon getIcon() {
        return icon;
    }

    public int getItemId() {
        return itemId;
    }

    public FunctionExtendMenuItemClickListener getListener() {
        return listener;
    }
}
