/*
 * Reports a new VehicleStateType as vehicle data tagged ID_VEHICLE_STATE; valueText prints the
 * state with String.valueOf, so a null state gives "null".
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

/**
 * The car changed what it is doing.
 */
public class VehicleDataVehicleStateType extends VehicleData {
    private final VehicleStateType state;

    public VehicleDataVehicleStateType(VehicleStateType state) {
        super(ID_VEHICLE_STATE);
        this.state = state;
    }

    public VehicleStateType getState() {
        return state;
    }

    @Override
    protected String valueText() {
        return String.valueOf(state);
    }
}
