/*
 * Shows a dialog that fetches a captcha image for a user id, lets the user type the code, and
 * offers optional confirm and cancel buttons. Callers set everything through the chained setters
 * and setUid before the view is built, because initView reads those fields once, hides any button
 * without a listener and immediately calls loadcaptcha. loadcaptcha requests the captcha and
 * decodes the Base64 image into the ImageView. It uses the image's clickable flag so that a tap
 * reloads only after a tap-started request has finished. Callers read the typed code with
 * getCaptchaCodeEditText.
 */
package cn.melsavan.module_login.mvp.ui.dialog;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.R2;
import cn.melsavan.module_login.mvp.model.response.QueryCaptchaResponse;

import com.bumptech.glide.Glide;
import com.melsavan.commonres.dialog.LmkjBaseDialogFragment;
import com.melsavan.commonsdk.utils.LMImageLoader;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;

public class CaptchaDialog extends LmkjBaseDialogFragment {
    @BindView(R2.id.captchaCode)
    EditText captchaCodeEditText;

    @BindView(R2.id.captchaImage)
    ImageView captchaImage;

    /**
     * Sent as the uid query parameter of every captcha request; set it with setUid before the
     * dialog is shown, since the first request goes out from initView.
     */
    private String uid;

    @BindView(R2.id.dialog_title)
    TextView titleView;

    @BindView(R2.id.alert_ok)
    TextView alertOk;
    @BindView(R2.id.alert_cancel)
    TextView alertCancel;

    private String titleString;
    private boolean canceledOnTouchOutside = true;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        captchaImage.setClickable(false);
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading and set again by both onNext and onError,
                // so a tap cannot start a second request while a tap-started one is still pending.
                if (captchaImage.isClickable()) {
                    captchaImage.setClickable(false);
                    loadcaptcha();
                }
            }
        });
        // A null listener means the button is hidden, so a dialog built without setNegativeButton
        // shows only the confirm button.
        if (positiveListener != null) {
            alertOk.setOnClickListener(positiveListener);
        } else {
            alertOk.setVisibility(View.GONE);
        }
        if (negativeListener != null) {
            alertCancel.setOnClickListener(negativeListener);
        } else {
            alertCancel.setVisibility(View.GONE);
        }
        titleView.setText(titleString);
        // getDialog() can be null when no dialog has been created, in which case the touch-outside
        // setting is skipped.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        loadcaptcha();
    }

    @Override
    public int viewResource() {
        return R.layout.commonres_dialog_captcha;
    }

    public void loadcaptcha() {
        // A placeholder drawable goes in first so the previous captcha is not left on screen while
        // the new one loads.
        LMImageLoader.loadImage(this, R.drawable.commonres_loading_captcha, captchaImage);
        addDispose(
                ArmsUtils.obtainAppComponentFromContext(getActivity().getApplicationContext()).LmkjHttpUtil()
                        .get("/rest/member/captcha.jhtml")
                        .params("uid", uid)
                        .execute(QueryCaptchaResponse.class).subscribeWith(new BaseSubscriber<QueryCaptchaResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the message is toasted and a refresh drawable replaces the
                        // placeholder; taps are re-enabled so the user can retry by touching the
                        // image.
                        ArmsUtils.makeText(getActivity().getApplicationContext(), e.getMessage());
                        LMImageLoader.loadImage(CaptchaDialog.this, R.drawable.commonres_captcha_ref, captchaImage);
                        captchaImage.setClickable(true);
                    }

                    @Override
                    public void onNext(QueryCaptchaResponse value) {
                        // The response carries the image as Base64 text; it is decoded to raw
                        // bytes here, and Glide turns those bytes into a bitmap.
                        Glide.with(CaptchaDialog.this)
                                .asBitmap()
                                .load(Base64.decode(value.getCaptchaImage(), Base64.DEFAULT))
                                .into(captchaImage);
                        captchaImage.setClickable(true);
                    }
                }));
    }

    /**
     * Returns this so settings can be chained; like the other setters, it only takes effect if
     * called before initView runs.
     */
    public CaptchaDialog setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public CaptchaDialog setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public CaptchaDialog setTitleString(String title) {
        this.titleString = title;
        return this;
    }

    public CaptchaDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the typed captcha text, not the view, and only works once the views have been bound.
     */
    public String getCaptchaCodeEditText() {
        return this.captchaCodeEditText.getText().toString();
    }
}
