/*
 * Maps each OBD reading the app knows about, and the adapter setup, to the display text that
 * getValue returns. Command classes return one of these strings from getName. ObdiiMonitorData
 * uses getName to label examination results as "name=value", so changing a text here also changes
 * those result entries.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums;

/**
 * The OBD commands the app uses; getValue() is the name shown for a command.
 */
public enum AvailableCommandNames {
    SPEED("Vehicle Speed"),
    ENGINE_RPM("Engine RPM"),
    ENGINE_RUNTIME("Engine Runtime"),
    ENGINE_LOAD("Engine Load"),
    ENGINE_COOLANT_TEMP("Engine Coolant Temperature"),
    AIR_INTAKE_TEMP("Air Intake Temperature"),
    INTAKE_MANIFOLD_PRESSURE("Intake Manifold Pressure"),
    MAF("Mass Air Flow"),
    FUEL_CONSUMPTION_RATE("Fuel Consumption Rate"),
    /**
     * The four fuel trim constants are also handed to FuelTrimCommand when the jobs are built.
     * There they tell apart the four otherwise identical trim commands queued in ObdiiJobs.
     */
    SHORT_TERM_BANK_1("Short Term Fuel Trim Bank 1"),
    LONG_TERM_BANK_1("Long Term Fuel Trim Bank 1"),
    SHORT_TERM_BANK_2("Short Term Fuel Trim Bank 2"),
    LONG_TERM_BANK_2("Long Term Fuel Trim Bank 2"),
    CONTROL_MODULE_VOLTAGE("Control Module Power Supply"),
    DISTANCE_TRAVELED_AFTER_CODES_CLEARED("Distance since codes cleared"),
    DISTANCE_TRAVELED_MIL_ON("Distance traveled with MIL on"),
    RUNTIME_SINCE_DTC_CLEAR("Time since trouble codes cleared"),
    TROUBLE_CODES("Trouble Codes"),
    EQUIV_RATIO("Command Equivalence Ratio"),
    EGR_ERROR("EGR Error"),
    OBD_STANDARDS("OBD Standards"),
    PIDS_01_20("Available PIDs 01-20"),
    PIDS_21_40("Available PIDs 21-40"),
    PIDS_41_60("Available PIDs 41-60"),
    ELM_SETUP("Adapter Setup");

    /**
     * Each constant fixes its text once in the constructor, and the text never changes afterwards.
     */
    private final String value;

    AvailableCommandNames(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
