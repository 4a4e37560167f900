/*
 * Holds the trouble code list by reference under ID_TROUBLE_CODES, so later changes the caller
 * makes to the list show through; valueText uses String.valueOf, printing "null" for a null list.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

import java.util.List;

/**
 * The trouble codes read from the car.
 */
public class VehicleDataTroubleCodes extends VehicleData {
    private final List<String> codes;

    public VehicleDataTroubleCodes(List<String> codes) {
        super(ID_TROUBLE_CODES);
        this.codes = codes;
    }

    public List<String> getCodes() {
        return codes;
    }

    @Override
    protected String valueText() {
        return String.valueOf(codes);
    }
}
