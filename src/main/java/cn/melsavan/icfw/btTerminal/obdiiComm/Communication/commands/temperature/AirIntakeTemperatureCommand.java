/*
 * Sends "01 0F" through ObdCommand.run and turns data byte A into degrees Celsius in temperature,
 * which the getters read and which is 0 before a successful run.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.temperature;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Intake air temperature in degrees Celsius (PID 0F: A-40).
 */
public class AirIntakeTemperatureCommand extends ObdCommand {
    private float temperature;

    public AirIntakeTemperatureCommand() {
        super("01 0F");
    }

    public AirIntakeTemperatureCommand(AirIntakeTemperatureCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // The offset lets one byte cover -40 to 215: 0x46 (70) gives 30.
        temperature = buffer.get(2) - 40;
    }

    public float getTemperature() {
        return temperature;
    }

    @Override
    public String getFormattedResult() {
        // No decimals, since the value is always a whole number; 30.0 prints as 30C.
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
        return AvailableCommandNames.AIR_INTAKE_TEMP.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x010F;
    }
}
