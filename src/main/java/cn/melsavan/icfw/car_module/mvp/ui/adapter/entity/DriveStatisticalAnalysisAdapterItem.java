/*
 * Model for a drive-statistics list: an int data type chosen at construction both fills a default
 * icon, title, unit and placeholder value through initData and maps to one of three view types
 * through getItemType. Types 0–5 are statistics, 6–11 driving behaviours and 12–14 charts. The
 * data-type and view-type constants share values, e.g. data_type_distance and Item_Statistical are
 * both 0. getDataTypes lists the twelve non-chart types, and chart rows come from the subclass,
 * whose initData override handles types 12–14.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import android.content.Context;

import cn.melsavan.icfw.R;

import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import iconfont.VfacFont;

public class DriveStatisticalAnalysisAdapterItem implements MultiItemEntity  {
    //驾驶统计分析型
    public final static int Item_Statistical = 0;
    public final static int data_type_distance = 0;//	总里程
    public final static int data_type_drive_during = 1;//	驾驶时间
    public final static int data_type_fuel_consumption = 2;//	总油耗
    public final static int data_type_fuel_consumption_avg = 3;//	百公里油耗
    public final static int data_type_speed_avg = 4;//	平均车速
    public final static int data_type_money_consumption = 5;//	参考油费
    //驾驶行为分析型
    public final static int Item_DriveBehavior = 1;

    public final static int data_type_rapid_deceleration = 6;//	急减速
    public final static int data_type_behavior_rapid_acceleration = 7;//	急加速
    public final static int data_type_sharp_turn = 8;//	急转弯
    public final static int data_type_brakes = 9;//	急刹车
    public final static int data_type_high_revolution = 10;//	高转速
    public final static int data_type_long_idling = 11;//	长怠速
    //图形型
    public final static int Item_Chart = 2;
    public final static int data_chart_oil = 12;//	百公里油耗图
    public final static int data_chart_drive_mail = 13 ;//	行驶里程图
    public final static int data_chart_drive_time =  14;//		行驶时间图

    /**
     * Set once in the constructor and never changed; getItemType and initData both branch on it.
     */
    protected int dataType;
    protected VfacFont.Icon icon;
    String value;
    protected String title;
    protected String unit;

    public VfacFont.Icon getIcon() {
        return icon;
    }

    public void setIcon(VfacFont.Icon icon) {
        this.icon = icon;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public DriveStatisticalAnalysisAdapterItem(int type) {
         // Assigned before initData runs, so an override can already read getDataType.
         dataType = type;
         // initData is overridable and called from the constructor, so a subclass override runs
         // before that subclass's own field initializers and must only touch fields declared here.
         initData(type);
    }

    @Override
    public int getItemType() {
        // Stays -1 for any type outside 0–14, so such an item maps to no known view type.
        int type = -1;
        switch (dataType){
            case data_type_distance:
            case data_type_drive_during:
            case data_type_fuel_consumption:
            case data_type_fuel_consumption_avg:
            case data_type_speed_avg:
            case data_type_money_consumption:
                type =  Item_Statistical;
                break;
            case data_type_rapid_deceleration:
            case data_type_behavior_rapid_acceleration:
            case data_type_sharp_turn:
            case data_type_brakes:
            case data_type_high_revolution:
            case data_type_long_idling:
                 type = Item_DriveBehavior;
                break;
            case data_chart_oil:
            case data_chart_drive_mail:
            case data_chart_drive_time:
                type = Item_Chart;
        }
        return type;
    }

    protected void initData(int type) {
        // The context is fetched for every type, the six behaviour types included, so
        // ContextHolder must already hold a usable context before any item is built.
        Context context = ContextHolder.getContext();
        switch (type){

             case data_type_distance:
                 // Distance, time and speed start at "0" while fuel and cost figures start at
                 // "--", so a row shows a placeholder until setValue is called.
                 init( VfacFont.Icon.fon_track_info_distance,context.getString(R.string.totalMileage),"km","0");
                 break;
             case data_type_drive_during:
                 init( VfacFont.Icon.fon_track_info_drive_during,context.getString(R.string.driveTime),"h","0");
                 break;
             case data_type_fuel_consumption:
                 init( VfacFont.Icon.fon_track_info_fuel_consumption,context.getString(R.string.oilCostTotal),"L","--");
                 break;
             case data_type_fuel_consumption_avg:
                 init( VfacFont.Icon.fon_track_info_fuel_consumption_avg,context.getString(R.string.avg_oil),
                         context.getString(R.string.kilometreL),"--");
                 break;
             case data_type_speed_avg:
                 init( VfacFont.Icon.fon_track_info_speed_avg,context.getString(R.string.avgSpeed),"km/h","0");
                 break;
             case data_type_money_consumption:
                 init( VfacFont.Icon.fon_track_info_money_consumption,context.getString(R.string.referenceOilFee),
                         context.getString(R.string.yuan),"--");
                 break;
             case data_type_rapid_deceleration:
                 // The six behaviour rows use literal Chinese titles and the unit 次 rather than
                 // string resources, and each starts at a count of "0".
                 init( VfacFont.Icon.fon_car_drive_behavior_rapid_deceleration,"急减速","次","0");
                 break;
             case data_type_behavior_rapid_acceleration:
                 init( VfacFont.Icon.fon_car_drive_behavior_rapid_acceleration,"急加速","次","0");
                 break;
             case data_type_sharp_turn:
                 init( VfacFont.Icon.fon_car_drive_behavior_sharp_turn,"急转弯","次","0");
                 break;
             case data_type_brakes:
                 init( VfacFont.Icon.fon_car_drive_behavior_brakes,"急刹车","次","0");
                 break;
             case data_type_high_revolution:
                 init( VfacFont.Icon.fon_car_drive_behavior_high_revolution,"高转速","次","0");
                 break;
             case data_type_long_idling:
                 init( VfacFont.Icon.fon_car_drive_behavior_long_idling,"长怠速","次","0");
                 break;
             // Chart types 12–14 and unknown values land here, leaving icon, title, unit and value
             // null unless a subclass override handles them.
             default:
                 break;
            }
    }
    /**
     * Sets all four display fields at once; the chart subclass adds its own three-argument
     * overload that leaves value alone.
     */
    void init( VfacFont.Icon icon, String title, String unit, String value){
        this.icon = icon;
        this.title = title;
        this.unit = unit;
        this.value = value;
    }

    public int getDataType() {
        return dataType;
    }

    public static int[] getDataTypes(){
        // A new array is built on each call, so callers may change it without affecting later
        // calls. It runs in order from 0 to 11, statistics before behaviours, and holds no chart
        // type.
        int [] itemTypes = {data_type_distance,data_type_drive_during,data_type_fuel_consumption, data_type_fuel_consumption_avg,
                data_type_speed_avg,data_type_money_consumption,data_type_rapid_deceleration, data_type_behavior_rapid_acceleration,
                data_type_sharp_turn,data_type_brakes,data_type_high_revolution,data_type_long_idling};
        return itemTypes;
    }
}
