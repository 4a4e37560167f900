/*
 * Accessor pairs for a stored area record whose parent and grandparent are themselves AreaData, so
 * two higher levels are reachable directly from one object.
 */
package io.realm;

import cn.melsavan.icfw.domain.AreaData;

public interface cn_melsavan_icfw_domain_AreaDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public AreaData realmGet$parentAreaData();
    public void realmSet$parentAreaData(AreaData value);
    public AreaData realmGet$parentParentAreaData();
    public void realmSet$parentParentAreaData(AreaData value);
}
