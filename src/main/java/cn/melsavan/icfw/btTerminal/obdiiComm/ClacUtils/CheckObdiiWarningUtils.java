/*
 * Turns individual OBD-II readings into warning flags, one check method per condition, each
 * keeping its own state between calls. The voltage, speed, temperature and rpm checks compare one
 * reading with a fixed limit and pass the raw result through DataConvertUtils.filterDisturb with a
 * per-check StatusFilter and step. The acceleration, deceleration, sliding and idling checks
 * instead keep timestamps in fields and compare readings across time. Each must therefore be
 * called repeatedly with fresh readings for its timers to advance.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils;

import android.content.Context;
import android.util.Log;

import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;

public class CheckObdiiWarningUtils {

    private static final String TAG = "CheckWarningUtils";
    private static final boolean D = true;

    private Context mContext = null;

    private static final double WARNING_THRESHOLD_LOW_POWER = 11.50;
    private static final int WARNING_THRESHOLD_OVER_SPEED = 125;
    private static final float WARNING_THRESHOLD_HIGH_TEMP = (float)113.0;
    private static final float WARNING_THRESHOLD_LOW_TEMP = (float)0.0;


    private StatusFilter overRpmWarningMaskVal = null;
    /**
     * Steps passed to filterDisturb are 1 for rpm and speed, and 4 for voltage and both
     * temperature checks.
     */
    private final static byte OVER_RPM_WARNING_STEP = 1;


    private StatusFilter overSpeedWarningMaskVal;
    private final static byte OVER_SPEED_WARNING_STEP = 1;


    private StatusFilter lowPowerWarningMaskVal;
    private final static byte LOW_POWER_WARNING_STEP = 4;

    private StatusFilter highTempWarningMaskVal;
    private final static byte HIGH_TEMP_WARNING_STEP = 4;

    private StatusFilter lowTempWarningMaskVal;
    private final static byte LOW_TEMP_WARNING_STEP = 4;


    /**
     * A speed rise greater than 20 across a window longer than 5000 ms flags fast acceleration. A
     * drop greater than 30 across a window longer than 3000 ms flags fast deceleration.
     */
    private static final int WARNING_THRESHOLD_FAST_ACCELERATION_DIFF = 20;
    private static final int WARNING_THRESHOLD_FAST_DECELERATION_DIFF = 30;
    private static final long WARNING_THRESHOLD_FAST_ACCELERATION_TIME = 5000;
    private static final long WARNING_THRESHOLD_FAST_DECELERATION_TIME = 3000;

    /**
     * Speed and start time of the current acceleration and deceleration windows; a time of 0 means
     * no window has started yet.
     */
    private int fastACLOriginalSpeed = 0;
    private long fastACLTimeOriginal = 0;
    private int fastDCLOriginalSpeed = 0;
    private long fastDCLTimeOriginal = 0;

    private static final long WARNING_THRESHOLD_IDLING_TIME = 10 * 60 * 1000;
    private static final long WARNING_THRESHOLD_SLIDING_TIME = 10 * 1000;
    private static final int WARNING_THRESHOLD_OVER_RPM = 3200;
    private static final int WARNING_THRESHOLD_SLIDING_OVER_SPEED = 40;
    private static final int WARNING_THRESHOLD_SLIDING_OVER_RPM = 800;
    /**
     * Start times of the idling and sliding timers; 0 means the timer is not running.
     */
    private long longIdlingTimeOriginal = 0;
    private long slidingTimeOriginal = 0;


    public CheckObdiiWarningUtils(Context context) {

        mContext = context;

        overRpmWarningMaskVal = new StatusFilter();
        overSpeedWarningMaskVal = new StatusFilter();
        lowPowerWarningMaskVal = new StatusFilter();
        highTempWarningMaskVal = new StatusFilter();
        lowTempWarningMaskVal = new StatusFilter();

        fastACLOriginalSpeed = 0;
        fastACLTimeOriginal = 0;
        fastDCLOriginalSpeed = 0;
        fastDCLTimeOriginal = 0;

        longIdlingTimeOriginal = 0;
        slidingTimeOriginal = 0;
    }


    public boolean checkLowPowerWarning(float batteryVoltage) {
        // A zero or negative voltage never counts as low, so missing readings do not raise the
        // warning.
        boolean status = ((batteryVoltage > 0) && (batteryVoltage < WARNING_THRESHOLD_LOW_POWER)) ? true : false;
        if (DataConvertUtils.filterDisturb(
                lowPowerWarningMaskVal,
                (byte)(status ? 1 : 0),
                LOW_POWER_WARNING_STEP)) {

            Log.d(TAG, "dev --> warning = >>>LowPowerWarning<<");
            return true;
        }
        return false;
    }

    public boolean checkOverSpeedWarning(int currentSpeed) {
        boolean status = (currentSpeed > WARNING_THRESHOLD_OVER_SPEED) ? true : false;
        if (DataConvertUtils.filterDisturb(
                overSpeedWarningMaskVal,
                (byte)(status ? 1 : 0),
                OVER_SPEED_WARNING_STEP)) {

            Log.d(TAG, "dev --> warning = >>>OverSpeedWarning<<");
            return true;
        }
        return false;
    }

    public boolean checkHighTempWarning(float engineTemp) {
        boolean status = (engineTemp > WARNING_THRESHOLD_HIGH_TEMP) ? true : false;
        if (DataConvertUtils.filterDisturb(
                highTempWarningMaskVal,
                (byte)(status ? 1 : 0),
                HIGH_TEMP_WARNING_STEP)) {

            Log.d(TAG, "dev --> warning = >>>HighTempWarning<<");
            return true;
        }
        return false;
    }

    public boolean checkLowTempWarning(float engineTemp) {
        // Only readings strictly between -40 and 0 count as low.
        boolean status = ((engineTemp > -40) && (engineTemp < WARNING_THRESHOLD_LOW_TEMP)) ? true : false;
        if (DataConvertUtils.filterDisturb(
                lowTempWarningMaskVal,
                (byte)(status ? 1 : 0),
                LOW_TEMP_WARNING_STEP)) {

            Log.d(TAG, "dev --> warning = >>>LowTempWarning<<");
            return true;
        }
        return false;
    }

    public boolean checkFastAccelerationWarning(int curSpeed) {
        boolean warning = false;

        // The first call only stamps the time and returns false; no speed comparison happens until
        // a window has elapsed.
        if (0 == fastACLTimeOriginal) {
            fastACLTimeOriginal = System.currentTimeMillis();
        } else {
            if ((System.currentTimeMillis() - fastACLTimeOriginal) > WARNING_THRESHOLD_FAST_ACCELERATION_TIME) {
                // Compares with the speed saved at the previous window boundary, and a saved speed
                // of 0 (first window, or a stop) skips the test. Example: saved 30, current 55
                // after 5.1 s gives a rise of 25 > 20, which warns.
                if ((fastACLOriginalSpeed != 0) && (curSpeed > fastACLOriginalSpeed)
                        && ((curSpeed - fastACLOriginalSpeed) > WARNING_THRESHOLD_FAST_ACCELERATION_DIFF)) {

                    Log.d(TAG, "dev --> warning = >>>FastAccelerationWarning<<");
                    warning = true;
                }
                // Each elapsed window restarts from the current speed and time, whether or not it
                // warned, so calls inside a window always return false.
                fastACLOriginalSpeed = curSpeed;
                fastACLTimeOriginal = System.currentTimeMillis();
            }
        }

        return warning;
    }

    public boolean checkFastDecelerationWarning(int curSpeed) {
        boolean warning = false;

        if (0 == fastDCLTimeOriginal) {
            fastDCLTimeOriginal = System.currentTimeMillis();
        } else {
            if ((System.currentTimeMillis() - fastDCLTimeOriginal) > WARNING_THRESHOLD_FAST_DECELERATION_TIME) {
                // Same window logic over 3000 ms: saved 80, current 45 gives a drop of 35 > 30,
                // which warns.
                if ((fastDCLOriginalSpeed != 0) && (curSpeed < fastDCLOriginalSpeed)
                        && ((fastDCLOriginalSpeed - curSpeed) > WARNING_THRESHOLD_FAST_DECELERATION_DIFF)) {

                    Log.d(TAG, "dev --> warning = >>>FastDecelerationWarning<<");
                    warning = true;
                }
                fastDCLOriginalSpeed = curSpeed;
                fastDCLTimeOriginal = System.currentTimeMillis();
            }
        }

        return warning;
    }

    public boolean checkOverRpmWarning(int currentRpm) {
        boolean status = (currentRpm > WARNING_THRESHOLD_OVER_RPM) ? true : false;
        if (DataConvertUtils.filterDisturb(
                overRpmWarningMaskVal,
                (byte)(status ? 1 : 0),
                OVER_RPM_WARNING_STEP)) {

            Log.d(TAG, "dev --> warning = >>>OverRpmWarning<<");
            return true;
        }
        return false;
    }

    public boolean checkSlidingWarning(int currentSpeed, int currentRpm) {

        // Sliding means speed above 40 while rpm is below 800; any sample outside this resets the
        // timer.
        if ((currentSpeed > WARNING_THRESHOLD_SLIDING_OVER_SPEED)
                && (currentRpm < WARNING_THRESHOLD_SLIDING_OVER_RPM)) {

            if (0 == slidingTimeOriginal) {
                slidingTimeOriginal = System.currentTimeMillis();
            }

            // Math.abs makes a clock moved back by more than 10 s count as elapsed too. Clearing
            // the start after firing means the next warning needs another full 10 s.
            if (Math.abs(System.currentTimeMillis() - slidingTimeOriginal) > WARNING_THRESHOLD_SLIDING_TIME) {
                slidingTimeOriginal = 0;
                return true;
            }
        } else {
            slidingTimeOriginal = 0;
        }

        return false;
    }

    public boolean checkIdlingWarning(int currentSpeed, int ignitionStatus) {

        // An ignition status of 0 clears the timer, and a nonzero speed restamps it, so idling is
        // measured from the last moving sample.
        if (0 != ignitionStatus) {
            if (0 != currentSpeed) {
                longIdlingTimeOriginal = System.currentTimeMillis();
            } else {
                if (0 == longIdlingTimeOriginal) {
                    longIdlingTimeOriginal = System.currentTimeMillis();
                }

                // After ten minutes at speed 0 the warning fires once and the timer clears. The
                // next stopped sample restarts it, so a long idle repeats the warning about every
                // ten minutes.
                if (Math.abs(System.currentTimeMillis() - longIdlingTimeOriginal) > WARNING_THRESHOLD_IDLING_TIME) {
                    longIdlingTimeOriginal = 0;
                    return true;
                }
            }
        } else {
            longIdlingTimeOriginal = 0;
        }

        return false;
    }


}
