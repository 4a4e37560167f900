/*
 * Turns the job results of a Bluetooth OBDII terminal into vehicle state, trip records and warning
 * events. Each run() call takes one queued command job, runs it on the socket streams and hands it
 * to jobProcessor, which stores the value in monitorData (or clears it on failure) and then calls
 * obdiiMonitorProcessor. That method checks the presence bits from getRequisites(), updates trip
 * maxima, raises warnings and moves the vehicle state between ACC_OFF_OR_UNKNOW, ACC_ON, IDLING
 * and DRIVING. setVehicleState saves the state and opens or closes a trip, and endTrip works out
 * distance and fuel. setTerminalState(STATE_CONNECTED) must come first, because it creates the job
 * queue, monitorData and the warning checker that run and jobProcessor need.
 */
package cn.melsavan.icfw.btTerminal.terminal;

import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils.CheckObdiiWarningUtils;
import cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils.FuelConsumptionUtils;
import cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils.StatusFilter;
import cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils.TraveledDistanceUtils;
import cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils.WarningType;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.DistanceSinceDtcClrCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.DistanceSinceMILOnCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.ModuleVoltageCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.SpeedCommand;
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands.control.TroubleCodesCommand;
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
import cn.melsavan.icfw.btTerminal.obdiiComm.Communication.exceptions.UnsupportedCommandException;
import cn.melsavan.icfw.btTerminal.obdiiComm.fuel.FuelData;
import cn.melsavan.icfw.btTerminal.obdiiComm.io.ObdCommandJob;
import cn.melsavan.icfw.btTerminal.obdiiComm.io.ObdiiJobs;
import cn.melsavan.icfw.btTerminal.obdiiComm.io.ObdiiMonitorData;
import cn.melsavan.icfw.btTerminal.obdiiComm.trips.TripLog;
import cn.melsavan.icfw.btTerminal.obdiiComm.trips.TripRecord;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleData;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataDiagnoseFinish;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataFastAccelerationWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataFastDecelerationWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataHighTempWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataIdlingWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataLowPwrWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataLowTempWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataOverRpmWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataOverSpeedWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataSlidingWarning;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataSpeed;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataTripFinish;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataTroubleCodes;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleDataVehicleStateType;
import cn.melsavan.icfw.btTerminal.obdiiComm.vehicledata.VehicleWarningStateData;
import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;

import com.obnoria.servicemanager.DatabaseManager;
import com.obnoria.tool.DataPreferencesUtil;
import com.obnoria.tool.ObdCommondTool;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;

/**
 * OBDII通信,行驶场景分析模块
 */
public class ObdiiTerminal extends BtTerminal {
    private static final String TAG = ObdiiTerminal.class.getName();
    /**
     * Always true, so every isDebug block runs; setVehicleState also posts its state-change event
     * only inside such a block.
     */
    protected static final boolean isDebug = true;

    /**
     * 60 s in milliseconds. When notifyWarning sees the same type again after more than this since
     * its last post, it resets warningType so that the next call of that type posts again.
     */
    private static final long NOTIFY_WARNING_TIME_INTERVAL_MAX = 60 * 1000;
    /**
     * Passed as the step argument to DataConvertUtils.filterDisturb together with
     * disconnectMaskVal whenever setTerminalState forwards a state.
     */
    private static final byte DISCONNECT_MASK_STEP = 3;

    /**
     * Speed bands for notifSpeedForUpdataGps; DEFALT means no band has been reported yet, so the
     * first speed sample after construction always posts.
     */
    private static final int UPDATA_GPS_WITH_SPEED_STATE_DEFALT = 0;
    private static final int UPDATA_GPS_WITH_SPEED_STATE_0 = 1;
    private static final int UPDATA_GPS_WITH_SPEED_STATE_0_20 = 2;
    private static final int UPDATA_GPS_WITH_SPEED_STATE_20_50 = 3;
    private static final int UPDATA_GPS_WITH_SPEED_STATE_50_80 = 4;
    private static final int UPDATA_GPS_WITH_SPEED_STATE_80 = 5;

    /**
     * Last speed band reported; a speed event is posted only when a sample falls into a different
     * band.
     */
    private int updataGpsWithSpeedSta = UPDATA_GPS_WITH_SPEED_STATE_DEFALT;

    /**
     * Needed by startTrip and endTrip, which both do nothing while it is null.
     */
    private Context mContext = null;

    /**
     * Last warning type posted by notifyWarning, used to drop repeats of the same type.
     */
    private WarningType warningType = WarningType.WARNING_DEFAULT;
    /**
     * Time in milliseconds of the last warning actually posted, compared against
     * NOTIFY_WARNING_TIME_INTERVAL_MAX.
     */
    private long norifyWarningStartTime = 0;
    /**
     * Current driving state; the constructor replaces the initial value with the one saved in
     * preferences.
     */
    private VehicleData.VehicleStateType mVehicleState = null;
    /**
     * Start time in milliseconds of the current idle period, or 0 when no idle period is open.
     */
    private long idlingStartTime = 0;
    /**
     * Idle time in milliseconds summed over all closed idle periods of the current trip; endTrip
     * reads it and sets it back to 0.
     */
    private long idlingDurationTime = 0;

