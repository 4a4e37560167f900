package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The car rolls with the engine off (coasting). Carries the readings at that moment.
 */
public class VehicleDataSlidingWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataSlidingWarning(VehicleWarningStateData state) {
        super(ID_SLIDING_WARNING);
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
