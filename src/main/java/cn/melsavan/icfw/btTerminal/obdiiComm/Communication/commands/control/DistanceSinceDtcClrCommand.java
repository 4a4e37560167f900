/*
 * Sends "01 31" through ObdCommand.run and turns the two data bytes into whole kilometres in km,
 * which the getters read; they return 0 until a run succeeds. The copy constructor takes only the
 * command text, not km.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Distance driven since the trouble codes were cleared, in km (PID 31: 256A+B).
 */
public class DistanceSinceDtcClrCommand extends ObdCommand {
    private int km;

    public DistanceSinceDtcClrCommand() {
        super("01 31");
    }

    public DistanceSinceDtcClrCommand(DistanceSinceDtcClrCommand other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        // Bytes 2 and 3 follow the 41 31 echo, A high and B low; 01 2C gives 1 * 256 + 44 = 300,
        // and the most is 65535.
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
        return AvailableCommandNames.DISTANCE_TRAVELED_AFTER_CODES_CLEARED.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x0131;
    }
}
