// Stand-in for the Umeng share SDK's share action: the board is a plain list dialog, and a share reports that the platform app is not available here.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * showWord is the label (or names a string resource holding it); the keyword is what the board listener gets
     * back. The icon names are not drawn by this board.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /**
     * Shows the added buttons in a list dialog; choosing one calls the board listener with that
     * button and no platform, as for the SDK's custom buttons.
     */
    public void open(ShareBoardConfig config) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] labels = new String[buttons.size()];
        for (int i = 0; i < labels.length; i++) {
            SnsPlatform button = buttons.get(i);
            int res = activity.getResources().getIdentifier(button.mShowWord, "string", activity.getPackageName());
            labels[i] = res != 0 ? activity.getString(res) : button.mShowWord;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            dialog.dismiss();
            if (boardListener != null) {
                boardListener.onclick(buttons.get(which), null);
            }
        });
        if (config != null && config.isCancelButtonVisible()) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        }
        AlertDialog dialog = builder.show();
        if (config != null && config.getShareboardPostion() == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM
                && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    /**
     * No WeChat or QQ app can be reached here: the callback hears the start and then the SDK's
     * "not install" error for the chosen platform.
     */
    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        String reason;
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            reason = "weixin not install";
        } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            reason = "qq not install";
        } else {
            reason = "no platform chosen";
        }
        callback.onError(platform, new Throwable(reason));
    }
}
