/*
 * Stores a car or terminal as a Realm row. Each row combines its identity (id, product type, name,
 * serial, default flag), its latest reported state, and links to car, terminal and
 * terminal-ability records. The primary key is the product type and id joined by an underscore.
 * Static helpers build and split keys in that same form, which is how CarStateData derives a
 * matching key. initState copies live state from a CarStateData onto a row, and initEquipment
 * copies identity and state from another instance.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class Equipment extends RealmObject implements Serializable {


    /**
     * Equals the name of the primaryKey field, so it can serve as the field name in Realm queries
     * by key.
     */
    public static final String KEY = "primaryKey";



    @Required
    String id;
    /**
     * Left null by the constructor. getPrimaryKey or initPrimaryKey fills it from produceType and
     * id.
     */
    @PrimaryKey
    String primaryKey;
    @Required
    String produceType;//产品类型,"0"是车

    String name;
    String sn;
    String isDefault;



    private String happenDate;//记录时间

    private String speed;//车速

    private String direction;//方向

    private String latitude;//纬度

    private String longitude;//经度

    private String runningStatus;//运行状态

    private String deviceStatus;//设备状态


    private CarData carData;//车

    private TerminalData terminalData;//终端

    private String terminalNumber;//终端设备号

    private boolean isHaveTerminal;//是否有终端

    private RealmList<TerminalAbilityData> terminalAbilityDataRealmList;//终端能力


    /**
     * Fields start empty rather than null so isCar and initPrimaryKey work on a fresh instance.
     * Before produceType and id are set, the key would be just "_".
     */
    public Equipment(){
        isHaveTerminal= false;
        id = "";
        name = "";
        produceType ="";
        isDefault = "";
        sn = "";
        terminalAbilityDataRealmList = new RealmList<>();
    }

    /**
     * "0" is the car product type. Any other value, including the empty default, counts as not a
     * car.
     */
    public boolean isCar(){
        if(produceType.equals("0")){
            return  true;
        }
        return false;
    }

    /**
     * Only the exact string "1" marks the default entry. An empty or null value gives false.
     */
    public boolean isDefault(){
        return !TextUtils.isEmpty(getIsDefault()) && getIsDefault().equals("1");
    }

    public String getIsDefault(){
        return isDefault;
    }

    public void setIsDefault(String isDefault){
        this.isDefault = isDefault;
    }




    /**
     * A non-null state sets the terminal flag and overwrites all seven state fields, even with
     * nulls from the state. A null state changes nothing, and the car, terminal and ability links
     * are never touched.
     */
    public void initState(CarStateData stateData){
        if(stateData!=null){
            isHaveTerminal = true;

            deviceStatus = stateData.getDeviceStatus();

            happenDate = stateData.getHappenDate();

            direction = stateData.getDirection();

            latitude = stateData.getLatitude();
            longitude =stateData.getLongitude();
            speed =stateData.getSpeed();
            runningStatus = stateData.getRunningStatus();
        }

    }
    /**
     * Copies identity, terminal flag, state and terminalNumber. It does not copy isDefault,
     * primaryKey, carData, terminalData or the ability list. The argument must not be null.
     */
    public void initEquipment(Equipment equipment){
        this.produceType = equipment.getProduceType();
        this.id = equipment.getId();
        this.name = equipment.getName();
        this.sn = equipment.getSn();
        this.isHaveTerminal = equipment.isHaveTerminal();
        deviceStatus = equipment.getDeviceStatus();

        happenDate = equipment.getHappenDate();

        direction = equipment.getDirection();

        latitude = equipment.getLatitude();
        longitude = equipment.getLongitude();
        speed = equipment.getSpeed();
        runningStatus = equipment.getRunningStatus();
        terminalNumber = equipment.getTerminalNumber();
    }

    public CarData getCarData() {
        return carData;
    }

    public void setCarData(CarData carData) {
        this.carData = carData;
    }

    public TerminalData getTerminalData() {
        return terminalData;
    }

    public void setTerminalData(TerminalData terminalData) {
        this.terminalData = terminalData;
    }

    public RealmList<TerminalAbilityData> getTerminalAbilityDataRealmList() {
        return terminalAbilityDataRealmList;
    }

    public void setTerminalAbilityDataRealmList(RealmList<TerminalAbilityData> terminalAbilityDataRealmList) {
        this.terminalAbilityDataRealmList = terminalAbilityDataRealmList;
    }

    public boolean isHaveTerminal() {
        return isHaveTerminal;
    }

    public void setHaveTerminal(boolean haveTerminal) {
        isHaveTerminal = haveTerminal;
    }

    public String getProduceType() {
        return produceType;
    }

    public void setProduceType(String produceType) {
        this.produceType = produceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    /**
     * Builds the key on first use only. Later changes to produceType or id leave an existing key
     * stale until initPrimaryKey runs again.
     */
    public String getPrimaryKey() {
        if(primaryKey ==null){
            initPrimaryKey();
        }
        return primaryKey;
    }
    /**
     * Assumes a one-character type prefix: "0_15" gives type "0", and getIdByPrimaryKey skips the
     * type and underscore to give "15". Strings shorter than that throw
     * StringIndexOutOfBoundsException.
     */
    public static String getTypeByPrimaryKey(String  name){
        return name.substring(0,1);
    }

    public static String getIdByPrimaryKey(String  name){
        return name.substring(2);
    }

    /**
     * Car keys use type "0" and terminal keys type "1", matching isCar's check on produceType.
     */
    public static String getCarPrimaryKey(String  name){
        return "0_"+name;
    }

    public static String getTerminalPrimaryKey(String  name){
        return "1_"+name;
    }

    public static String  getPrimaryKey(String  type,String  id){
        return type+"_"+id;
    }


    public void initPrimaryKey(){
        primaryKey =  produceType+"_"+id;
    }



    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }


    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }
}
