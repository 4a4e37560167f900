/*
 * Sends "01 5E" through ObdCommand.run and turns the two data bytes into litres per hour in
 * litersPerHour, which the getters read and which stays 0 before a successful run.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.fuel;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Engine fuel rate in litres per hour (PID 5E: (256A+B)/20).
 */
public class FuelConsumptionRateCommand extends ObdCommand {
    private float litersPerHour;

    public FuelConsumptionRateCommand() {
        super("01 5E");
    }

    public FuelConsumptionRateCommand(FuelConsumptionRateCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Each count is 0.05 L/h: 01 90 gives 400 / 20 = 20.0 L/h, and the largest answer, FF FF,
        // gives 3276.75.
        litersPerHour = (buffer.get(2) * 256 + buffer.get(3)) / 20f;
    }

    public float getLitersPerHour() {
        return litersPerHour;
    }

    @Override
    public String getFormattedResult() {
        // One decimal in the default locale, so 3276.75 is shown rounded.
        return String.format("%.1f%s", litersPerHour, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(litersPerHour);
    }

    @Override
    public String getResultUnit() {
        return "L/h";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.FUEL_CONSUMPTION_RATE.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x015E;
    }
}
