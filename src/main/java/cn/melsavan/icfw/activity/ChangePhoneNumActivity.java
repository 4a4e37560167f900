/*
 * Lets a signed-in user change the phone number after confirming an SMS code. The send button
 * posts the number to the server, which returns the expected code; that code is kept in
 * checkCodeFromWeb and a countdown timer is started on the button. The Save button runs
 * checkEditText, which compares the typed code with the stored one, and on a match returns result
 * code 1 with the new number and closes. submitphone posts the number to the server and returns
 * the same result on a "100" response. A non-cancelable progress dialog made once in onCreate
 * covers each request and is dismissed in onDestroy.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.SendValidateCodeRequest;
import cn.melsavan.icfw.domain.request.userSetting.UpdateMobileRequest;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;
import cn.melsavan.icfw.domain.response.UpdateMobileResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.MyCountTimer;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class ChangePhoneNumActivity extends BaseActivity {
	private EditText phoneET;
	private EditText getcheckCodeET;
	private Button sendSmsBtn;
	/**
	 * Holds the code from the last successful send request; checkEditText accepts only a typed
	 * code equal to it.
	 */
	private String checkCodeFromWeb="";
	private SendValidateCodeResponse mSendValidateCodeResponse;
	private ProgressDialog mProgDialog;
	private UpdateMobileResponse mUpdateMobileResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phonenum);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		tv_title.setText(mContext.getString(R.string.changePhoneNumber));
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText(mContext.getString(R.string.saveStr));
		tv_right1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkEditText()) {
					Intent localIntent = new Intent();
					localIntent.putExtra("mobile", phoneET.getText().toString());
					setResult(1, localIntent);
					finish();
				}
			}
		});
		initView();
		initProgress();
	}
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}
	public void initView() {
		phoneET = (EditText) findViewById(R.id.phoneET);
		getIntent();
		sendSmsBtn = (Button) findViewById(R.id.changephone_getcheckcodeBtn);
		sendSmsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the empty case is rejected here; the number is neither trimmed nor
				// otherwise checked before it is sent.
				if(!phoneET.getText().toString().equals("")){
					querySmsCheckcode();

				}else{
					ToastUtil.showToast(mContext, mContext.getString(R.string.phone_number_null_warning));
				}

			}
		});
		getcheckCodeET = (EditText) findViewById(R.id.changephone_sms_check_key);
	}

	/**
	 * Disables the send button before posting so that repeated taps cannot start a second request;
	 * the callbacks below decide when it is enabled again. The request carries the number, the
	 * user id and type "2".
	 */
	public void querySmsCheckcode() {
		sendSmsBtn.setEnabled(false);
		SendValidateCodeRequest mSendValidateCodeRequest = new SendValidateCodeRequest();
		mSendValidateCodeRequest.setPhoneNumber(phoneET.getText().toString());
		mSendValidateCodeRequest.setUserId(pApplication.getAccountData().getUserId());
		mSendValidateCodeRequest.setType("2");
		String requestStr = ProjectionApplication.getGson().toJson(mSendValidateCodeRequest);
		Log.e("注册", "请求验证码 提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			// Belongs to this one callback and is set once the countdown starts, so that onFinish
			// then leaves the button disabled instead of enabling it.
			private boolean counting = false;

			@Override
			public void onPreStart() {
				super.onPreStart();

				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.sendIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

				if (mProgDialog != null) {
					mProgDialog.hide();
				}
				// When no countdown was started, for example after an HTML reply or an error code,
				// the button is enabled again here so the user can retry.
				if (!counting) {
					sendSmsBtn.setEnabled(true);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					mSendValidateCodeResponse = ProjectionApplication.getGson().fromJson(content, SendValidateCodeResponse.class);
					if ("100".equals(mSendValidateCodeResponse.getResultCode())) {
						checkCodeFromWeb = mSendValidateCodeResponse.getValidateCode();
						// Created only after a "100" reply; the timer is given the send button and
						// two int constants.
						MyCountTimer timeCount = new MyCountTimer(sendSmsBtn, 0xFFF30008, 0xFF969696);
						counting = true;
						timeCount.start();

					} else {
						sendSmsBtn.setEnabled(true);
						ErrorPrompt.showErrorPrompt(mContext, mSendValidateCodeResponse.getResultCode());
					}
				}
			}
		});
	}
	/**
	 * Posts the user id and the new number as JSON. On code "100" it returns result code 1 with
	 * the number and closes, the same result the Save path gives.
	 */
	public void submitphone() {

		UpdateMobileRequest mUpdateMobileRequest = new UpdateMobileRequest();
		mUpdateMobileRequest.setUserId(pApplication.getAccountData().getUserId());
		mUpdateMobileRequest.setUserMobile(phoneET.getText().toString());
		String requestStr = ProjectionApplication.getGson().toJson(mUpdateMobileRequest);
		Log.e("修改手机号", "提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();

				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext.getString(R.string.submitIng));
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// HTML in the body means the server sent a page rather than JSON, so only a
				// generic error is shown.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					mUpdateMobileResponse = ProjectionApplication.getGson().fromJson(content, UpdateMobileResponse.class);
					if ("100".equals(mUpdateMobileResponse.getResultCode())) {
						Intent localIntent = new Intent();
						localIntent.putExtra("mobile", phoneET.getText().toString());
						setResult(1, localIntent);
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mUpdateMobileResponse.getResultCode());
					}
				}
			}
		});
	}
	/**
	 * Stops at the first failure with one toast: an empty number after trimming, an empty code,
	 * then a code that differs from checkCodeFromWeb. For example, if the server sent 1234 and the
	 * user typed 1243, the last check fails and false is returned.
	 */
	private boolean checkEditText() {

		if (phoneET.getText().toString().trim().length() <= 0) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.phone_number_null_warning));
		} else if (getcheckCodeET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.messege_code_input_warning));
		} else if (!getcheckCodeET.getText().toString().equals(checkCodeFromWeb)) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.messege_code_warning));
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Dismissing here removes the dialog window, which hide alone leaves attached.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}

}
