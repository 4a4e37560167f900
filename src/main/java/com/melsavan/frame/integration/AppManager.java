package com.melsavan.frame.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the stack of live activities (filled by the framework's activity lifecycle callbacks) and
 * the activity that was resumed last.
 */
@Singleton
public final class AppManager {
    private final Application mApplication;
    private final List<Activity> mActivityList = new LinkedList<>();
    private Activity mCurrentActivity;

    @Inject
    public AppManager(Application application) {
        this.mApplication = application;
    }

    public void addActivity(Activity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    /**
     * The last resumed activity, or null once it has been destroyed.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public Activity getTopActivity() {
        synchronized (mActivityList) {
            return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
        }
    }

    public List<Activity> getActivityList() {
        synchronized (mActivityList) {
            return new LinkedList<>(mActivityList);
        }
    }

    /**
     * Starts from the current (or top) activity; without one, from the application in a new task.
     */
    public void startActivity(Intent intent) {
        Activity activity = mCurrentActivity != null ? mCurrentActivity : getTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        }
    }

    /**
     * Finishes every activity in the stack and forgets them.
     */
    public void killAll() {
        List<Activity> activities;
        synchronized (mActivityList) {
            activities = new LinkedList<>(mActivityList);
            mActivityList.clear();
        }
        for (Activity activity : activities) {
            activity.finish();
        }
        mCurrentActivity = null;
    }
}
