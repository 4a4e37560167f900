package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity;

import iconfont.VfacFont;

/**
 * One entry of the online help menu: its icon, its text and its type (0 warning lights,
 * 1 accident guide, 2 insurance claims, 3 accident liability).
 */
public class HelpOnlineEntity {
    private final VfacFont.Icon icon;
    private final String text;
    private final int type;

    public HelpOnlineEntity(VfacFont.Icon icon, String text, int type) {
        this.icon = icon;
        this.text = text;
        this.type = type;
    }

    public VfacFont.Icon getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
