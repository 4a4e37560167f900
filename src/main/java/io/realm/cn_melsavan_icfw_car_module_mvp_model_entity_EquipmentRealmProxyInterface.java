/*
 * Declares the accessor contract for a stored Equipment record: one realmGet$/realmSet$ pair per
 * persisted field, the naming the Realm Java library uses so that reads and writes on a managed
 * object go through the database rather than plain Java fields. Most fields are Strings, including
 * position and status values. terminalAbilityDataRealmList holds a list, carData and terminalData
 * each point to one related object, and isHaveTerminal is the only primitive.
 */
package io.realm;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

public interface cn_melsavan_icfw_car_module_mvp_model_entity_EquipmentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$produceType();
    public void realmSet$produceType(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$isDefault();
    public void realmSet$isDefault(String value);
    /**
     * Coordinates, speed and direction come back as text, so any arithmetic on them needs the
     * caller to parse them first.
     */
    public String realmGet$longitude();//经度
    public void realmSet$longitude(String value);
    public String realmGet$latitude();//纬度
    public void realmSet$latitude(String value);
    public String realmGet$speed();//速度
    public void realmSet$speed(String value);
    public String realmGet$direction();//方向
    public void realmSet$direction(String value);
    public String realmGet$happenDate();//发生时间
    public void realmSet$happenDate(String value);
    public String realmGet$deviceStatus();
    public void realmSet$deviceStatus(String value);
    public String realmGet$runningStatus();
    public void realmSet$runningStatus(String value);
    public RealmList<TerminalAbilityData> realmGet$terminalAbilityDataRealmList();
    public void realmSet$terminalAbilityDataRealmList(RealmList<TerminalAbilityData> value);
    public CarData realmGet$carData();
    public void realmSet$carData(CarData value);
    public String realmGet$primaryKey();
    public void realmSet$primaryKey(String value);
    public String realmGet$terminalNumber();
    public void realmSet$terminalNumber(String value);
    public TerminalData realmGet$terminalData();
    public void realmSet$terminalData(TerminalData value);
    /**
     * Primitive boolean, so unlike the String flag isDefault it can never hold null.
     */
    public boolean realmGet$isHaveTerminal();
    public void realmSet$isHaveTerminal(boolean value);
}
