// Stand-in for the Easemob EaseUI kit: keeps the app's user profile and settings providers.
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    private Context appContext;
    private EaseUserProfileProvider userProvider;
    private EaseSettingsProvider settingsProvider;
    private final EaseNotifier notifier = new EaseNotifier();

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username, int type);
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /**
     * True on the first call only; later calls keep the first context and return false.
     */
    public synchronized boolean init(Context context) {
        // Only the context is kept here; the kit's own init also starts the Easemob chat SDK and
        // sets its options, which this stub leaves out.
        if (appContext != null) {
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
