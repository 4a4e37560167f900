package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The engine turns too fast. Carries the readings at that moment.
 */
public class VehicleDataOverRpmWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataOverRpmWarning(VehicleWarningStateData state) {
        super(ID_OVER_RPM_WARNING);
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
