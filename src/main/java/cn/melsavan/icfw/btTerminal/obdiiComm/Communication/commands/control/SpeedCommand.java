/*
 * Sends "01 0D" through ObdCommand.run and keeps the single data byte as km/h in metricSpeed. The
 * getters read that field and return 0 before a successful run.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Vehicle speed in km/h (PID 0D: A).
 */
public class SpeedCommand extends ObdCommand {
    private int metricSpeed;

    public SpeedCommand() {
        super("01 0D");
    }

    public SpeedCommand(SpeedCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Index 2 is byte A after the 41 0D echo, used unscaled, so 3C is 60 km/h and the range is
        // 0 to 255.
        metricSpeed = buffer.get(2);
    }

    public int getMetricSpeed() {
        return metricSpeed;
    }

    @Override
    public String getFormattedResult() {
        return metricSpeed + getResultUnit();
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(metricSpeed);
    }

    @Override
    public String getResultUnit() {
        return "km/h";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.SPEED.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x010D;
    }
}
