/*
 * Represents an administrative-region fence chosen at province, city or county level, and merges
 * that choice into the FenceData's three-level AreaData. The AreaData itself holds the county, or
 * the city of a municipality. Its parent holds the city, or a municipality, and its grandparent
 * holds an ordinary province. Each convertToFenceData call updates one level and clears the lower
 * levels when a higher one changes. RegionAreaDataUtil.isMunicipalities decides which layout
 * applies. initSearchData separately derives the city and district names used for searching from
 * an existing FenceData.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData;

import android.text.TextUtils;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceInfo;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.utils.RegionAreaDataUtil;

public class FenceRegionAreaData extends FenceAreaData {
    /**
     * convertToFenceData switches on areaType against these three values; any other value only
     * blanks the shape fields and sets the type.
     */
    public static final String Province = "province";
    public static final String City = "city";
    public static final String Country = "county";
    String areaName; //区域名字
    String areaId; //区域对应的Id
    String areaType; //区域类型，省、市、区


    /**
     * Both start empty, so the getters return an empty string when initSearchData finds no
     * AreaData.
     */
    String searchCity = "";
    String searchDict = "";

    public FenceRegionAreaData() {
    }

    public FenceRegionAreaData(String areaName, String areaId, String regionType) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.areaType = regionType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getRegionType() {
        return areaType;
    }


    @Override
    public FenceData convertToFenceData(FenceData fenceData) {
        // Blanks the circle and rectangle fields so that only the region data describes the fence.
        fenceData.setRadius("");
        fenceData.setCircleLng("");
        fenceData.setCircleLat("");

        fenceData.setRectLat1("");
        fenceData.setRectLat2("");
        fenceData.setRectLat3("");
        fenceData.setRectLat4("");

        fenceData.setRectLng1("");
        fenceData.setRectLng2("");
        fenceData.setRectLng3("");
        fenceData.setRectLng4("");

        AreaData areaData = fenceData.getAreaData();

        // Creates the AreaData on first use so that later levels can be attached to it.
        if (areaData == null) {
            areaData = new AreaData();
            fenceData.setAreaData(areaData);
        }
        switch (areaType) {
            case Province:
                //直辖市放到上一级，其他省份放到最上级；省份变化时清空下级数据
                AreaData regionAreaData = new AreaData();
                regionAreaData.setId(areaId);
                regionAreaData.setName(areaName);

                // Lower levels are reset only when a province was already stored and its id
                // differs; with no stored province nothing is cleared.
                boolean needResetProvince = false;
                AreaData currentProvinceAreaData = getCurrentProviceData(areaData);
                if (currentProvinceAreaData != null && !currentProvinceAreaData.getId().equals(areaId)) {
                    needResetProvince = true;
                }

                // A municipality goes into the parent slot and any grandparent is dropped. If it
                // replaces another province, the lower-level name and id on areaData are cleared.
                if (RegionAreaDataUtil.isMunicipalities(areaName)) { //直辖市
                    areaData.setParentAreaData(regionAreaData);
                    areaData.setParentParentAreaData(null);
                    if (needResetProvince) {
                        areaData.setName("");
                        areaData.setId("");
                    }
                } else {
                    // For an ordinary province, a change of province empties the city in the
                    // parent slot and the county on areaData, but only when a parent entry exists.
                    areaData.setParentParentAreaData(regionAreaData);
                    if (needResetProvince) {
                        if (areaData.getParentAreaData() != null) {
                            areaData.getParentAreaData().setId("");
                            areaData.getParentAreaData().setName("");

                            areaData.setId("");
                            areaData.setName("");
                        }

                    }
                }

                break;
            case City:

                //直辖市时将自己的信息放到本级，否则放到上一级
                AreaData cityAreaData = new AreaData();
                cityAreaData.setId(areaId);
                cityAreaData.setName(areaName);

                // getCurrentProviceData returns null when no province is stored, so a city must be
                // set after its province. For a municipality the city level lives on areaData
                // itself.
                if (RegionAreaDataUtil.isMunicipalities(getCurrentProviceData(areaData).getName())) {
                    areaData.setName(areaName);
                    areaData.setId(areaId);

                } else {
                    // The previously stored city id decides whether the county on areaData is
                    // stale: picking the same city keeps it, while a different city or the first
                    // city clears it.
                    String currentCityId = areaData.getParentAreaData() != null ? areaData.getParentAreaData().getId() : null;
                    areaData.setParentAreaData(cityAreaData);
                    if (!areaId.equals(currentCityId)) {
                        areaData.setName("");
                        areaData.setId("");

                    }

                }

                break;

            // A county always lands on areaData itself, replacing any earlier county without
            // touching the higher levels.
            case Country:
                //将自己的区域数据放到areaData中
                areaData.setName(areaName);
                areaData.setId(areaId);
                break;

        }

        fenceData.setType(String.valueOf(getType()));

        return fenceData;

    }

    /**
     * Finds the stored province: the grandparent if there is one, otherwise the parent only when
     * its name is non-empty and names a municipality, else null.
     */
    AreaData getCurrentProviceData(AreaData areaData) {
        if (areaData.getParentParentAreaData() != null)
            return areaData.getParentParentAreaData();
        else if (areaData.getParentAreaData() != null && !areaData.getParentAreaData().getName().equals("")) {
            if (RegionAreaDataUtil.isMunicipalities(areaData.getParentAreaData().getName()))
                return areaData.getParentAreaData();
        }
        return null;
    }

    /**
     * Returns the parent's id when there is a parent but no grandparent, otherwise the id on
     * areaData itself.
     */
    String getCurrentCityDataID(AreaData areaData) {
        if (areaData.getParentParentAreaData() == null && areaData.getParentAreaData() != null ) {
            return areaData.getParentAreaData().getId();
        } else {
            return areaData.getId();
        }
    }

    public void initSearchData(FenceData fenceData) {
        try {
            //搜索时的规则是 如果是省一级，只需要填充searchCity,
            // 如果是市一级，需要添加父级目录的值
            AreaData areaData = fenceData.getAreaData();
            if (areaData != null) {
                // With a named parent, the parent's name becomes the search city and areaData's
                // name the district. Example: parent "Shanghai" and areaData "Pudong" give
                // searchCity "Shanghai" and searchDict "Pudong". Otherwise areaData's own name is
                // the search city.
                if (areaData.getParentAreaData() != null && !TextUtils.isEmpty(areaData.getParentAreaData().getName())) {
                    searchCity = areaData.getParentAreaData().getName();
                    searchDict = areaData.getName();
                } else {
                    searchCity = areaData.getName();
                }
            }
        } catch (Exception e) {

        }

    }

    public String getSearchCity() {
        return searchCity;
    }

    public String getSearchDict() {
        return searchDict;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void initWithFenceInfo(FenceInfo fenceInfo) {
    }

}
