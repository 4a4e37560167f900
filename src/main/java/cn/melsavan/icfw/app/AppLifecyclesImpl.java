package cn.melsavan.icfw.app;

import android.app.Application;
import android.content.Context;

import com.melsavan.frame.base.delegate.AppLifecycles;

import cn.melsavan.icfw.broadcastreceiver.JPushHelper;
import io.realm.Realm;

/**
 * The app's start-up work: opens the local database (Realm) and starts the push service.
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate(Application application) {
        Realm.init(application);
        JPushHelper.getInstance().init(application);
    }

    @Override
    public void onTerminate(Application application) {
    }
}
