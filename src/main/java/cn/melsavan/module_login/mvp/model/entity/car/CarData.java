/*
 * Serializable record of one vehicle: identity, plate type and VIN, driver, brand and model, bound
 * terminals, maintenance and inspection dates, owning member, control states and last reported
 * position. It adds these to the plateNumber inherited from BaseCarData, which CarData never reads
 * or writes itself. Every value, counts, dates and flags included, is held as a String or a nested
 * object and exposed by a plain getter/setter pair with no validation or conversion. String fields
 * with an empty-string initializer read as "" until set, while those without one, and all object
 * and list fields, read as null.
 */
package cn.melsavan.module_login.mvp.model.entity.car;

import cn.melsavan.module_login.mvp.model.entity.device.TerminalData;
import cn.melsavan.module_login.mvp.model.entity.user.MemberData;

import java.io.Serializable;
import java.util.List;

public class CarData extends BaseCarData implements Serializable {
    /**
     * Fixed at 1 so Java serialization does not derive a version id from the class shape; changing
     * it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Record id; it starts as "", so getId yields null only after setId(null).
     */
    private String id = "";


    /*车牌类型*/
    private String plateNumberType = "";
    /*
     * 车辆识别代号
     * */
    private String vin = "";

    /**
     * 车辆销售ID
     */
    private String matchingId = "";
    /**
     * 驾驶人
     */
    private String driverName = "";
    /**
     * 驾驶人电话
     */
    private String driverTEL = "";
    /**
     * 车辆所属车队
     */
    private String head = "";
    /**
     * 发动机号码
     */
    private String engineNumber = "";
    /**
     * 车系
     */
    private String series;
    /**
     * 车型
     */
    private String type;

    /**
     * 是否为默认车辆  1：是     0：否
     */
    private String defaultCar = "";

    /**
     * 创建人ID
     */
    private String creatorId = "";

    /**
     * 创建人名称
     */
    private String creatorName = "";

    /**
     * 车辆ID
     */
    private String carTerminalBindingId = "";
    /**
     * 终端ID
     */
    private String terminalId = "";

    /**
     * 终端编号
     */
    private String terminalNumber = "";

    /**
     * 车辆图片
     */
    private CarImgData icon;

    /**
     * 品牌名称
     */
    private String brand;

    /**
     * 品牌标志
     */
    private String brandLogo;

    /**
     * 品牌英文名称
     */
    private String brandEnglish;
    /**
     * 通知日期 –yyyy-MM-dd
     */
    private String noticDate;
    /**
     * 用户ID
     */
    private String userId = "";

    /**
     * 排量
     */
    private String exhaust = "";

    /**
     * 车型匹配
     */
    private String patternMatching = "";

    /**
     * 购车时间
     */
    private String onTime = "";

    /**
     * 设计里程
     */
    private String drivingRange = "";

    /**
     * 当前里程
     */
    private String nowDrivingRange = "";

    /**
     * 下次保养里程
     */
    private String nextMaintain = "";

    /**
     * 下次保险日期
     */
    private String nextInsurance = "";

    /**
     * 下次年检日期
     */
    private String nextInspect = "";

    /**
     * 账单金额
     */
    private String billAmount = "";
    /*
    *下次年检时间
    * */
    private String annualInspectDate = "";

    /**
     * 终端名称
     */
    private String terminalName = "";

    /**
     * 终端类型
     */
    private String terminalType = "";

    /**
     * 车辆对应的终端列表
     */
    private List<TerminalData> terminals;

    /**
     * 默认绑定 选中  0：没选中     1：选中
     */
    private String terminalpriority = "";

    /**
     * Owning member; null until setMember, which stores the given reference without copying it.
     */
    private MemberData member;
    /**
     * Backing field for getControlStates and setControlStates, which use a different name than the
     * field; null until set.
     */
    private List<CarControlStateData> bodyStates;
    /**
     * Held as a String, so callers compare its text, for example with "true".equals, rather than
     * test a boolean; null until set.
     */
    private String isCV;//是否整车状态 true 整车状态 false 车身状态


    //车辆位置上报信息
    /**
     * position: 车辆位置信息，JSON格式，字段说明如下：
     *      		              string altitude;   //海拔高度，单位为m
     *                            string angle;
     *                            string speed;      //速度
     *                            string valid;      //位置数据是否可用，1：可用，0：不可用
     *                            string des;        //位置描述
     *                            string locTime;
     *                            string type;       //位置类型，0：GPS定位，1：基站定位，2：WIFI定位，3：北斗定位
     *                            string precision;  // 如果是基站定位或者wifi定位则author表示定位精度
     *
     *                            longitude	经度	string
     *                            latitude	纬度	string
     */
    private String position;

    /**
     * mileage: 总里程(单位：km)
     * latitude: 纬度
     * longitude: 经度
     * lowBattery: 低电 【true: 低电      false:非低电】
     * fault: 故障    【true: 故障     false:无故障】
     * remind: 提醒   存储在终端上的车辆提醒信息，JSON格式，字段说明如下：
     * remind:[
     *                            {
     *code:挡风玻璃防冻液报警
     *name:挡风玻璃防冻液余量不足
     *startTime:
     *                     },
     * {
     *code:打滑报警
     *name:车轮打滑
     *startTime:
     *                     },
     * ]
     */
    private String longitude;//经度
    /**
     * Latitude as text, paired with longitude; neither value is parsed or range-checked here.
     */
    private String latitude;//纬度
    /**
     * The status code is text, so comparisons are against strings such as "1", not ints.
     */
    private String deviceStatus;//1=在线，2=离线，3=忙碌
    /**
     * Display text carried alongside deviceStatus; nothing here keeps the two consistent, and
     * setting one leaves the other unchanged.
     */
    private String deviceStatusText;
    /**
     * Category text with no initializer, so it is null until setCategory.
     */
    private String category;

