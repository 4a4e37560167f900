/*
 * Builds and shows a styled alert as soon as it is constructed, with a title, an optional message
 * and subtitle, and up to two buttons. The class extends Dialog, but its views come from an inner
 * AlertDialog whose window gets a custom layout, and dismiss closes that inner dialog. The
 * message, subtitle and both buttons start hidden. Each setter fills one view and makes it
 * visible, so callers set only the parts they need after construction.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.melsavan.icfw.R;

public class CommonTextAlertDialog extends Dialog {

    AlertDialog ad;
    TextView titleView;
    TextView messageView;
    TextView subTitle;
    TextView alertOk;
    TextView alertCancel;

    /**
     * 默认可以cancel 而且 touch outside may cancelable
     *
     * @param context
     */
    public CommonTextAlertDialog(Context context) {
        this(context, true);
    }

    /**
     * Opens a new dialog in place of the one given (which is dismissed if still there).
     */
    public CommonTextAlertDialog(Context context, CommonTextAlertDialog previous) {
        // The previous dialog is dismissed only after this one is built and already showing.
        this(context);
        if (previous != null) {
            previous.dismiss();
        }
    }

    /**
     * @param context
     * @param cancelable             dialog可以被cancel掉，即可以消除dialog，
     *                               并且调用注册的DialogInterface.OnCancelListener；
     *                               同时决定Dialog外部点击是否可以cancel
     */
    public CommonTextAlertDialog(Context context, boolean cancelable) {
        // One flag drives both back-key cancel and touch-outside cancel.
        this(context, cancelable, cancelable, null);
    }

    public CommonTextAlertDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnDismissListener dismissListener) {
        super(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ad = builder.create();
        ad.setCancelable(cancelable);
        ad.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (dismissListener != null) {
            ad.setOnDismissListener(dismissListener);
        }
        // The layout is set on the window after show, so every view field below belongs to the
        // already visible dialog.
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_common_alert_layout);
        titleView = (TextView) window.findViewById(R.id.dialog_title);
        messageView = (TextView) window.findViewById(R.id.detail_message);
        messageView.setVisibility(View.GONE);
        subTitle = (TextView) window.findViewById(R.id.subTitle);
        subTitle.setVisibility(View.GONE);
        alertOk = (TextView) window.findViewById(R.id.alert_ok);
        alertCancel = (TextView) window.findViewById(R.id.alert_cancel);

        alertOk.setVisibility(View.GONE);
        alertCancel.setVisibility(View.GONE);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
    }

    @Override
    public void setTitle(int textId) {
        titleView.setText(textId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(int textId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(textId);
    }

    /**
     * A String argument picks this overload, which leaves the movement method unset, so links in
     * it do not react to taps; pass a CharSequence for that.
     */
    public void setMessage(String content) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(content);
    }

    /**
     * A styled message; its clickable spans (links) react to taps.
     */
    public void setMessage(CharSequence content) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(content);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Affects only the message text, not the title or the buttons.
     */
    public void setGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    /**
     * A null label falls back to the common cancel string; the listener alone handles the click,
     * and the dialog is not dismissed automatically.
     */
    public void setNegativeButton(String negativeBtnTextInput, View.OnClickListener listener) {
        alertCancel.setOnClickListener(listener);
        alertCancel.setVisibility(View.VISIBLE);
        if (negativeBtnTextInput != null) {
            alertCancel.setText(negativeBtnTextInput);
        } else {
            alertCancel.setText(R.string.Common_cancel);
        }
    }

    /**
     * A null label falls back to the OK string; as with the negative button, closing the dialog is
     * up to the listener.
     */
    public void setPositiveButton(String positiveBtnTextInput, View.OnClickListener listener) {
        alertOk.setOnClickListener(listener);
        alertOk.setVisibility(View.VISIBLE);
        if (positiveBtnTextInput != null) {
            alertOk.setText(positiveBtnTextInput);
        } else {
            alertOk.setText(R.string.OKBtn);
        }
    }

    /**
     * Null or empty text leaves the subtitle unchanged, so it stays hidden unless an earlier call
     * showed it.
     */
    public void setSubTitle(String text) {
        if (subTitle != null && !TextUtils.isEmpty(text)) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(text);
        }
    }

    /**
     * Closes the inner AlertDialog, which is the window actually shown; super.dismiss is not
     * called.
     */
    @Override
    public void dismiss() {
        ad.dismiss();
    }
}
