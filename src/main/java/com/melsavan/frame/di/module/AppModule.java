package com.melsavan.frame.di.module;

import android.app.Application;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsavan.commonservice.login.RouterHub;
import com.melsavan.commonservice.login.service.LoginService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import http.LmkjHttpUtil;

/**
 * Builds the app-wide objects from the options in GlobalConfigModule.
 */
@Module
public abstract class AppModule {

    @Singleton
    @Provides
    public static Gson provideGson(Application application,
                            @Nullable GlobalConfigModule.GsonConfiguration configuration) {
        GsonBuilder builder = new GsonBuilder();
        if (configuration != null) {
            configuration.configGson(application, builder);
        }
        return builder.create();
    }

    /**
     * The HTTP client, set up by the configured LmkjHttpConfiguration if there is one.
     */
    @Singleton
    @Provides
    public static LmkjHttpUtil provideLmkjHttpUtil(Application application,
                                            @Nullable GlobalConfigModule.LmkjHttpConfiguration configuration) {
        LmkjHttpUtil httpUtil = new LmkjHttpUtil(application);
        if (configuration != null) {
            configuration.configHttp(application, httpUtil);
        }
        return httpUtil;
    }

    /**
     * The login service registered with ARouter; ARouter keeps the single instance.
     */
    @Provides
    public static LoginService provideUserService() {
        return (LoginService) ARouter.getInstance().build(RouterHub.LOGIN_SERVICE_LOGININFOSERVICE).navigation();
    }
}
