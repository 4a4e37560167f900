/*
 * Describes one button on the car map screens. Its type constant picks an icon-font glyph and a
 * Chinese label. The item also carries a selected flag, a selected-state icon and label, colour
 * resource ids for normal, selected and value text, and an optional value string. Most types show
 * the same icon in both states. PERSION and PLAY switch to a different icon and label when
 * selected. TRAFFIC is the only type whose selected colour becomes the accent colour.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity;

import cn.melsavan.icfw.R;

import iconfont.VfacFont;

public class CarMapFuntionItem  {
    VfacFont.Icon icon;
    String title;

    /**
     * init sets this to the normal icon, and only PERSION and PLAY override it. seclectTitle stays
     * null for every other type.
     */
    VfacFont.Icon seclectIcon;
    String seclectTitle;
    String value;
    /**
     * The field is a boxed Boolean, so setSelect(null) stores null. Unboxing the value from
     * getSelect would then throw a NullPointerException.
     */
    Boolean isSelect = false;
    /**
     * These are colour resource ids, not ARGB values. They must be resolved through Resources
     * before they can be drawn.
     */
    int color=R.color.text_color_3;
    int selectColor=R.color.text_color_3;
    int vauleColor=R.color.commonRes_colorAccent;

    /**
     * Holds -1 only until the constructor finishes. After that it equals the argument, even for an
     * unlisted value.
     */
    int type=-1;
    public static final int PERSION=0;

    public static final int PARK=1;
    public static final int TRAFFIC=2;
    public static final int FENCE=3;
    public static final int PARKLIST=4;
    public static final int PLAY=5;
    public static final int NAVI=6;
    public static final int CARTEST=7;
    public static final int DRIVE=8;
    public static final int TRACKHISTORY=9;
    public static final int DRIVEACHIEVEMENT =10;
    public static final int REALTIME =11;
    public static final int FINDCAR =12;
    public static final int DRIVERECORD =13;
    public static final int DRIVEDATA =14;

    public CarMapFuntionItem(int type) {
        // A type that matches no case leaves icon, title, seclectIcon and seclectTitle null.
        switch (type) {
            case PERSION:
                init(VfacFont.Icon.fon_car_user_location, "用户位置");
                // This line must come after init, because init resets seclectIcon to the normal
                // icon.
                seclectIcon = VfacFont.Icon.fon_car_position;
                seclectTitle = "车辆位置";
                break;
            case PARK:
                init(VfacFont.Icon.fon_car_parking, "停车点");
                break;
            case TRAFFIC:
                init(VfacFont.Icon.fon_car_traffic1, "交通");
                // Selecting this button changes its colour from text_color_3 to the accent colour.
                selectColor=R.color.commonRes_colorAccent;
                break;
            case FENCE://围栏
                init(VfacFont.Icon.fon_car_fence, "围栏");
                break;
            case PARKLIST://停车点列表
                init(VfacFont.Icon.fon_track_list, "停车信息");
                break;
            case PLAY://播放
                init(VfacFont.Icon.fon_car_track_start, "播放");
                seclectIcon = VfacFont.Icon.fon_car_track_stop;
                seclectTitle = "暂停";
                break;
            case NAVI:
                init(VfacFont.Icon.fon_car_navigation, "导航");
                break;
            case CARTEST:
                init(VfacFont.Icon.fon_car_test, "体检");
                break;
            case DRIVE:
                init(VfacFont.Icon.fon_car_drive, "驾驶");
                break;
            case TRACKHISTORY:
                init(VfacFont.Icon.fon_car_track_history, "历史轨迹");
                break;
            case DRIVEACHIEVEMENT:
                init(VfacFont.Icon.fon_car_drive_achievement, "驾驶成就");
                break;
            case REALTIME:
                init(VfacFont.Icon.fon_car_location, "定位");
                break;
            case FINDCAR:
                init(VfacFont.Icon.fon_car_find, "一键寻车");
                break;
            case DRIVERECORD:
                init(VfacFont.Icon.fon_car_driving_record, "行车记录");
                break;
            case DRIVEDATA:
                init(VfacFont.Icon.fon_car_driving_data, "行车数据");
                break;
        }
        this.type=type;
    }

    /**
     * Sets the normal icon and label, and defaults the selected icon to the same glyph.
     * seclectTitle is not touched here.
     */
    void init(VfacFont.Icon icon,String title){
        this.icon=icon;
        this.title=title;
        seclectIcon=icon;
        this.title=title;
    }

    public int getVauleColor() {
        return vauleColor;
    }

    public void setVauleColor(int vauleColor) {
        this.vauleColor = vauleColor;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Changes only the normal-state label. seclectTitle keeps its own value.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public VfacFont.Icon getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public VfacFont.Icon getSeclectIcon() {
        return seclectIcon;
    }

    public void setSeclectIcon(VfacFont.Icon seclectIcon) {
        this.seclectIcon = seclectIcon;
    }

    public String getSeclectTitle() {
        return seclectTitle;
    }

    public void setSeclectTitle(String seclectTitle) {
        this.seclectTitle = seclectTitle;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
