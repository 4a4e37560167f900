package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The coolant is too cold. Carries the readings at that moment.
 */
public class VehicleDataLowTempWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataLowTempWarning(VehicleWarningStateData state) {
        super(ID_LOW_TEMP_WARNING);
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
