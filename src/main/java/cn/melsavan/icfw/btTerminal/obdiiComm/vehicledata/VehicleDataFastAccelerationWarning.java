package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The car sped up sharply. Carries the readings at that moment.
 */
public class VehicleDataFastAccelerationWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataFastAccelerationWarning(VehicleWarningStateData state) {
        super(ID_FAST_ACCELERATION_WARNING);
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
