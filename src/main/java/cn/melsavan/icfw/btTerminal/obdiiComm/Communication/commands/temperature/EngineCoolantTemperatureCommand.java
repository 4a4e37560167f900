/*
 * Decodes the engine coolant temperature reply: the command text "01 05" is sent, and
 * performCalculations turns the reply's third buffered value into degrees Celsius. The getters
 * then present that value as raw text, formatted text, a unit and a display name.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.temperature;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Engine coolant temperature in degrees Celsius (PID 05: A-40).
 */
public class EngineCoolantTemperatureCommand extends ObdCommand {
    private float temperature;

    public EngineCoolantTemperatureCommand() {
        super("01 05");
    }

    public EngineCoolantTemperatureCommand(EngineCoolantTemperatureCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // The offset of 40 makes low-temperature readings negative. For example, a value of 123
        // gives 83, and a value of 0 gives -40.
        temperature = buffer.get(2) - 40;
    }

    public float getTemperature() {
        return temperature;
    }

    @Override
    public String getFormattedResult() {
        // "%.0f" prints no decimals, so 83.0 becomes "83C".
        return String.format("%.0f%s", temperature, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(temperature);
    }

    @Override
    public String getResultUnit() {
        return "C";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.ENGINE_COOLANT_TEMP.getValue();
    }

    @Override
    public int getCommandPid() {
        // Mode 01 sits in the high byte and PID 05 in the low byte, which gives 0x0105.
        return 0x0105;
    }
}
