/*
 * Response describing a car's current state: plate number, speed, time, position, direction,
 * running and device status, driver name and phone, plus a nested CarStateData object.
 */
package cn.melsavan.icfw.domain.response;

public class QueryCarStateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Every scalar here is a string, including speed, coordinates and happenDate. This class
     * enforces no units, ranges or date format.
     */
    private String plateNumber;
    private String speed;
    private String happenDate;
    private String latitude;
    private String longitude;
    private String driverTEL;
    private String driverName;
    private String direction;
    private String runningStatus;
    private String deviceStatus;
    /**
     * carState is a separate object and may be null even when the flat fields above are filled.
     */
    private CarStateData carState;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSpeed() {
        return speed;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDriverTEL() {
        return driverTEL;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDirection() {
        return direction;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public CarStateData getCarState() {
        return carState;
    }
}