    private TripLog triplog = null;
    /**
     * Open trip, or null; it is reused by startTrip and closed only by endTrip.
     */
    private TripRecord currentTrip = null;
    /**
     * Both utilities are created in startTrip and dropped in endTrip; endTrip does nothing while
     * either is null.
     */
    private TraveledDistanceUtils mTraveledUtils = null;
    private FuelConsumptionUtils mFuelUtils = null;

    /**
     * Holds the latest OBD values and their presence bits; it exists only between a connect and a
     * disconnect.
     */
    ObdiiMonitorData monitorData = null;
    /**
     * Warning threshold checker, alive only while connected; every warning check is skipped while
     * it is null.
     */
    private CheckObdiiWarningUtils mCheckObdiiWarning = null;

    /**
     * Command job queue consumed by run(); null while disconnected.
     */
    private ObdiiJobs jobs = null;

    /**
     * Filter state that filterDisturb carries between setTerminalState calls.
     */
    private StatusFilter disconnectMaskVal = null;

    /**
     * Builds the terminal in the disconnected layout: no job queue, monitor data or checker, and a
     * state and open trip restored from storage.
     */
    public ObdiiTerminal(Context context, String id, String addr) {
        super();
        mContext = context;
        mTerminalType = BtTerminal.TerminalType.OBDII;
        mTerminalId = id;
        mTerminalAddr = addr;

        warningType = WarningType.WARNING_DEFAULT;
        norifyWarningStartTime = 0;
        mVehicleState = VehicleData.VehicleStateType.ACC_OFF_OR_UNKNOW;
        updataGpsWithSpeedSta = UPDATA_GPS_WITH_SPEED_STATE_DEFALT;
        idlingStartTime = 0;
        idlingDurationTime = 0;

        triplog = TripLog.getInstance(mContext);
        // Restores the state saved by setVehicleState as an enum ordinal, so the order of
        // VehicleStateType must not change; a stored value outside the enum range makes values()[]
        // throw ArrayIndexOutOfBoundsException.
        mVehicleState = VehicleData.VehicleStateType.values()[new DataPreferencesUtil(mContext).getDriveingState()];
        // resume the last trip if it was never finished
        List<TripRecord> recordList = triplog.readAllRecords();
        // Only the final record of the list is examined; when its end date is null it becomes
        // currentTrip. The trip utilities stay null, so endTrip cannot close a resumed trip until
        // startTrip has recreated them.
        if (recordList.size() > 0) {
            TripRecord r = recordList.get(recordList.size() - 1);
            if (null == r.getEndDate()) {
                currentTrip = r;
            }
        }
        mTraveledUtils = null;
        mFuelUtils = null;

        monitorData = null;

        mCheckObdiiWarning = null;

        //init job
        jobs = null;

        // A fresh filter, so disconnect filtering starts from its initial state for each terminal
        // object.
        disconnectMaskVal = new StatusFilter();
    }

    @Override
    public void setTerminalState(BtTerminal.TerminalState state) {
        // 1 for every state except STATE_CONNECTED, which sets 0; this is the value fed to the
        // disconnect filter below.
        byte disturbValue = 0x01;

        switch (state) {
            // Teardown runs immediately on every disconnect, even when the filter below keeps the
            // state from the base class; run() then stops at its null jobs check.
            case STATE_DISCONNECT: {
                if (null != jobs) {
                    // Queued commands are cleared before the queue is dropped.
                    jobs.clrCmdsFromJobs();
                    jobs = null;
                }

                if (null != monitorData) {
                    monitorData = null;
                }

                if (null != mCheckObdiiWarning) {
                    mCheckObdiiWarning = null;
                }

                // Closes an open idle period. Example: idling started at 1000 ms and the
                // disconnect comes at 31000 ms, so 30000 ms is added.
                if (0 != idlingStartTime) {
                    idlingDurationTime += Math.abs(System.currentTimeMillis() - idlingStartTime);
                }
                idlingStartTime = 0;

                // ACC_OFF_OR_UNKNOW makes setVehicleState call endTrip when the state changes.
                setVehicleState(VehicleData.VehicleStateType.ACC_OFF_OR_UNKNOW);

            }
            break;

            case STATE_CONNECTED: {
                // On reconnect an existing queue is cleared and filled with the adapter setup
                // commands; only a missing queue is created fresh.
                if (null == jobs) {
                    jobs = new ObdiiJobs();
                } else {
                    jobs.clrCmdsFromJobs();
                    jobs.configElm327Cmds();
                }

                // monitorData and the checker are kept if they already exist, so their values
                // carry across repeated connect reports.
                if (null == monitorData) {
                    monitorData = new ObdiiMonitorData();
                }

                if (null == mCheckObdiiWarning) {
                    mCheckObdiiWarning = new CheckObdiiWarningUtils(mContext);
                }

                // Only takes effect from ACC_OFF_OR_UNKNOW; a terminal already IDLING or DRIVING
                // keeps that state.
                setVehicleState(VehicleData.VehicleStateType.ACC_ON);

                disturbValue = 0x00;
            }
            break;

            default:
                break;
        }

        // LISTENING and CONNECTING never reach the base class. Every other state goes through
        // filterDisturb and is forwarded when it passes.
        if (!(state.equals(BtTerminal.TerminalState.STATE_LISTENING) ||
              state.equals(BtTerminal.TerminalState.STATE_CONNECTING)))
        {
            boolean passedFilter = DataConvertUtils.filterDisturb(disconnectMaskVal, disturbValue, DISCONNECT_MASK_STEP);
            if (true == passedFilter) {
                if(isDebug == true) {
                    LogUtils.e(TAG, "zht --> 过滤后连接状态 >>>>STATE_DISCONNECT<<<<");
                }
                super.setTerminalState(state);
            }

            // The base class always receives STATE_CONNECTED, and gets it a second time in the
            // same call when the filter also passed.
            if (state.equals(BtTerminal.TerminalState.STATE_CONNECTED)) {
                super.setTerminalState(state);
            }
        }


        return;
    }

