package cn.melsavan.icfw.btTerminal.obdiiComm.fuel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The driving fuel consumption samples of the current trip, kept in the app's preferences so they
 * survive a restart until the trip ends.
 */
public class FuelData {
    private static final String PREFS = "obdii_fuel_data";
    private static final String KEY = "samples";

    private static FuelData instance;

    private final SharedPreferences prefs;

    private FuelData(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FuelData getInstance(Context context) {
        if (instance == null) {
            instance = new FuelData(context);
        }
        return instance;
    }

    public synchronized void addFuelData(double value) {
        String old = prefs.getString(KEY, "");
        prefs.edit().putString(KEY, old.isEmpty() ? String.valueOf(value) : old + "," + value).apply();
    }

    /**
     * The samples in the order they were added.
     */
    public synchronized List<Double> readAllFuelData() {
        List<Double> list = new ArrayList<>();
        String all = prefs.getString(KEY, "");
        if (!all.isEmpty()) {
            for (String s : all.split(",")) {
                list.add(Double.valueOf(s));
            }
        }
        return list;
    }

    public synchronized void deleteAllFuelData() {
        prefs.edit().remove(KEY).apply();
    }
}
