/*
 * Accessor pairs for a stored terminal record, in the realmGet$/realmSet$ form used by Realm
 * models; Equipment and MessageData each reach it through a single-object accessor. Every field is
 * a String except isReal. The fields cover identity (id, number, macAddress, simIccid), type and
 * protocol details, and the car binding (carTerminalBindingId, carId, carPlateNumber).
 */
package io.realm;

public interface cn_melsavan_icfw_car_module_mvp_model_entity_TerminalDataRealmProxyInterface {
    public String realmGet$communicationType();
    public void realmSet$communicationType(String value);
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$macAddress();
    public void realmSet$macAddress(String value);
    public String realmGet$saleDate();
    public void realmSet$saleDate(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$terminalTypeId();
    public void realmSet$terminalTypeId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$terminalMode();
    public void realmSet$terminalMode(String value);
    public String realmGet$version();
    public void realmSet$version(String value);
    public String realmGet$supplier();
    public void realmSet$supplier(String value);
    public String realmGet$simIccid();
    public void realmSet$simIccid(String value);
    /**
     * isDefault is text, not a boolean, so code testing it must compare string values.
     */
    public String realmGet$isDefault();
    public void realmSet$isDefault(String value);
    public String realmGet$terminalTypeName();
    public void realmSet$terminalTypeName(String value);
    public String realmGet$protocol();
    public void realmSet$protocol(String value);
    public String realmGet$standard();
    public void realmSet$standard(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    /**
     * The only primitive here; a boolean cannot be null, unlike the String flags around it.
     */
    public boolean realmGet$isReal();
    public void realmSet$isReal(boolean value);
    public String realmGet$terminalFixPath();
    public void realmSet$terminalFixPath(String value);
    public String realmGet$carTerminalBindingId();
    public void realmSet$carTerminalBindingId(String value);
    /**
     * carId and carPlateNumber also appear on MessageData, so a terminal and a message can both be
     * matched to a car by these values.
     */
    public String realmGet$carId();
    public void realmSet$carId(String value);
    public String realmGet$carPlateNumber();
    public void realmSet$carPlateNumber(String value);
}
