package com.melsavan.frame.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.module.AppModule;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.integration.AppManager;
import com.melsavan.frame.integration.IRepositoryManager;

import java.io.File;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import http.LmkjHttpUtil;

/**
 * The app-wide objects. Built once by AppDelegate (see DaggerAppComponent) and handed out by the
 * application through App.getAppComponent().
 */
@Singleton
@Component(modules = {AppModule.class, GlobalConfigModule.class})
public interface AppComponent {

    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    Gson gson();

    ImageLoader imageLoader();

    /**
     * The cache directory: the configured one, or the application's cache directory.
     */
    File cacheFile();

    /**
     * The build flavour set by the ConfigModules: 0 is the release server.
     */
    int productFlavors();

    LoginService userService();

    LmkjHttpUtil LmkjHttpUtil();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        Builder globalConfigModule(GlobalConfigModule globalConfigModule);

        AppComponent build();
    }
}
