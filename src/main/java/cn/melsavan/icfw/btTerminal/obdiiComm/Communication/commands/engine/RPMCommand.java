/*
 * Sends "01 0C" through ObdCommand.run and turns the two data bytes into whole revolutions per
 * minute in rpm, which the getters read and which is 0 before a successful run.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Engine speed in revolutions per minute (PID 0C: (256A+B)/4).
 */
public class RPMCommand extends ObdCommand {
    private int rpm;

    public RPMCommand() {
        super("01 0C");
    }

    public RPMCommand(RPMCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Integer division drops the quarter steps: 1A F8 gives 6904 / 4 = 1726, and 6905 would
        // also give 1726.
        rpm = (buffer.get(2) * 256 + buffer.get(3)) / 4;
    }

    public int getRPM() {
        return rpm;
    }

    @Override
    public String getFormattedResult() {
        return rpm + getResultUnit();
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(rpm);
    }

    @Override
    public String getResultUnit() {
        return "RPM";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.ENGINE_RPM.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x010C;
    }
}
