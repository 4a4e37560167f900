/*
 * Bundles a Location and a name with getters only. Neither field has an initializer, so both are
 * null unless filled elsewhere.
 */
package cn.melsavan.icfw.module_h5.mvp.model.bean;

public class NaviToShopData {

    Location location;
    String name;

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }
}
