/*
 * Represents one terminal device and its binding to a car as a Realm object keyed by id, and is
 * also Java-serializable. Fields marked @Ignore are the diagnose type fields, the capacity
 * categories and the comm card. These live only in memory and are not stored by Realm, while the
 * other fields persist. The constructor sets isReal to true and most strings to empty strings, so
 * their getters return non-null values until a setter stores null. The terminal type name and id,
 * terminalMode and terminalFixPath are left null.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;
import java.util.List;

@RealmClass
public class TerminalData implements RealmModel ,Serializable {
    @Ignore
    private static final long serialVersionUID = 1L;

    /**
     * Package-private and not ignored, so Realm persists it; the constructor defaults it to true.
     */
    boolean isReal;
    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean real) {
        isReal = real;
    }


    /**
     * 类型
     */
    @Ignore
    private String diagnoseType;

    /**
     * Kept beside diagnoseType only in memory. The constructor does not create this list, so
     * getDiagnoseTypes returns null until it is set.
     */
    @Ignore
    private List<String> diagnoseTypes;


    public String getDiagnoseType() {
        return diagnoseType;
    }

    public void setDiagnoseType(String diagnoseType) {
        this.diagnoseType = diagnoseType;
    }

    public List<String> getDiagnoseTypes() {
        return diagnoseTypes;
    }

    public void setDiagnoseTypes(List<String> diagnoseTypes) {
        this.diagnoseTypes = diagnoseTypes;
    }

    /**
     * Realm primary key, which must be distinct for each stored TerminalData. The constructor only
     * defaults it to an empty string, so callers set a real id before saving.
     */
    @PrimaryKey
    private String id;

    private String number;
    private String name;
    private String type;
    private String supplier;//供应商
    private String version;
    private String protocol;
    private String standard;

    /**
     * SIM卡ICCID号
     */
    private String simIccid;

    /**
     * 硬件MAC地址
     */
    private String macAddress;

    /**
     * Stored as a plain string rather than a date type, so no format is checked here.
     */
    private String saleDate;

    public String getSimIccid() {
        return simIccid;
    }

    public void setSimIccid(String simIccid) {
        this.simIccid = simIccid;
    }

    /**
     *
     *通信模式
     */
    private String communicationType;

    public String getCommunicationType() {
        return communicationType;
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    /**
     * In-memory only: the category and capacity tree built from TerminalCapacityCategory and
     * TerminalCapacity is not stored with the Realm object and is not restored when the object is
     * read back.
     */
    @Ignore
    private List<TerminalCapacityCategory> terminalCapacities;

    private String status;
    /**
     * Together with carId and carPlateNumber, this records which car the terminal is bound to; all
     * three default to empty strings.
     */
    private String carTerminalBindingId;
    private String carId;
    private String carPlateNumber;

    public TerminalData(){
        isReal = true;
        id = "";
        number = "";
        name = "";
        type = "";
        supplier = "";
        version = "";
        protocol = "";
        standard = "";
        saleDate = "";
        status = "";
        carTerminalBindingId = "";
        carId = "";
        carPlateNumber = "";
        macAddress = "";
        communicationType = "";
        isDefault = "";
        simIccid = "";
        // diagnoseType is ignored by Realm, so this default is not saved with the other fields.
        diagnoseType = "";
    }

    /**
     * Returns the list held by this object, so changes made through it affect this terminal. It is
     * null until setTerminalCapacities is called.
     */
    public List<TerminalCapacityCategory> getTerminalCapacities() {
        return terminalCapacities;
    }
    public void setTerminalCapacities(List<TerminalCapacityCategory> terminalCapacities) {
        this.terminalCapacities = terminalCapacities;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getProtocol() {
        return protocol;
    }
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
    public String getStandard() {
        return standard;
    }
    public void setStandard(String standard) {
        this.standard = standard;
    }
    public String getSaleDate() {
        return saleDate;
    }
    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getCarTerminalBindingId() {
        return carTerminalBindingId;
    }
    public void setCarTerminalBindingId(String carTerminalBindingId) {
        this.carTerminalBindingId = carTerminalBindingId;
    }
    public String getCarId() {
        return carId;
    }
    public void setCarId(String carId) {
        this.carId = carId;
    }
    public String getCarPlateNumber() {
        return carPlateNumber;
    }
    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Neither field is set by the constructor, so both getters return null until their setters
     * run. terminalTypeId is a String here, while TerminalAbilityData keeps its type id as a long.
     */
    private String terminalTypeName;
    private String terminalTypeId;

    public String getTerminalTypeName() {
        return terminalTypeName;
    }

    public void setTerminalTypeName(String terminalTypeName) {
        this.terminalTypeName = terminalTypeName;
    }

    public String getTerminalTypeId() {
        return terminalTypeId;
    }

    public void setTerminalTypeId(String terminalTypeId) {
        this.terminalTypeId = terminalTypeId;
    }


    /**
     * Kept as a String rather than a boolean; the constructor gives it an empty string.
     */
    private String isDefault;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Ignored by Realm, so the comm card is neither saved nor restored with the stored terminal.
     */
    @Ignore
    CommCard commCard;

    public CommCard getCommCard() {
        return commCard;
    }

    public void setCommCard(CommCard commCard) {
        this.commCard = commCard;
    }

    /**
     * Persisted by Realm but not set by the constructor, so it starts as null; terminalFixPath
     * below behaves the same way.
     */
    String terminalMode;

    public String getTerminalMode() {
        return terminalMode;
    }

    public void setTerminalMode(String terminalMode) {
        this.terminalMode = terminalMode;
    }

    String terminalFixPath;

    public String getTerminalFixPath() {
        return terminalFixPath;
    }

    public void setTerminalFixPath(String terminalFixPath) {
        this.terminalFixPath = terminalFixPath;
    }
}
