/*
 * Sends "01 1F" through ObdCommand.run and keeps the two data bytes as seconds.
 * getCalculatedResult gives the raw count, and getFormattedResult splits it into hours, minutes
 * and seconds.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Run time since the engine started (PID 1F: 256A+B seconds), formatted as HH:MM:SS.
 */
public class RuntimeCommand extends ObdCommand {
    private int seconds = 0;

    public RuntimeCommand() {
        super("01 1F");
    }

    public RuntimeCommand(RuntimeCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // The most is 65535 seconds, so the hours never pass two digits.
        seconds = buffer.get(2) * 256 + buffer.get(3);
    }

    @Override
    public String getFormattedResult() {
        // 3725 seconds gives 3725 / 3600 = 1 hour, 125 / 60 = 2 minutes and 5 seconds, printed as
        // 01:02:05.
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(seconds);
    }

    @Override
    public String getResultUnit() {
        return "s";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.ENGINE_RUNTIME.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x011F;
    }
}
