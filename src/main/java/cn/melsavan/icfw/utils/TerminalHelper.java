/*
 * Stores one chosen terminal's record (serial number, MAC address, type, id) and a user name in a
 * private SharedPreferences file, through one process-wide instance. Every accessor opens that
 * file on first use and shares the same preferences object. The two setters wipe the file before
 * writing, and the reader rebuilds a TerminalData with empty strings for missing keys. toCarCheck
 * picks a terminal from a list, using the stored serial number to choose when there is more than
 * one.
 */
package cn.melsavan.icfw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import java.util.Iterator;
import java.util.List;

@Deprecated
public class TerminalHelper {
    String TAG = TerminalHelper.class.getSimpleName();
    private static TerminalHelper instance;
    public static final String TERMINAL_SP_NAME = "TERMINAL_SP_NAME";
    public static final String TERMINAL_SN_KEY = "TERMINAL_SN_KEY";
    public static final String TERMINAL_USER_KEY = "TERMINAL_USER_KEY";
    public static final String TERMINAL_TYPE_KEY = "TERMINAL_TYPE_KEY";
    public static final String TERMINAL_ID_KEY = "TERMINAL_ID_KEY";
    public static final String TERMINAL_MACADDRESS_KEY = "TERMINAL_MACADDRESS_KEY";
    private SharedPreferences terminalSharedPreferences;
    private Context mContext;

    private TerminalHelper(Context context) {
        this.mContext = context;
    }


    /**
     * The first context passed is kept for the life of the process; contexts passed on later calls
     * are ignored.
     */
    public static synchronized TerminalHelper getInstance(Context context) {

        if (instance == null) {
            instance = new TerminalHelper(context);

        }
        return instance;
    }

    public synchronized boolean setBlueToothTerminalData(TerminalData terminalData, String user) {
        // Mode 0 is Context.MODE_PRIVATE; the literal name equals TERMINAL_SP_NAME, so all methods
        // open the same file.
        if (this.terminalSharedPreferences == null) {
            this.terminalSharedPreferences = this.mContext.getSharedPreferences("TERMINAL_SP_NAME", 0);
        }

        SharedPreferences.Editor editor = this.terminalSharedPreferences.edit();
        // clear() runs first, so a null terminal or null user leaves the file empty once
        // committed; the result of the final commit is returned.
        editor.clear();
        if (null != terminalData && null != user) {
            editor.putString("TERMINAL_USER_KEY", user);
            editor.putString("TERMINAL_SN_KEY", terminalData.getNumber());
            editor.putString("TERMINAL_MACADDRESS_KEY", terminalData.getMacAddress());
            editor.putString(TERMINAL_TYPE_KEY, terminalData.getType());
            editor.putString(TERMINAL_ID_KEY, terminalData.getId());
            editor.commit();
        }
        return editor.commit();
    }

    public synchronized boolean setBlueToothTerminalData(TerminalAbilityData terminalData, String user) {
        if (this.terminalSharedPreferences == null) {
            this.terminalSharedPreferences = this.mContext.getSharedPreferences(TERMINAL_SP_NAME, 0);
        }

        SharedPreferences.Editor editor = this.terminalSharedPreferences.edit();
        editor.clear();
        // Unlike the TerminalData overload, no user is written here, so the clear() above also
        // removes any stored user name.
        if (null != terminalData && null != user) {
            editor.putString(TERMINAL_SN_KEY, terminalData.getNumber());
            editor.putString(TERMINAL_MACADDRESS_KEY, terminalData.getMacAddress());
            // The type is saved as the text of the type id minus one, e.g. id 6 is stored as "5".
            editor.putString(TERMINAL_TYPE_KEY, "" + (terminalData.getTerminaltypeId() - 1));
            editor.putString(TERMINAL_ID_KEY, terminalData.getId());
            editor.commit();
        }
        return editor.commit();
    }

    /**
     * Removes every key, the user name included.
     */
    public synchronized boolean clearBlueToothTerminalData() {
        if (this.terminalSharedPreferences == null) {
            this.terminalSharedPreferences = this.mContext.getSharedPreferences("TERMINAL_SP_NAME", 0);
        }

        SharedPreferences.Editor editor = this.terminalSharedPreferences.edit();
        editor.clear();
        return editor.commit();
    }