    public String getIsCV() {
        return isCV;
    }

    public void setIsCV(String isCV) {
        this.isCV = isCV;
    }

    /**
     * Returns the bodyStates list itself, so changes the caller makes to it alter this record's
     * states.
     */
    public List<CarControlStateData> getControlStates() {
        return bodyStates;
    }

    /**
     * Replaces the list reference: the caller's list is shared rather than copied, and passing
     * null clears the states.
     */
    public void setControlStates(List<CarControlStateData> controlStates) {
        this.bodyStates = controlStates;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Accepts any string, null included, with no check of format or length.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    /**
     * Current mileage as text; callers parse it themselves and must handle "" before any value is
     * set.
     */
    public String getNowDrivingRange() {
        return nowDrivingRange;
    }

    public void setNowDrivingRange(String nowDrivingRange) {
        this.nowDrivingRange = nowDrivingRange;
    }

    /**
     * Returns the stored MemberData reference, or null when none was set.
     */
    public MemberData getMember() {
        return member;
    }

    public void setMember(MemberData member) {
        this.member = member;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMatchingId() {
        return matchingId;
    }

    public void setMatchingId(String matchingId) {
        this.matchingId = matchingId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverTEL() {
        return driverTEL;
    }

    /**
     * Next maintenance mileage as text; comparing it with getNowDrivingRange requires numeric
     * parsing by the caller.
     */
    public String getNextMaintain() {
        return nextMaintain;
    }

    public void setNextMaintain(String nextMaintain) {
        this.nextMaintain = nextMaintain;
    }

    /**
     * The insurance date is unformatted text, and no date format is enforced.
     */
    public String getNextInsurance() {
        return nextInsurance;
    }

    public void setNextInsurance(String nextInsurance) {
        this.nextInsurance = nextInsurance;
    }

    /**
     * Independent of annualInspectDate; setting one never updates the other.
     */
    public String getNextInspect() {
        return nextInspect;
    }

    public void setNextInspect(String nextInspect) {
        this.nextInspect = nextInspect;
    }

    /**
     * The amount is text, so this class does no rounding or currency handling.
     */
    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * The phone number is stored verbatim, without normalisation.
     */
    public void setDriverTEL(String driverTEL) {
        this.driverTEL = driverTEL;
    }

    /**
     * Binding id, separate from getId and getTerminalId; all three are independent strings.
     */
    public String getCarTerminalBindingId() {
        return carTerminalBindingId;
    }

    public void setCarTerminalBindingId(String carTerminalBindingId) {
        this.carTerminalBindingId = carTerminalBindingId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    /**
     * Unlike most strings here, series has no initializer, so this returns null until set.
     */
    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * Also null until set, like series, brand, brandLogo, brandEnglish and noticDate.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Date text as received; the yyyy-MM-dd shape named in the field comment is not checked here.
     */
    public String getNoticDate() {
        return noticDate;
    }

    public void setNoticDate(String noticDate) {
        this.noticDate = noticDate;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandEnglish() {
        return brandEnglish;
    }

    public void setBrandEnglish(String brandEnglish) {
        this.brandEnglish = brandEnglish;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    /**
     * Flag kept as text; test for "1" by string comparison, since "" is returned when unset.
     */
    public String getDefaultCar() {
        return defaultCar;
    }

    public void setDefaultCar(String defaultCar) {
        this.defaultCar = defaultCar;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }


    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Displacement as text, "" until set.
     */
    public String getExhaust() {
        return exhaust;
    }

    public void setExhaust(String exhaust) {
        this.exhaust = exhaust;
    }

    public String getPatternMatching() {
        return patternMatching;
    }

    public void setPatternMatching(String patternMatching) {
        this.patternMatching = patternMatching;
    }

    /**
     * Purchase time as text, with no parsing.
     */
    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    /**
     * Design mileage text, separate from nowDrivingRange; neither is compared or validated here.
     */
    public String getDrivingRange() {
        return drivingRange;
    }

    public void setDrivingRange(String drivingRange) {
        this.drivingRange = drivingRange;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Returns the stored list, or null until it is set; the single-terminal fields such as
     * terminalId and terminalName are separate values, neither derived from this list nor kept in
     * step with it.
     */
    public List<TerminalData> getTerminals() {
        return terminals;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getTerminals.
     */
    public void setTerminals(List<TerminalData> terminals) {
        this.terminals = terminals;
    }

    public String getTerminalpriority() {
        return terminalpriority;
    }

    public void setTerminalpriority(String terminalpriority) {
        this.terminalpriority = terminalpriority;
    }

    /**
     * Separate from getNextInspect; setting one leaves the other unchanged.
     */
    public String getAnnualInspectDate() {
        return annualInspectDate;
    }

    public void setAnnualInspectDate(String annualInspectDate) {
        this.annualInspectDate = annualInspectDate;
    }

    public String getPlateNumberType() {
        return plateNumberType;
    }

    public void setPlateNumberType(String plateNumberType) {
        this.plateNumberType = plateNumberType;
    }

    /**
     * Returns the raw position JSON text; this class never parses it, so longitude and latitude
     * are separate fields, not derived from it.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceStatusText() {
        return deviceStatusText;
    }

    public void setDeviceStatusText(String deviceStatusText) {
        this.deviceStatusText = deviceStatusText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the CarImgData reference, or null until setIcon.
     */
    public CarImgData getIcon() {
        return icon;
    }

    /**
     * Stores the given object itself, so later changes to it are visible through getIcon.
     */
    public void setIcon(CarImgData icon) {
        this.icon = icon;
    }
}
