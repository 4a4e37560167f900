/*
 * Supplies the app's global settings. Gson writes null fields and serializes maps with object
 * keys, and RxCache may fall back to expired data. Lifecycle hooks are added for the application,
 * activities and fragments. At application creation it plants a pretty console log tree and a file
 * log tree writing acfw.txt, turns on ARouter logging and debug mode, and initializes ARouter
 * last. Each inject method only appends its callbacks to the list it receives.
 */
package com.melsavan.commonsdk.core;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonsdk.log.tree.FileTree;
import com.melsavan.commonsdk.log.tree.PrettyLogTree;
import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.integration.ConfigModule;

import java.util.List;

import timber.log.Timber;

public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

    builder.gsonConfiguration((ctx, gsonBuilder) -> {


            gsonBuilder
                    .serializeNulls()//支持序列化null的参数
                    .enableComplexMapKeySerialization();//支持将序列化key为object的map,默认只能序列化key为string的map
        }

    ).rxCacheConfiguration((ctx, rxCacheBuilder) -> {


        // When the data loader cannot supply fresh data, RxCache returns expired cached entries
        // instead of failing.
        rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    });



    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
       // attachBaseContext and onTerminate are left empty, so only onCreate does setup work.
       lifecycles.add(new AppLifecycles() {
           @Override
           public void attachBaseContext(Context base) {

           }

           @Override
           public void onCreate(Application application) {
               Timber.plant(PrettyLogTree.newBuilder()
                       .methodCount(7)         // 方法数
                       .methodOffset(1)        // 调用方法偏移量
                       .showThreadInfo(true)  // 显示线程信息
                       .build());

             //ARouter打开日志
               ARouter.openLog();
               // ARouter needs openLog and openDebug called before init, which is why init comes
               // at the very end of onCreate.
               ARouter.openDebug();
               // The SD card root is used only on API 23+ when write permission is already
               // granted; otherwise, including on older releases, logs go to the app-specific
               // external files 'logs' directory.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                   if (ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                       //sd卡
                       Timber.plant(new FileTree().name("acfw.txt").
                               storeAt(Environment.getExternalStorageDirectory().getAbsolutePath()));
                   }else{
                       //私有目录
                       Timber.plant(new FileTree().name("acfw.txt").
                               storeAt(application.getExternalFilesDir("logs").getAbsolutePath()));
                   }

               }else{
                   //私有目录
                   Timber.plant(new FileTree().name("acfw.txt").
                           storeAt(application.getExternalFilesDir("logs").getAbsolutePath()));
               }

               //初始化ARouter
               ARouter.init(application);
           }

           @Override
           public void onTerminate(Application application) {

           }
       });
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleCallbacksImpl());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Each fragment reported as created is marked retained, so its instance is kept
                // across activity recreation on configuration changes.
                f.setRetainInstance(true);
            }
        });

    }
}
