/*
 * Reads and writes four OBD values in one private preferences file. Each setter saves
 * asynchronously with apply, and each getter returns 0 (or 0f) when its value was never stored.
 */
package com.obnoria.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The OBD terminal's saved values: the vehicle state (as an ordinal) and the idling and driving
 * fuel consumption rates, and the distance traveled (km).
 */
public class DataPreferencesUtil {
    private static final String NAME = "obd_data_preferences";
    private static final String KEY_DRIVING_STATE = "driving_state";
    private static final String KEY_IDLING_FC = "idling_fc";
    private static final String KEY_DRIVING_FC = "driving_fc";
    private static final String KEY_TRAVELED_DISTANCE = "traveled_distance";

    /**
     * Opened once per instance, and instances using the same file name share the same stored
     * values.
     */
    private final SharedPreferences sp;

    public DataPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getDriveingState() {
        // The default of 0 means an unset state reads the same as a state stored as 0.
        return sp.getInt(KEY_DRIVING_STATE, 0);
    }

    public void setDriveingState(int state) {
        sp.edit().putInt(KEY_DRIVING_STATE, state).apply();
    }

    public float getIdlingFC() {
        return sp.getFloat(KEY_IDLING_FC, 0f);
    }

    public void setIdlingFC(float value) {
        sp.edit().putFloat(KEY_IDLING_FC, value).apply();
    }

    public float getDrivingFC() {
        return sp.getFloat(KEY_DRIVING_FC, 0f);
    }

    public void setDrivingFC(float value) {
        sp.edit().putFloat(KEY_DRIVING_FC, value).apply();
    }

    public int getTraveledDistance() {
        // Stored as an int, so only whole kilometres are kept.
        return sp.getInt(KEY_TRAVELED_DISTANCE, 0);
    }

    public void setTraveledDistance(int distance) {
        sp.edit().putInt(KEY_TRAVELED_DISTANCE, distance).apply();
    }
}
