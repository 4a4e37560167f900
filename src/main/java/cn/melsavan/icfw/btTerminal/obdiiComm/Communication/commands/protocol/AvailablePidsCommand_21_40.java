/*
 * Sends "01 20" through ObdCommand.run and copies up to four data bytes into pids as upper-case
 * hex. Both results return that string, which stays empty before a successful run.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.protocol;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Which PIDs 21 to 40 the car supports (PID 20): the four data bytes as eight hex digits,
 * one bit per PID, highest bit first.
 */
public class AvailablePidsCommand_21_40 extends ObdCommand {
    private String pids = "";

    public AvailablePidsCommand_21_40() {
        super("01 20");
    }

    public AvailablePidsCommand_21_40(AvailablePidsCommand_21_40 other) {
        super(other);
    }

    @Override
    protected void performCalculations() {
        StringBuilder sb = new StringBuilder();
        // Starts after the 41 20 echo and stops at index 6 or at the buffer end, so 41 20 80 01 A0
        // 01 gives "8001A001" and a shorter answer gives fewer digits.
        for (int i = 2; i < 6 && i < buffer.size(); i++) {
            sb.append(String.format("%02X", buffer.get(i)));
        }
        pids = sb.toString();
    }

    @Override
    public String getFormattedResult() {
        return pids;
    }

    @Override
    public String getCalculatedResult() {
        return pids;
    }

    @Override
    public String getName() {
        return AvailableCommandNames.PIDS_21_40.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x0120;
    }
}
