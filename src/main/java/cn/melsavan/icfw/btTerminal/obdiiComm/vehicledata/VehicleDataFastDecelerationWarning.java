package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The car slowed down sharply. Carries the readings at that moment.
 */
public class VehicleDataFastDecelerationWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataFastDecelerationWarning(VehicleWarningStateData state) {
        super(ID_FAST_DECELERATION_WARNING);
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