    public VehicleData.VehicleStateType getVehicleState() {
        return mVehicleState;
    }

    /**
     * Changes the state at most once per distinct value and opens or closes a trip to match it.
     */
    public void setVehicleState(VehicleData.VehicleStateType state) {
        // ACC_ON is accepted only from ACC_OFF_OR_UNKNOW, so a reconnect cannot push IDLING or
        // DRIVING back to ACC_ON.
        if(state == VehicleData.VehicleStateType.ACC_ON && mVehicleState != VehicleData.VehicleStateType.ACC_OFF_OR_UNKNOW){
            return;
        }


        // Setting the same state again does nothing: it is not saved, no event is posted and no
        // trip starts or ends.
        if (mVehicleState != state) {
            mVehicleState = state;

            if (isDebug == true) {
                DatabaseManager.getInstance().saveLogData("zht --> vechileState = " + mVehicleState.name());
                LogUtils.e(TAG, "zht --> vechileState = " + mVehicleState.name());

                VehicleDataVehicleStateType data = new VehicleDataVehicleStateType(getVehicleState());
                EventBus.getDefault().post(data);
            }

            //save driving state
            DataPreferencesUtil util = new DataPreferencesUtil(mContext);
            // Saved as an ordinal, which the constructor reads back by indexing values().
            util.setDriveingState(mVehicleState.ordinal());

            // ACC_ON neither starts nor ends a trip; the first IDLING or DRIVING sample from
            // obdiiMonitorProcessor starts it.
            switch (mVehicleState) {
                case ACC_OFF_OR_UNKNOW:
                    endTrip();
                    break;

                case IDLING:
                case DRIVING:
                    startTrip();
                    break;

                default:
                    break;
            }
        }
    }

    /**体检
     */
    public void reqExamination() {
        // Runs only while IDLING and connected. It queues a trouble code read and then the
        // diagnose commands. jobProcessor stores their results, and an EGR_ERROR result marks the
        // diagnose set as finished.
        if (getVehicleState().equals(VehicleData.VehicleStateType.IDLING) && null != jobs) {
            if (isDebug == true) {
                DatabaseManager.getInstance().saveLogData("zht --> start check dtc on idling state");
            }
            jobs.putJob(new ObdCommandJob(new TroubleCodesCommand()));
            jobs.configDiagnoseCmd();
        } else {
            if (isDebug == true) {
                DatabaseManager.getInstance().saveLogData("zht --> start check dtc failed");
            }
        }
    }

    /**
     * Called after every recognised job. Each block runs only while its bit is set in
     * getRequisites(): 0x01 speed, 0x02 rpm, 0x04 runtime, 0x08 coolant, 0x10 voltage, 0x20 and
     * 0x40 distances, 0x100000 trouble codes, 0x10000000 diagnose finish. A bit that stays set
     * makes its block run again on every later call.
     */
    private void obdiiMonitorProcessor() {
        if (monitorData != null) {

            // Runs on every call, with no presence bit check.
            if (null != mFuelUtils) {
                mFuelUtils.confirmFuelConsumptionRate(monitorData);
            }

            //Distance traveled After Dtc cleared
            int mTmpMask = 0x20;
            // The test (r & mask) == mask holds only when that bit is set, e.g. r = 0x23 passes
            // for 0x20 and fails for 0x40.
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                if (null != mTraveledUtils) {
                    mTraveledUtils.clacDistanceDtcClr(monitorData.getDistanceDtcClr());
                }
            }
            //Distance traveled after MIL turned on
            mTmpMask = 0x40;
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                if (null != mTraveledUtils) {
                    mTraveledUtils.clacDistanceDtcOn(monitorData.getDistanceDtcOn());
                }
            }

            //speed
            mTmpMask = 0x01;
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                if (null != currentTrip) {
                    // Speed is multiplied by 10 before it is stored, e.g. 72 becomes 720.
                    currentTrip.setSpeedMax(monitorData.getSpeed() * 10);
                }

