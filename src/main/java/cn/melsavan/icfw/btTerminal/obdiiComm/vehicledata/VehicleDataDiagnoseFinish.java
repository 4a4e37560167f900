/*
 * Event for a finished examination. It carries the "name=value" entries under ID_DIAGNOSE_FINISH,
 * and toString prints the list.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata;

import java.util.List;

/**
 * An examination finished; its results as "name=value" entries.
 */
public class VehicleDataDiagnoseFinish extends VehicleData {
    private final List<String> results;

    public VehicleDataDiagnoseFinish(List<String> results) {
        super(ID_DIAGNOSE_FINISH);
        // The list is stored as given, without a copy.
        this.results = results;
    }

    public List<String> getResults() {
        return results;
    }

    @Override
    protected String valueText() {
        return String.valueOf(results);
    }
}
