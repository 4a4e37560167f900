package cn.melsavan.icfw.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import entity.ShareData;

/**
 * Shares a page through the system share sheet: the title, the text (unless only the link is
 * shared) and the target url go out as plain text.
 */
public class ShareUtils {
    private final Activity activity;
    private ShareData shareData;
    private boolean contentShare;
    private ShareResultCallBack shareResultCallBack;

    /** Told whether the share sheet could be opened. */
    public interface ShareResultCallBack {
        void onCallBack(boolean result);
    }

    public ShareUtils(Activity activity, Object owner, boolean isVistor, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    public void upDateShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setShareResultCallBack(ShareResultCallBack shareResultCallBack) {
        this.shareResultCallBack = shareResultCallBack;
    }

    /** With true the text of the page is shared along with its link; with false only title and link. */
    public void setContentShare(boolean contentShare) {
        this.contentShare = contentShare;
    }

    /** Opens the share sheet for the current share data (the system sheet needs no share type). */
    public void ShareBoard(String shareType) {
        if (shareData == null) {
            notifyResult(false);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (contentShare && !TextUtils.isEmpty(shareData.getShareText())) {
            text.append(shareData.getShareText()).append('\n');
        }
        if (!TextUtils.isEmpty(shareData.getTargetUrl())) {
            text.append(shareData.getTargetUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        try {
            activity.startActivity(Intent.createChooser(intent, shareData.getShareTitle()));
            notifyResult(true);
        } catch (ActivityNotFoundException e) {
            notifyResult(false);
        }
    }

    private void notifyResult(boolean succeed) {
        if (shareResultCallBack != null) {
            shareResultCallBack.onCallBack(succeed);
        }
    }
}
