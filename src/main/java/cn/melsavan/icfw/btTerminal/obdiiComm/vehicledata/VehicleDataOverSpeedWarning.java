package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The car drives too fast. Carries the readings at that moment.
 */
public class VehicleDataOverSpeedWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataOverSpeedWarning(VehicleWarningStateData state) {
        super(ID_OVER_SPEED_WARNING);
        this.state = state;
    }

    public VehicleWarningStateData getState() {
        return state;
    }

    @Override
    protected String valueText() {
        return String.valueOf(state);
    }
}
