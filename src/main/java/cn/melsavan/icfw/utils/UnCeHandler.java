/*
 * Uncaught-exception handler that restarts the app. The constructor keeps the default handler
 * installed at that moment. On a crash, handleException logs the throwable and shows a message
 * from a new thread with its own Looper. Because it returns true for any non-null throwable, the
 * kept handler is used only for a null one. Otherwise a one-second alarm is set to open
 * LogoSplashActivity, all activities are closed and the process is killed.
 */
package cn.melsavan.icfw.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import cn.melsavan.icfw.ActivityManager;
import cn.melsavan.module_login.mvp.ui.activity.LogoSplashActivity;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import utils.LogUtils;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Taken when this object is built, so it is whatever default was installed before.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

    public UnCeHandler() {
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);

        } else {
            // 如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app


            Intent intent = new Intent(ContextHolder.getContext(), LogoSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(ContextHolder.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) ContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
            ArmsUtils.killAll();
            // RTC uses wall-clock time; the alarm is held by the system, so it still fires after
            // this process is killed below.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
            ActivityManager.getInstance().clearAllActivity();
            Process.killProcess(Process.myPid());
        }
    }


    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;

        LogUtils.e("restart", ex);

        new Thread() {
            @Override
            public void run() {
                // The message is shown on a new thread that has no Looper, so one is created and
                // run here.
                Looper.prepare();
                ArmsUtils.makeText(ContextHolder.getContext(), "很抱歉,程序出现异常,即将重新启动.");
                Looper.loop();
            }
        }.start();
        return true;
    }

}
