/*
 * Holds a province's name and cities; the initial empty list is replaced by whatever list the
 * constructor or setter receives.
 */
package cn.melsavan.icfw.ui.wheel.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {
    private String name;
    private List<CityModel> cityList = new ArrayList<CityModel>();

    public ProvinceModel() {
    }

    public ProvinceModel(String name, List<CityModel> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        // Returns the name, so wheel adapters that call toString show the province's name.
        return name;
    }
}
