/*
 * Accessor contract through which Realm reads and writes a terminal's ability record: string
 * descriptors, a numeric type id and two lists of AbilityInfo.
 */
package io.realm;

import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;

public interface TerminalAbilityDataRealmProxyInterface {
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$terminaltype();
    public void realmSet$terminaltype(String value);
    public String realmGet$macAddress();
    public void realmSet$macAddress(String value);
    /**
     * ability and controlAbilities are separate lists of the same AbilityInfo type, so an entry in
     * one is not implied in the other.
     */
    public RealmList<AbilityInfo> realmGet$ability();
    public void realmSet$ability(RealmList<AbilityInfo> value);
    public RealmList<AbilityInfo> realmGet$controlAbilities();
    public void realmSet$controlAbilities(RealmList<AbilityInfo> value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * terminaltypeId is a long, while terminaltype is held as a string.
     */
    public long realmGet$terminaltypeId();
    public void realmSet$terminaltypeId(long value);
    public String realmGet$priority();
    public void realmSet$priority(String value);
}
