/*
 * Builds and holds the FIFO queue of ObdCommandJob items for the OBD adapter. Each of the three
 * config methods appends one batch: the adapter setup, one polling round of live readings, or the
 * examination batch whose jobs are flagged diagnose. The consumer drains the queue with takeJob
 * and checks isJobsQueueEmpty to decide when to queue the next batch. Jobs run in the order they
 * were put in, so each batch keeps its internal order unless other jobs are put between its calls.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.io;

import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.AdapterSetupCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.DistanceSinceDtcClrCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.DistanceSinceMILOnCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.EquivalentRatioCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.ExhaustGasRecirculationErrorCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.ModuleVoltageCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.ObdStandardsCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.RuntimeSinceDtcClrCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.SpeedCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine.LoadCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine.MassAirFlowCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine.RPMCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.engine.RuntimeCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.fuel.FuelConsumptionRateCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.fuel.FuelTrimCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.pressure.IntakeManifoldPressureCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.protocol.AvailablePidsCommand_01_20;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.protocol.AvailablePidsCommand_21_40;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.protocol.AvailablePidsCommand_41_60;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.temperature.AirIntakeTemperatureCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.temperature.EngineCoolantTemperatureCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.enums.AvailableCommandNames;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue of commands for the OBD adapter. A new queue starts with the adapter setup; when it
 * runs empty the terminal refills it with one polling round of the monitored values.
 */
public class ObdiiJobs {
    /**
     * The queue is unbounded, so offer in putJob always succeeds. A LinkedBlockingQueue also lets
     * a producer thread and the consumer thread add and take jobs without extra locking.
     */
    private final LinkedBlockingQueue<ObdCommandJob> queue = new LinkedBlockingQueue<>();

    /**
     * The setup batch is queued at construction, so it reaches the adapter before any reading that
     * is queued later.
     */
    public ObdiiJobs() {
        configElm327Cmds();
    }

    /**
     * Queues the adapter setup: reset, echo, line feeds and spaces off, automatic protocol.
     */
    public void configElm327Cmds() {
        // AT Z resets the adapter to its defaults. It must come first, or it would undo the echo,
        // line feed, space and protocol settings sent after it.
        putJob(new ObdCommandJob(new AdapterSetupCommand("AT Z")));
        putJob(new ObdCommandJob(new AdapterSetupCommand("AT E0")));
        putJob(new ObdCommandJob(new AdapterSetupCommand("AT L0")));
        putJob(new ObdCommandJob(new AdapterSetupCommand("AT S0")));
        // Protocol 0 lets the adapter search for the car's OBD protocol on the first request.
        putJob(new ObdCommandJob(new AdapterSetupCommand("AT SP 0")));
    }

    /**
     * Queues one round of the values the terminal watches.
     */
    public void configObdiiCmds() {
        // Nothing removes duplicates, so calling this method again before the queue drains queues
        // a second full round of 16 jobs.
        putJob(new ObdCommandJob(new SpeedCommand()));
        putJob(new ObdCommandJob(new RPMCommand()));
        putJob(new ObdCommandJob(new RuntimeCommand()));
        putJob(new ObdCommandJob(new EngineCoolantTemperatureCommand()));
        putJob(new ObdCommandJob(new ModuleVoltageCommand()));
        putJob(new ObdCommandJob(new DistanceSinceDtcClrCommand()));
        putJob(new ObdCommandJob(new DistanceSinceMILOnCommand()));
        putJob(new ObdCommandJob(new LoadCommand()));
        // Only the enum constant passed in tells these four trim commands apart.
        putJob(new ObdCommandJob(new FuelTrimCommand(AvailableCommandNames.SHORT_TERM_BANK_1)));
        putJob(new ObdCommandJob(new FuelTrimCommand(AvailableCommandNames.LONG_TERM_BANK_1)));
        putJob(new ObdCommandJob(new FuelTrimCommand(AvailableCommandNames.SHORT_TERM_BANK_2)));
        putJob(new ObdCommandJob(new FuelTrimCommand(AvailableCommandNames.LONG_TERM_BANK_2)));
        putJob(new ObdCommandJob(new FuelConsumptionRateCommand()));
        putJob(new ObdCommandJob(new MassAirFlowCommand()));
        putJob(new ObdCommandJob(new IntakeManifoldPressureCommand()));
        putJob(new ObdCommandJob(new AirIntakeTemperatureCommand()));
    }

    /**
     * Queues the examination: supported PIDs, then the diagnose readings, ending with the EGR
     * error, whose result closes the examination.
     */
    public void configDiagnoseCmd() {
        // Passing true as the second argument flags each of these seven jobs as diagnose.
        // ObdiiMonitorData.updataDiagRet records only flagged jobs and ignores the rest.
        putJob(new ObdCommandJob(new AvailablePidsCommand_01_20(), true));
        putJob(new ObdCommandJob(new AvailablePidsCommand_21_40(), true));
        putJob(new ObdCommandJob(new AvailablePidsCommand_41_60(), true));
        putJob(new ObdCommandJob(new ObdStandardsCommand(), true));
        putJob(new ObdCommandJob(new RuntimeSinceDtcClrCommand(), true));
        putJob(new ObdCommandJob(new EquivalentRatioCommand(), true));
        putJob(new ObdCommandJob(new ExhaustGasRecirculationErrorCommand(), true));
    }

    public void putJob(ObdCommandJob job) {
        // A job object is queued as given. Putting the same instance twice sends its command twice
        // and shares its state between both runs.
        queue.offer(job);
    }

    /**
     * The next job, or null when the queue is empty.
     */
    public ObdCommandJob takeJob() {
        // poll never waits, so a consumer that loops on an empty queue must check for null or call
        // isJobsQueueEmpty itself.
        return queue.poll();
    }

    public boolean isJobsQueueEmpty() {
        return queue.isEmpty();
    }

    public void clrCmdsFromJobs() {
        // Clearing also drops any setup jobs that have not run yet. If the adapter still needs its
        // setup, configElm327Cmds has to be called again.
        queue.clear();
    }
}