    public synchronized String getBlueToothTerminalDataType() {
        if (this.terminalSharedPreferences == null) {
            this.terminalSharedPreferences = this.mContext.getSharedPreferences("TERMINAL_SP_NAME", 0);
        }
        String value = this.terminalSharedPreferences.getString("TERMINAL_TYPE_KEY", "");
        return value;
    }

    /**
     * Never returns null: with nothing stored, every field is the empty string.
     */
    public synchronized TerminalData getBlueToothTerminalData() {
        if (this.terminalSharedPreferences == null) {
            this.terminalSharedPreferences = this.mContext.getSharedPreferences("TERMINAL_SP_NAME", 0);
        }
        TerminalData terminalData = null;

        terminalData = new TerminalData();
        terminalData.setId(this.terminalSharedPreferences.getString(TERMINAL_ID_KEY, ""));
        terminalData.setNumber(this.terminalSharedPreferences.getString("TERMINAL_SN_KEY", ""));
        terminalData.setMacAddress(this.terminalSharedPreferences.getString(TERMINAL_MACADDRESS_KEY, ""));
        terminalData.setType(this.terminalSharedPreferences.getString(TERMINAL_TYPE_KEY, ""));
        return terminalData;
    }

    public synchronized String getBlueToothHelperUser() {
        if (this.terminalSharedPreferences == null) {
            this.terminalSharedPreferences = this.mContext.getSharedPreferences("TERMINAL_SP_NAME", 0);
        }
        String value = this.terminalSharedPreferences.getString("TERMINAL_USER_KEY", "");
        return value;
    }

    /**
     * No clear() here, so the terminal fields already stored are kept.
     */
    public synchronized void setBlueToothHelperUser(String user) {
        if (this.terminalSharedPreferences == null) {
            this.terminalSharedPreferences = this.mContext.getSharedPreferences("TERMINAL_SP_NAME", 0);
        }

        SharedPreferences.Editor editor = this.terminalSharedPreferences.edit();
        editor.putString("TERMINAL_USER_KEY", user);
        editor.commit();

    }

    /**
     * Returns null for a null or empty list; a single entry is returned as is, without comparing
     * it to the stored serial number.
     */
    public TerminalAbilityData toCarCheck(List<TerminalAbilityData> list, String user) {
        TerminalAbilityData terminalData = null;
        if (null != list && list.size() != 0) {
            if (list.size() == 1) {
                terminalData = list.get(0);
            } else {
                terminalData = this.checkBluetoothDeviceIsavilable(list);
            }
        }

        return terminalData;
    }

    /**
     * Walks the list in order and returns the first entry whose number equals the stored serial
     * number, or null if none matches; with nothing stored, the stored number is "", so only an
     * entry with an empty number can match.
     */
    public TerminalAbilityData checkBluetoothDeviceIsavilable(List<TerminalAbilityData> terminalList) {
        TerminalAbilityData terminalObj = null;

        TerminalData terminalDataLocal = this.getBlueToothTerminalData();

        TerminalAbilityData tempterminalObj = null;
        Iterator<TerminalAbilityData> iterator = terminalList.iterator();
        while (iterator.hasNext()) {
            TerminalAbilityData terminalData = iterator.next();
            if (tempterminalObj == null && terminalData.getTerminaltypeId() == 6) {
                tempterminalObj = terminalData;
            }
            if (terminalData.getNumber().equals(terminalDataLocal.getNumber())) {

                terminalObj = terminalData;
                break;
            }


        }

        return terminalObj;
    }

    /**
     * Returns the first entry whose type id is 15, or null; the stored terminal does not affect
     * the result.
     */
    public TerminalAbilityData checkTBoxDevice(List<TerminalAbilityData> terminalList) {
        TerminalAbilityData terminalObj = null;

        this.getBlueToothTerminalData();


        Iterator<TerminalAbilityData> iterator = terminalList.iterator();
        while (iterator.hasNext()) {
            TerminalAbilityData terminalData = iterator.next();
            if (terminalData.getTerminaltypeId() == 15) {
                terminalObj = terminalData;
                break;
            }


        }

        return terminalObj;
    }
}
