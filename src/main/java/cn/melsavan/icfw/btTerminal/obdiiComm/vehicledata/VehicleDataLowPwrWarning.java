package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The battery voltage is low. Carries the readings at that moment.
 */
public class VehicleDataLowPwrWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataLowPwrWarning(VehicleWarningStateData state) {
        super(ID_LOW_POWER_WARNING);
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
