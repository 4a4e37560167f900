package com.obnoria.tool;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

public class ObdCommondTool {

    /**
     * The command constant (as its toString) whose value is the given command name, or null when
     * no constant has that value.
     */
    public static String LookUpCommand(String name) {
        if (name == null) {
            return null;
        }
        for (AvailableCommandNames command : AvailableCommandNames.values()) {
            if (name.equals(command.getValue())) {
                return command.toString();
            }
        }
        return null;
    }
}
