// Stand-in for the Easemob EaseUI kit's notifier: keeps the provider of the texts for new-message notifications.
package com.easemob.easeui.controller;

public class EaseNotifier {
    /**
     * Implemented by the app's provider of notification texts; no notification is raised here, so
     * nothing is asked of it.
     */
    public interface EaseNotificationInfoProvider {
    }

    private EaseNotificationInfoProvider notificationInfoProvider;

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }
}
