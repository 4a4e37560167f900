/*
 * Creates the dictionary tables on first open and fills the fault table from a tab-separated
 * asset. It then hands out one shared writable connection. openWritableDatabase and closeDatabase
 * keep a use count under the instance lock: the connection opens on the first request and closes
 * when the count falls back to zero.
 */
package cn.melsavan.icfw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The OBD dictionary database: fault names (DICT_OBD_FAULT), data flow items (DATAFLOW) and fault
 * codes (ERROR_CODE). One helper is shared; every openWritableDatabase is matched by a
 * closeDatabase, and the database is closed when the last user closes it.
 */
public class OBDCheckSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so existing tables
     * and rows stay as they are.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "obd_check.db";

    private static final String OBD_FAULT_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS DICT_OBD_FAULT ("
            + "DOF_ID INTEGER PRIMARY KEY, DOF_NUMBER TEXT, DOF_NAME TEXT, DOF_ABBREVIATION_CN TEXT, "
            + "DOF_ABBREVIATION_EN TEXT, DOF_DEFINITION_CN TEXT, DOF_DEFINITION_EN TEXT, DOF_REMARK TEXT);";

    private static final String DATAFLOW_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS DATAFLOW ("
            + "DATAFLOW_ID TEXT, DATAFLOW_DISPLAY TEXT, DATAFLOW_FACTOR TEXT, DATAFLOW_OFFSET TEXT, "
            + "DATAFLOW_UNIT TEXT, DATAFLOW_VALUE_TYPE TEXT, DATAFLOW_VALUE_SIZE TEXT, DATAFLOW_DESCRIBE TEXT, "
            + "DATAFLOW_RANGE TEXT, DATAFLOW_CATEGORY TEXT, DATAFLOW_TYPE TEXT, DATAFLOW_COMMONLY_USED TEXT, "
            + "DATAFLOW_DEFAULT_SELECTED TEXT);";

    private static final String ERROR_CODE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS ERROR_CODE ("
            + "ERROR_CODE_DTCM TEXT, ERROR_CODE_PCODE TEXT, ERROR_CODE_TYPE TEXT, ERROR_CODE_CATEGORY_TYPE TEXT, "
            + "ERROR_CODE_DESC TEXT, ERROR_CODE_DETAIL_DESC TEXT, ERROR_CODE_FMI TEXT, ERROR_CODE_SPN TEXT);";

    /** The fault names the check shows while it runs, one row a line (DOF_ID, DOF_NUMBER, DOF_NAME, DOF_DEFINITION_CN). */
    private static final String OBD_FAULT_ASSET = "obd_fault.tsv";

    /**
     * Built with the application context in getInstance, so the helper does not hold on to an
     * activity.
     */
    private static OBDCheckSQLiteOpenHelper instance;

    private final Context context;

    /**
     * Null before the first open and again after the count returns to zero.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Number of openWritableDatabase calls not yet matched by a closeDatabase call.
     */
    private int mOpenCount;

    private OBDCheckSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized OBDCheckSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument and return the first instance.
            instance = new OBDCheckSQLiteOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside its creation transaction on first open only. The
        // tables and fault rows therefore either all land together or, on an exception, none do.
        db.execSQL(OBD_FAULT_TABLE_CREATE);
        db.execSQL(DATAFLOW_TABLE_CREATE);
        db.execSQL(ERROR_CODE_TABLE_CREATE);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(OBD_FAULT_ASSET), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // Lines starting with # and blank lines are skipped. Every other line must split
                // into exactly four tab-separated values to fill the four placeholders.
                if (!line.startsWith("#") && !line.isEmpty()) {
                    String[] row = line.split("\t");
                    // Binding the values, instead of concatenating them, keeps a quote inside a
                    // name from breaking the statement.
                    db.execSQL("INSERT INTO DICT_OBD_FAULT (DOF_ID, DOF_NUMBER, DOF_NAME, DOF_DEFINITION_CN) VALUES (?, ?, ?, ?);", row);
                }
            }
        } catch (IOException e) {
            // Turning the IOException into an unchecked exception makes the open fail and rolls
            // back the creation, so the next open runs onCreate again.
            throw new IllegalStateException("the fault dictionary " + OBD_FAULT_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public synchronized SQLiteDatabase openWritableDatabase() {
        // The count rises before the open. For example, two callers give a count of 2, and the
        // first closeDatabase leaves the connection open.
        mOpenCount++;
        // Also reopens the connection when a caller closed it directly.
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Guarded so that an extra close does not drive the count below zero.
        if (mOpenCount > 0) {
            mOpenCount--;
        }
        if (mOpenCount == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
