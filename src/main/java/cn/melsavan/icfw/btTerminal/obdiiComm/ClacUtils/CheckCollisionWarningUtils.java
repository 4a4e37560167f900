/*
 * Flags a possible collision from three accelerometer axes. Each call to checkCollisionWarning
 * takes the vector magnitude and folds its change since the previous call into a decaying sum,
 * mAccel. It then tests that sum against a settable lower threshold and a fixed upper cap. The raw
 * result passes through DataConvertUtils.filterDisturb with this instance's StatusFilter, so the
 * returned flag depends on earlier calls as well as this one.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.ClacUtils;

import android.content.Context;
import android.hardware.SensorManager;

import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;

public class CheckCollisionWarningUtils {

    private static final String TAG = "CheckCollisionWarningUtils";
    private static final boolean D = true;

    private Context mContext = null;

    private static final float WARNING_THRESHOLD_COLLISION_FILTER_ACCELERATION = 2.0f * SensorManager.GRAVITY_EARTH;
    /**
     * Fixed upper cap, ten times standard gravity (9.80665). Sums at or above it never raise the
     * flag.
     */
    private static final float WARNING_THRESHOLD_COLLISION_FILTER_ACCELERATION_MAX = 98.0665f;
    private static final float alpha = 0.9f;
    private float mAccel = 0.00f;
    private float mAccelCurrent = SensorManager.GRAVITY_EARTH;
    private float mAccelLast = SensorManager.GRAVITY_EARTH;
    private double collisionThreshold = WARNING_THRESHOLD_COLLISION_FILTER_ACCELERATION;

    private StatusFilter collisionWarningMaskVal;
    private final static byte COLLISION_WARNING_STEP = 3;


    public CheckCollisionWarningUtils(Context context) {
        mContext = context;
        collisionThreshold = WARNING_THRESHOLD_COLLISION_FILTER_ACCELERATION;
        mAccel = 0.00f;
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;

        collisionWarningMaskVal = new StatusFilter();
    }

    public float getmAccel(){
        return mAccel;
    }
    public double getCollisionThreshold(){
        return collisionThreshold;
    }
    /**
     * @param collisionThreshold threshold in multiples of earth gravity
     */
    public void setCollisionThreshold(double collisionThreshold){
        // Stored in m/s²: an argument of 2.5 gives 24.52, against the default of 2 × 9.80665 =
        // 19.61.
        this.collisionThreshold = SensorManager.GRAVITY_EARTH * collisionThreshold;
    }

    public boolean checkCollisionWarning(float x, float y, float z) {

        /* collison warning */
        mAccelLast = mAccelCurrent;
        mAccelCurrent = (float)Math.sqrt((double)(x * x + y * y + z * z));
        float delta = mAccelCurrent - mAccelLast;
        // Decays the previous sum by 0.9 and adds the change, so steady readings fade toward zero.
        // A jump from 9.8 to 35 with mAccel at 0 gives 25.2, above the default 19.61.
        mAccel = mAccel * alpha + delta;
        boolean status = ((mAccel > collisionThreshold) && (mAccel < WARNING_THRESHOLD_COLLISION_FILTER_ACCELERATION_MAX)) ? true : false;

        return DataConvertUtils.filterDisturb(
                collisionWarningMaskVal,
                (byte)(status ? 1 : 0),
                COLLISION_WARNING_STEP);
    }
}
