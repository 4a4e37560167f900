/*
 * Keeps the list of TripRecord objects as one JSON string in private SharedPreferences. Gson is
 * used to read and write the whole list on every call. startTrip appends a record with the next
 * id, and updataRecord replaces the record with a matching id or appends it. Each public method is
 * synchronized on the single shared instance, so a read, change and save cannot interleave with
 * another call through this class.
 */
package cn.melsavan.icfw.btTerminal.obdiiComm.trips;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The trips recorded by the OBD terminal, oldest first, kept as JSON in the app's preferences.
 */
public class TripLog {
    private static final String PREFS = "obdii_trip_log";
    private static final String KEY = "records";

    private static TripLog instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private TripLog(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized TripLog getInstance(Context context) {
        if (instance == null) {
            instance = new TripLog(context);
        }
        return instance;
    }

    public synchronized List<TripRecord> readAllRecords() {
        // A null result means nothing has been saved yet, which gives an empty list.
        String json = prefs.getString(KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<TripRecord> list = gson.fromJson(json, new TypeToken<List<TripRecord>>() {
        }.getType());
        // This guards against fromJson giving null, so callers always get a list they can change.
        return list == null ? new ArrayList<TripRecord>() : list;
    }

    /**
     * Opens a new trip starting now and stores it.
     */
    public synchronized TripRecord startTrip() {
        List<TripRecord> records = readAllRecords();
        // The next id is the last record's id + 1, which relies on the list staying oldest first.
        // If the last id is 7, the new trip gets 8; an empty log starts at 1.
        long id = records.isEmpty() ? 1 : records.get(records.size() - 1).getId() + 1;
        TripRecord record = new TripRecord(id, new Date());
        records.add(record);
        save(records);
        return record;
    }

    /**
     * Stores the record in place of the one with its id; a record not in the log is added.
     */
    public synchronized void updataRecord(TripRecord record) {
        List<TripRecord> records = readAllRecords();
        boolean replaced = false;
        for (int i = 0; i < records.size(); i++) {
            // Only the id is compared. Two records with the same id would leave the later one
            // untouched, because the loop stops at the first match.
            if (records.get(i).getId() == record.getId()) {
                records.set(i, record);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            records.add(record);
        }
        save(records);
    }

    private void save(List<TripRecord> records) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next readAllRecords already sees this list.
        prefs.edit().putString(KEY, gson.toJson(records)).apply();
    }
}