                if (null != mCheckObdiiWarning) {
                    // The three speed checks are independent, so one sample can raise several
                    // warnings; notifyWarning then treats the last one as the current type.
                    if (mCheckObdiiWarning.checkOverSpeedWarning(monitorData.getSpeed())) {
                        notifyWarning(WarningType.OVER_SPEED);
                    }

                    if (mCheckObdiiWarning.checkFastAccelerationWarning(monitorData.getSpeed())) {
                        notifyWarning(WarningType.FAST_ACCELERATION);
                    }

                    if (mCheckObdiiWarning.checkFastDecelerationWarning(monitorData.getSpeed())) {
                        notifyWarning(WarningType.FAST_DECELERATION);
                    }
                }

                // Runs on every speed sample, but posts only when the speed band changes.
                notifSpeedForUpdataGps();
            }

            //rpm
            mTmpMask = 0x02;
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                if (null != currentTrip) {
                    currentTrip.setEngineRpmMax(monitorData.getRpm());
                }

                if (null != mCheckObdiiWarning) {
                    if (mCheckObdiiWarning.checkOverRpmWarning(monitorData.getRpm())) {
                        notifyWarning(WarningType.OVER_RPM);
                    }
                }
            }

            //Engine RunTime
            mTmpMask = 0x04;
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                if (null != currentTrip) {
                    currentTrip.setEngineRuntime(monitorData.getEngineRuntime());
                }
            }

            //engine coolant temperature
            mTmpMask = 0x08;
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                if (null != mCheckObdiiWarning) {
                    if (mCheckObdiiWarning.checkHighTempWarning(monitorData.getEngineCoolantTemp())) {
                        notifyWarning(WarningType.ECT_HIGH_TEMP);
                    }

                    if (mCheckObdiiWarning.checkLowTempWarning(monitorData.getEngineCoolantTemp())) {
                        notifyWarning(WarningType.ECT_LOW_TEMP);
                    }
                }
            }

            //battery voltage
            mTmpMask = 0x10;
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                if (null != mCheckObdiiWarning) {
                    if (mCheckObdiiWarning.checkLowPowerWarning(monitorData.getBatteryVoltage())) {
                        notifyWarning(WarningType.LOW_POWER);
                    }
                }
            }

            //TroubleCodes
            mTmpMask = 0x100000;
            // notifyTroubleCodes clears the stored codes after posting them.
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                notifyTroubleCodes();
            }

            //check engine diagnose finish
            mTmpMask = 0x10000000;
            if ((monitorData.getRequisites() & mTmpMask) == mTmpMask) {
                notifyDiagFinish();
            }

            //idling
            if (((monitorData.getRequisites() & 0x01) == 0x01) &&
                ((monitorData.getRequisites() & 0x02) == 0x02))
            {
                // Both nonzero means DRIVING and closes any idle period, e.g. idle from 1000 ms to
                // a driving sample at 61000 ms adds 60000 ms. Speed 0 with nonzero rpm means
                // IDLING and opens a period once. Nonzero speed with rpm 0, or both 0, changes
                // nothing. While ACC_OFF_OR_UNKNOW only the idle timing runs and the state stays.
                if (monitorData.getSpeed() != 0 && monitorData.getRpm() != 0) {
                    if (mVehicleState != VehicleData.VehicleStateType.ACC_OFF_OR_UNKNOW) {
                        setVehicleState(VehicleData.VehicleStateType.DRIVING);
                    }

                    if (0 != idlingStartTime) {
                        idlingDurationTime += Math.abs(System.currentTimeMillis() - idlingStartTime);
                    }
                    idlingStartTime = 0;
                } else if (monitorData.getSpeed() == 0 && monitorData.getRpm() != 0) {
                    if (mVehicleState != VehicleData.VehicleStateType.ACC_OFF_OR_UNKNOW) {
                        setVehicleState(VehicleData.VehicleStateType.IDLING);
                    }

                    if (0 == idlingStartTime) {
                        idlingStartTime = System.currentTimeMillis();
                    }
                }
            }

            // Idling and sliding checks run after the state update above, so the warning snapshot
            // carries the new state.
            if (((monitorData.getRequisites() & 0x01) == 0x01) &&
                ((monitorData.getRequisites() & 0x02) == 0x02))
            {
                if (null != mCheckObdiiWarning) {
                    if (mCheckObdiiWarning.checkIdlingWarning(monitorData.getSpeed(), monitorData.getRpm())) {
                        notifyWarning(WarningType.IDLING);
                    }

                    if (mCheckObdiiWarning.checkSlidingWarning(monitorData.getSpeed(), monitorData.getRpm())) {
                        notifyWarning(WarningType.SLIDING);
                    }
                }
            }
        }
    }

    /**
     * Creates the trip utilities and a new trip record, only for objects that are missing, so a
     * resumed or open trip is kept. With a null context nothing is created.
     */
    private void startTrip() {

        if (isDebug == true) {
            LogUtils.e(TAG, "zht --> >>>startTrip()<<< into "
                     + "mTraveledUtils =" + mTraveledUtils
                     + "mFuelUtils = " + mFuelUtils
                     + "currentTrip = " + currentTrip
                     + "mContext = " + mContext
            );
        }

        if (null != mContext) {
            if (null == mTraveledUtils) {
                mTraveledUtils = new TraveledDistanceUtils(mContext);
            }

            if (null == mFuelUtils) {
                mFuelUtils = new FuelConsumptionUtils(mContext, mTerminalId);
            }

            if (null == currentTrip) {
                if (isDebug == true) {
                    LogUtils.e(TAG, "zht --> >>>startTrip()<<<");
                }
                currentTrip = triplog.startTrip();
            }
        }
    }

    private void endTrip() {
        // Needs all four objects; otherwise it returns and the trip stays open, keeping its idle
        // time.
        if ((null != currentTrip) &&
            (null != mTraveledUtils) &&
            (null != mFuelUtils) &&
            (null != mContext))
        {
            if (isDebug == true) {
                LogUtils.e(TAG, "zht --> >>>endTrip()<<<");
            }

            DataPreferencesUtil util = new DataPreferencesUtil(mContext);
            double mIdlingFuelConsumptionRate = util.getIdlingFC();
            double mDrivingFuelConsumptionRate = util.getDrivingFC();

            // The saved rate and every stored sample are averaged with equal weight, e.g. saved
            // 8.0 with samples 6.0 and 7.0 gives (8 + 6 + 7) / 3 = 7.0. With no samples the saved
            // rate is used unchanged.
            List<Double> fuelList = FuelData.getInstance(mContext).readAllFuelData();
            if (fuelList.size() > 0) {
                for (int i = 0; i < fuelList.size(); i++) {
                    mDrivingFuelConsumptionRate += fuelList.get(i);
                }
                mDrivingFuelConsumptionRate = mDrivingFuelConsumptionRate / (fuelList.size() + 1);//平均值
            }
            // Samples are deleted on each call that gets this far, so the next trip averages only
            // its own samples.
            FuelData.getInstance(mContext).deleteAllFuelData();

            // Treats the rate as litres per hour: 0.8 with 900000 ms idle gives 0.8 * 900000 /
            // 3600 / 1000 = 0.2 L.
            double idlingFC =  mIdlingFuelConsumptionRate * idlingDurationTime / 3600 / 1000;//unit L
            // Treats the rate as litres per 100 distance units: 7.0 over 50 gives 3.5 L.
            double drivingFC =  mDrivingFuelConsumptionRate * mTraveledUtils.getTraveledDistance() / 100;//unit L
            currentTrip.setEndDate(new Date());
            currentTrip.setDistanceTraveled(mTraveledUtils.getTraveledDistance() * 10);
            // Integer division drops the leftover milliseconds, e.g. 90500 ms is stored as 90 s.
            currentTrip.setIdlingDuration(idlingDurationTime / 1000);//triplog Unit s
            // Example: (0.2 + 3.5) * 1000 = 3700 ml.
            currentTrip.setFuelConsumption((idlingFC + drivingFC) * 1000);//triplog Unit ml
            currentTrip.setIdlingFuelConsumption(idlingFC * 1000);//unit ml
            currentTrip.setDrivingFuelConsumption(drivingFC * 1000);//unit ml
            currentTrip.setTravleState(mFuelUtils.getDrivingState());
            currentTrip.setOriginalConsumption(1000);

            // The record is saved before the finish event is posted.
            triplog.updataRecord(currentTrip);

            // getCurrentTrip() still returns the finished trip here, because currentTrip is set to
            // null only afterwards.
            VehicleDataTripFinish dataTripFinish = new VehicleDataTripFinish(getCurrentTrip());
            uploadVehicleData(dataTripFinish);

            currentTrip = null;

            idlingDurationTime = 0;

            // The distance is cleared before the utility is dropped; the saved idle and driving
            // rates are then set to 0 for the next trip.
            mTraveledUtils.clrTraveledDistance();
            mTraveledUtils = null;
            mFuelUtils = null;

            util.setIdlingFC(0);
            util.setDrivingFC(0);
        }
    }

    public TripRecord getCurrentTrip() {
        return currentTrip;
    }

    /**
     * Bands: 0, 1–20, 21–50, 51–80 and above 80. Example: samples 15, 18, 25 post 15 and 25 only.
     * A negative speed matches no band and posts nothing.
     */
    private void notifSpeedForUpdataGps() {
        if (null != monitorData) {
            int speed = monitorData.getSpeed();

            if (speed == 0) {
                if (updataGpsWithSpeedSta != UPDATA_GPS_WITH_SPEED_STATE_0) {
                    VehicleDataSpeed data = new VehicleDataSpeed(speed);
                    uploadVehicleData(data);
                    updataGpsWithSpeedSta = UPDATA_GPS_WITH_SPEED_STATE_0;
                }
            } else if (speed > 0 && speed <= 20) {
                if (updataGpsWithSpeedSta != UPDATA_GPS_WITH_SPEED_STATE_0_20) {
                    VehicleDataSpeed data = new VehicleDataSpeed(speed);
                    uploadVehicleData(data);
                    updataGpsWithSpeedSta = UPDATA_GPS_WITH_SPEED_STATE_0_20;
                }
            } else if (speed > 20 && speed <= 50) {
                if (updataGpsWithSpeedSta != UPDATA_GPS_WITH_SPEED_STATE_20_50) {
                    VehicleDataSpeed data = new VehicleDataSpeed(speed);
                    uploadVehicleData(data);
                    updataGpsWithSpeedSta = UPDATA_GPS_WITH_SPEED_STATE_20_50;
                }
            } else if (speed > 50 && speed <= 80) {
                if (updataGpsWithSpeedSta != UPDATA_GPS_WITH_SPEED_STATE_50_80) {
                    VehicleDataSpeed data = new VehicleDataSpeed(speed);
                    uploadVehicleData(data);
                    updataGpsWithSpeedSta = UPDATA_GPS_WITH_SPEED_STATE_50_80;
                }
            } else if (speed > 80) {
                if (updataGpsWithSpeedSta != UPDATA_GPS_WITH_SPEED_STATE_80) {
                    VehicleDataSpeed data = new VehicleDataSpeed(speed);
                    uploadVehicleData(data);
                    updataGpsWithSpeedSta = UPDATA_GPS_WITH_SPEED_STATE_80;
                }
            }
        }
    }

    /**
     * Posts the diagnose result list directly to the EventBus, then clears it in monitorData; the
     * logged count is read before clearing.
     */
    public void notifyDiagFinish() {
        if (monitorData != null) {
            VehicleDataDiagnoseFinish data = new VehicleDataDiagnoseFinish(monitorData.getDiagFinishRet());
            EventBus.getDefault().post(data);

            if (isDebug == true) {
                DatabaseManager.getInstance().saveLogData("zht --> diagnose item Cnt= " + monitorData.getDiagFinishRet().size());
                LogUtils.e(TAG, "zht --> diagnose item Cnt= " + monitorData.getDiagFinishRet().size());
            }

            monitorData.clrDiagFinish();
        }
    }

    /**
     * Posts the current trouble codes through uploadVehicleData and then clears them in
     * monitorData.
     */
    private void notifyTroubleCodes() {
        if (monitorData != null) {
            VehicleDataTroubleCodes data = new VehicleDataTroubleCodes(monitorData.getTroubleCodes());
            uploadVehicleData(data);

            if (isDebug == true) {
                DatabaseManager.getInstance().saveLogData("zht --> VehicleDataTroubleCodes = " + monitorData.getTroubleCodes());
                LogUtils.e(TAG, "VehicleDataTroubleCodes()" + monitorData.getTroubleCodes());
            }

            monitorData.clrTroubleCodes();
        }
    }

    /**
     * Posts a warning only when its type differs from the last one posted. A repeat of the same
     * type within 60 s is dropped; the first repeat after 60 s only resets warningType, so the
     * call after that posts again. Example: OVER_SPEED at 0 s posts, at 30 s is dropped, at 61 s
     * resets, at 62 s posts. A different type in between lets the first type post again at once.
     */
    private void notifyWarning(WarningType type) {

        if (monitorData != null) {
            if (warningType != type) {
                VehicleData data = null;

                warningType = type;

                if (isDebug == true) {
                    DatabaseManager.getInstance().saveLogData("zht --> notifyWarning = " + warningType.name());
                    LogUtils.e(TAG, "zht --> notifyWarning = " + warningType.name());
                }

                // Type and time are recorded before the switch, so a type with no case still
                // blocks its own repeats even though nothing is posted.
                norifyWarningStartTime = System.currentTimeMillis();

                switch (type) {
                    case ECT_HIGH_TEMP:
                        // Every case attaches the same six-value snapshot of speed, rpm, runtime,
                        // coolant temperature, voltage and state.
                        data = new VehicleDataHighTempWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case ECT_LOW_TEMP:
                        data = new VehicleDataLowTempWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case FAST_ACCELERATION:
                        data = new VehicleDataFastAccelerationWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case FAST_DECELERATION:
                        data = new VehicleDataFastDecelerationWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case OVER_SPEED:
                        data = new VehicleDataOverSpeedWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case OVER_RPM:
                        data = new VehicleDataOverRpmWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case LOW_POWER:
                        data = new VehicleDataLowPwrWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case IDLING:
                        data = new VehicleDataIdlingWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    case SLIDING:
                        data = new VehicleDataSlidingWarning(new VehicleWarningStateData(monitorData.getSpeed(),
                                                                                    monitorData.getRpm(),
                                                                                    monitorData.getEngineRuntime(),
                                                                                    monitorData.getEngineCoolantTemp(),
                                                                                    monitorData.getBatteryVoltage(),
                                                                                    getVehicleState()));
                        break;

                    default:
                        break;
                }

                if (null != data) {
                    uploadVehicleData(data);
                }
            } else {
                if (Math.abs(System.currentTimeMillis() - norifyWarningStartTime) > NOTIFY_WARNING_TIME_INTERVAL_MAX) {
                    warningType = WarningType.WARNING_DEFAULT;
                }
            }
        }
    }

    /**
     * Ignores null, and otherwise logs the data id and posts it to the default EventBus.
     */
    private void uploadVehicleData(VehicleData vd) {
        if (null != vd) {
            if (isDebug == true) {
                LogUtils.e(TAG, "zht --> uploadVehicleData() id = " + vd.getDataID() + " valuse = " + vd.toString());
            }
            EventBus.getDefault().post(vd);
        }
    }

    /**
     * Runs at most one job per call, so the caller must keep calling it. It returns at once unless
     * the base state is STATE_CONNECTED, the socket and both streams exist, and the queue exists.
     * An empty queue is refilled with the monitoring commands and nothing is sent on that call.
     */
    @Override
    public void run() throws IOException {

        if (!mState.equals(BtTerminal.TerminalState.STATE_CONNECTED)) return;
        if ((null == mSocket) || (null == mInStream) || (null == mOutStream))
            return;

        if (null != jobs)
        {
            if (jobs.isJobsQueueEmpty() == false) {
                ObdCommandJob job = null;
                job = jobs.takeJob();

                if (null != job) {
                    try {
                        // Only NEW jobs are sent; a job in any other state skips execution but
                        // still reaches jobProcessor with that state.
                        if (job.getState().equals(ObdCommandJob.ObdCommandJobState.NEW)) {
                            job.getCommand().run(mInStream, mOutStream);
                            job.setState(ObdCommandJob.ObdCommandJobState.FINISHED);
                        }
                    } catch (IOException e) {
                        job.setState(ObdCommandJob.ObdCommandJobState.EXECUTION_ERROR);
                        // Rethrowing makes the IOException leave run() before jobProcessor, so
                        // that job's field is not cleared.
                        throw e;
                    } catch (InterruptedException i) {
                        // An interrupted job is marked as failed and processed like any other
                        // failure.
                        job.setState(ObdCommandJob.ObdCommandJobState.EXECUTION_ERROR);
                    } catch (UnsupportedCommandException u) {
                        if (null != job) {
                            job.setState(ObdCommandJob.ObdCommandJobState.NOT_SUPPORTED);
                        }

                        if (isDebug == true) {
                            LogUtils.e(TAG, "Command not supported. -> " + job.getCommand().getCommandPid() + u.getMessage());
                        }
                    } catch (Exception e) {
                        if (null != job) {
                            job.setState(ObdCommandJob.ObdCommandJobState.EXECUTION_ERROR);
                        }

                        if (isDebug == true) {
                            LogUtils.e(TAG, "Failed to run command. -> " + job.getCommand().getCommandPid() + e.toString());
                        }
                    }

                    // Every state except FINISHED makes jobProcessor clear the matching value in
                    // monitorData.
                    jobProcessor(job);
                }

            } else {
                jobs.configObdiiCmds();
            }
        }
    }

    /**
     * Looks up the command name and copies a FINISHED job's value into monitorData or clears that
     * value for any other state. Names that are null or empty after lookup are skipped, along with
     * diagnose tracking and monitor processing.
     */
    private void jobProcessor(ObdCommandJob job) {

        if ((null != job) && (null != monitorData)) {
            String cmdName = ObdCommondTool.LookUpCommand(job.getCommand().getName());

            if (TextUtils.isEmpty(cmdName) == false) {

                if (cmdName.equals(AvailableCommandNames.SPEED.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        SpeedCommand sc = (SpeedCommand) job.getCommand();
                        monitorData.setSpeed(sc.getMetricSpeed());
                    } else {
                        monitorData.clrSpeed();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.ENGINE_RPM.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        RPMCommand rc = (RPMCommand) job.getCommand();
                        monitorData.setRpm(rc.getRPM());
                    } else {
                        monitorData.clrRpm();
                    }
                }

                else if (cmdName.endsWith(AvailableCommandNames.ENGINE_RUNTIME.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        RuntimeCommand rc = (RuntimeCommand) job.getCommand();
                        monitorData.setEngineRuntime(rc.getFormattedResult());
                    } else {
                        monitorData.clrEngineRuntime();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.ENGINE_COOLANT_TEMP.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        EngineCoolantTemperatureCommand cc = (EngineCoolantTemperatureCommand) job.getCommand();
                        monitorData.setEngineCoolantTemp(cc.getTemperature());
                    } else {
                        monitorData.clrEngineCoolantTemp();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.CONTROL_MODULE_VOLTAGE.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        ModuleVoltageCommand mc = (ModuleVoltageCommand) job.getCommand();
                        monitorData.setBatteryVoltage(mc.getVoltage());
                    } else {
                        monitorData.clrBatteryVoltage();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.DISTANCE_TRAVELED_AFTER_CODES_CLEARED.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        DistanceSinceDtcClrCommand dc = (DistanceSinceDtcClrCommand) job.getCommand();
                        monitorData.setDistanceDtcClr(dc.getKm());
                    } else {
                        monitorData.clrDistanceDtcClr();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.DISTANCE_TRAVELED_MIL_ON.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        DistanceSinceMILOnCommand dc = (DistanceSinceMILOnCommand) job.getCommand();
                        monitorData.setDistanceDtcOn(dc.getKm());
                    } else {
                        monitorData.clrDistanceDtcOn();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.FUEL_CONSUMPTION_RATE.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        FuelConsumptionRateCommand fc = (FuelConsumptionRateCommand) job.getCommand();
                        monitorData.setFuelConsumptionRate(fc.getLitersPerHour());
                    } else {
                        monitorData.clrFuelConsumptionRate();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.MAF.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        MassAirFlowCommand mc = (MassAirFlowCommand) job.getCommand();
                        monitorData.setMAF(mc.getMAF());
                    } else {
                        monitorData.clrMAF();
                    }
                }

                //性能指标相关pids命令,no checking
                else if (cmdName.equals(AvailableCommandNames.INTAKE_MANIFOLD_PRESSURE.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        IntakeManifoldPressureCommand pc = (IntakeManifoldPressureCommand) job.getCommand();
                        monitorData.setMAP(pc.getMetricUnit());
                    } else {
                        monitorData.clrMAP();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.AIR_INTAKE_TEMP.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        AirIntakeTemperatureCommand ic = (AirIntakeTemperatureCommand) job.getCommand();
                        monitorData.setIAT(ic.getTemperature());
                    } else {
                        monitorData.clrIAT();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.ENGINE_LOAD.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        LoadCommand lc = (LoadCommand) job.getCommand();
                        monitorData.setEngineLoad(lc.getPercentage());
                    } else {
                        monitorData.clrEngineLoad();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.SHORT_TERM_BANK_1.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        FuelTrimCommand fc = (FuelTrimCommand) job.getCommand();
                        monitorData.setSTFT1(fc.getPercentage());
                    } else {
                        monitorData.clrSTFT1();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.LONG_TERM_BANK_1.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        FuelTrimCommand fc = (FuelTrimCommand) job.getCommand();
                        monitorData.setLTFT1(fc.getPercentage());
                    } else {
                        monitorData.clrLTFT1();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.SHORT_TERM_BANK_2.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        FuelTrimCommand fc = (FuelTrimCommand) job.getCommand();
                        monitorData.setSTFT2(fc.getPercentage());
                    } else {
                        monitorData.clrSTFT2();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.LONG_TERM_BANK_2.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        FuelTrimCommand fc = (FuelTrimCommand) job.getCommand();
                        monitorData.setLTFT2(fc.getPercentage());
                    } else {
                        monitorData.clrLTFT2();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.TROUBLE_CODES.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        TroubleCodesCommand tc = (TroubleCodesCommand) job.getCommand();
                        monitorData.setTroubleCodes(tc.getDtcCodesArray());
                    } else {
                        monitorData.clrTroubleCodes();
                    }
                }

                //update pids readeble
                else if (cmdName.equals(AvailableCommandNames.PIDS_01_20.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        AvailablePidsCommand_01_20 pc = (AvailablePidsCommand_01_20) job.getCommand();
                        // Drops surrounding whitespace and every space, so the stored PID mask is
                        // one unbroken string.
                        monitorData.setPids_01_20(pc.getFormattedResult().trim().replaceAll(" ", ""));
                    } else {
                        monitorData.clrPids_01_20();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.PIDS_21_40.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        AvailablePidsCommand_21_40 pc = (AvailablePidsCommand_21_40) job.getCommand();
                        monitorData.setPids_21_40(pc.getFormattedResult().trim().replaceAll(" ", ""));
                    } else {
                        monitorData.clrPids_21_40();
                    }
                }

                else if (cmdName.equals(AvailableCommandNames.PIDS_41_60.toString())) {
                    if (job.getState().equals(ObdCommandJob.ObdCommandJobState.FINISHED)) {
                        AvailablePidsCommand_41_60 pc = (AvailablePidsCommand_41_60) job.getCommand();
                        monitorData.setPids_41_60(pc.getFormattedResult().trim().replaceAll(" ", ""));
                    } else {
                        monitorData.clrPids_41_60();
                    }
                }

                //the last diagnose command executed, finish the diagnose result
                else if (cmdName.equals(AvailableCommandNames.EGR_ERROR.toString())) {
                    // Marks the diagnose result finished whatever the job state is. This runs
                    // before updataDiagRet below receives this same job.
                    monitorData.finishDiagRet();
                }

                //add diagnose result to List
                if (null != monitorData) {
                    // Every job with a recognised name is passed on, including monitoring commands
                    // outside a diagnose run.
                    monitorData.updataDiagRet(job);
                }

                // Runs after every recognised job, so warnings and state changes are checked as
                // soon as each value arrives.
                obdiiMonitorProcessor();
            }
        }
    }

    /**
     * 0 while disconnected, because monitorData exists only while connected.
     */
    public int getCurrentSpeed() {
        return null != monitorData ? monitorData.getSpeed() : 0;
    }

    /**
     * 0 when no trip utilities exist, that is before startTrip and after endTrip.
     */
    public int getCurrentDistance() {
        return null != mTraveledUtils ? mTraveledUtils.getTraveledDistance() : 0;
    }

}
