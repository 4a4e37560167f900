/*
 * Sends "01 21" through ObdCommand.run and stores the two data bytes as whole kilometres in km,
 * read by the getters, which return 0 before a successful run. A copy made with the copy
 * constructor shares only the command text.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Distance driven with the malfunction lamp on, in km (PID 21: 256A+B).
 */
public class DistanceSinceMILOnCommand extends ObdCommand {
    private int km;

    public DistanceSinceMILOnCommand() {
        super("01 21");
    }

    public DistanceSinceMILOnCommand(DistanceSinceMILOnCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // A is the high byte and B the low byte after the 41 21 echo, so 00 7B gives 123 km.
        km = buffer.get(2) * 256 + buffer.get(3);
    }

    public int getKm() {
        return km;
    }

    @Override
    public String getFormattedResult() {
        return km + getResultUnit();
    }

    @Override
    public String getCalculatedResult() {
        return String.valueOf(km);
    }

    @Override
    public String getResultUnit() {
        return "km";
    }

    @Override
    public String getName() {
        return AvailableCommandNames.DISTANCE_TRAVELED_MIL_ON.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x0121;
    }
}
