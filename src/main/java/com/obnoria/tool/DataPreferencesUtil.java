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

    private final SharedPreferences sp;

    public DataPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getDriveingState() {
        return sp.getInt(KEY_DRIVING_STATE, 0);
    }

    public void setDriveingState(int state) {
        sp.edit().putInt(KEY_DRIVING_STATE, state).apply();
    }

    public double getIdlingFC() {
        return Double.longBitsToDouble(sp.getLong(KEY_IDLING_FC, Double.doubleToLongBits(0)));
    }

    public void setIdlingFC(double value) {
        sp.edit().putLong(KEY_IDLING_FC, Double.doubleToLongBits(value)).apply();
    }

    public double getDrivingFC() {
        return Double.longBitsToDouble(sp.getLong(KEY_DRIVING_FC, Double.doubleToLongBits(0)));
    }

    public void setDrivingFC(double value) {
        sp.edit().putLong(KEY_DRIVING_FC, Double.doubleToLongBits(value)).apply();
    }

    public int getTraveledDistance() {
        return sp.getInt(KEY_TRAVELED_DISTANCE, 0);
    }

    public void setTraveledDistance(int distance) {
        sp.edit().putInt(KEY_TRAVELED_DISTANCE, distance).apply();
    }
}
