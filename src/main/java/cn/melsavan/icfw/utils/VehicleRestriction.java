/*
 * Builds and stores a city's traffic restriction record: penalty, restricted area, hours, remarks,
 * and the plate tail digits or odd/even class restricted today. A record can come from three
 * places. get() maps a city name to an id through the static table and fills in hard-coded rules,
 * working out today's digits from the current weekday or day of month. loadFrom(String) walks a
 * JSON reply recursively and copies fields out of its "result" object. loadFrom(SharedPreferences)
 * reads back what saveTo wrote under the same seven keys, and every path shares the seven string
 * fields, which start as empty strings.
 */
package cn.melsavan.icfw.utils;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleRestriction {
    /**
     * Result of getJSONType; decodeJSONObject uses it to choose array, object or leaf handling.
     */
    public enum JSON_TYPE {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    /**
     * Keys are city names written in Chinese, and each value is the six-digit id that get()
     * branches on. The map is an anonymous HashMap subclass whose instance initializer fills it
     * once when the class loads, and only getCityIdByName reads it.
     */
    private static Map<String, String> cityIds = new HashMap<String, String> () {
        {
            this.put("北京", "110100");
            this.put("南昌", "360100");
            this.put("长春", "220100");
            this.put("兰州", "620100");
            this.put("贵阳", "520100");
            this.put("成都", "510100");
            this.put("杭州", "330100");
            this.put("天津", "120100");
            this.put("武汉", "420100");
            this.put("哈尔滨", "230100");
        }
    };

    /**
     * Looks the name up as given, then once more with its final character dropped, so a name with
     * one extra trailing character still matches a shorter key. Returns null for null or empty
     * input, or when neither lookup finds a key.
     */
    public static String getCityIdByName(String cityName) {
        if(cityName != null && !cityName.isEmpty()) {
            String cityId = cityIds.get(cityName);
            if(cityId != null && !cityId.isEmpty()) {
                return cityId;
            } else {
                // retry without the last character (e.g. a city suffix)
                cityId = cityIds.get(cityName.substring(0, cityName.length() - 1));
                return cityId;
            }
        }
        return null;
    }

    /**
     * Classifies by the first character alone: '{' means object and '[' means array. Anything
     * else, including leading whitespace, gives JSON_TYPE_ERROR, as do null and empty input. The
     * rest of the text is not checked, so the parsers in decodeJSONObject can still fail on it.
     */
    public JSON_TYPE getJSONType(String str) {
        if (str != null && !str.isEmpty()) {
            char firstChar = str.substring(0, 1).toCharArray()[0];

            if (firstChar == '{') {
                return JSON_TYPE.JSON_TYPE_OBJECT;
            }
            else if (firstChar == '[') {
                return JSON_TYPE.JSON_TYPE_ARRAY;
            }
            else {
                return JSON_TYPE.JSON_TYPE_ERROR;
            }
        } else {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
    }

    /**
     * Recursive walk that writes penalty, region, num, time and remarks as a side effect when it
     * reaches a "result" key. Arrays recurse into each element, and objects recurse into every
     * value except "result"; each nested value is taken as a string and classified again. Returns
     * true only for a non-empty string that is neither an object nor an array, otherwise false.
     * Parse failures are printed and swallowed.
     */
    private boolean decodeJSONObject(String str) {
        JSON_TYPE jsonType = getJSONType(str);
        if (jsonType == JSON_TYPE.JSON_TYPE_ARRAY) {
            JSONArray jsonArray = null;

            try {
                // A malformed array leaves jsonArray null, so the method returns false without
                // touching any field.
                jsonArray = new JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonArray == null) {
                return false;
            }

            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    // The element is fetched as text, so a nested array or object is parsed again
                    // by the recursive call. A JSONException here skips only that element.
                    String arrayStr = jsonArray.getString(i);
                    decodeJSONObject(arrayStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return false;
        } else if (jsonType == JSON_TYPE.JSON_TYPE_OBJECT) {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                return false;
            }

            // The break below ends only this object's loop. Result objects reached through sibling
            // keys or enclosing levels can still overwrite the fields.
            Iterator it = jsonObject.keys();
            while(it.hasNext()) {
                try {
                    String key = (String)it.next();

                    if (!key.equals("result")) {
                        String subStr = jsonObject.getString(key);
                        decodeJSONObject(subStr);
                    } else {
                        // The result value must be an object holding "penalty" and a "data" array.
                        // A missing key throws JSONException, which is caught below; the break is
                        // then skipped and fields already assigned in this block keep their new
                        // values.
                        JSONObject resultJsonObject = new JSONObject(jsonObject.getString(key));
                        penalty = resultJsonObject.getString("penalty");

                        JSONArray dataJsonArray = new JSONArray(resultJsonObject.getString("data"));
                        // Only the first entry of data is read, so an empty array leaves region,
                        // num, time and remarks unchanged.
                        if(dataJsonArray.length() > 0) {
                            JSONObject dataJsonObject = dataJsonArray.getJSONObject(0);

                            region = dataJsonObject.getString("region");
                            num = dataJsonObject.getString("num");
                            time = dataJsonObject.getString("time");
                            remarks = dataJsonObject.getString("remarks");

                            // A tail value longer than four characters is cut to its last
                            // character and turned into a parity label. For example, "12345" ends
                            // in 5, which is odd, so num becomes "单", while a value ending in 8
                            // becomes "双". If that character is not a digit, NumberFormatException
                            // is caught and num stays as that single character. Values of four
                            // characters or fewer are kept as they are.
                            if (num.length() > 4) {
                                num = num.substring(num.length() - 1);
                                if (Integer.valueOf(num) % 2 == 0) {
                                    num = "双";
                                } else {
                                    num = "单";
                                }
                            }
                        }
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            return false;
        } else {
            if(str != null && !str.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Writes all seven fields under keys named after them. commit() writes to storage
     * synchronously before it returns.
     */
    public void saveTo(SharedPreferences settings) {
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString("city", city);
        settingsEditor.putString("cityId", cityId);
        settingsEditor.putString("penalty", penalty);
        settingsEditor.putString("region", region);
        settingsEditor.putString("num", num);
        settingsEditor.putString("time", time);
        settingsEditor.putString("remarks", remarks);
        settingsEditor.commit();
    }

    /**
     * Reverses saveTo using the same keys. Missing keys fall back to "-" for city, time and
     * remarks, "无" for num, and "" for the rest. A null settings object leaves every field as it
     * was.
     */
    public void loadFrom(SharedPreferences settings) {
        if (settings != null) {
            city = settings.getString("city", "-");
            cityId = settings.getString("cityId", "");
            penalty = settings.getString("penalty", "");
            region = settings.getString("region", "");
            num = settings.getString("num", "无");
            time = settings.getString("time", "-");
            remarks = settings.getString("remarks", "-");
        }
    }

    /**
     * Replaces any null field with the empty string, so after loadFrom(String) the getters return
     * non-null values. Empty fields stay empty.
     */
    private void initData() {
        if(null == city || city.isEmpty()) {
            city = "";
        }

        if(null == cityId || cityId.isEmpty()) {
            cityId = "";
        }

        if(null == penalty || penalty.isEmpty()) {
            penalty = "";
        }

        if(null == region || region.isEmpty()) {
            region = "";
        }

        if(null == num || num.isEmpty()) {
            num = "";
        }

        if(null == time || time.isEmpty()) {
            time = "";
        }

        if(null == remarks || remarks.isEmpty()) {
            remarks = "";
        }
    }

    /**
     * Decodes first and normalizes afterwards. Fields that the reply does not contain keep their
     * previous values.
     */
    public void loadFrom(String str) {
        decodeJSONObject(str);

        initData();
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

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Backing fields for the getters and setters. Each starts empty, so a fresh instance, such as
     * the one get() returns for an unknown city, reports empty strings.
     */
    private String city = "";

    private String cityId = "";
    private String penalty = "";
    private String region = "";
    private String num = "";

    private String time = "";
    private String remarks = "";

    /**
     * Fills a new instance from hard-coded rules for the city found by getCityIdByName; city and
     * cityId are not set on the result. An unmatched or null name returns an instance with every
     * field empty. Today's digits come from the device clock, and the weekday-based branches leave
     * num empty on Saturday and Sunday.
     */
    public static VehicleRestriction get(String nearbyCity) {
        VehicleRestriction vehicleRestriction = new VehicleRestriction();

        String cityId = VehicleRestriction.getCityIdByName(nearbyCity);
        if (cityId != null && !cityId.isEmpty()) {
            if (cityId.equals("110100")) {
                vehicleRestriction.setPenalty("罚100块，不扣分");
                vehicleRestriction.setRegion("五环路以内道路（不含五环路）");
                vehicleRestriction.setTime("早7时-晚20时");
                vehicleRestriction.setRemarks("自2016年1月10日至2016年4月10日，星期一至星期五限行机动车车牌尾号分别为：3和8、4和9、5和0、1和6、2和7。");

                // 当日限行尾号
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so week is 0 for Sunday, 1 to 5
                // for Monday to Friday, and 6 for Saturday.
                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                if(week == 1 || week == 2 || week == 3 || week == 4 || week == 5) {
                    // Shifts the weekday up by two and pairs it with the digit five apart. Monday
                    // 1 gives "3,8", Thursday 4 gives 6 and (6+5)%10 = 1, and Friday 5 gives
                    // "7,2".
                    int num1 = week - 1 + 3;
                    int num2 = (num1 + 5) % 10;
                    vehicleRestriction.setNum(Integer.toString(num1) + "," + Integer.toString(num2));
                }
            } else if (cityId.equals("360100")) {
                vehicleRestriction.setPenalty("罚200块，扣两分");
                vehicleRestriction.setRegion("昌南大道、昌东大道、富大有路、沿江北大道、沿江中大道、沿江南大道围合的区域（含以上道路）和生米大桥、南昌大桥、赣江南大桥、洪都大桥。");
                vehicleRestriction.setTime("工作日6时-晚24时");
                vehicleRestriction.setRemarks("尾号限行，周一1和6、周二2和7、周三3和8、周四4和9、周五5和0。");

                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                if(week == 1 || week == 2 || week == 3 || week == 4 || week == 5) {
                    // Pairs the weekday with the digit five apart, modulo 10. Wednesday 3 gives
                    // "3,8", and Friday 5 gives (5+5)%10 = 0, so "5,0".
                    int num2 = (week + 5) % 10;
                    vehicleRestriction.setNum(Integer.toString(week) + "," + Integer.toString(num2));
                }
            } else if (cityId.equals("220100")) {
                vehicleRestriction.setPenalty("罚200块，不扣分");
                vehicleRestriction.setRegion("人民广场、人民大街、吉林大路、自由大路");
                vehicleRestriction.setTime("早6时-晚20时（除31日）");
                vehicleRestriction.setRemarks("尾号为当日日期个位数的的车辆限行，尾号为字母的，按照数字4管理，31日不限行，外地牌照不受限行。");

                // The dd pattern is zero-padded, so the last character is the units digit: the
                // 17th gives "7" and the 10th gives "0". On the 31st num stays empty.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                String day = simpleDateFormat.format(new Date());

                if (!day.equals("31")) {
                    vehicleRestriction.setNum(day.substring(day.length() - 1));
                }
            } else if (cityId.equals("620100")) {
                vehicleRestriction.setPenalty("罚200块，不扣分");
                vehicleRestriction.setRegion("城关、七里河两区");
                vehicleRestriction.setTime("早7时-晚20时");
                vehicleRestriction.setRemarks("尾号为l、6的，每月1、6、11、16、21、26、31日限行；尾号为2、7的，每月2、7、12、17、22、27日限行；尾号为3、8的，每月3、8、13、18、23、28日限行；尾号为4、9的，每月4、9、14、19、24、29日限行；尾号为5、0的，每月5、10、15、20、25、30日限行。");

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                String day = simpleDateFormat.format(new Date());

                // Takes the units digit of the day and the digit five apart. The 26th gives day1 =
                // 6 and day2 = (6+5)%10 = 1, so "6,1". Every day produces a pair.
                int day1 = Integer.valueOf(day.substring(day.length() - 1));
                int day2 = (day1 + 5) % 10;

                vehicleRestriction.setNum(Integer.toString(day1) + "," + Integer.toString(day2));
            } else if (cityId.equals("520100")) {
                vehicleRestriction.setPenalty("罚200块，不扣分");
                vehicleRestriction.setRegion("一环路(含一环路)以内道路");
                vehicleRestriction.setTime("工作日全天");
                vehicleRestriction.setRemarks("尾号限行，周一1和6、周二2和7、周三3和8、周四4和9、周五5和0，尾号是字母的周五禁行。");

                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                if(week == 1 || week == 2 || week == 3 || week == 4 || week == 5) {
                    int num2 = (week + 5) % 10;
                    vehicleRestriction.setNum(Integer.toString(week) + "," + Integer.toString(num2));
                }
            } else if (cityId.equals("510100")) {
                vehicleRestriction.setPenalty("罚100块，扣三分");
                vehicleRestriction.setRegion("三环路（含）与二环路（含）之间区域内所有道路");
                vehicleRestriction.setTime("早7时30分至晚20时");
                vehicleRestriction.setRemarks("尾号限行，周一1和6、周二2和7、周三3和8、周四4和9、周五5和0。");

                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                if(week == 1 || week == 2 || week == 3 || week == 4 || week == 5) {
                    int num2 = (week + 5) % 10;
                    vehicleRestriction.setNum(Integer.toString(week) + "," + Integer.toString(num2));
                }
            } else if (cityId.equals("330100")) {
                vehicleRestriction.setPenalty("罚100块，扣3分");
                vehicleRestriction.setRegion("中心城区，绕城高速内的高架路段");
                vehicleRestriction.setTime("早7时至9时-晚16时30分至18时30分");
                vehicleRestriction.setRemarks("尾号限行，星期一为1和9 星期二为2和8 星期三为3和7 星期四为4和6星期五为5和0");

                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                // Monday 1 pairs with (10-1)%10 = 9, Tuesday with 8, Wednesday with 7 and Thursday
                // with 6.
                if(week == 1 || week == 2 || week == 3 || week == 4 || week == 5) {
                    // Friday pairs 5 with 0
                    int num2 = week == 5 ? 0 : (10 - week) % 10;
                    vehicleRestriction.setNum(Integer.toString(week) + "," + Integer.toString(num2));
                }
            } else if (cityId.equals("120100")) {
                vehicleRestriction.setPenalty("罚200块，不扣分");
                vehicleRestriction.setRegion("外环线(不含)以内道路");
                vehicleRestriction.setTime("早7时-晚19时（法定节假日除外）");
                vehicleRestriction.setRemarks("自2016年1月10日至2016年4月10日，星期一至星期五限行机动车车牌尾号分别为：3和8、4和9、5和0、1和6、2和7。");

                // 当日限行尾号
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                if(week == 1 || week == 2 || week == 3 || week == 4 || week == 5) {
                    // Same shift as the Beijing branch: Tuesday 2 gives 4 and (4+5)%10 = 9, so
                    // "4,9".
                    int num1 = week - 1 + 3;
                    int num2 = (num1 + 5) % 10;
                    vehicleRestriction.setNum(Integer.toString(num1) + "," + Integer.toString(num2));
                }
            } else if (cityId.equals("420100")) {
                vehicleRestriction.setPenalty("罚100块，扣三分");
                vehicleRestriction.setRegion("长江大桥、江汉桥");
                vehicleRestriction.setTime("早6时-晚24时");
                vehicleRestriction.setRemarks("单双号限行，逢单日，尾号为双号的限行；逢双日，尾号为单号的限行。例如：1号限行尾号为2、4、6、8、0的车辆；2号限行尾号为1、3、5、7、9的车辆。");

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                String day = simpleDateFormat.format(new Date());

                // The units digit has the same parity as the day, so only it is tested. The 14th
                // gives 4, which is even, so num is "单"; the 21st gives 1, which is odd, so num is
                // "双".
                int day1 = Integer.valueOf(day.substring(day.length() - 1));
                if (day1 % 2 == 0) {
                    vehicleRestriction.setNum("单");
                } else {
                    vehicleRestriction.setNum("双");
                }
            } else if (cityId.equals("230100")) {
                vehicleRestriction.setPenalty("罚100块，扣三分");
                vehicleRestriction.setRegion("霁虹桥、霁虹街(兴安街至霁虹桥)、经纬街(尚志大街至霁虹桥)、红军街(霁虹桥至大直街)、邮政街(海关街至果戈里大街)、一曼街(果戈里大街至鞍山街)、果戈里大街(东大直街至一曼街)、兆麟街(田地街至经纬街)。");
                vehicleRestriction.setTime("早6时30分-晚19时");
                vehicleRestriction.setRemarks("尾号最后一位数字为1、3、5、7、9的车辆单日通行；尾号最后一位数字为0、2、4、6、8的车辆双日通行)；车牌尾数为英文字母的，以字母前最后一位阿拉伯数字为准。");

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                String day = simpleDateFormat.format(new Date());

                // Same parity test as the Wuhan branch: the 30th gives 0, which is even, so num is
                // "单".
                int day1 = Integer.valueOf(day.substring(day.length() - 1));
                if (day1 % 2 == 0) {
                    vehicleRestriction.setNum("单");
                } else {
                    vehicleRestriction.setNum("双");
                }
            }
        }

        return vehicleRestriction;
    }
}
