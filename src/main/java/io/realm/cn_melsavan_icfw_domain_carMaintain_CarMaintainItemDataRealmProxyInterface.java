/*
 * Accessor pairs for a stored maintenance item with an id, name and value, where isSelected is a
 * String rather than a boolean.
 */
package io.realm;

public interface cn_melsavan_icfw_domain_carMaintain_CarMaintainItemDataRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$isSelected();
    public void realmSet$isSelected(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
