package cn.melsavan.icfw.btTerminal.obdiiComm.io;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.ObdCommand;

/**
 * A command waiting in or taken from the job queue, with how its run went. Diagnose jobs belong
 * to a vehicle examination and their results are collected for it.
 */
public class ObdCommandJob {

    public enum ObdCommandJobState {
        NEW, RUNNING, FINISHED, EXECUTION_ERROR, NOT_SUPPORTED
    }

    private final ObdCommand command;
    private final boolean diagnose;
    private ObdCommandJobState state = ObdCommandJobState.NEW;

    public ObdCommandJob(ObdCommand command) {
        this(command, false);
    }

    public ObdCommandJob(ObdCommand command, boolean diagnose) {
        this.command = command;
        this.diagnose = diagnose;
    }

    public ObdCommand getCommand() {
        return command;
    }

    public ObdCommandJobState getState() {
        return state;
    }

    public void setState(ObdCommandJobState state) {
        this.state = state;
    }

    public boolean isDiagnose() {
        return diagnose;
    }
}
