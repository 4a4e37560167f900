/*
 * A Dialog subclass whose own window this code never shows. Its constructor creates and at once
 * shows a separate AlertDialog, swaps in a custom layout on a transparent background, and keeps
 * references to the title, message, subtitle and two button views. The message, subtitle and both
 * buttons start GONE. Each appears only when its setter is called, so callers configure the dialog
 * after construction while it is already on screen. dismiss closes the inner AlertDialog.
 */
package view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import icfw.melsavan.cn.baselib.R;

public class CommonTextAlertDialog extends Dialog {
    AlertDialog ad;
    TextView titleView;
    TextView messageView;
    TextView subTitle;
    TextView alertOk;
    TextView alertCancel;
    public CommonTextAlertDialog(Context context) {
        this(context, true);
    }

    public CommonTextAlertDialog(Context context, boolean cancelable) {
        // One flag sets both back-key cancelling and cancelling on an outside touch.
        this(context, cancelable, cancelable, null);
    }

    public CommonTextAlertDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, final DialogInterface.OnDismissListener dismissListener) {
        super(context);
        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(cancelable);
        ad.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (dismissListener != null) {
            ad.setOnDismissListener(dismissListener);
        }
        // show() runs before setContentView because the AlertDialog builds its own content when it
        // is first shown. Setting the layout earlier would let that step replace it.
        ad.show();
        Window window = ad.getWindow();

        window.setContentView(R.layout.dialog_common_alert_layout);
        // The transparent window background leaves only the custom layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        titleView = (TextView) window.findViewById(R.id.dialog_title);
        messageView = (TextView) window.findViewById(R.id.detail_message);
        messageView.setVisibility(View.GONE);
        subTitle = (TextView) window.findViewById(R.id.subTitle);
        subTitle.setVisibility(View.GONE);
        alertOk = (TextView) window.findViewById(R.id.alert_ok);
        alertCancel = (TextView) window.findViewById(R.id.alert_cancel);
        alertOk.setVisibility(View.GONE);
        alertCancel.setVisibility(View.GONE);
    }

    /**
     * Writes into the custom title view, not the title of the Dialog's window, which never
     * appears.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setMessage(int msgId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msgId);
    }

    public void setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    /**
     * LinkMovementMethod lets ClickableSpans in the text respond to taps. The String and resource
     * overloads do not set it, but once set it stays on the view.
     */
    public void setMessage(SpannableString message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(message);
    }

    /**
     * A null label falls back to fixed default text. Clicking the button does not close the dialog
     * by itself, so the listener must call dismiss if the dialog should close.
     */
    public void setNegativeButton(String negative, View.OnClickListener listener) {
        alertCancel.setOnClickListener(listener);
        alertCancel.setVisibility(View.VISIBLE);
        if(negative != null){
            alertCancel.setText(negative);
        }else {
            alertCancel.setText("取消");
        }
    }

    public void setPositiveButton(String positive, View.OnClickListener listener) {
        alertOk.setOnClickListener(listener);
        alertOk.setVisibility(View.VISIBLE);
        if(positive != null){
            alertOk.setText(positive);
        }else {
            alertOk.setText("确定");
        }
    }

    /**
     * A null or empty value leaves the subtitle hidden and its text unchanged.
     */
    public void setSubTitle(String sub) {
        if(subTitle != null && !TextUtils.isEmpty(sub)){
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(sub);
        }
    }

    /**
     * Closes only the inner AlertDialog, which also fires any dismissListener passed to the
     * constructor.
     */
    @Override
    public void dismiss() {
        ad.dismiss();
    }
}
