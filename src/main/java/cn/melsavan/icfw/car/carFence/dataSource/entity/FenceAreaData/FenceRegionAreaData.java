/*
 * Holds a region fence chosen at one level (province, city or county) through areaId, areaName and
 * areaType, plus a search city and district. convertToFenceData blanks the circle and rectangle
 * fields and edits the FenceData's AreaData chain in place. The node itself holds the county, its
 * parent holds the city and its grandparent holds the province. A municipality instead sits in the
 * parent slot with no grandparent. Choosing a different higher level clears the lower ones.
 * initSearchData separately reads an existing AreaData chain into the search strings.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData;

import android.text.TextUtils;

import cn.melsavan.icfw.car.carFence.dataSource.Utils.RegionAreaDataUtil;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.domain.FenceInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

public class FenceRegionAreaData extends FenceAreaData {
    public static final String Province = "province";
    public static final String City = "city";
    public static final String Country = "county";
    String areaId;
    String areaName;
    String areaType;

    /**
     * Both start as empty strings, so the getters return "" when initSearchData finds no area
     * data.
     */
    String searchCity = "";
    String searchDict = "";


    public FenceRegionAreaData(){
    }

    public FenceRegionAreaData(String areaName, String areaId, String areaType) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.areaType = areaType;
    }

    @Override
    public FenceCommonDataDefine.FenceAreaDataType getType() {
        return FenceCommonDataDefine.FenceAreaDataType.FenceRegionType;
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


    public String getRegionType(){
        return areaType;
    }

    @Override
    public FenceData convertToFenceData(FenceData data) {
        data.setRadius("");
        data.setCircleLng("");
        data.setCircleLat("");
        data.setRectLat1("");
        data.setRectLat2("");
        data.setRectLat3("");
        data.setRectLat4("");
        data.setRectLng1("");
        data.setRectLng2("");
        data.setRectLng3("");
        data.setRectLng4("");
        AreaData tempAreaData = data.getAreaData();
        if(tempAreaData == null){
            tempAreaData = new AreaData();
            data.setAreaData(tempAreaData);
        }
        // An areaType that matches none of the three constants leaves the AreaData unchanged,
        // apart from creating it when it was missing.
        switch (areaType){
            case Country:
                tempAreaData.setName(areaName);
                tempAreaData.setId(areaId);
                break;
            case City:
                // For a city, the recorded province is checked first: under a municipality the
                // city goes into the node itself, otherwise it goes into the parent slot.
                AreaData currentAreaData = getCurrentProviceData(tempAreaData);
                if(RegionAreaDataUtil.isMunicipalities(currentAreaData.getName())){
                    tempAreaData.setName(areaName);
                    tempAreaData.setId(areaId);
                }else{
                    AreaData selectedAreaData = new AreaData();
                    selectedAreaData.setId(areaId);
                    selectedAreaData.setName(areaName);
                    // The old city id is read before the parent is replaced because the check
                    // below needs it; e.g. old "A" and new "B" blanks the county, while picking
                    // "A" again keeps it.
                    String previousCityId = tempAreaData.getParentAreaData() != null ? tempAreaData.getParentAreaData().getId() : null;
                    tempAreaData.setParentAreaData(selectedAreaData);
                    // Clears the county unless the previously recorded city id is the newly chosen city
                    // id.
                    if(!areaId.equals(previousCityId)){
                        tempAreaData.setName("");
                        tempAreaData.setId("");
                    }
                }
                break;
            case Province:
                AreaData selectedProviceDta = new AreaData();
                selectedProviceDta.setId(areaId);
                selectedProviceDta.setName(areaName);
                currentAreaData = getCurrentProviceData(tempAreaData);
                // The province counts as changed only when one was already recorded and its id
                // differs; with nothing recorded, nothing below is cleared.
                boolean isProviceChanged = currentAreaData != null && !currentAreaData.getId().equals(areaId) ? true : false ;
                // a municipality sits directly at the city level, so it has no grandparent node
                if (RegionAreaDataUtil.isMunicipalities(areaName)){
                    tempAreaData.setParentAreaData(selectedProviceDta);
                    tempAreaData.setParentParentAreaData(null);
                    if(isProviceChanged){
                        tempAreaData.setName("");
                        tempAreaData.setId("");
                    }
                }else{
                    // A regular province goes into the grandparent slot; on a change the city and
                    // county are blanked, but only when a parent node exists.
                    tempAreaData.setParentParentAreaData(selectedProviceDta);
                    if(isProviceChanged && tempAreaData.getParentAreaData() != null){
                        tempAreaData.getParentAreaData().setId("");
                        tempAreaData.getParentAreaData().setName("");
                        tempAreaData.setId("");
                        tempAreaData.setName("");
                    }
                }

        }
        data.setType(String.valueOf(this.getType().ordinal()));
        return data;
    }

    /**
     * Returns the grandparent when it is set, else the parent when it names a municipality, else
     * null.
     */
    AreaData getCurrentProviceData(AreaData areaData){
        AreaData resultData = null;
        if(areaData.getParentParentAreaData() != null){
            resultData = areaData.getParentParentAreaData();
        }else if(areaData.getParentAreaData()!=null && !areaData.getParentAreaData().getName().equals("")
                 && areaData.getParentAreaData()!=null && RegionAreaDataUtil.isMunicipalities(areaData.getParentAreaData().getName())) {
            resultData = areaData.getParentAreaData();
        }
        return resultData;
    }

    /**
     * Returns the parent's id when there is no grandparent, otherwise the node's own id.
     */
    String getCurrentCityDataID(AreaData areaData){
        String result = null;
        if(areaData.getParentParentAreaData() == null && areaData.getParentAreaData() != null ){
            result = areaData.getParentAreaData().getId();
        }else{
            result = areaData.getId();
        }
        return result;
    }

    @Override
    public void initWithFenceInfo(FenceInfo data) {

    }

    /**
     * With a named parent, the city is the parent's name and the district is the node's name;
     * otherwise the node's name alone becomes the city and searchDict keeps its prior value. Any
     * exception is swallowed.
     */
    public void initSearchData(FenceData fenceData){
        try{
            AreaData areaData = fenceData.getAreaData();
            if(areaData != null){
               if(areaData.getParentAreaData() != null && !TextUtils.isEmpty(areaData.getParentAreaData().getName())){
                    searchCity = areaData.getParentAreaData().getName();
                    searchDict = areaData.getName();
               }else{
                    searchCity = areaData.getName();
               }
            }
        }catch (Exception e){}
    }

    public String getSearchCity() {
        return searchCity;
    }

    public String getSearchDict() {
        return searchDict;
    }
}
