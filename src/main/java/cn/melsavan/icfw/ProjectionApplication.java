package cn.melsavan.icfw;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.melsavan.frame.base.App;
import com.melsavan.frame.base.delegate.AppDelegate;
import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.component.AppComponent;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.HashMap;
import java.util.Map;

import cn.melsavan.icfw.constant.DataPreferences;
import cn.melsavan.icfw.db.NewAlarm;
import cn.melsavan.icfw.domain.AccountData;
import cn.melsavan.icfw.domain.request.LogoutRequest;
import cn.melsavan.icfw.utils.UpdateManager;

/**
 * The app's Application. It is also the framework's application: the AppDelegate it holds reads
 * the ConfigModules named in the manifest and runs their lifecycles, and builds the AppComponent.
 */
public class ProjectionApplication extends Application implements App {

    private static ProjectionApplication instance;
    private static Gson gson;

    private AppLifecycles mAppDelegate;
    private AccountData mAccountData;
    private NewAlarm mNewAlarmDB;
    /** Whether a home function has news the user has not seen, by function name. */
    private final Map<String, Boolean> mNewAlarms = new HashMap<>();

    public static ProjectionApplication getInstance() {
        return instance;
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (mAppDelegate == null) {
            mAppDelegate = new AppDelegate(base);
        }
        mAppDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        mAppDelegate.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mAppDelegate != null) {
            mAppDelegate.onTerminate(this);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        return ((App) mAppDelegate).getAppComponent();
    }

    public synchronized AccountData getAccountData() {
        if (mAccountData == null) {
            mAccountData = new AccountData(this);
        }
        return mAccountData;
    }

    /**
     * Wipes the stored account and starts over with an empty one.
     */
    public synchronized void clearAccountData() {
        getAccountData().clearData();
        mAccountData = new AccountData(this);
    }

    public DataPreferences getDataPreferences() {
        return DataPreferences.getInstance(this);
    }

    public void setDB(NewAlarm newAlarmDB) {
        mNewAlarmDB = newAlarmDB;
    }

    public void setNewAlarm(String name, boolean isNew) {
        mNewAlarms.put(name, isNew);
    }

    /**
     * Keeps the update time the server gave for a home function in the alarm database, so the
     * next check reports news only when the server's time changes again.
     */
    public void setServiceNewAlarm(String name, String time) {
        if (mNewAlarmDB != null && time != null) {
            mNewAlarmDB.setAlarmTime(name, time);
        }
    }

    /**
     * Asks the server to end the session of the current user; the answer goes to the callback.
     */
    public void logout(HttpCallback callback) {
        LogoutRequest request = new LogoutRequest();
        request.setUserId(getAccountData().getUserId());
        HttpParams params = new HttpParams();
        params.put("req", getGson().toJson(request));
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, callback);
    }

    /**
     * True when the version the server last announced (read by UpdateManager) is newer than the
     * installed one.
     */
    public boolean isNeedUpdate() {
        String netVersion = UpdateManager.getVerInfo().getVersion();
        if (netVersion == null || netVersion.trim().isEmpty()) {
            return false;
        }
        String localVersion;
        try {
            localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (localVersion == null) {
            return true;
        }
        String[] local = localVersion.trim().split("\\.");
        String[] net = netVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(local.length, net.length); i++) {
            int l = i < local.length ? parseVersionPart(local[i]) : 0;
            int n = i < net.length ? parseVersionPart(net[i]) : 0;
            if (n != l) {
                return n > l;
            }
        }
        return false;
    }

    private static int parseVersionPart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
