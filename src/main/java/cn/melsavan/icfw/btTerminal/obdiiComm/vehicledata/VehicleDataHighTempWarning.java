package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The coolant is too hot. Carries the readings at that moment.
 */
public class VehicleDataHighTempWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataHighTempWarning(VehicleWarningStateData state) {
        super(ID_HIGH_TEMP_WARNING);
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
