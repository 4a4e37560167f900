// Stand-in for the Hyphenate EaseUI kit: keeps the open chat screens and the user profile provider.
package com.hyphenate.easeui;

import android.app.Activity;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private final List<Activity> activityList = new ArrayList<>();
    private EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username, int type);
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /**
     * The newest screen goes first; a screen already in the list is not added twice.
     */
    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
