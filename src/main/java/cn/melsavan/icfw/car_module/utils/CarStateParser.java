/*
 * Sorts a list of body-state entries by type code and answers open/closed questions about them.
 * The constructor puts type "9" entries in a window list and type "3" entries in a door list, and
 * keys every other type in a map. Window and door queries scan all their entries, while each other
 * type keeps one entry. isOpen and getValue pick a helper by type code. getDoorState and
 * getWindowStats turn a list into a four-slot array, and getVoltage formats the type "15" value.
 */
package cn.melsavan.icfw.car_module.utils;

import android.util.Log;

import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarStateParser {

    /**
     * Holds one entry per type other than "9" and "3"; a later entry with the same type replaces
     * an earlier one.
     */
    Map<String,BodyState> mBodyStateMaps = new HashMap<>();
    List<BodyState> mWindowStats = new ArrayList<>();
    List<BodyState> mDoorStates = new ArrayList<>();
    public CarStateParser(List<BodyState> bodyStateList){
        for ( BodyState mBodyState:bodyStateList){
            if(mBodyState.getType().equals("9")){
                mWindowStats.add(mBodyState);
            }else if(mBodyState.getType().equals("3")){
                    // Logs each door entry as JSON before it is stored.
                    Log.e("车门","add = " + (new Gson()).toJson(mBodyState));

                mDoorStates.add(mBodyState);
            }else {
                mBodyStateMaps.put(mBodyState.getType(),mBodyState);
            }
        }
    }


    //正常是1，关闭是0
    public boolean isOpen(String type) {
        boolean isopen =false;
        if (type == null) {
            return isopen;
        }
        // Types "2" and "11" count as open when their value is "0", the reverse of the other map
        // types, which are open on "1". Window and door types are open if any one of their entries
        // is.
        switch (type) {
            case "2":
            case "11":
                isopen = isLockAndOilOpen(type);
                break;
            case "9":
                isopen = checkIsWindowOpen();
                break;
            case "3":
                isopen = checkIsDoorOpen();
                break;
            default:
                isopen = isCommonOpen(type);
                break;
        }

        return isopen;
    }

    //1正常，0关闭,2不清楚
    public String getValue(String type) {
        // Each branch returns "1", "0" or the stored value of a map type; "2" is what comes back
        // when no entry decides it.
        String value = "2";
        switch (type) {
            case "9":
                value = getWindowValue();
                break;
            case "3":
                value = getDoorValue();
                break;
            default:
                value = getCommonValue(type);
                break;
        }

        return value;
    }

    private String getCommonValue(String type) {
        String value = "2";
        BodyState mBodyState = mBodyStateMaps.get(type);
        if (mBodyState != null) {
            value = mBodyState.getValue();
        }
        return value;
    }

    //窗户
    private String getWindowValue() {
        String value  = "2";
        // Any "1" wins and stops the scan; otherwise one "0" is enough. So values ["0","1"] give
        // "1", ["0","x"] give "0", and an empty list gives "2".
        for ( BodyState mBodyState:mWindowStats){
            if(mBodyState.getValue().equals("0")){
                value = "0";
            }
            if (mBodyState.getValue().equals("1")){
                value = "1";
                break;
            }
        }
        return value;

    }

    //车门
    private String getDoorValue() {
        String value  = "2";
        // Same rule as getWindowValue, applied to the door entries.
        for ( BodyState mBodyState:mDoorStates){
            if(mBodyState.getValue().equals("0")){
                value = "0";
            }
            if (mBodyState.getValue().equals("1")){
                value = "1";
                break;
            }
        }
        return value;
    }

    //1是开，0是关
    public boolean checkIsDoorOpen() {

        // An empty list returns false; values other than "1" never count as open.
        for ( BodyState mBodyState:mDoorStates){
            if(mBodyState.getValue().equals("1")){
                return true;
            }
        }
        return  false;
    }


    //1是开，0是关
    public boolean checkIsWindowOpen() {
        for ( BodyState mBodyState:mWindowStats){
            if(mBodyState.getValue().equals("1")){
                return true;
            }

        }
        return  false;
    }

    //0是开
    private boolean isLockAndOilOpen(String type) {
        BodyState mBodyState = mBodyStateMaps.get(type);
        if (mBodyState != null) {
            if (mBodyState.getValue().equals("0")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean isCommonOpen(String type) {
        BodyState mBodyState = mBodyStateMaps.get(type);
        if (mBodyState != null) {
            if (mBodyState.getValue().equals("1")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    public boolean[] getWindowStats() {
        return getDoorOrWindowState(mWindowStats);
    }

    public boolean[] getDoorState() {
        return getDoorOrWindowState(mDoorStates);
    }

    private boolean[] getDoorOrWindowState(List<BodyState> bodyStates) {
        // Slots are 0 for right id "1", 1 for left id "1", 2 for right id "2" and 3 for left id
        // "2". A slot turns true only when a matching entry has value "1", so a left id "2" entry
        // with value "1" sets slot 3. Entries with any other position or id are ignored.
        boolean[]  stats = {false,false,false,false};
        for (BodyState bodyState : bodyStates){
            if(bodyState.getPosition().equals("right")){
                if(bodyState.getId().equals("1")&&bodyState.getValue().equals("1")){
                    stats[0] = true;
                }else if(bodyState.getId().equals("2")&&bodyState.getValue().equals("1")){
                    stats[2] = true;
                }
            }else if(bodyState.getPosition().equals("left")){
                if(bodyState.getId().equals("1")&&bodyState.getValue().equals("1")){
                    stats[1] = true;
                }else if(bodyState.getId().equals("2")&&bodyState.getValue().equals("1")){
                    stats[3] = true;
                }
            }

        }
        return  stats;
    }

    public String getVoltage() {
        BodyState mBodyState = mBodyStateMaps.get("15");
        if (mBodyState != null) {
            try{
              // A value of "12.46" becomes "12.5"; String.format uses the default locale, so the
              // decimal separator may differ. A parse failure falls through to the empty string,
              // as does a missing entry.
              double volt =  Double.parseDouble(mBodyState.getValue());
                String str = String.format("%.1f",volt);
                return str;
            }catch (Exception e){}
        }
        return "";

    }


}
