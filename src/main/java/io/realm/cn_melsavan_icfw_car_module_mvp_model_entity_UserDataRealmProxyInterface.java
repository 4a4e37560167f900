/*
 * Accessor pairs for the stored user record: a uuid, a list of the user's Equipment objects, and
 * two String ids naming the default car and the default equipment.
 */
package io.realm;

import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;

public interface cn_melsavan_icfw_car_module_mvp_model_entity_UserDataRealmProxyInterface {
    public String realmGet$mDefaultDbCarId();
    public void realmSet$mDefaultDbCarId(String value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public RealmList<Equipment> realmGet$mMineEquments();
    public void realmSet$mMineEquments(RealmList<Equipment> value);
    public String realmGet$mDefaultEquipmentId();
    public void realmSet$mDefaultEquipmentId(String value);
}
