/*
 * Holds one set of display-ready weather strings and fills them from JSON, from SharedPreferences,
 * or through setters. loadFrom(String) walks the JSON recursively through decodeJSONObject,
 * copying only the keys it recognises, then initData turns each null or empty field into a
 * placeholder. saveTo and loadFrom(SharedPreferences) use the same key names, and loading applies
 * the same defaults as initData. Date and weekday strings come from the private getDate and
 * getWeek helpers, using the device clock whenever no date is known.
 */
package cn.melsavan.icfw.utils;

import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weather {
    /**
     * Result of getJSONType, which inspects only the first character.
     */
    public enum JSON_TYPE {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    private String city;
    private String cityId;
    private String tianqitu; // tianqi icon filename
    private String toptemp; // high temperature
    private String lowtemp; // low temperature
    private String nowtemp;
    private String tianqi; // weather description
    private String riqi; // date
    private String xingqi; // days of week
    private String fengli;//wind
    private String chuxing; // advice about travel
    private String xiche;  // advice about car wash
    private String chuanyi; // advice about dressing
    private String kongqi;

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes dayNames
     * directly; for example, Wednesday is 4, giving index 3. The clamp never changes a value from
     * Calendar's own range.
     */
    private String getWeek(Date date) {
        final String dayNames[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayIndex < 0) {
            dayIndex = 0;
        }
        return dayNames[dayIndex];
    }

    /**
     * Formats month and day only; the fifth of March becomes "03/05".
     */
    private String getDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(date);
    }

    /**
     * DateFormat.parse reads from the start of the string, so trailing text such as a time is
     * ignored. An unparseable value falls back to the current time instead of failing.
     */
    private Date getDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate;
        try {
            parsedDate = sdf.parse(date);
        } catch(ParseException e) {
            // typically, this exception should not be occurred
            e.printStackTrace();
            parsedDate = new Date();
        }
        return parsedDate;
    }

    /**
     * Applies the same defaults that loadFrom(SharedPreferences) uses, so both loading paths give
     * the same placeholders. cityId only turns null into "", and riqi and xingqi default to today.
     */
    private void initData() {
        if (city == null || city.isEmpty()) {
            city = "-";
        }

        if (cityId == null || cityId.isEmpty()) {
            cityId = "";
        }

        if (tianqitu == null || tianqitu.isEmpty()) {
            tianqitu = "weather/999.png";
        }

        if (toptemp == null || toptemp.isEmpty()) {
            toptemp = "-";
        }

        if (lowtemp == null || lowtemp.isEmpty()) {
            lowtemp = "-";
        }

        if (nowtemp == null || nowtemp.isEmpty()) {
            nowtemp = "-";
        }

        if (tianqi == null || tianqi.isEmpty()) {
            tianqi = "-";
        }

        if (riqi == null || riqi.isEmpty()) {
            riqi = getDate(new Date());
        }

        if (xingqi == null || xingqi.isEmpty()) {
            xingqi = getWeek(new Date());
        }

        if (fengli == null || fengli.isEmpty()) {
            fengli= "-";
        }

        if (chuxing == null || chuxing.isEmpty()) {
            chuxing = "-";
        }

        if (xiche == null || xiche.isEmpty()) {
            xiche = "-";
        }

        if (chuanyi == null || chuanyi.isEmpty()) {
            chuanyi = "-";
        }

        if (kongqi == null || kongqi.isEmpty()) {
            kongqi = "-";
        }
    }

    /**
     * Writes all 14 fields under the keys that loadFrom(SharedPreferences) reads back; commit
     * writes synchronously.
     */
    public void saveTo(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("city", city);
        editor.putString("cityId", cityId);
        editor.putString("tianqitu", tianqitu);
        editor.putString("toptemp", toptemp);
        editor.putString("lowtemp", lowtemp);
        editor.putString("nowtemp", nowtemp);
        editor.putString("tianqi", tianqi);
        editor.putString("riqi", riqi);
        editor.putString("xingqi", xingqi);
        editor.putString("fengli", fengli);
        editor.putString("chuxing", chuxing);
        editor.putString("xiche", xiche);
        editor.putString("chuanyi", chuanyi);
        editor.putString("kongqi", kongqi);
        editor.commit();
    }

    /**
     * A missing key takes the same default as initData, so the result matches a JSON load with
     * that field absent.
     */
    public void loadFrom(SharedPreferences sp) {
        city = sp.getString("city", "-");
        cityId = sp.getString("cityId", "");
        tianqitu = sp.getString("tianqitu","weather/999.png");
        toptemp = sp.getString("toptemp", "-");
        lowtemp = sp.getString("lowtemp", "-");
        nowtemp = sp.getString("nowtemp", "-");
        tianqi = sp.getString("tianqi", "-");
        riqi = sp.getString("riqi", getDate(new Date()));
        xingqi = sp.getString("xingqi", getWeek(new Date()));
        fengli = sp.getString("fengli", "-");
        chuxing = sp.getString("chuxing", "-");
        xiche = sp.getString("xiche", "-");
        chuanyi = sp.getString("chuanyi", "-");
        kongqi = sp.getString("kongqi", "-");
    }

    /**
     * Decoding overwrites only the fields found in the JSON; the others keep their earlier values,
     * and only null or empty ones are then replaced by initData.
     */
    public void loadFrom(String jsonStr) {
        decodeJSONObject(jsonStr);
        initData();
    }

    /**
     * Null or empty input is an error. Otherwise only the first character is checked, so leading
     * whitespace also yields JSON_TYPE_ERROR, and a string like "{bad" is still typed as an
     * object.
     */
    public JSON_TYPE getJSONType(String jsonStr) {
        JSON_TYPE type;
        if (jsonStr == null || jsonStr.isEmpty()) {
            type = JSON_TYPE.JSON_TYPE_ERROR;
        } else {
            char[] strChar = jsonStr.substring(0,1).toCharArray();
            char firstChar = strChar[0];
            if (firstChar == '{') {
                type = JSON_TYPE.JSON_TYPE_OBJECT;
            } else if (firstChar == '[') {
                type = JSON_TYPE.JSON_TYPE_ARRAY;
            } else {
                type = JSON_TYPE.JSON_TYPE_ERROR;
            }
        }

        return type;
    }

    // Decode JSON data and fill in weather info
    // return false: JSON OBJECT OR JSON ARRAY, true: non-empty plain value
    private boolean decodeJSONObject(String jsonStr) {
        // Recursive walk: arrays recurse into each element and objects handle known keys. Any
        // other key's value is decoded again, so the known keys are found even when wrapped in
        // outer arrays or objects. Callers ignore the boolean result.
        JSON_TYPE type = getJSONType(jsonStr);
        if (type == JSON_TYPE.JSON_TYPE_ARRAY) {
            JSONArray array = null;
            try {
                array = new JSONArray(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (array == null) {
                return false;
            }

            // A failure on one element is printed and the loop moves on to the next.
            for( int i = 0; i < array.length(); i++) {
                try {
                    decodeJSONObject(array.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else if (type == JSON_TYPE.JSON_TYPE_OBJECT) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (obj == null) {
                return false;
            }

            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                try {
                    // Each key has its own try block, so a JSONException stops only that key.
                    // Fields assigned before the failure keep their new values; for example, xiche
                    // stays set even if "sport" is missing.
                    String key = it.next();
                    // Takes the "brf" text of the cw, sport and drsg sub-objects into xiche,
                    // chuxing and chuanyi.
                    if (key.equals("suggestion")) {
                        JSONObject suggestionObj = new JSONObject(obj.getString(key));
                        {
                            JSONObject cwObj   = new JSONObject(suggestionObj.getString("cw"));
                            xiche   = cwObj.getString("brf");
                        }

                        {
                            JSONObject sportObj = new JSONObject(suggestionObj.getString("sport"));
                            chuxing = sportObj.getString("brf");
                        }

                        {
                            JSONObject drsgObj  = new JSONObject(suggestionObj.getString("drsg"));
                            chuanyi = drsgObj.getString("brf");
                        }
                        continue;
                    }

                    if (key.equals("aqi")) {
                        JSONObject aqiObj = new JSONObject(obj.getString(key));
                        JSONObject cityObj = new JSONObject(aqiObj.getString("city"));
                        kongqi = cityObj.getString("qlty");
                        continue;
                    }

                    if (key.equals("basic")) {
                        JSONObject basicObj = new JSONObject(obj.getString(key));
                        city = basicObj.getString("city");
                        cityId = basicObj.getString("id");
                        JSONObject cupdateObj = new JSONObject(basicObj.getString("update"));
                        // The update time is parsed as yyyy-MM-dd, with any trailing part ignored.
                        // It then sets both the MM/dd date and the weekday, so these describe the
                        // update date rather than the device's date.
                        Date date = getDate(cupdateObj.getString("loc"));
                        riqi = getDate(date);
                        xingqi = getWeek(date);
                        continue;
                    }

                    if (key.equals("now")) {
                        JSONObject nowObj = new JSONObject(obj.getString(key));
                        {
                            JSONObject condObj = new JSONObject(nowObj.getString("cond"));
                            // The icon path is built from the condition code; for example, code
                            // 100 gives "weather/100.png".
                            tianqitu = "weather/" + condObj.getString("code") + ".png";
                            tianqi = condObj.getString("txt");
                        }
                        {
                            JSONObject windObj = new JSONObject(nowObj.getString("wind"));
                            fengli = windObj.getString("sc");
                        }
                        nowtemp = nowObj.getString("tmp");
                        continue;
                    }

                    // Picks the forecast entry whose date equals today's date on the device clock.
                    // If none matches, toptemp and lowtemp keep their previous values.
                    if (key.equals("daily_forecast")) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = formatter.format(new Date());
                        JSONArray array = new JSONArray(obj.getString(key));
                        for(int i = 0; i < array.length(); i++) {
                            JSONObject dailyObj = array.getJSONObject(i);
                            String dailyStr = dailyObj.getString("date");
                            if (dailyStr != null && dailyStr.equals(dateStr)) {
                                JSONObject tmpObj = new JSONObject(dailyObj.getString("tmp"));
                                toptemp = tmpObj.getString("max");
                                lowtemp = tmpObj.getString("min");
                                break;
                            }
                        }
                        continue;
                    }

                    // getString returns a nested value as JSON text, so it is decoded again; a
                    // plain value ends the recursion without changing any field.
                    decodeJSONObject(obj.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else {
            // not JSON: treat as a plain value
            return (jsonStr != null && !jsonStr.isEmpty());
        }
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTianqitu() {
        return tianqitu;
    }

    public void setTianqitu(String tianqitu) {
        this.tianqitu = tianqitu;
    }

    public String getToptemp() {
        return toptemp;
    }

    public void setToptemp(String toptemp) {
        this.toptemp = toptemp;
    }

    public String getLowtemp() {
        return lowtemp;
    }

    public void setLowtemp(String lowtemp) {
        this.lowtemp = lowtemp;
    }
    public String getNowtemp() {
        return nowtemp;
    }

    public void setNowtemp(String nowtemp) {
        this.nowtemp = nowtemp;
    }


    public String getTianqi() {
        return tianqi;
    }

    public void setTianqi(String tianqi) {
        this.tianqi = tianqi;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getXingqi() {
        return xingqi;
    }

    public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }

    public String getFengli() {
        return fengli;
    }

    public void setFengli(String fengli) {
        this.fengli = fengli;
    }

    public String getChuxing() {
        return chuxing;
    }

    public void setChuxing(String chuxing) {
        this.chuxing = chuxing;
    }

    public String getXiche() {
        return xiche;
    }

    public void setXiche(String xiche) {
        this.xiche = xiche;
    }

    public String getChuanyi() {
        return chuanyi;
    }

    public void setChuanyi(String chuanyi) {
        this.chuanyi = chuanyi;
    }

    public String getKongqi() {
        return kongqi;
    }

    public void setKongqi(String kongqi) {
        this.kongqi = kongqi;
    }
}
