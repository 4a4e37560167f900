package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * Warning: The engine idles too long. Carries the readings at that moment.
 */
public class VehicleDataIdlingWarning extends VehicleData {
    private final VehicleWarningStateData state;

    public VehicleDataIdlingWarning(VehicleWarningStateData state) {
        super(ID_IDLING_WARNING);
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
