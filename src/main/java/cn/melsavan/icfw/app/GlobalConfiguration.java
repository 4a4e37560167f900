/*
 * Supplies the app-wide framework settings. applyOptions sets the product flavor and gives the
 * builder a callback that configures the RxEasyHttp client; the lifecycle hooks register one
 * app-level lifecycle object and add no activity or fragment callbacks. The HTTP callback reads
 * its base URL and certificate asset path from the login service looked up through ARouter, so
 * that service must be routable when the callback runs.
 */
package cn.melsavan.icfw.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.http.cache.converter.SerializableDiskConverter;
import com.melsavan.frame.integration.ConfigModule;

import java.io.IOException;
import java.util.List;

/**
 * @describe ConfigModule (全局配置)
 */
public class GlobalConfiguration implements ConfigModule {
    public final static String CHANNEL = "Channel";

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.productFlavors(0);
        // Inside the callback, context1 is the context the builder passes in and feeds the cache
        // directory, while the certificate asset is opened through the outer context. Timeouts are
        // 10 * 1000 = 10000 each, and the cache cap is 50 * 1024 * 1024 = 52428800 bytes.
        builder.lmkjHttpConfiguration((context1, configBuilder) -> {
            LoginService mLoginService = (LoginService) ARouter.getInstance().build("/login/service/LoginInfoService").navigation();
            //自定义配置(RxEasyHttpUtil)
            configBuilder.getHttpConfig().debug("RxEasyHttp", true)//是否开启调试
                    .setReadTimeOut(10 * 1000)//全局的读取超时时间
                    .setWriteTimeOut(10 * 1000)//全局的写入超时时间
                    .setConnectTimeout(10 * 1000)//全局的连接超时时间
                    .setRetryCount(0)               //不自动重试
                    .setRetryDelay(0)
                    .setRetryIncreaseDelay(0)
                    .setCacheDirectory(context1.getCacheDir())//配置缓存目录
                    .setCacheDiskConverter(new SerializableDiskConverter())
                    .setCacheMaxSize(50 * 1024 * 1024)//Cache最大缓存大小50M
                    .setCacheVersion(1);//缓存版本
            configBuilder.getHttpConfig().setBaseUrl(mLoginService.getBaseUrl());
            // If the asset cannot be opened, the IOException is only printed: the base URL set
            // above stays and no certificates are set.
            try {
                configBuilder.getHttpConfig().setCertificates(context.getAssets().open(mLoginService.getCertificatesPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Only this one object is added; the activity and fragment hooks below leave their lists
        // unchanged.
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }
}
