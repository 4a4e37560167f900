/*
 * Sends "01 0B" through ObdCommand.run and keeps the single data byte as kilopascals in
 * metricUnit, read by the getters, which return 0 before a successful run. The copy constructor
 * copies only the command text.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.pressure;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Intake manifold absolute pressure in kPa (PID 0B: A).
 */
public class IntakeManifoldPressureCommand extends ObdCommand {
    private int metricUnit;

    public IntakeManifoldPressureCommand() {
        super("01 0B");
    }

    public IntakeManifoldPressureCommand(IntakeManifoldPressureCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Byte A after the 41 0B echo is used unscaled, so 65 gives 101 kPa and the range is 0 to
        // 255.
        metricUnit = buffer.get(2);
    }

    public int getMetricUnit() {
        return metricUnit;
    }

    @Override
    public String getFormattedResult() {
        return metricUnit + getResultUnit();
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(metricUnit);
    }

    @Override
    public String getResultUnit() {
        return "kPa";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.INTAKE_MANIFOLD_PRESSURE.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x010B;
    }
}
