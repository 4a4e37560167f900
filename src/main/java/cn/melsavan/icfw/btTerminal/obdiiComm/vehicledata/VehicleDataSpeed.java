package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * The speed in km/h, posted when it enters a new speed band.
 */
public class VehicleDataSpeed extends VehicleData {
    private final int speed;

    public VehicleDataSpeed(int speed) {
        super(ID_SPEED);
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    protected String valueText() {
        return String.valueOf(speed);
    }
}
