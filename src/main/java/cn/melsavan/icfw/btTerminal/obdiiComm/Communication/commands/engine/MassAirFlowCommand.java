/*
 * Sends "01 10" through ObdCommand.run and turns the two data bytes into grams per second in maf,
 * which the getters read and which is 0 before a successful run.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Mass air flow in grams per second (PID 10: (256A+B)/100).
 */
public class MassAirFlowCommand extends ObdCommand {
    private double maf;

    public MassAirFlowCommand() {
        super("01 10");
    }

    public MassAirFlowCommand(MassAirFlowCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Dividing by 100.0 keeps the hundredths in the double: 01 F4 gives (256 + 244) / 100 =
        // 5.00 g/s.
        maf = (buffer.get(2) * 256 + buffer.get(3)) / 100.0;
    }

    public double getMAF() {
        return maf;
    }

    @Override
    public String getFormattedResult() {
        // Two decimals in the default locale, matching the 0.01 g/s step.
        return String.format("%.2f%s", maf, getResultUnit());
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(maf);
    }

    @Override
    public String getResultUnit() {
        return "g/s";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.MAF.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x0110;
    }
}
