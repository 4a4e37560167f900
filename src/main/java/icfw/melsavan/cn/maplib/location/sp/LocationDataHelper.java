/*
 * Static setters and getters over one private preferences file, opened through the application
 * context each time, so any Context can be passed. Address parts are stored as given. Coordinates
 * are written as String.valueOf text and read back through Double.parseDouble.
 */
package icfw.melsavan.cn.maplib.location.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last known location (address parts and coordinates) in the shared preferences file
 * "maplib_location". Unset address parts read as "", unset coordinates as 0.
 */
public class LocationDataHelper {

    private static final String FILE = "maplib_location";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";
    private static final String DISTRICT = "district";
    private static final String STREET = "street";
    private static final String LATITUDE = "latitude";
    /**
     * Stored values are found by this exact key text. Changing it makes longitudes saved earlier
     * read as 0.
     */
    private static final String LONTITUDE = "lontitude";

    /**
     * Uses the application context, so the lookup does not depend on the activity that was passed
     * in.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply() writes in the background and reports no failure. A get that follows in the same
        // process already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    // Coordinates are stored as text so that no precision is lost.
    private static double getDouble(Context context, String key) {
        // A missing key gives the text "0" and so 0.0. Stored text that is not a number makes
        // parseDouble throw NumberFormatException.
        return Double.parseDouble(prefs(context).getString(key, "0"));
    }

    public static void setCurrentProvince(Context context, String province) {
        putString(context, PROVINCE, province);
    }

    public static String getCurrentProvince(Context context) {
        return prefs(context).getString(PROVINCE, "");
    }

    public static void setCurrentCity(Context context, String city) {
        putString(context, CITY, city);
    }

    public static String getCurrentCity(Context context) {
        return prefs(context).getString(CITY, "");
    }

    public static void setCurrentDistrict(Context context, String district) {
        putString(context, DISTRICT, district);
    }

    public static String getCurrentDistrict(Context context) {
        return prefs(context).getString(DISTRICT, "");
    }

    public static void setCurrentStreet(Context context, String street) {
        putString(context, STREET, street);
    }

    public static String getCurrentStreet(Context context) {
        return prefs(context).getString(STREET, "");
    }

    public static void setLatitude(Context context, double latitude) {
        // Double's text form parses back to the same double, so 31.2304 is stored as "31.2304" and
        // read as 31.2304.
        putString(context, LATITUDE, String.valueOf(latitude));
    }

    public static double getLatitude(Context context) {
        return getDouble(context, LATITUDE);
    }

    public static void setLontitude(Context context, double lontitude) {
        putString(context, LONTITUDE, String.valueOf(lontitude));
    }

    public static double getLontitude(Context context) {
        return getDouble(context, LONTITUDE);
    }
}
