/*
 * Sends "01 42" through ObdCommand.run and turns the two data bytes into volts in voltage, which
 * the getters read and which is 0 before a successful run. The copy constructor copies only the
 * command text.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Control module supply voltage in volts (PID 42: (256A+B)/1000).
 */
public class ModuleVoltageCommand extends ObdCommand {
    private float voltage;

    public ModuleVoltageCommand() {
        super("01 42");
    }

    public ModuleVoltageCommand(ModuleVoltageCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Dividing by 1000f keeps the millivolts as a fraction: 30 39 gives 48 * 256 + 57 = 12345,
        // and 12345 / 1000 = 12.345 V.
        voltage = (buffer.get(2) * 256 + buffer.get(3)) / 1000f;
    }

    public float getVoltage() {
        return voltage;
    }

    @Override
    public String getFormattedResult() {
        // One decimal in the default locale, so 12.345 shows as 12.3V.
        return String.format("%.1f%s", voltage, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(voltage);
    }

    @Override
    public String getResultUnit() {
        return "V";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.CONTROL_MODULE_VOLTAGE.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x0142;
    }
}
