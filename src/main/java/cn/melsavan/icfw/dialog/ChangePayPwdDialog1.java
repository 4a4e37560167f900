/*
 * Runs the identity check that precedes a payment password change: it shows the user's masked
 * mobile number, loads an image captcha, requests an SMS code once a 4-character captcha is
 * entered, and accepts the dialog only when the typed SMS code matches the one returned by the
 * server. onCreateDialog builds the AlertDialog, then initView binds the fields, initProgress
 * prepares the spinner, and loadcaptcha fetches the first image; that order matters because
 * loadcaptcha writes into captchaImage. The send-code callback stores the server's code in
 * checkCodeFromWeb, which the OK handler later compares through checkEditText before notifying the
 * listener.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.MyCountTimer;
import cn.melsavan.module_login.mvp.model.api.SendValidateCodeInfo;
import cn.melsavan.module_login.mvp.model.response.QueryCaptchaResponse;

import com.bumptech.glide.Glide;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.GetRequest;
import com.melsavan.frame.http.request.PostRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import http.LmkjHttpUtil;

import utils.LMImageLoader;

/**
 * 更换支付密码第一个窗口，输入短信验证码
 */
public class ChangePayPwdDialog1 extends DialogFragment {

	/**
	 * SMS code input and the captcha text input; both are bound in initView and read by click
	 * handlers.
	 */
	private EditText getcheckCodeET, captchaCodeEditText;

	private AlertDialog dialog;

	/**
	 * Code returned by the send-code request; it stays empty until a request succeeds, so the OK
	 * check cannot pass before then unless the input also equals it.
	 */
	private String checkCodeFromWeb = "";

	private ProgressDialog mProgDialog;



	private EditText phoneET;

	private Button sendSmsBtn;

	private Context mContext;

	/**
	 * Optional callback fired only after checkEditText passes; a null listener just skips
	 * notification.
	 */
	private GetCheckCodeListener mListener = null;

	private ImageView captchaImage;

	/**
	 * Latest send-code response; it is reset before each request so the error handler only sees a
	 * response from the current one.
	 */
	private SendValidateCodeResponse mSendValidateCodeResponse;
	LoginService service;

	/**
	 * Lets the host continue to the next step once the SMS code has been verified here.
	 */
	public interface GetCheckCodeListener {
		public void onInputComplete();
	}

