/*
 * Turns a list of weekday codes, "1" for Sunday through "7" for Saturday, into a Chinese repeat
 * label. An empty or null list gives "never" and seven entries give "every day". Five entries
 * without "1" or "7" give "workdays"; any other list gives the day names joined by commas.
 */
package cn.melsavan.icfw.car_module.mvp.ui.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentUtils {
    /**
     * Built on the first getRepeatString call and reused for the life of the object.
     */
    Map<String,String>maps;
    public String getDisplayString(List<String> repeats){
        if (repeats==null||repeats.size()==0)return "永不";
        else if (repeats.size()==7){
            return "每天";
        } else {
            String str="";
            if (repeats.size()==5&&!repeats.contains("1")&&!repeats.contains("7")){
                return "工作日";
            } else {
                // Codes missing from the map are skipped, so ["2","4","9"] gives "周一,周三" in list
                // order.
                for (String day :
                        repeats) {
                    String repeatString = getRepeatString(day);
                    if (repeatString != null) {
                        if (TextUtils.isEmpty(str))str = repeatString;
                        else str += ("," + repeatString);
                    }
                }
                return str;
            }
        }
    }

    String getRepeatString(String repeat){
        if(maps==null){
            maps=new HashMap<String,String>(){
                {
                    put("1","周日");
                    put("2","周一");
                    put("3","周二");
                    put("4","周三");
                    put("5","周四");
                    put("6","周五");
                    put("7","周六");
                }
            };
        }
        return maps.get(repeat);
    }
}
