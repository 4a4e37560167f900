/*
 * Shows a change-phone-number dialog that checks the new number with an image captcha and an SMS
 * code. onCreateDialog builds the view, wires the buttons and fetches the first captcha. The send
 * button checks the number and the captcha, then requests an SMS code and keeps the returned code
 * in checkCodeFromWeb. The OK button compares the typed code with that stored value. It then
 * either hands the number straight to the listener (when setFrom was given MOVECARCODE) or sends
 * it to the server with submitphone and reports it only after success. setFrom and
 * setChangePhoneListener take effect for any OK press made after they are called.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.userSetting.UpdateMobileRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.MyCountTimer;
import cn.melsavan.module_login.mvp.model.api.SendValidateCodeInfo;
import cn.melsavan.icfw.domain.response.ListRecommendExResponse;
import cn.melsavan.module_login.mvp.model.response.QueryCaptchaResponse;

import com.bumptech.glide.Glide;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import http.LmkjHttpUtil;

import utils.LMImageLoader;

public class ChangePhoneNumDialog extends DialogFragment {
    InputMethodManager inputMethodManager;
    /**
     * Value for setFrom that makes OK pass the number to the listener without any server update.
     */
    public static final int MOVECARCODE = 100;
    /**
     * Defaults to -1, so OK goes through submitphone unless setFrom sets MOVECARCODE.
     */
    private int from = -1;//来源区分

    private AlertDialog dialog;
    private Context mContext;
    private EditText phoneET;
    private Button sendSmsBtn;
    private EditText getcheckCodeET;//验证码
    private EditText captchaCodeEditText; //图形验证码
    private ImageView captchaImage; //图形验证码图片

    /**
     * Code returned by the last successful SMS request; checkEditText requires the typed code to
     * equal it exactly.
     */
    private String checkCodeFromWeb = "";
    /**
     * Optional; when it is null in MOVECARCODE mode, OK validates the input but neither reports
     * nor dismisses.
     */
    private ChangePhoneListener mListener = null;
    private ProgressDialog mProgDialog;

    private BaseResponse mUpdateMobileResponse;
    private SendValidateCodeResponse mSendValidateCodeResponse;

    public void setFrom(int i) {
        from = i;
    }

    public void setChangePhoneListener(ChangePhoneListener l) {
        mListener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_phonenum, null);

        // The inflated view supplies the title and both buttons, so the builder gets no title or
        // buttons of its own.
        dialog = new AlertDialog.Builder(mContext).setView(view).create();

        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView cancel = (TextView) view.findViewById(R.id.alert_cancel);
        TextView ok = (TextView) view.findViewById(R.id.alert_ok);

        title.setText(mContext.getString(R.string.changePhoneNumber));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEditText shows its own toast on each failure, so nothing more happens here
                // when it returns false.
                if (checkEditText()) {
                    // In MOVECARCODE mode the number is returned locally, and the dialog closes
                    // only if a listener is set.
                    if (from == MOVECARCODE) {
                        if (mListener != null) {
                            inputMethodManager.hideSoftInputFromWindow(phoneET.getWindowToken(), 0);
                            mListener.onInputComplete(phoneET.getText().toString());
                            hideKeyboard();
                            ChangePhoneNumDialog.this.dismiss();
                        }
                    } else {
                        // Otherwise the number goes to the server; submitphone reports the number
                        // and dismisses only on success.
                        submitphone();
                    }
                }
            }
        });

        // Views must be bound before loadcaptcha runs, since it draws into captchaImage.
        initView(view);
        initProgress();
        loadcaptcha();

        return dialog;
    }

    /**
     * Uses phoneET's window token, so it works only after initView has bound phoneET.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(phoneET.getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * Builds a non-cancelable progress dialog and leaves it hidden; submitphone later changes its
     * message and shows it while the update runs.
     */
    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    public void initView(View view) {
        phoneET = (EditText) view.findViewById(R.id.phoneET);

        sendSmsBtn = (Button) view.findViewById(R.id.changephone_getcheckcodeBtn);
        sendSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: non-empty number, number format, then a captcha of exactly
                // four characters; each failure shows a toast and sends nothing.
                if (!phoneET.getText().toString().equals("")) {
                    if (CheckInputUtil.checkPhoneNumber(phoneET.getText().toString())) {
                        final String captchaCode = captchaCodeEditText.getText().toString();
                        if (TextUtils.isEmpty(captchaCode) || captchaCode.length() != 4) {
                            ArmsUtils.makeText(mContext, mContext.getString(R.string.captchaHint));
                            return;
                        }
                        // The uid sent is the mobile stored in the current user's info, while
                        // phoneNumber is the new number typed in this dialog.
                        querySmsCheckcode(ArmsUtils.obtainAppComponentFromContext(ContextHolder
                                .getContext()).userService().getUserInfo().getMobile(),
                                phoneET.getText().toString(), captchaCode);
                    } else {
                        ArmsUtils.makeText(mContext, mContext.getString(R.string.phoneNumberError));
                    }
                } else {
                    ArmsUtils.makeText(mContext, mContext.getString(R.string.phone_number_null_warning));
                }
            }
        });

        getcheckCodeET = (EditText) view.findViewById(R.id.changephone_sms_check_key);

        captchaCodeEditText = view.findViewById(R.id.captchaCode);
        captchaImage = view.findViewById(R.id.captchaImage);
        captchaImage.setClickable(false);
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading and set back in loadcaptcha's doFinally, so
                // taps made during a tap-started reload are ignored.
                if (captchaImage.isClickable()) {
                    captchaImage.setClickable(false);
                    loadcaptcha();
                }
            }
        });
    }

    /**
     * Disables and greys the send button, then posts the new number, user id and captcha as JSON.
     * On error the button is re-enabled and the message shown; on success the returned code is
     * stored.
     */
    public void querySmsCheckcode(String uid, String phoneNumber, String captcha) {
        sendSmsBtn.setEnabled(false);
        sendSmsBtn.setBackground(getResources().getDrawable(R.drawable.commonres_shape_corners_gray));

        SendValidateCodeInfo info = new SendValidateCodeInfo();
        info.setPhoneNumber(phoneNumber);
        info.setUid(uid);
        info.setCaptcha(captcha);

        info.setType("2");
        // doFinally reloads the captcha after every attempt, whether it succeeds or fails, so a
        // new image is shown for the next request.
        ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil()
                .postRequest("/rest/member/sendValidateCode.jhtml").upJson(LmkjHttpUtil.gson.toJson(info))
                .execute(SendValidateCodeResponse.class)
                .doFinally(() -> loadcaptcha())
                .subscribe(new BaseSubscriber<SendValidateCodeResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        sendSmsBtn.setEnabled(true);
                        sendSmsBtn.setBackground(mContext.getDrawable(R.drawable.selector_yuanjiao_body_background));
                        ErrorPrompt.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(SendValidateCodeResponse sendValidateCodeResponse) {
                        // The button is not re-enabled here; it is handed to MyCountTimer instead.
                        checkCodeFromWeb = sendValidateCodeResponse.getValidateCode();
                        new MyCountTimer(sendSmsBtn, 0xFFF30008, 0xFF969696).start();
                    }
                });
    }

    /**
     * 加载图形验证码
     */
    private void loadcaptcha(){
        // Shows a loading placeholder first, then replaces it with the fetched image, or with the
        // refresh image on error.
        LMImageLoader.loadImage(this, R.drawable.loading_captcha, captchaImage);
        String mobile = ArmsUtils.obtainAppComponentFromContext(ContextHolder
                .getContext()).userService().getUserInfo().getMobile();
        // The captcha is requested for the current user's stored mobile; doFinally re-enables
        // tapping the image on both outcomes.
        ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil()
                .get("/rest/member/captcha.jhtml").params("uid", mobile)
                .execute(QueryCaptchaResponse.class)
                .doFinally(() -> captchaImage.setClickable(true))
                .subscribe(new BaseSubscriber<QueryCaptchaResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        ErrorPrompt.showMessage(e.getMessage());
                        LMImageLoader.loadImage(ChangePhoneNumDialog.this, R.drawable.captcha_ref, captchaImage);
                    }

                    @Override
                    public void onNext(QueryCaptchaResponse response) {
                        // The image arrives as a Base64 string and is decoded to bytes for Glide.
                        // It is skipped when empty or when the fragment is no longer added, so a
                        // late response is not loaded into a detached fragment.
                        if(null != response.getCaptchaImage() && null != captchaImage && !TextUtils.isEmpty(response.getCaptchaImage())&& isAdded() && !isDetached()){
                            Glide.with(ChangePhoneNumDialog.this)
                                    .asBitmap()
                                    .load(Base64.decode(response.getCaptchaImage(), Base64.DEFAULT))
                                    .into(captchaImage);
                        }
                    }
                });
    }

    /**
     * Sends the new number as a PUT with a 10000 ms connect timeout. The progress dialog shows on
     * subscribe and is cancelled in doFinally on both outcomes. Only success notifies the listener
     * and dismisses; an error shows a toast and leaves the dialog open for another try.
     */
    public void submitphone() {
        UpdateMobileRequest info = new UpdateMobileRequest();
        info.setUserMobile(phoneET.getText().toString());
        ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).LmkjHttpUtil()
                .putRequest("/rest/member/memberMobile.jhtml").upJson(LmkjHttpUtil.gson.toJson(info))
                .connectTimeout(10000L)
                .execute(ListRecommendExResponse.class)
                .doOnSubscribe(disposable -> {
                    if (null != mProgDialog) {
                        mProgDialog.setMessage(mContext.getString(R.string.submitIng));
                        mProgDialog.show();
                    }
                })
                .doFinally(() -> {
                    if (null != mProgDialog) {
                        mProgDialog.cancel();
                    }
                })
                .subscribe(new BaseSubscriber<ListRecommendExResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        ArmsUtils.makeText(ContextHolder.getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(ListRecommendExResponse s) {
                        if (mListener != null) {
                            mListener.onInputComplete(phoneET.getText().toString());
                            hideKeyboard();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 检查输入框
     */
    private boolean checkEditText() {
        // Returns true only when the trimmed number is non-empty, the untrimmed number passes
        // CheckInputUtil, and the SMS code is non-empty and equal to checkCodeFromWeb; each
        // failing step shows its own toast.
        if (phoneET.getText().toString().trim().length() > 0) {
            if (CheckInputUtil.checkPhoneNumber(phoneET.getText().toString())) {
                if (!getcheckCodeET.getText().toString().equals("")) {
                    if (getcheckCodeET.getText().toString().equals(checkCodeFromWeb)) {
                        return true;
                    } else {
                        ArmsUtils.makeText(mContext, mContext.getString(R.string.messege_code_warning));
                        return false;
                    }
                } else {
                    ArmsUtils.makeText(mContext, mContext.getString(R.string.messege_code_input_warning));
                    return false;
                }
            } else {
                ArmsUtils.makeText(mContext, mContext.getString(R.string.phoneNumberError));
                return false;
            }
        } else {
            ArmsUtils.makeText(mContext, mContext.getString(R.string.phone_number_null_warning));
            return false;
        }
    }

    /**
     * Receives the new number after OK succeeds, in either mode.
     */
    public interface ChangePhoneListener {
        void onInputComplete(String phone);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
