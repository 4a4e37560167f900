package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Something the OBD terminal reports about the car, posted on the EventBus. Each kind has its own
 * data id.
 */
public abstract class VehicleData {

    /**
     * What the car is doing. The ordinal is stored to restore the state after a restart, so the
     * order must stay fixed.
     */
    public enum VehicleStateType {
        ACC_OFF_OR_UNKNOW, ACC_ON, IDLING, DRIVING
    }

    public static final int ID_SPEED = 1;
    public static final int ID_VEHICLE_STATE = 2;
    public static final int ID_TRIP_FINISH = 3;
    public static final int ID_TROUBLE_CODES = 4;
    public static final int ID_DIAGNOSE_FINISH = 5;
    public static final int ID_OVER_SPEED_WARNING = 10;
    public static final int ID_OVER_RPM_WARNING = 11;
    public static final int ID_HIGH_TEMP_WARNING = 12;
    public static final int ID_LOW_TEMP_WARNING = 13;
    public static final int ID_LOW_POWER_WARNING = 14;
    public static final int ID_FAST_ACCELERATION_WARNING = 15;
    public static final int ID_FAST_DECELERATION_WARNING = 16;
    public static final int ID_IDLING_WARNING = 17;
    public static final int ID_SLIDING_WARNING = 18;

    private final int dataID;

    protected VehicleData(int dataID) {
        this.dataID = dataID;
    }

    public int getDataID() {
        return dataID;
    }

    /**
     * The reported value as text, for logs.
     */
    protected abstract String valueText();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + valueText() + "}";
    }
}
