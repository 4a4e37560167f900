// Stand-in for the accessor interface Realm's annotation processor generates for CarImgData.
package io.realm;

public interface cn_melsavan_icfw_car_module_mvp_model_entity_CarImgDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String id);
    public String realmGet$name();
    public void realmSet$name(String name);
    public String realmGet$path();
    public void realmSet$path(String path);
    public String realmGet$style();
    public void realmSet$style(String style);
}
