/*
 * Stores one car as a Realm database record: identity and plate, brand and series, last reported
 * position and running state, driver and creator details, and linked insurance, maintenance,
 * terminal and terminal-ability objects. Apart from controlStateDatas, every getter and setter
 * goes through the matching realmGet$ or realmSet$ method rather than the field. As a result, the
 * same calls work on a plain object and on the proxy Realm generates for a stored one.
 * controlStateDatas is marked @Ignore and lives only in memory. carId is the primary key that
 * identifies a record.
 */
package cn.melsavan.icfw.realm.bean;

import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarInsuranceData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import io.realm.DbCarDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DbCarData extends RealmObject implements Serializable, DbCarDataRealmProxyInterface {
    @Ignore
    private List<CarControlStateData>controlStateDatas;
    private String series;
    private String type;
    @PrimaryKey
    private String carId;
    private String uuId;               //上报终端的UUID
    private CarImgData icon;        //汽车图标
    private String brandLogo;
    private String brand;
    private String drivingRange; //行驶里程
    /**
     * Starts as null rather than an empty list, and the constructor leaves it so; getTerminals
     * therefore returns null on a new, unsaved object until setTerminals is called.
     */
    private RealmList<TerminalData> terminals=null;
    private String carPlateNumber;

    /**
     * The position and status values below are kept as strings, not numbers; the constructor gives
     * each an empty string, so a fresh object reads "" rather than null.
     */
    private String onTime;  //车辆上线时间
    private String defaultCar;
    private String direction;// 方向角
    private String happenDate;// 上报时间;
    private String latitude;//纬度;
    private String longitude;//经度;
    private String speed;//速度;

    private String runningStatus;//运行状态;
    private String deviceStatus;//设备状态;
    private String address;//地址描述;
    /**
     * Package-private, unlike its neighbours; like the other boolean fields it is false until set.
     */
    boolean controllable;
    /**
     * Linked Realm objects; neither gets a default in the constructor, so both are null until set.
     */
    private CarInsuranceData carInsurance=null;
    private CarMaintainData carMaintain=null;
    /**
     * Also left uninitialized, so getTerminalAbilityDataRealmList returns null on a new, unsaved
     * object.
     */
    private RealmList<TerminalAbilityData> terminalAbilityDataRealmList;

    private String driverName;
    private String driverTEL;

    private String creatorId;
    // 车的创建者ID
    private String creatorName;
    // 车的创建者名称
    private boolean isMine;

    /**
     * Not set by the constructor, so it is null on a new object, unlike the driver and creator
     * strings above.
     */
    private String noticDate;
    private boolean isHaveTerminal;

    private String vin;
    private String engineNumber;
    /**
     * A String, not a boolean; unlike vin and engineNumber it gets no default, so it starts null.
     */
    private String isCV;
    /**
     * Gives sixteen text fields an empty string through their realm setters so they read as ""
     * rather than null. These are the four driver and creator strings, vin, engineNumber, onTime,
     * drivingRange and all eight position and status values. carId, uuId, series, type, brand,
     * brandLogo, carPlateNumber, defaultCar, noticDate, isCV and every linked Realm object or
     * RealmList stay null.
     */
    public DbCarData()
    {
        realmSet$driverName("");
        realmSet$driverTEL("");
        realmSet$creatorId("");
        realmSet$creatorName("");

        realmSet$vin("");
        realmSet$engineNumber("");
        realmSet$onTime("");
        realmSet$drivingRange("");

        realmSet$happenDate("");
        realmSet$speed("");
        realmSet$direction("");
        realmSet$latitude("");
        realmSet$longitude("");
        realmSet$runningStatus("");
        realmSet$deviceStatus("");
        realmSet$address("");
        // Assigned directly because this @Ignore list has no realm accessor; it starts empty, so
        // getControlStateDatas returns null only if a caller sets null.
        controlStateDatas=new ArrayList<CarControlStateData>();
    }

    /**
     * With a void return type this is an ordinary method named like the class, not a constructor:
     * it runs on an existing object and copies only carData's id into carId, leaving every other
     * field as it was.
     */
    public void DbCarData(CarData carData) {
        realmSet$carId(carData.getId());

    }

    /**
     * Boolean getters keep the is prefix but still read through the realm accessor, so a stored
     * record answers from the database.
     */
    public boolean isControllable() {
        return  realmGet$controllable();
    }

    public  void setControllable(boolean controll)
    {
        realmSet$controllable(controll);
    }

    public boolean isHaveTerminal() {
        return realmGet$isHaveTerminal();
    }

    public void setHaveTerminal(boolean haveTerminal) {
        realmSet$isHaveTerminal(haveTerminal);
    }

    public boolean isMine() {
        return realmGet$isMine();
    }

    /**
     * Writes the isMine field; the setter drops the is prefix, as setHaveTerminal does for
     * isHaveTerminal.
     */
    public void setMine(boolean mine) {
        realmSet$isMine(mine);
    }



    public String getHappenDate() {
        return realmGet$happenDate();
    }

    public void setHappenDate(String happenDate) {
        realmSet$happenDate(happenDate);
    }

    public String getSpeed() {
        return realmGet$speed();
    }

    public void setSpeed(String speed) {
        realmSet$speed(speed);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public String getCarId() {
        return realmGet$carId();
    }

    /**
     * Realm does not allow a primary key to change on an object it already manages, so set carId
     * before the object is stored.
     */
    public void setCarId(String carId) {
        realmSet$carId(carId);
    }

    public String getUuId() {
        return realmGet$uuId();
    }

    public void setUuId(String uuId) {
        realmSet$uuId(uuId);
    }

    public String getCarPlateNumber() {
        return realmGet$carPlateNumber();
    }

    public void setCarPlateNumber(String carPlateNumber) {
        realmSet$carPlateNumber(carPlateNumber);
    }

    /**
     * defaultCar is text, not a boolean, and the constructor leaves it null.
     */
    public String getDefaultCar() {
        return realmGet$defaultCar();
    }

    public void setDefaultCar(String defaultCar) {
        realmSet$defaultCar(defaultCar);
    }

    public String getDriverName() {
        return realmGet$driverName();
    }

    public void setDriverName(String driverName) {
        realmSet$driverName(driverName);
    }

    public String getDriverTEL() {
        return realmGet$driverTEL();
    }

    public void setDriverTEL(String driverTEL) {
        realmSet$driverTEL(driverTEL);
    }

    public String getCreatorId() {
        return realmGet$creatorId();
    }

    public void setCreatorId(String creatorId) {
        realmSet$creatorId(creatorId);
    }

    public String getCreatorName() {
        return realmGet$creatorName();
    }

    public void setCreatorName(String creatorName) {
        realmSet$creatorName(creatorName);
    }

    public String getSeries() {
        return realmGet$series();
    }

    public void setSeries(String series) {
        realmSet$series(series);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getNoticDate() {
        return realmGet$noticDate();
    }

    public void setNoticDate(String noticDate) {
        realmSet$noticDate(noticDate);
    }

    public String getBrand() {
        return realmGet$brand();
    }

    public void setBrand(String brand) {
        realmSet$brand(brand);
    }

    public String getBrandLogo() {
        return realmGet$brandLogo();
    }

    public void setBrandLogo(String brandLogo) {
        realmSet$brandLogo(brandLogo);
    }

    /**
     * Returns the linked insurance object, null on a new object until setCarInsurance is called.
     */
    public CarInsuranceData getCarInsurance() {
        return realmGet$carInsurance();
    }

    public void setCarInsurance(CarInsuranceData carInsurance) {
        realmSet$carInsurance(carInsurance);
    }

    public CarMaintainData getCarMaintain() {
        return realmGet$carMaintain();
    }

    public void setCarMaintain(CarMaintainData carMaintain) {
        realmSet$carMaintain(carMaintain);
    }

    public CarImgData getIcon() {
        return realmGet$icon();
    }

    public void setIcon(CarImgData icon) {
        realmSet$icon(icon);
    }

    /**
     * Hands back the RealmList typed as a plain List, null on a new, unsaved object because the
     * field starts null.
     */
    public List<TerminalData> getTerminals() {
        return realmGet$terminals();
    }

    /**
     * Needs a RealmList rather than any List, since the stored field has that type.
     */
    public void setTerminals(RealmList<TerminalData> terminals) {
        realmSet$terminals(terminals);
    }

    public String getDirection() {
        return realmGet$direction();
    }

    public void setDirection(String direction) {
        realmSet$direction(direction);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getRunningStatus() {
        return realmGet$runningStatus();
    }

    public void setRunningStatus(String runningStatus) {
        realmSet$runningStatus(runningStatus);
    }

    public String getDeviceStatus() {
        return realmGet$deviceStatus();
    }

    public void setDeviceStatus(String deviceStatus) {
        realmSet$deviceStatus(deviceStatus);
    }

    /**
     * Reads the in-memory field directly; after the no-argument constructor it is an empty list,
     * not null.
     */
    public List<CarControlStateData> getControlStateDatas() {
        return controlStateDatas;
    }

    /**
     * Keeps the reference as given, including null; nothing is written to Realm.
     */
    public void setControlStateDatas(List<CarControlStateData> controlStateDatas) {
        this.controlStateDatas = controlStateDatas;
    }

    public RealmList<TerminalAbilityData> getTerminalAbilityDataRealmList() {
        return realmGet$terminalAbilityDataRealmList();
    }

    public void setTerminalAbilityDataRealmList(RealmList<TerminalAbilityData> terminalAbilityDataRealmList) {
        realmSet$terminalAbilityDataRealmList(terminalAbilityDataRealmList);
    }


    public String getOnTime() {
        return realmGet$onTime();
    }

    public void setOnTime(String onTime) {
        realmSet$onTime(onTime);
    }

    public String getDrivingRange() {
        return realmGet$drivingRange();
    }

    public void setDrivingRange(String drivingRange) {
        realmSet$drivingRange(drivingRange);
    }

    public String getVin() {
        return realmGet$vin();
    }

    public void setVin(String vin) {
        realmSet$vin(vin);
    }

    public String getEngineNumber() {
        return realmGet$engineNumber();
    }

    public void setEngineNumber(String engineNumber) {
        realmSet$engineNumber(engineNumber);
    }

    public String getIsCV() {
        return realmGet$isCV();
    }

    public void setIsCV(String isCV) {
        realmSet$isCV(isCV);
    }

    /**
     * The realmGet$ and realmSet$ methods implement DbCarDataRealmProxyInterface over the plain
     * fields. On an unmanaged object they just read and write these fields; for a stored record
     * Realm's generated proxy subclass overrides them to reach the database. That is why the
     * getters and setters above call them instead of the fields.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$brand() {
        return brand;
    }

    @Override
    public String realmGet$brandLogo() {
        return brandLogo;
    }

    @Override
    public String realmGet$carId() {
        return carId;
    }

    @Override
    public CarInsuranceData realmGet$carInsurance() {
        return carInsurance;
    }

    @Override
    public CarMaintainData realmGet$carMaintain() {
        return carMaintain;
    }

    @Override
    public String realmGet$carPlateNumber() {
        return carPlateNumber;
    }

    /**
     * Backs isControllable and setControllable for the package-private controllable field.
     */
    @Override
    public boolean realmGet$controllable() {
        return controllable;
    }

    @Override
    public String realmGet$creatorId() {
        return creatorId;
    }

    @Override
    public String realmGet$creatorName() {
        return creatorName;
    }

    @Override
    public String realmGet$defaultCar() {
        return defaultCar;
    }

    @Override
    public String realmGet$deviceStatus() {
        return deviceStatus;
    }

    @Override
    public String realmGet$direction() {
        return direction;
    }

    @Override
    public String realmGet$driverName() {
        return driverName;
    }

    @Override
    public String realmGet$driverTEL() {
        return driverTEL;
    }

    @Override
    public String realmGet$drivingRange() {
        return drivingRange;
    }

    @Override
    public String realmGet$engineNumber() {
        return engineNumber;
    }

    @Override
    public String realmGet$happenDate() {
        return happenDate;
    }

    @Override
    public CarImgData realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$isCV() {
        return isCV;
    }

    /**
     * Field and accessor keep the is prefix in their names, while the public pair is
     * isHaveTerminal and setHaveTerminal.
     */
    @Override
    public boolean realmGet$isHaveTerminal() {
        return isHaveTerminal;
    }

    @Override
    public boolean realmGet$isMine() {
        return isMine;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$noticDate() {
        return noticDate;
    }

    @Override
    public String realmGet$onTime() {
        return onTime;
    }

    @Override
    public String realmGet$runningStatus() {
        return runningStatus;
    }

    @Override
    public String realmGet$series() {
        return series;
    }

    @Override
    public String realmGet$speed() {
        return speed;
    }

    /**
     * Raw RealmList return type; getTerminalAbilityDataRealmList gives it the element type
     * TerminalAbilityData through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$terminalAbilityDataRealmList() {
        return terminalAbilityDataRealmList;
    }

    /**
     * Also a raw RealmList; getTerminals exposes it as List<TerminalData>.
     */
    @Override
    public RealmList realmGet$terminals() {
        return terminals;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uuId() {
        return uuId;
    }

    @Override
    public String realmGet$vin() {
        return vin;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    @Override
    public void realmSet$brandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    /**
     * On an unmanaged object this only assigns; the rule against changing a stored primary key
     * applies through Realm's proxy.
     */
    @Override
    public void realmSet$carId(String carId) {
        this.carId = carId;
    }

    @Override
    public void realmSet$carInsurance(CarInsuranceData carInsurance) {
        this.carInsurance = carInsurance;
    }

    @Override
    public void realmSet$carMaintain(CarMaintainData carMaintain) {
        this.carMaintain = carMaintain;
    }

    @Override
    public void realmSet$carPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    /**
     * Sets the package-private controllable field that setControllable writes through.
     */
    @Override
    public void realmSet$controllable(boolean controllable) {
        this.controllable = controllable;
    }

    @Override
    public void realmSet$creatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    @Override
    public void realmSet$creatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @Override
    public void realmSet$defaultCar(String defaultCar) {
        this.defaultCar = defaultCar;
    }

    @Override
    public void realmSet$deviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public void realmSet$direction(String direction) {
        this.direction = direction;
    }

    @Override
    public void realmSet$driverName(String driverName) {
        this.driverName = driverName;
    }

    @Override
    public void realmSet$driverTEL(String driverTEL) {
        this.driverTEL = driverTEL;
    }

    @Override
    public void realmSet$drivingRange(String drivingRange) {
        this.drivingRange = drivingRange;
    }

    @Override
    public void realmSet$engineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    @Override
    public void realmSet$happenDate(String happenDate) {
        this.happenDate = happenDate;
    }

    @Override
    public void realmSet$icon(CarImgData icon) {
        this.icon = icon;
    }

    /**
     * Stores isCV as text; any string is accepted, including null.
     */
    @Override
    public void realmSet$isCV(String isCV) {
        this.isCV = isCV;
    }

    @Override
    public void realmSet$isHaveTerminal(boolean isHaveTerminal) {
        this.isHaveTerminal = isHaveTerminal;
    }

    @Override
    public void realmSet$isMine(boolean isMine) {
        this.isMine = isMine;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$noticDate(String noticDate) {
        this.noticDate = noticDate;
    }

    @Override
    public void realmSet$onTime(String onTime) {
        this.onTime = onTime;
    }

    @Override
    public void realmSet$runningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    @Override
    public void realmSet$series(String series) {
        this.series = series;
    }

    @Override
    public void realmSet$speed(String speed) {
        this.speed = speed;
    }

    /**
     * Raw RealmList parameter, so this method accepts a list of any element type;
     * setTerminalAbilityDataRealmList is the typed entry point.
     */
    @Override
    public void realmSet$terminalAbilityDataRealmList(RealmList terminalAbilityDataRealmList) {
        this.terminalAbilityDataRealmList = terminalAbilityDataRealmList;
    }

    /**
     * Raw like the one above; setTerminals passes a RealmList<TerminalData>.
     */
    @Override
    public void realmSet$terminals(RealmList terminals) {
        this.terminals = terminals;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * vin starts as an empty string from the constructor, so realmGet$vin returns "" until a value
     * is set here.
     */
    @Override
    public void realmSet$vin(String vin) {
        this.vin = vin;
    }
}
