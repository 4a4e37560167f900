package cn.melsavan.icfw.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melsavan.frame.base.delegate.AppLifecycles;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.melsavan.icfw.broadcastreceiver.JPushHelper;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.user_module.service.UserService;
import io.realm.Realm;

/**
 * The app's start-up work: opens the local database (Realm), starts the push service, sets up
 * Universal Image Loader and chat, and starts UserService, which follows the sign-in into the
 * other modules.
 */
public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate(Application application) {
        Realm.init(application);
        JPushHelper.getInstance().init(application);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        ImHelpController.getInstance().init(application);
        application.startService(new Intent(application, UserService.class));
    }

    @Override
    public void onTerminate(Application application) {
    }
}
