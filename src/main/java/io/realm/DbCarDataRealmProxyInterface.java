/*
 * Accessor contract through which Realm reads and writes the persisted fields of a car record.
 * Each field has a realmGet$ and realmSet$ pair of the same type. Plain values are strings or
 * booleans, and related records are reached through single object links or RealmList links.
 */
package io.realm;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

public interface DbCarDataRealmProxyInterface {
    /**
     * uuId and carId are two separate string identifiers, and nothing here marks either one as the
     * primary key.
     */
    public String realmGet$uuId();
    public void realmSet$uuId(String value);
    public String realmGet$carId();
    public void realmSet$carId(String value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    public String realmGet$series();
    public void realmSet$series(String value);
    public String realmGet$vin();
    public void realmSet$vin(String value);
    /**
     * isCV is a String, while isHaveTerminal, isMine and controllable are booleans, so isCV is
     * compared as text rather than as a truth value.
     */
    public String realmGet$isCV();
    public void realmSet$isCV(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$engineNumber();
    public void realmSet$engineNumber(String value);
    public String realmGet$carPlateNumber();
    public void realmSet$carPlateNumber(String value);
    public String realmGet$creatorId();
    public void realmSet$creatorId(String value);
    public String realmGet$creatorName();
    public void realmSet$creatorName(String value);
    public boolean realmGet$isHaveTerminal();
    public void realmSet$isHaveTerminal(boolean value);
    public String realmGet$driverName();
    public void realmSet$driverName(String value);
    public String realmGet$driverTEL();
    public void realmSet$driverTEL(String value);
    /**
     * defaultCar is also a String, not a boolean, so callers must agree on the text that marks the
     * default car.
     */
    public String realmGet$defaultCar();
    public void realmSet$defaultCar(String value);
    /**
     * Position, heading, speed and range are strings, so any numeric use needs parsing by the
     * caller, which must cope with empty or non-numeric text.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
    public String realmGet$speed();
    public void realmSet$speed(String value);
    public String realmGet$onTime();
    public void realmSet$onTime(String value);
    public String realmGet$drivingRange();
    public void realmSet$drivingRange(String value);
    public String realmGet$runningStatus();
    public void realmSet$runningStatus(String value);
    public String realmGet$deviceStatus();
    public void realmSet$deviceStatus(String value);
    /**
     * noticDate and happenDate are stored as strings, so any ordering or comparison by date
     * depends on their text format.
     */
    public String realmGet$noticDate();
    public void realmSet$noticDate(String value);
    public String realmGet$happenDate();
    public void realmSet$happenDate(String value);
    /**
     * terminals and terminalAbilityDataRealmList are to-many RealmList links. carInsurance,
     * carMaintain and icon are single links that may be null.
     */
    public RealmList<TerminalData> realmGet$terminals();
    public void realmSet$terminals(RealmList<TerminalData> value);
    public CarInsuranceData realmGet$carInsurance();
    public void realmSet$carInsurance(CarInsuranceData value);
    public CarMaintainData realmGet$carMaintain();
    public void realmSet$carMaintain(CarMaintainData value);
    public CarImgData realmGet$icon();
    public void realmSet$icon(CarImgData value);
    public String realmGet$brandLogo();
    public void realmSet$brandLogo(String value);
    public RealmList<TerminalAbilityData> realmGet$terminalAbilityDataRealmList();
    public void realmSet$terminalAbilityDataRealmList(RealmList<TerminalAbilityData> value);
    public boolean realmGet$isMine();
    public void realmSet$isMine(boolean value);
    public boolean realmGet$controllable();
    public void realmSet$controllable(boolean value);
}
