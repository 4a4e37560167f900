/*
 * Holds one vehicle's record both for local Realm storage and as a row in a grouped, expandable
 * RecyclerView list. Every public getter and setter for a stored value goes through a
 * realmGet$/realmSet$ pair. On a plain instance that pair just reads or writes the field; on a
 * Realm-managed proxy it is overridden to use the database, so callers use the same methods either
 * way. Fields marked @Ignore (member, terminals, carLicense, carApplyDatas, bodyStates,
 * plateNumberType) skip those accessors and live only on the Java object. The constructor gives
 * most stored fields a default, and carApplyDatas supplies the row's children when it is expanded.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import cn.melsavan.icfw.domain.CarLicenseData;
import cn.melsavan.icfw.domain.CommonCarInfo;
import cn.melsavan.icfw.domain.response.CarApplyData;
import cn.melsavan.icfw.domain.response.MemberData;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.cn_melsavan_icfw_car_module_mvp_model_entity_CarDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆信息
 */

@RealmClass
public class CarData implements CommonCarInfo, Serializable, MultiItemEntity, IExpandable, RealmModel,
        cn_melsavan_icfw_car_module_mvp_model_entity_CarDataRealmProxyInterface {

    /**
     * Fixed because the class is also Java-serializable; changing it makes CarData objects
     * serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Realm primary key, so Realm keeps at most one stored CarData per id value; the constructor
     * starts it as an empty string rather than null.
     */
    @PrimaryKey
    private String              id;
    private String              vin;
    @Ignore
    private transient String    plateNumberType;

    /**
     * Not set by the constructor, so it stays null until setPlateNumber is called or a managed
     * proxy reads it from Realm.
     */
    protected String            plateNumber;

    /**
     * Like every stored-field accessor here, this goes through realmGet$ rather than the field.
     * The field of a Realm-managed proxy is not filled, and only the overridden accessor reads the
     * database. isCV itself has no constructor default, so this returns null on a new object.
     */
    public String               getIsCV() {
        return realmGet$isCV();
    }

    public void setIsCV(String isCV) {
        realmSet$isCV(isCV);
    }

    /**
     * Defaults to an empty string in the constructor, like most String columns here.
     */
    private String matchingId;

    public List<BodyState> getControlStates() {
        return bodyStates;
    }

    public void setControlStates(List<BodyState> bodyStates) {
        this.bodyStates = bodyStates;
    }

    /**
     * hasTerminal is not initialised by the constructor, so this returns null on a new object
     * until a value is set or loaded.
     */
    public String               getHasTerminal() {
        return realmGet$hasTerminal();
    }

    public void setHasTerminal(String hasTerminal) {
        realmSet$hasTerminal(hasTerminal);
    }

    protected String            hasTerminal;

    private String isCV;

    public String getVin() {
        return realmGet$vin();
    }

    public void setVin(String vin) {
        realmSet$vin(vin);
    }

    public String getId() {
        return realmGet$id();
    }
    public void setId(String id) {
        realmSet$id(id);
    }
    public String getHead() {
        return realmGet$head();
    }

    public String getNowDrivingRange() {
        return realmGet$nowDrivingRange();
    }

    public void setNowDrivingRange(String nowDrivingRange) {
        realmSet$nowDrivingRange(nowDrivingRange);
    }

    public MemberData getMember() {
        return member;
    }
    public void setMember(MemberData member) {
        this.member = member;
    }
    public void setHead(String head) {
        realmSet$head(head);
    }
    public String getMatchingId() {
        return realmGet$matchingId();
    }
    public void setMatchingId(String matchingId) {
        realmSet$matchingId(matchingId);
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

    public String getNextMaintain() {
        return realmGet$nextMaintain();
    }

    public void setNextMaintain(String nextMaintain) {
        realmSet$nextMaintain(nextMaintain);
    }

    public String getNextInsurance() {
        return realmGet$nextInsurance();
    }

    public void setNextInsurance(String nextInsurance) {
        realmSet$nextInsurance(nextInsurance);
    }

    public String getNextInspect() {
        return realmGet$nextInspect();
    }

    public void setNextInspect(String nextInspect) {
        realmSet$nextInspect(nextInspect);
    }

    /**
     * Amount is kept as text; a new object holds an empty string, which numeric parsers such as
     * Integer.parseInt reject.
     */
    public String getBillAmount() {
        return realmGet$billAmount();
    }

    public void setBillAmount(String billAmount) {
        realmSet$billAmount(billAmount);
    }

    public void setDriverTEL(String driverTEL) {
        realmSet$driverTEL(driverTEL);
    }
    public String getCarTerminalBindingId() {
        return realmGet$carTerminalBindingId();
    }
    public void setCarTerminalBindingId(String carTerminalBindingId) {
        realmSet$carTerminalBindingId(carTerminalBindingId);
    }
    public String getTerminalId() {
        return realmGet$terminalId();
    }
    public void setTerminalId(String terminalId) {
        realmSet$terminalId(terminalId);
    }
    public String getTerminalNumber() {
        return realmGet$terminalNumber();
    }
    public void setTerminalNumber(String terminalNumber) {
        realmSet$terminalNumber(terminalNumber);
    }
    public String getEngineNumber() {
        return realmGet$engineNumber();

    }
    public void setEngineNumber(String engineNumber) {
        realmSet$engineNumber(engineNumber);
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

    public String getAnnualInspectState() {
        return realmGet$annualInspectState();
    }

    public void setAnnualInspectState(String annualInspectState) {
        realmSet$annualInspectState(annualInspectState);
    }

    /**
     * The count is held as a String and starts as "0", so Integer.parseInt on a new object yields
     * 0 instead of throwing as it would for "".
     */
    public String getViolationCount() {
        return realmGet$violationCount();
    }

    public void setViolationCount(String violationCounts) {
        realmSet$violationCount(violationCounts);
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
    public String getBrandEnglish() {
        return realmGet$brandEnglish();
    }
    public void setBrandEnglish(String brandEnglish) {
        realmSet$brandEnglish(brandEnglish);
    }
    /**
     * CarImgData is itself a Realm model, so on a managed CarData this is a link to a row in the
     * CarImgData table rather than an embedded copy. The constructor leaves it null.
     */
    public CarImgData getIcon() {
        return realmGet$icon();
    }
    public void setIcon(CarImgData icon) {
        realmSet$icon(icon);
    }
    public String getTerminalName() {
        return realmGet$terminalName();
    }
    public void setTerminalName(String terminalName) {
        realmSet$terminalName(terminalName);
    }
    public String getDefaultCar() {
        return realmGet$defaultCar();
    }
    public void setDefaultCar(String defaultCar) {
        realmSet$defaultCar(defaultCar);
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
    public String getUserId() {
        return realmGet$userId();
    }
    public void setUserId(String userId) {
        realmSet$userId(userId);
    }
    public String getExhaust() {
        return realmGet$exhaust();
    }
    public void setExhaust(String exhaust) {
        realmSet$exhaust(exhaust);
    }
    public String getPatternMatching() {
        return realmGet$patternMatching();
    }
    public void setPatternMatching(String patternMatching) {
        realmSet$patternMatching(patternMatching);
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
    public String getTerminalType() {
        return realmGet$terminalType();
    }
    public void setTerminalType(String terminalType) {
        realmSet$terminalType(terminalType);
    }

    public List<TerminalData> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalData> terminals) {
        this.terminals = terminals;
    }

    private String terminalpriority;
    private String nextInsurance;
    @Ignore
    private List<BodyState> bodyStates;

    /**
     * Priority is stored as text and starts as an empty string.
     */
    public String getTerminalpriority() {
        return realmGet$terminalpriority();
    }

    public void setTerminalpriority(String terminalpriority) {
        realmSet$terminalpriority(terminalpriority);
    }

    private String annualInspectDate;

    public String getAnnualInspectDate() {
        return realmGet$annualInspectDate();
    }

    public void setAnnualInspectDate(String annualInspectDate) {
        realmSet$annualInspectDate(annualInspectDate);
    }

    public String getPlateNumberType() {
        return plateNumberType;
    }

    public void setPlateNumberType(String plateNumberType) {
        this.plateNumberType = plateNumberType;
    }

    /**
     * position, longitude and latitude are plain strings with no constructor default, so each is
     * null on a new object.
     */
    public String getPosition() {
        return realmGet$position();
    }

    public void setPosition(String position) {
        realmSet$position(position);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    private String position;
    private String longitude;
    private String latitude;

    private String  engineNumber;//发动机号

    /**
     * Status code and its display text (deviceStatusText) are separate columns, both defaulted to
     * empty strings, and nothing here keeps them consistent with each other.
     */
    public String getDeviceStatus() {
        return realmGet$deviceStatus();
    }

    public void setDeviceStatus(String deviceStatus) {
        realmSet$deviceStatus(deviceStatus);
    }

    private String deviceStatus;//终端设备状态

    public String getDeviceStatusText() {
        return realmGet$deviceStatusText();
    }
    public void setDeviceStatusText(String deviceStatusText) {
        realmSet$deviceStatusText(deviceStatusText);
    }

    private String deviceStatusText;//终端设备状态文本

    /**
     * category has no constructor default, unlike the other terminal fields, so it starts null.
     */
    public String getCategory() {
        return realmGet$category();
    }
    public void setCategory(String category) {
        realmSet$category(category);
    }

    /**
     * Every field from here through patternMatching, except icon, is given an empty-string default
     * by the constructor.
     */
    private String defaultCar;//车辆默认标记
    private String exhaust;
    private String onTime;
    private String nowDrivingRange;
    private String drivingRange;//续航
    private String head;
    private CarImgData icon;
    private String driverName;//驾驶员名称
    private String driverTEL;//驾驶员电话
    private String userId;
    private String creatorId;
    private String creatorName;

    private String carTerminalBindingId;
    private String patternMatching;



    /**
     * 品牌基本信息
     */
    private String brand;//品牌名称
    /**
     * Together with brand above and series and type below, these brand fields get no constructor
     * default and stay null until set.
     */
    private String brandLogo;
    private String brandEnglish;
    private String series;
    private String type;

    /**
     * 年检信息
     */
    private String nextInspect;//下次年检
    /**
     * nextMaintain and nextInspect start as empty strings, while noticDate on the next line has no
     * default and starts null.
     */
    private String nextMaintain;//下次保养
    private String noticDate;//保险通知
    /**
     * Protected and defaulted to "0" by the constructor, like violationCount.
     */
    protected  String annualInspectState;//上次年检状态
    protected  String violationCount;

    /**
     * 终端设备信息*/
    private String category;//设备类型
    /**
     * terminalId, terminalName, terminalNumber and terminalType all default to empty strings.
     */
    private String terminalId;
    private String terminalName;
    private String terminalNumber;
    private String terminalType;//终端类型

    private String billAmount;//金额

    /**
     * Read through getQualityAssurance; writes go only through realmSet$qualityAssurance, and the
     * constructor leaves it null.
     */
    private String qualityAssurance;

    public String getQualityAssurance() {
        return realmGet$qualityAssurance();
    }

    public void setCarApplyDatas(List<CarApplyData> carApplyDatas) {
        this.carApplyDatas = carApplyDatas;
    }

    /**
     * Implements CommonCarInfo through the Realm accessor, so code typed on that interface also
     * sees the stored plate number on managed instances.
     */
    @Override
    public String getPlateNumber() {
        return realmGet$plateNumber();
    }

    public void setPlateNumber(String plateNumber) {
        realmSet$plateNumber(plateNumber);
    }

    protected boolean mExpandable;

    @Override
    public boolean isExpanded() {
        return realmGet$mExpandable();
    }

    @Override
    public void setExpanded(boolean expanded){
        realmSet$mExpandable(expanded);
    }

    /**
     * Returns the raw carApplyDatas list, which is null until setCarApplyDatas is called, so a row
     * whose list was never set reports null children.
     */
    @Override
    public List getSubItems() {
        return carApplyDatas;
    }

    //非字段
    @Ignore
    private MemberData              member;
    @Ignore
    private List<TerminalData>      terminals;
    @Ignore
    private CarLicenseData          carLicense;
    @Ignore
    List<CarApplyData> carApplyDatas;

    public CarLicenseData getCarLicense() {
        if(carLicense==null){
            carLicense=new CarLicenseData();
        }
        return carLicense;
    }

    public void setCarLicense(CarLicenseData carLicense) {
        this.carLicense = carLicense;
    }

    /**
     * Every car reports view type 0, so a multi-type adapter renders all CarData rows with the
     * layout registered for that type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 places every car at the top of the expandable hierarchy, with children taken from
     * getSubItems.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public CarData() {
        // Realm proxies need their object context before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Two new objects both carry the id "", so a real id has to be assigned before more than
        // one is stored under this primary key.
        realmSet$id("");
        // Plain assignment, not realmSet$, because this field has no Realm accessor.
        plateNumberType = "";
        realmSet$vin("");
        realmSet$matchingId("");
        realmSet$driverName("");
        realmSet$driverTEL("");
        realmSet$head("");
        realmSet$engineNumber("");
        realmSet$defaultCar("");//车辆默认标记
        realmSet$creatorId("");
        realmSet$creatorName("");
        realmSet$carTerminalBindingId("");
        realmSet$terminalId("");
        realmSet$terminalNumber("");
        realmSet$terminalName("");
        realmSet$terminalType("");
        realmSet$userId("");
        realmSet$exhaust("");
        realmSet$patternMatching("");
        realmSet$onTime("");
        realmSet$drivingRange("");
        realmSet$nowDrivingRange("");
        realmSet$nextMaintain("");
        realmSet$nextInsurance("");
        realmSet$nextInspect("");
        realmSet$billAmount("");
        realmSet$terminalpriority("");
        realmSet$annualInspectDate("");
        // annualInspectState and violationCount are the only strings defaulted to "0"; every other
        // defaulted string starts empty.
        realmSet$annualInspectState("0");
        realmSet$violationCount("0");
        realmSet$deviceStatus("");
        realmSet$deviceStatusText("");
        // New rows start collapsed, so the adapter shows no children until setExpanded(true).
        realmSet$mExpandable(false);

    }


    /**
     * Each realmGet$/realmSet$ pair below only reads or writes its field. Realm's proxy subclass
     * overrides them to reach the database, which is why the public accessors above must not touch
     * stored fields directly.
     */
    @Override
    public String realmGet$annualInspectDate() {
        return annualInspectDate;
    }

    @Override
    public void realmSet$annualInspectDate(String annualInspectDate) {
        this.annualInspectDate = annualInspectDate;
    }

    @Override
    public String realmGet$annualInspectState() {
        return annualInspectState;
    }

    @Override
    public void realmSet$annualInspectState(String annualInspectState) {
        this.annualInspectState = annualInspectState;
    }

    @Override
    public String realmGet$billAmount() {
        return billAmount;
    }

    @Override
    public void realmSet$billAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    @Override
    public String realmGet$brand() {
        return brand;
    }

    @Override
    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    @Override
    public String realmGet$brandEnglish() {
        return brandEnglish;
    }

    @Override
    public void realmSet$brandEnglish(String brandEnglish) {
        this.brandEnglish = brandEnglish;
    }

    @Override
    public String realmGet$brandLogo() {
        return brandLogo;
    }

    @Override
    public void realmSet$brandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    @Override
    public String realmGet$carTerminalBindingId() {
        return carTerminalBindingId;
    }

    @Override
    public void realmSet$carTerminalBindingId(String carTerminalBindingId) {
        this.carTerminalBindingId = carTerminalBindingId;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public String realmGet$creatorId() {
        return creatorId;
    }

    @Override
    public void realmSet$creatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    @Override
    public String realmGet$creatorName() {
        return creatorName;
    }

    @Override
    public void realmSet$creatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @Override
    public String realmGet$defaultCar() {
        return defaultCar;
    }

    @Override
    public void realmSet$defaultCar(String defaultCar) {
        this.defaultCar = defaultCar;
    }

    @Override
    public String realmGet$deviceStatus() {
        return deviceStatus;
    }

    @Override
    public void realmSet$deviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public String realmGet$deviceStatusText() {
        return deviceStatusText;
    }

    @Override
    public void realmSet$deviceStatusText(String deviceStatusText) {
        this.deviceStatusText = deviceStatusText;
    }

    @Override
    public String realmGet$driverName() {
        return driverName;
    }

    @Override
    public void realmSet$driverName(String driverName) {
        this.driverName = driverName;
    }

    @Override
    public String realmGet$driverTEL() {
        return driverTEL;
    }

    @Override
    public void realmSet$driverTEL(String driverTEL) {
        this.driverTEL = driverTEL;
    }

    @Override
    public String realmGet$drivingRange() {
        return drivingRange;
    }

    @Override
    public void realmSet$drivingRange(String drivingRange) {
        this.drivingRange = drivingRange;
    }

    @Override
    public String realmGet$engineNumber() {
        return engineNumber;
    }

    @Override
    public void realmSet$engineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    @Override
    public String realmGet$exhaust() {
        return exhaust;
    }

    @Override
    public void realmSet$exhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    /**
     * hasTerminal and isCV have accessor pairs like the other columns, but the constructor calls
     * neither setter, which is why both start null.
     */
    @Override
    public String realmGet$hasTerminal() {
        return hasTerminal;
    }

    @Override
    public void realmSet$hasTerminal(String hasTerminal) {
        this.hasTerminal = hasTerminal;
    }

    @Override
    public String realmGet$head() {
        return head;
    }

    @Override
    public void realmSet$head(String head) {
        this.head = head;
    }

    /**
     * Returns the held reference on a plain object; on a managed proxy the override follows the
     * link into the CarImgData table.
     */
    @Override
    public CarImgData realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(CarImgData icon) {
        this.icon = icon;
    }

    /**
     * Primary-key accessors; Realm does not allow the primary key of an already managed object to
     * be changed.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$isCV() {
        return isCV;
    }

    @Override
    public void realmSet$isCV(String isCV) {
        this.isCV = isCV;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The only boolean column; it backs isExpanded and setExpanded.
     */
    @Override
    public boolean realmGet$mExpandable() {
        return mExpandable;
    }

    @Override
    public void realmSet$mExpandable(boolean mExpandable) {
        this.mExpandable = mExpandable;
    }

    @Override
    public String realmGet$matchingId() {
        return matchingId;
    }

    @Override
    public void realmSet$matchingId(String matchingId) {
        this.matchingId = matchingId;
    }

    @Override
    public String realmGet$nextInspect() {
        return nextInspect;
    }

    @Override
    public void realmSet$nextInspect(String nextInspect) {
        this.nextInspect = nextInspect;
    }

    @Override
    public String realmGet$nextInsurance() {
        return nextInsurance;
    }

    @Override
    public void realmSet$nextInsurance(String nextInsurance) {
        this.nextInsurance = nextInsurance;
    }

    @Override
    public String realmGet$nextMaintain() {
        return nextMaintain;
    }

    @Override
    public void realmSet$nextMaintain(String nextMaintain) {
        this.nextMaintain = nextMaintain;
    }

    @Override
    public String realmGet$noticDate() {
        return noticDate;
    }

    @Override
    public void realmSet$noticDate(String noticDate) {
        this.noticDate = noticDate;
    }

    @Override
    public String realmGet$nowDrivingRange() {
        return nowDrivingRange;
    }

    @Override
    public void realmSet$nowDrivingRange(String nowDrivingRange) {
        this.nowDrivingRange = nowDrivingRange;
    }

    @Override
    public String realmGet$onTime() {
        return onTime;
    }

    @Override
    public void realmSet$onTime(String onTime) {
        this.onTime = onTime;
    }

    @Override
    public String realmGet$patternMatching() {
        return patternMatching;
    }

    @Override
    public void realmSet$patternMatching(String patternMatching) {
        this.patternMatching = patternMatching;
    }

    /**
     * Backs both getPlateNumber and setPlateNumber, and so the CommonCarInfo view of the car.
     */
    @Override
    public String realmGet$plateNumber() {
        return plateNumber;
    }

    @Override
    public void realmSet$plateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public String realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$position(String position) {
        this.position = position;
    }

    /**
     * Only reached through getQualityAssurance and direct realmSet$ calls, since the class has no
     * public setter for it.
     */
    @Override
    public String realmGet$qualityAssurance() {
        return qualityAssurance;
    }

    @Override
    public void realmSet$qualityAssurance(String qualityAssurance) {
        this.qualityAssurance = qualityAssurance;
    }

    @Override
    public String realmGet$series() {
        return series;
    }

    @Override
    public void realmSet$series(String series) {
        this.series = series;
    }

    @Override
    public String realmGet$terminalId() {
        return terminalId;
    }

    @Override
    public void realmSet$terminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    @Override
    public String realmGet$terminalName() {
        return terminalName;
    }

    @Override
    public void realmSet$terminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    @Override
    public String realmGet$terminalNumber() {
        return terminalNumber;
    }

    @Override
    public void realmSet$terminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    @Override
    public String realmGet$terminalType() {
        return terminalType;
    }

    @Override
    public void realmSet$terminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    @Override
    public String realmGet$terminalpriority() {
        return terminalpriority;
    }

    @Override
    public void realmSet$terminalpriority(String terminalpriority) {
        this.terminalpriority = terminalpriority;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$vin() {
        return vin;
    }

    @Override
    public void realmSet$vin(String vin) {
        this.vin = vin;
    }

    /**
     * violationCount's default of "0" reaches the field through the setter below during
     * construction.
     */
    @Override
    public String realmGet$violationCount() {
        return violationCount;
    }

    @Override
    public void realmSet$violationCount(String violationCount) {
        this.violationCount = violationCount;
    }
}
