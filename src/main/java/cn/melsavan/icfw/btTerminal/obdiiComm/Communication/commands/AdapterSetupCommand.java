package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * An AT command that sets up the adapter, e.g. "AT E0" (echo off); its text answer is kept as it
 * is and not calculated from.
 */
public class AdapterSetupCommand extends ObdCommand {

    public AdapterSetupCommand(String command) {
        super(command);
    }

    @Override
    protected boolean parsesHex() {
        return false;
    }

    @Override
    protected void performCalculations() {
    }

    @Override
    public String getFormattedResult() {
        return getResult();
    }

    @Override
    public String getCalculatedResult() {
        return getResult();
    }

    @Override
    public String getName() {
        return AvailableCommandNames.ELM_SETUP.getValue();
    }

    /**
     * AT commands have no mode or PID.
     */
    @Override
    public int getCommandPid() {
        return 0;
    }
}
