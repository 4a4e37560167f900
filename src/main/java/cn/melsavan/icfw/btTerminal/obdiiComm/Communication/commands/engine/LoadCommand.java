/*
 * Engine load reuses PercentageObdCommand's scaling, format and "%" unit unchanged. Only the
 * command "01 04", its name and PID 0x0104 are set here, so 0xFF reads as 100.0%.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.PercentageObdCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

/**
 * Calculated engine load in percent (PID 04: 100A/255).
 */
public class LoadCommand extends PercentageObdCommand {

    public LoadCommand() {
        super("01 04");
    }

    public LoadCommand(LoadCommand other) {
        super(other);
    }

    @Override
    public String getName() {
        return AvailableCommandNames.ENGINE_LOAD.getValue();
    }

    @Override
    public int getCommandPid() {
        return 0x0104;
    }
}
