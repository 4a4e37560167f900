/*
 * Builds the ordered list of fence detail rows shown for a FenceData. Each add method reads one
 * field, formats a subtitle with string resources, appends a row and returns the builder, so the
 * order of the calls sets the row order. Each row's click action calls the matching method on the
 * listener. All add calls share one list: init clears it, and result hands it out.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity;

import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car.carFence.dataSource.Utils.RegionAreaDataUtil;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceDispLayData.FenceDisplayAction;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import java.util.ArrayList;
import java.util.List;

public class FenceDispLayDataBuilder {
    /**
     * Rows accumulate across add calls until init is called again.
     */
    private List<FenceDispLayData> list = new ArrayList<>();
    /**
     * This listener is optional; when it is null, row clicks do nothing.
     */
    private FencDisplayDataCallBackInterface mListener;

    private FenceData mFenceData;
    private Context mContext;
    public interface FencDisplayDataCallBackInterface {
        void showEditName();
        void showFenceArea();
        void showFenceType();
        void showFenceOverSpeed();
        void showEditCars();
        void showFenceTime();
        void showEditSwitch(String currentData);
        void deleteFence();

        void showEditProvince();
        void showEditCity();
        void showEditCountry();
    }

    public FenceDispLayDataBuilder(FenceData fenceData, FencDisplayDataCallBackInterface listener) {
       this(fenceData);
       mListener = listener;
    }

    public FenceDispLayDataBuilder(FenceData fenceData) {
        mFenceData = fenceData;
        // String resources come from the application context, so the builder needs no Activity.
        mContext = ProjectionApplication.getInstance().getApplicationContext();
        init();
    }



    /**
     * The constructor already calls init, so an explicit call is only needed before rebuilding the
     * rows on the same builder.
     */
    public FenceDispLayDataBuilder init() {
        list.clear();
        return this;
    }

    public FenceDispLayDataBuilder addFenceName() {
        String title = mContext.getString(R.string.fenceName);
        String  subContent = mContext.getString(R.string.noText);
        // Falls back to the noText string when there is no fence or its name is empty.
        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getName())) {
            subContent = mFenceData.getName();
        }

        addToList(title, subContent, FenceCommonDataDefine.FenceEditType.FenceName, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showEditName();
                }
            }
        });
        return this;
    }

    public FenceDispLayDataBuilder addFenceArea() {
        String title = mContext.getString(R.string.monitorArea);
        String  subContent =  mContext.getString(R.string.noText);
        // The default of 0 matches the circle ordinal, not the region ordinal, so a missing type
        // never adds the region rows.
        int fenceType = 0;

        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getType())) {
            try {
                // A non-numeric type throws NumberFormatException and leaves fenceType at 0. A
                // numeric code with no matching enum, such as "7", keeps the noText subtitle.
                fenceType = Integer.valueOf(mFenceData.getType());
                for (FenceCommonDataDefine.FenceAreaDataType type : FenceCommonDataDefine.FenceAreaDataType.values()) {
                    if (type.ordinal() == fenceType) {
                        subContent = type.getName();
                        break;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        addToList(title, subContent, FenceCommonDataDefine.FenceEditType.FenceArea, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showFenceArea();
                }
            }
        });

        // Region fences (code "2") get province, city and district rows right after the area row.
        // Reaching this point implies mFenceData was non-null, which addProvinceData relies on.
        if (fenceType == FenceCommonDataDefine.FenceAreaDataType.FenceRegionType.ordinal()) {
            addProvinceData();
        }

        return this;
    }

    public FenceDispLayDataBuilder addFenceType() {
        String title = mContext.getString(R.string.triggerMode);
        String  subContent = mContext.getString(R.string.noText);

        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getTriggerMethod())) {
          try {
              // Uses the same parsing scheme as the area type, but with trigger ordinals; for
              // example, "1" shows the FenceOut label.
              int fenceType = Integer.valueOf(mFenceData.getTriggerMethod());
              for (FenceCommonDataDefine.FenceTraggerType type : FenceCommonDataDefine.FenceTraggerType.values()) {
                  if (type.ordinal() == fenceType) {
                      subContent = type.getName();
                      break;
                  }
              }
          }
          catch (Exception e) {
              e.printStackTrace();
          }
        }

        addToList(title, subContent, FenceCommonDataDefine.FenceEditType.FenceType, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showFenceType();
                }
            }
        });

        return this;
    }

    public FenceDispLayDataBuilder addFenceOverSpeed() {
        String title = mContext.getString(R.string.overspeedLimit);
        // The unit is appended after the value, so "80" becomes "80km/h". With no value, the
        // subtitle is just "km/h".
        String  subContent = "km/h";
        if (mFenceData != null && !TextUtils.isEmpty(mFenceData.getOverspeed())) {
            subContent = mFenceData.getOverspeed() + subContent;
        }

        addToList(title, subContent, FenceCommonDataDefine.FenceEditType.FenceOverSpeed, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showFenceOverSpeed();
                }
            }
        });

        return this;
    }


    public FenceDispLayDataBuilder addFenceCar() {
       String title = mContext.getString(R.string.monitorCar);
       String  subContent =  mContext.getString(R.string.noText);

       if (mFenceData != null && mFenceData.getCarIds() != null) {
           // The subtitle shows the number of car IDs; for example, 3 IDs produce alreadyChoose +
           // "3" + carNum. An empty list shows 0, while a null list keeps noText.
           String count = String.valueOf(mFenceData.getCarIds().size());
           if (mFenceData != null) {
               subContent = mContext.getString(R.string.alreadyChoose) + count + mContext.getString(R.string.carNum);
           }
       }

        addToList(title, subContent,FenceCommonDataDefine.FenceEditType.FenceCar, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showEditCars();
                }
            }
        });

        return this;
    }

    public FenceDispLayDataBuilder addFenceTime() {
        String title = mContext.getString(R.string.timeSetting);
        String  subContent = mContext.getString(R.string.noText);;
        // A time range is shown only when both ends are present; otherwise the subtitle is noText.
        if (mFenceData != null && mFenceData.getStartTime() != null && mFenceData.getEndTime() != null) {
            subContent = mFenceData.getStartTime() + " - " + mFenceData.getEndTime();
        }

        addToList(title, subContent, FenceCommonDataDefine.FenceEditType.FenceTime, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showFenceTime();
                }
            }
        });
        return this;
    }

    public FenceDispLayDataBuilder addFenceSwitch() {
        String title = mContext.getString(R.string.fenceSwitch);
        String  subContent = mContext.getString(R.string.noText);

        if (mFenceData != null && !(TextUtils.isEmpty(mFenceData.getIsEnabled())) ) {
            // The raw isEnabled string is shown unchanged.
            subContent = mFenceData.getIsEnabled();
        }

        addToList(title, subContent, FenceCommonDataDefine.FenceEditType.FenceSwitch, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    // The listener receives the subtitle as currently displayed, which can be the
                    // noText string when no value was set.
                    mListener.showEditSwitch(data.subTitle);
                }
            }
        });

        return this;
    }

    public FenceDispLayDataBuilder addDeleteBtn() {
        String title = mContext.getString(R.string.deleteFence);
        String  subContent = mContext.getString(R.string.noText);
        addToList(title, subContent, FenceCommonDataDefine.FenceEditType.DeleteFence, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.deleteFence();
                }
            }
        });

        return this;
    }

    /**
     * The area may sit at district, city or province level, and its parent chain decides which of
     * the three strings each name fills.
     */
    private void addProvinceData() {
        AreaData mAreaData  = mFenceData.getAreaData();
        String provinceString = "";
        String cityString = "";
        String areaString = "";

        if (mAreaData != null) {
            // With a grandparent present, the grandparent is the province, the parent is the city
            // and the area itself is the district.
            if (mAreaData.getParentParentAreaData() != null) {
                provinceString = mAreaData.getParentParentAreaData().getName();
                if (mAreaData.getParentAreaData() != null) {
                    cityString = mAreaData.getParentAreaData().getName();
                }

                if (mAreaData.getName() != null) {
                    areaString = mAreaData.getName();
                }
            }
            else {
                 // With only a parent, the parent is the province and the area is the city; with
                 // no parent, the area itself is the province. Strings that stay unfilled are
                 // shown as empty rows.
                 if (mAreaData.getParentAreaData() != null ) {
                     provinceString = mAreaData.getParentAreaData().getName();
                     cityString = mAreaData.getName();
                 }
                 else {
                     provinceString = mAreaData.getName();
                 }
            }
        }

        addToList(mContext.getString(R.string.provinceString), provinceString, FenceCommonDataDefine.FenceEditType.FenceAreaProvince, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showEditProvince();
                }
            }
        });

        addToList(mContext.getString(R.string.city), cityString, FenceCommonDataDefine.FenceEditType.FenceAreaCity, new FenceDisplayAction() {
            @Override
            public void onClick(FenceDispLayData data) {
                if (mListener != null) {
                    mListener.showEditCity();
                }
            }
        });

        // The district row is left out for municipality provinces, so a province such as "上海市"
        // yields only the province and city rows. An empty province string adds the row.
        if (!RegionAreaDataUtil.isMunicipalities(provinceString)) {
            addToList(mContext.getString(R.string.districtAndCounty), areaString, FenceCommonDataDefine.FenceEditType.FenceAreaCountry, new FenceDisplayAction() {
                @Override
                public void onClick(FenceDispLayData data) {
                    if (mListener != null) {
                        mListener.showEditCountry();
                    }
                }
            });
        }

    }

    /**
     * Returns the builder's own list, so later add or init calls change what the caller holds.
     */
    public List<FenceDispLayData> result() {
        return list;
    }

    /**
     * Every row is given its click action before being added, so each action receives its own row.
     */
    private void addToList(String title, String subtitle, FenceCommonDataDefine.FenceEditType type, FenceDisplayAction action) {
        FenceDispLayData data = new FenceDispLayData(title, subtitle, type);
        data.setFenceDisplayAction(action);
        list.add(data);
    }

    /**
     * Only the data is swapped; the existing rows keep their old values until init is called and
     * the rows are added again.
     */
    public FenceDispLayDataBuilder updateData(FenceData mFenceData) {
        this.mFenceData = mFenceData;
        return this;
    }
}
