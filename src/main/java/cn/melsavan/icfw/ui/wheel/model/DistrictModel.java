/*
 * Holds a district's name and zipcode, both null when it is built with the empty constructor.
 */
package cn.melsavan.icfw.ui.wheel.model;

public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // Only the name is shown when a district is displayed through toString; the zipcode is
        // left out.
        return name;
    }
}
