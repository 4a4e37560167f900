/*
 * Extends the drive-statistics item for the three chart kinds. The superclass constructor calls
 * the overridden initData, which fills icon, localized title and unit for chart types 12–14, and
 * callers then supply the values array, time label, data count and line-or-bar style. The
 * inherited getItemType reports Item_Chart for these types.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity;

import android.content.Context;

import cn.melsavan.icfw.R;

import com.melsavan.frame.utils.ContextHolder;

import iconfont.VfacFont;

public class DriveStatisticalAnalysisAdapterChartItem extends DriveStatisticalAnalysisAdapterItem{
    public final static int CHART_TYPE_LINE = 0;
    public final static int CHART_TYPE_BAR = 1;
    /**
     * These field initializers run after super(type) returns, so initData must not set them; it
     * only sets inherited fields, which keep their values.
     */
    String[] values;
    String time="";
    int dataNum = 0;
    int mChartType = CHART_TYPE_LINE;
    public DriveStatisticalAnalysisAdapterChartItem(int type) {
        super(type);
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDataNum() {
        return dataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }



    @Override
    protected void initData(int type) {
        Context context = ContextHolder.getContext();
        // Any other type leaves icon, title and unit null, and value stays null because this
        // override never sets it.
        switch (type){

            case  data_chart_oil:
                init(VfacFont.Icon.fon_track_info_fuel_consumption_avg,
                        context.getString(R.string.oilPerHundredKilometreChart),context.getString(R.string.oilCostUnit));
                break;
            case  data_chart_drive_mail:
                init(VfacFont.Icon.fon_track_info_distance,
                        context.getString(R.string.driveMileageChart),context.getString(R.string.mileageUnit));
                break;
            case data_chart_drive_time:
                init(VfacFont.Icon.fon_track_info_drive_during,
                        context.getString(R.string.driveTimeChart),context.getString(R.string.hoursUnit));
                break;
        }
    }

    /**
     * This three-argument overload of the base init leaves value untouched, so chart rows carry no
     * placeholder value.
     */
    void init( VfacFont.Icon icon, String title, String unit){
        this.icon = icon;
        this.title = title;
        this.unit = unit;
    }

    public int getChartType() {
        return mChartType;
    }

    public void setChartType(int chartType) {
        mChartType = chartType;
    }
}
