/*
 * Response holding one set of driving statistics: identity fields such as date, plate number and
 * fleet name, totals for mileage, fuel, speed, drive time and cost, event counts, and several
 * arrays. Most measures come in pairs, a display String and a double with the raw number. The
 * class never converts between the two, so callers must set both halves and keep them consistent.
 * Every member is a plain property with no validation. Strings start null and doubles start 0.0.
 * The map and the arrays start empty, so callers can iterate them without a null check until a
 * setter replaces them.
 */
package cn.melsavan.icfw.domain.response;

import java.util.HashMap;
import java.util.Map;

public class DrivingStatisticsResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a raw string; no date format is parsed or checked.
     */
    private String date;
    /**
     * 车牌
     */
    private String plateNumber;
    /**
     * 车队名称
     */
    private String fleetName;
    /**
     * 总里程数(公里数)-displayUnit
     */
    private String totalMiles;
    /**
     * 个人驾驶评分
     */
    private String totalScore;
    /**
     * 总里程数(公里数)-originalUnit
     */
    private double totalMilesOriginal;
    /**
     * 行车耗油量-displayUnit
     */
    private String totalOil;
    /**
     * 行车耗油量-originalUnit
     */
    private double totalOilOriginal;
    /**
     * 实际耗油量-displayUnit
     */
    private String actualOil;
    /**
     * 实际耗油量-originalUnit
     */
    private double actualOilOriginal;
    /**
     * 平均耗车速-displayUnit
     */
    private String speed;
    /**
     * 平均耗车速-originalUnit
     */
    private double avgSpeedOriginal;
    /**
     * 怠速耗油量-displayUnit
     */
    private String idleOil;
    /**
     * 怠速耗油量-originalUnit
     */
    private double idleOilOriginal;
    /**
     * 行车时长耗时-displayUnit
     */
    private String driveTimes;
    /**
     * 行车时长耗时-originalUnit
     */
    private double driveTimesOriginal;
    /**
     * 平均百公里耗油量-displayUnit
     */
    private String avgOil;
    /**
     * 百公里耗油量排名
     */
    private String avgOilRanking;
    /**
     * Unlike most of its neighbours it has no paired double, and it is returned exactly as it was
     * set.
     */
    private String avgOilLevel;
    /**
     * 一百公里耗油超出平均耗油
     */
    private String avgOilShort;
    /**
     * 平均百公里耗油量-originalUnit
     */
    private double avgOilOriginal;
    /**
     * 此次碰撞预警
     */
    private String collision;
    /**
     * 此次拖车预警
     */
    private String towaway;
    /**
     * 油费统计-displayUnit
     */
    private String oilCost;
    /**
     * 油费统计-originalUnit
     */
    private double oilCostOriginal;
    /**
     * 驾驶行为分析
     */
    private String patternMatching;
    /**
     * 进入围栏提醒
     */
    private String fenceinReminder;
    /**
     * 离开围栏提醒(如有)
     */
    private String fenceoutReminder;
    /**
     * 故障灯预警
     */
    private String faultTimes;
    /**
     * 外接设备插入次数
     */
    private String pluginDevice;
    /**
     * 外接设备分离次数
     */
    private String plugoutDevice;
    /**
     * 低电压提醒
     */
    private String underVoltage;
    /**
     * 点火次数
     */
    private String ignitionTimes;
    /**
     * 熄火次数
     */
    private String flameoutTimes;
    /**
     * 高温引擎预警
     */
    private String highTemperature;
    /**
     * 驾驶行为分析
     */
    private Map<Integer, Integer> drivingActionMap = new HashMap<>();
    /**
     * Empty rather than null by default, so getDrivingActionCount returns a zero-length array
     * until the setter replaces it.
     */
    private Integer[] drivingActionCount = new Integer[]{};
    /**
     * Empty by default; the setter stores the caller's array itself, so later writes to that array
     * show through the getter.
     */
    private String[] hundredConsumption = new String[]{};
    /**
     * Same empty default and by-reference setter as the arrays above; no length is checked against
     * driveTime.
     */
    private String[] driveRange = new String[]{};
    /**
     * Empty by default; nothing ties its length to driveRange, so callers that pair the two must
     * compare lengths themselves.
     */
    private String[] driveTime = new String[]{};

    /**
     * Display form of the mileage; totalMilesOriginal holds the number separately and is never
     * derived from this string.
     */
    public String getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(String totalMiles) {
        this.totalMiles = totalMiles;
    }

    /**
     * Display form of drive duration, set independently of driveTimesOriginal.
     */
    public String getDriveTimes() {
        return driveTimes;
    }

    public void setDriveTimes(String driveTimes) {
        this.driveTimes = driveTimes;
    }

    /**
     * Display form of the fuel total; totalOilOriginal is a separate value.
     */
    public String getTotalOil() {
        return totalOil;
    }

    public void setTotalOil(String totalOil) {
        this.totalOil = totalOil;
    }

    /**
     * Display form of the idle fuel figure, independent of idleOilOriginal.
     */
    public String getIdleOil() {
        return idleOil;
    }

    public void setIdleOil(String idleOil) {
        this.idleOil = idleOil;
    }

    /**
     * avgOilRanking, avgOilLevel and avgOilShort sit beside this value, but each is set on its own
     * and none is computed from it.
     */
    public String getAvgOil() {
        return avgOil;
    }

    public void setAvgOil(String avgOil) {
        this.avgOil = avgOil;
    }

    /**
     * Reads avgSpeed, which is declared further down and is a separate field from speed; setting
     * one leaves the other unchanged.
     */
    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    /**
     * Display form of the cost; oilCostOriginal carries the number.
     */
    public String getOilCost() {
        return oilCost;
    }

    public void setOilCost(String oilCost) {
        this.oilCost = oilCost;
    }

    /**
     * Declared among the methods but still an ordinary instance field, null until set.
     */
    private String avgSpeed;

    /**
     * Event values like this one are strings, so a count must be parsed before any arithmetic, and
     * null means it was never set.
     */
    public String getFenceinReminder() {
        return fenceinReminder;
    }

    public void setFenceinReminder(String fenceinReminder) {
        this.fenceinReminder = fenceinReminder;
    }

    public String getFenceoutReminder() {
        return fenceoutReminder;
    }

    public void setFenceoutReminder(String fenceoutReminder) {
        this.fenceoutReminder = fenceoutReminder;
    }

    /**
     * Returned as stored; no count range is enforced.
     */
    public String getFaultTimes() {
        return faultTimes;
    }

    public void setFaultTimes(String faultTimes) {
        this.faultTimes = faultTimes;
    }

    public String getPluginDevice() {
        return pluginDevice;
    }

    public void setPluginDevice(String pluginDevice) {
        this.pluginDevice = pluginDevice;
    }

    public String getPlugoutDevice() {
        return plugoutDevice;
    }

    public void setPlugoutDevice(String plugoutDevice) {
        this.plugoutDevice = plugoutDevice;
    }

    public String getUnderVoltage() {
        return underVoltage;
    }

    public void setUnderVoltage(String underVoltage) {
        this.underVoltage = underVoltage;
    }

    public String getIgnitionTimes() {
        return ignitionTimes;
    }

    public void setIgnitionTimes(String ignitionTimes) {
        this.ignitionTimes = ignitionTimes;
    }

    public String getFlameoutTimes() {
        return flameoutTimes;
    }

    public void setFlameoutTimes(String flameoutTimes) {
        this.flameoutTimes = flameoutTimes;
    }

    public String getHighTemperature() {
        return highTemperature;
    }

    public void setHighTemperature(String highTemperature) {
        this.highTemperature = highTemperature;
    }

    /**
     * Returns the live map, which starts as an empty HashMap; entries a caller adds change this
     * response directly.
     */
    public Map<Integer, Integer> getDrivingActionMap() {
        return drivingActionMap;
    }

    /**
     * Replaces the map reference outright; passing null makes the getter return null.
     */
    public void setDrivingActionMap(Map<Integer, Integer> drivingActionMap) {
        this.drivingActionMap = drivingActionMap;
    }

    /**
     * Returns the array itself, not a copy, so caller writes alter this response.
     */
    public String[] getHundredConsumption() {
        return hundredConsumption;
    }

    public void setHundredConsumption(String[] hundredConsumption) {
        this.hundredConsumption = hundredConsumption;
    }

    public String[] getDriveRange() {
        return driveRange;
    }

    public void setDriveRange(String[] driveRange) {
        this.driveRange = driveRange;
    }

    public String[] getDriveTime() {
        return driveTime;
    }

    public void setDriveTime(String[] driveTime) {
        this.driveTime = driveTime;
    }

    public String getPatternMatching() {
        return patternMatching;
    }

    public void setPatternMatching(String patternMatching) {
        this.patternMatching = patternMatching;
    }

    public String getAvgOilShort() {
        return avgOilShort;
    }

    public void setAvgOilShort(String avgOilShort) {
        this.avgOilShort = avgOilShort;
    }

    public String getAvgOilRanking() {
        return avgOilRanking;
    }

    public void setAvgOilRanking(String avgOilRanking) {
        this.avgOilRanking = avgOilRanking;
    }

    public String getAvgOilLevel() {
        return avgOilLevel;
    }

    public void setAvgOilLevel(String avgOilLevel) {
        this.avgOilLevel = avgOilLevel;
    }

    public String getCollision() {
        return collision;
    }

    public void setCollision(String collision) {
        this.collision = collision;
    }

    public String getTowaway() {
        return towaway;
    }

    public void setTowaway(String towaway) {
        this.towaway = towaway;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public Integer[] getDrivingActionCount() {
        return drivingActionCount;
    }

    public void setDrivingActionCount(Integer[] drivingActionCount) {
        this.drivingActionCount = drivingActionCount;
    }

    /**
     * Backed by the speed field, not avgSpeed, and never derived from avgSpeedOriginal.
     */
    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getActualOil() {
        return actualOil;
    }

    public void setActualOil(String actualOil) {
        this.actualOil = actualOil;
    }

    /**
     * The raw double defaults to 0.0, so an unset value and a true zero look the same: a response
     * without mileage gives 0.0 here while getTotalMiles gives null.
     */
    public double getTotalMilesOriginal() {
        return totalMilesOriginal;
    }

    public void setTotalMilesOriginal(double totalMilesOriginal) {
        this.totalMilesOriginal = totalMilesOriginal;
    }

    /**
     * Same 0.0 default as the other raw doubles; no unit conversion happens here.
     */
    public double getDriveTimesOriginal() {
        return driveTimesOriginal;
    }

    public void setDriveTimesOriginal(double driveTimesOriginal) {
        this.driveTimesOriginal = driveTimesOriginal;
    }

    public double getTotalOilOriginal() {
        return totalOilOriginal;
    }

    public void setTotalOilOriginal(double totalOilOriginal) {
        this.totalOilOriginal = totalOilOriginal;
    }

    public double getIdleOilOriginal() {
        return idleOilOriginal;
    }

    public void setIdleOilOriginal(double idleOilOriginal) {
        this.idleOilOriginal = idleOilOriginal;
    }

    public double getActualOilOriginal() {
        return actualOilOriginal;
    }

    public void setActualOilOriginal(double actualOilOriginal) {
        this.actualOilOriginal = actualOilOriginal;
    }

    public double getAvgOilOriginal() {
        return avgOilOriginal;
    }

    public void setAvgOilOriginal(double avgOilOriginal) {
        this.avgOilOriginal = avgOilOriginal;
    }

    public double getAvgSpeedOriginal() {
        return avgSpeedOriginal;
    }

    public void setAvgSpeedOriginal(double avgSpeedOriginal) {
        this.avgSpeedOriginal = avgSpeedOriginal;
    }

    /**
     * Raw cost number, 0.0 when never set.
     */
    public double getOilCostOriginal() {
        return oilCostOriginal;
    }

    public void setOilCostOriginal(double oilCostOriginal) {
        this.oilCostOriginal = oilCostOriginal;
    }

    /**
     * Score kept as a string, null until set, with no range check.
     */
    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
