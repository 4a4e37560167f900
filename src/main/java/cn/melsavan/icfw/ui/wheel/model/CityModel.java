/*
 * Holds a city's name and its districts; the list starts empty, and the constructor or setter
 * replaces it with the given list without copying it.
 */
package cn.melsavan.icfw.ui.wheel.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {
    private String name;
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public CityModel() {
    }

    public CityModel(String name, List<DistrictModel> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    @Override
    public String toString() {
        // The name is the display text, for example in ArrayWheelAdapter, which shows toString.
        return name;
    }
}
