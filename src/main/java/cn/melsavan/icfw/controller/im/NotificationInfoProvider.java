package cn.melsavan.icfw.controller.im;

import com.easemob.easeui.controller.EaseNotifier;

/**
 * Provider of the new-message notification texts, handed to the EaseUI notifier by
 * ImHelpController.
 */
public class NotificationInfoProvider implements EaseNotifier.EaseNotificationInfoProvider
{
}
