/*
 * Accessor pairs for a stored terminal-ability record, in the same realmGet$/realmSet$ pattern. It
 * holds two lists of AbilityInfo items, controlAbilities and ability, plus text fields and one
 * numeric type id.
 */
package io.realm;

import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;

public interface cn_melsavan_icfw_car_module_mvp_model_entity_TerminalAbilityDataRealmProxyInterface {
   public RealmList<AbilityInfo> realmGet$controlAbilities();
   public void realmSet$controlAbilities(RealmList<AbilityInfo> value);
   public RealmList<AbilityInfo> realmGet$ability();
   public void realmSet$ability(RealmList<AbilityInfo> value);
   public String realmGet$number();
   public void realmSet$number(String value);
   public String realmGet$description();
   public void realmSet$description(String value);
   /**
    * terminaltypeId is a primitive long here, whereas TerminalData keeps terminalTypeId as a
    * String, so copying between the two needs a conversion.
    */
   public long realmGet$terminaltypeId();
   public void realmSet$terminaltypeId(long value);
   public String realmGet$terminaltype();
   public void realmSet$terminaltype(String value);
   public String realmGet$macAddress();
   public void realmSet$macAddress(String value);
   public String realmGet$priority();
   public void realmSet$priority(String value);
   public String realmGet$id();
   public void realmSet$id(String value);
   public String realmGet$name();
   public void realmSet$name(String value);
}