	public void setGetCheckCodeListener(GetCheckCodeListener l) {
		this.mListener = l;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		// The user service supplies the mobile number used for the masked prompt, the captcha uid
		// and the send-code request.
		service = ArmsUtils.obtainAppComponentFromContext(mContext).userService();

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_change_paypwd1, null);
		dialog = new AlertDialog.Builder(mContext).setView(view).create();

		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);

		TextView cancelButton = (TextView) view.findViewById(R.id.alert_cancel);
		TextView okButton = (TextView) view.findViewById(R.id.alert_ok);

		TextView tv_belowtitle = (TextView) view.findViewById(R.id.tv_belowtitle);
		tv_belowtitle.setText("请输入手机号"  + getPhoneNm(service.getUserInfo().getMobile()) + "短信接收到的验证码");
		dialog_title.setText("身份验证");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		// Dismissal happens only when validation passes; otherwise the dialog stays open and a
		// toast explains why.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (checkEditText()) {
					if (mListener != null) {
						mListener.onInputComplete();
					}
					dialog.dismiss();
				}
			}
		});

		initView(view);
		initProgress();
		loadcaptcha();
		return dialog;
	}

	/**
	 * Masks the middle four digits by keeping indices 0 to 2 and 7 to 10, for example 12345678901
	 * becomes 123****8901. A null or shorter-than-11 string throws inside the try, so the method
	 * returns an empty string; characters after index 10 are dropped.
	 */
	private String getPhoneNm(String mobile) {
		String phoneNm = "";
		try {
			phoneNm = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
		}catch (Exception e){

		}
		return phoneNm;
	}


	/**
	 * Creates the non-cancelable spinner hidden; the send-code subscription shows and cancels it
	 * around each request.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.cancel();
	}

	public void initView(View view) {

		sendSmsBtn = (Button) view.findViewById(R.id.changephone_getcheckcodeBtn);
		sendSmsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String captcha = captchaCodeEditText.getText().toString();
				// The captcha must be exactly 4 characters before any SMS request is sent.
				if (TextUtils.isEmpty(captcha) || captcha.length() != 4) {
					ArmsUtils.makeText(mContext, mContext.getString(R.string.captchaHint));
					return;
				}
				querySmsCheckcode(service.getUserInfo().getMobile(), captcha);
			}
		});
		getcheckCodeET = (EditText) view.findViewById(R.id.changephone_sms_check_key);

		captchaCodeEditText = (EditText) view.findViewById(R.id.captchaCode);

		captchaImage = (ImageView) view.findViewById(R.id.captchaImage);
		// The image starts unclickable and is re-enabled only when a load finishes, so a tap
		// cannot start a second captcha request while one is running.
		captchaImage.setClickable(false);
		captchaImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the flag before reloading blocks repeat taps until the doFinally in
				// loadcaptcha sets it again.
				if (captchaImage.isClickable()) {
					captchaImage.setClickable(false);
					loadcaptcha();
				}
			}
		});
	}

	private void loadcaptcha() {
		LMImageLoader.loadImage(this, R.drawable.loading_captcha, captchaImage);
		// Shows a loading placeholder, then fetches a captcha keyed by the user's mobile;
		// doFinally re-enables tapping whether the request succeeds or fails.
		ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
				.LmkjHttpUtil().get("/rest/member/captcha.jhtml").params("uid", service.getUserInfo().getMobile())
				.execute(QueryCaptchaResponse.class)
				.doFinally(() -> captchaImage.setClickable(true))
				.subscribeWith(new BaseSubscriber<QueryCaptchaResponse>() {
					@Override
					public void onNext(QueryCaptchaResponse queryCaptchaResponse) {
						// The image arrives as a Base64 string, decoded to bytes and handed to
						// Glide; a null or empty value leaves the loading placeholder in place.
						if (queryCaptchaResponse.getCaptchaImage() != null && captchaImage != null && !TextUtils.isEmpty(queryCaptchaResponse.getCaptchaImage())) {
							// Glide is bound to this fragment, so loading is skipped once the
							// fragment is no longer attached.
							if(isAdded() && !isDetached()){
								Glide.with(ChangePayPwdDialog1.this)
										.asBitmap()
										.load(Base64.decode(queryCaptchaResponse.getCaptchaImage(), Base64.DEFAULT))
										.into(captchaImage);
							}
						}
					}

					@Override
					public void onError(ApiException e) {
						ErrorPrompt.showMessage(e.getMessage());
						// On failure the placeholder is replaced by a refresh image, and the user
						// can tap it to retry.
						LMImageLoader.loadImage(ChangePayPwdDialog1.this, R.drawable.captcha_ref, captchaImage);
					}
				});
	}


	/**
	 * Disables the send button for the duration of the request, posts the captcha and mobile, and
	 * on success stores the returned code and starts a countdown on the button.
	 */
	public void querySmsCheckcode(String uid, String captchaValue) {

		sendSmsBtn.setEnabled(false);
		sendSmsBtn.setBackground(getResources().getDrawable(R.drawable.commonres_shape_corners_gray));
		mSendValidateCodeResponse = null;

		SendValidateCodeInfo sendValidateCodeInfo = new SendValidateCodeInfo();
		sendValidateCodeInfo.setPhoneNumber(service.getUserInfo().getMobile());
	 	sendValidateCodeInfo.setUid(uid);
	 	sendValidateCodeInfo.setCaptcha(captchaValue);
		sendValidateCodeInfo.setType("5");
		ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil().postRequest("/rest/member/sendValidateCode.jhtml")
				.upJson(LmkjHttpUtil.gson.toJson(sendValidateCodeInfo)).execute(SendValidateCodeResponse.class)
				.doFinally(()->{
					if(mProgDialog != null){
						mProgDialog.cancel();
					}
				}).doOnSubscribe(disposable -> {
					if(mProgDialog != null){
						mProgDialog.setMessage(mContext.getString(R.string.sendIng));
						mProgDialog.show();
					}
				})
				.subscribe(new BaseSubscriber<SendValidateCodeResponse>() {
					@Override
					public void onError(ApiException e) {
						// Failure restores the button so the user can request again.
						sendSmsBtn.setEnabled(true);
						sendSmsBtn.setBackground(mContext.getDrawable(R.drawable.selector_yuanjiao_body_background));

						if (mSendValidateCodeResponse != null) {
							ErrorPrompt.showErrorPrompt(mSendValidateCodeResponse.getResultCode(), mSendValidateCodeResponse.getErrorMessage());
						} else {
							ErrorPrompt.showMessage(e.getMessage());
						}
					}
					@Override
					public void onNext(SendValidateCodeResponse response) {
						mSendValidateCodeResponse=response;
						// Saved for checkEditText, which requires the user's input to equal this
						// value exactly.
						checkCodeFromWeb = mSendValidateCodeResponse.getValidateCode();

						//实例化MyCountTImer类
						new MyCountTimer(sendSmsBtn, -851960, -6908266).start();
					}

				});
	}


	/**
	 * Checks run in order: empty input, then mismatch with the stored code; each failure shows its
	 * own message and returns false.
	 */
	private boolean checkEditText() {
		if (getcheckCodeET.getText().toString().equals("")) {
			ArmsUtils.makeText(mContext, mContext.getString(R.string.messege_code_input_warning));
			return false;
		} else if (!getcheckCodeET.getText().toString().equals(checkCodeFromWeb)) {
			ArmsUtils.makeText(mContext, mContext.getString(R.string.messege_code_warning));
			return false;
		} else {
			return true;
		}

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
