/*
 * Builds the rows that show a fence's settings on screen. Each row has a title from string
 * resources, a description derived from a FenceData, and an index. Callers either use
 * makeFenceDisplayData, which runs the full chain, or chain init, updateData and the add methods
 * themselves and then read result. Every step shares one list and one FenceData, so init must come
 * first to drop rows from an earlier build, and updateData must come before the add methods or
 * they show placeholder text. Region fences get extra province, city and district rows right after
 * the area row.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence;

import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.utils.RegionAreaDataUtil;

import com.melsavan.frame.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class FenceDispLayDataBuilder {
    /**
     * result returns this list itself, so a later init on the same builder clears a list that a
     * caller may still hold.
     */
    private List<FenceDispLayData> list = new ArrayList<>();
    private FenceData mFenceData;
    private Context mContext;

    public FenceDispLayDataBuilder() {
        // Takes the application context once; all the getString calls below need it.
        mContext = ContextHolder.getContext();
    }

    /**
     * 调用此方法只需要把mFenceData放进去，即可获取到可以显示在界面上的数据类型
     *
     * @param fenceData
     */
    public List<FenceDispLayData> makeFenceDisplayData(FenceData fenceData, boolean isUploadMode) {
        // The row order in the list follows this chain, while each row's index records its slot:
        // name 0, area 1, cars 3, trigger 2, speed 5, time 4, switch 6.
        init().updateData(fenceData).addFenceName().addFenceArea().addFenceType().addFenceCar().addFenceOverSpeed().addFenceTime().addFenceSwitch();
        return result();
    }

    public FenceDispLayDataBuilder init() {
        list.clear();
        return this;
    }

    public FenceDispLayDataBuilder addFenceName() {
        String title = mContext.getString(R.string.fenceName);
        String description = mContext.getString(R.string.noText);
        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getName())) {
            description = mFenceData.getName();
        }
        addToList(title, description, 0);
        return this;
    }

    public FenceDispLayDataBuilder addFenceArea() {
        String title = mContext.getString(R.string.monitorArea);
        String description = mContext.getString(R.string.noText);
        int typeValue = -1;
        // The type string maps 0 to circle, 1 to rectangle, 2 to region and 3 to polygon. A
        // non-numeric type is caught and keeps the placeholder, and so does an unknown number.
        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getType())) {
            try {
                typeValue = Integer.valueOf(mFenceData.getType());
                switch (typeValue) {
                    case 0:
                        description = "圆形围栏";
                        break;
                    case 1:
                        description = "矩形围栏";

                        break;
                    case 2:
                        description = "行政区域围栏";
                        break;
                    case 3:
                        description = "多边形围栏";
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        addToList(title, description, 1);
        // typeValue stays -1 unless parsing succeeds, so the region rows appear only for a valid
        // type 2.
        if (typeValue == 2) {
            addProvinceData();
        }
        return this;
    }

    public FenceDispLayDataBuilder addFenceType() {
        String title = mContext.getString(R.string.triggerMode);
        String description = mContext.getString(R.string.noText);
        // Trigger method 0 alerts on entering, 1 on leaving and 2 on both. Parse failures are
        // swallowed and keep the placeholder.
        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getTriggerMethod())) {
            try {
                int typeValue = Integer.valueOf(mFenceData.getTriggerMethod());
                switch (typeValue) {
                    case 0:
                        description = "进围栏提醒";
                        break;
                    case 1:
                        description = "出围栏提醒";
                        break;
                    case 2:
                        description = "进出围栏提醒";
                        break;
                }

            } catch (Exception e) {

            }

        }
        addToList(title, description, 2);
        return this;
    }

    public FenceDispLayDataBuilder addFenceOverSpeed() {
        String title = mContext.getString(R.string.overspeedLimit);
        // Without a speed value the row shows only the unit.
        String description = "km/h";
        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getOverspeed())) {
            description = mFenceData.getOverspeed() + "km/h";
        }

        addToList(title, description, 5);
        return this;
    }

    public FenceDispLayDataBuilder addFenceCar() {
        String title = mContext.getString(R.string.monitorCar);
        String description = mContext.getString(R.string.noSetting);
        if (mFenceData != null) {
            String resultString = "";
            // 2 cars and 3 terminals give the two counts joined by '/', and either count alone
            // stands by itself. When any count exists, the already-chosen label is put in front.
            // Null or empty lists keep the not-set text.
            if (mFenceData.getCars() != null && mFenceData.getCars().size() > 0) {
                resultString = mFenceData.getCars().size() + "辆车";
            }
            if (mFenceData.getTerminals() != null && mFenceData.getTerminals().size() > 0) {
                if (TextUtils.isEmpty(resultString)) {
                    resultString = mFenceData.getTerminals().size() + "台设备";
                } else {
                    resultString = resultString + "/" + mFenceData.getTerminals().size() + "台设备";
                }
            }
            if (!TextUtils.isEmpty(resultString)) {
                description = mContext.getString(R.string.alreadyChoose) + resultString;
            }
        }

        addToList(title, description, 3);
        return this;
    }

    public FenceDispLayDataBuilder addFenceTime() {
        String title = mContext.getString(R.string.timeSetting);
        String description = mContext.getString(R.string.noText);
        // Both times must be non-null; empty strings still pass and are shown.
        if (mFenceData != null && mFenceData.getStartTime() != null && mFenceData.getEndTime() != null) {
            description = mFenceData.getStartTime() + " - " + mFenceData.getEndTime();
        }
        addToList(title, description, 4);
        return this;
    }

    public FenceDispLayDataBuilder addFenceSwitch() {

        String title = mContext.getString(R.string.fenceSwitch);
        String description = mContext.getString(R.string.noText);

        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getIsEnabled())) {

            // The raw isEnabled string is shown as it is, without translation.
            description = mFenceData.getIsEnabled();

        }

        addToList(title, description, 6);

        return this;
    }


    /**
     * This is not part of makeFenceDisplayData; callers chain it to append a delete row with index
     * 7.
     */
    public FenceDispLayDataBuilder addDeleteBtn() {
        String title = mContext.getString(R.string.deleteFence);
        String description = mContext.getString(R.string.noText);
        addToList(title, description, 7);
        return this;
    }

    /**
     * Reads the AreaData layout written by FenceRegionAreaData. A named grandparent maps the three
     * levels to province, city and county. With only a named parent, they are province and city.
     * Otherwise areaData's name is the province. It is reached only from addFenceArea with type 2,
     * so mFenceData is non-null here.
     */
    private void addProvinceData() {
        String province = "";
        String city = "";
        String county = "";
        AreaData areaData = mFenceData.getAreaData();
        if (areaData != null) {
            if(areaData.getParentParentAreaData()!=null&&!TextUtils.isEmpty(areaData.getParentParentAreaData().getName())){
                province = areaData.getParentParentAreaData().getName();
                city = areaData.getParentAreaData()!=null?areaData.getParentAreaData().getName():"";
                county = areaData.getName()!=null?areaData.getName():"";
            }else if(areaData.getParentAreaData()!=null&&!TextUtils.isEmpty(areaData.getParentAreaData().getName())){
                province =areaData.getParentAreaData().getName();
                city = areaData.getName();
            }else {
                //areaData只有省份的区域
                province =areaData.getName();
            }
        }
        addToList(mContext.getString(R.string.provinceString), province, 8);
        addToList(mContext.getString(R.string.city), city, 9);
        // Municipalities get no district row, since their two levels already fill the province and
        // city rows.
        if(!RegionAreaDataUtil.isMunicipalities(province)){
            addToList(mContext.getString(R.string.districtAndCounty), county, 10);
        }
    }

    public List<FenceDispLayData> result() {
        return list;
    }

    /**
     * Rows keep insertion order; the index is stored on the row and is not used to position it.
     */
    private void addToList(String title, String description, int index) {
        FenceDispLayData fenceDispLayData = new FenceDispLayData(title, description, index);
        list.add(fenceDispLayData);
    }

    public FenceDispLayDataBuilder updateData(FenceData fenceData) {
        this.mFenceData = fenceData;
        return this;
    }


}
