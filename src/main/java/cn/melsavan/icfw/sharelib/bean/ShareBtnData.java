package cn.melsavan.icfw.sharelib.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One button of the share board: its label, keyword, icon names and the platform it shares to.
 * Types: 0 QQ, 1 QQ zone, 2 WeChat, 3 WeChat moments, 6 copy link (no platform).
 */
public class ShareBtnData {
    private final int type;
    private final String showword;
    private final String keyword;
    private final String icon;
    private final String grayIcon;
    private final String plateformStr;
    private final SHARE_MEDIA shareMedia;

    private ShareBtnData(int type, String showword, String keyword, String icon, String plateformStr, SHARE_MEDIA shareMedia) {
        this.type = type;
        this.showword = showword;
        this.keyword = keyword;
        this.icon = icon;
        this.grayIcon = icon;
        this.plateformStr = plateformStr;
        this.shareMedia = shareMedia;
    }

    /**
     * The button of the given type; any type not listed above gives the copy link button.
     */
    public static ShareBtnData create(int type) {
        switch (type) {
            case 0:
                return new ShareBtnData(0, "QQ", "umeng_socialize_qq", "umeng_socialize_qq", "QQ", SHARE_MEDIA.QQ);
            case 1:
                return new ShareBtnData(1, "QQ空间", "umeng_socialize_qzone", "umeng_socialize_qzone", "QQ空间", SHARE_MEDIA.QZONE);
            case 2:
                return new ShareBtnData(2, "微信", "umeng_socialize_wechat", "umeng_socialize_wechat", "微信", SHARE_MEDIA.WEIXIN);
            case 3:
                return new ShareBtnData(3, "朋友圈", "umeng_socialize_wxcircle", "umeng_socialize_wxcircle", "微信", SHARE_MEDIA.WEIXIN_CIRCLE);
            default:
                return new ShareBtnData(6, "复制链接", "umeng_socialize_copy_link", "umeng_socialize_copyurl", "", null);
        }
    }

    public int getType() {
        return type;
    }

    public String getShowword() {
        return showword;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIcon() {
        return icon;
    }

    public String getGrayIcon() {
        return grayIcon;
    }

    public String getPlateformStr() {
        return plateformStr;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }
}
