/*
 * Lets a signed-in user change the account password. The Save button in the title bar runs
 * checkEdit, and only when every field passes does submitPwd post the old and new passwords to the
 * server. A non-cancelable progress dialog is made once in onCreate, shown while the request runs
 * and dismissed in onDestroy. On a success code the activity returns result code 1 with both
 * passwords as extras and closes; any other outcome leaves the screen open with a toast or an
 * error prompt.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.UpdatePwdRequest;
import cn.melsavan.icfw.domain.response.UpdatePwdResponse;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class ChangePasswordActivity extends BaseActivity {

	private EditText oldPwdET;
	private EditText beSureNewPwdET;
	private EditText newPwdET;
	private UpdatePwdResponse mUpdatePwdResponse;
	/**
	 * Created hidden in initProgress and reused for every request; the request callbacks check it
	 * for null before using it.
	 */
	private ProgressDialog mProgDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		
		tv_title.setText(mContext.getString(R.string.changePassword));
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
				if (checkEdit()) {
					submitPwd();
				}

			}
		});
		initView();
		initProgress();
	}

	/**
	 * Setting it not cancelable means the back key cannot close the dialog while a request is
	 * running.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	public void initView() {

		oldPwdET = (EditText) findViewById(R.id.old_account_passwordET);
		newPwdET = (EditText) findViewById(R.id.new_account_pwdET);
		beSureNewPwdET = (EditText) findViewById(R.id.new_account_besurepwdET);
	}

	/**
	 * Checks stop at the first failure, show one toast and return false; true is returned only
	 * after every check passes. The old and new passwords each go through the empty, length 6 to
	 * 20, format and emoji checks. For example, an old password of 4 characters stops at the
	 * six-less warning. The length checks use the raw text, while the format check uses the
	 * trimmed text.
	 */
	public boolean checkEdit() {

		if (oldPwdET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.original_password_null_warning));
		} else if (oldPwdET.getText().toString().length() < 6) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_six_less_warning));

		} else if (oldPwdET.getText().toString().length() > 20) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_twenty_greater_warning));

		} else if (!CheckInputUtil.validatePassword(oldPwdET.getText().toString().trim())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_format_error_warning));
		} else if (EmojiUtil.containsEmoji(oldPwdET.getText().toString())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));

		} else if (newPwdET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.new_password_null_warning));
		} else if (newPwdET.getText().toString().length() < 6) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_six_less_warning));
		} else if (newPwdET.getText().toString().length() > 20) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_twenty_greater_warning));

		} else if (!CheckInputUtil.validatePassword(newPwdET.getText().toString().trim())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_format_error_warning));
		} else if (EmojiUtil.containsEmoji(newPwdET.getText().toString())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));

		} else if (beSureNewPwdET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.ensure_password_input_warning));
		} else if (EmojiUtil.containsEmoji(beSureNewPwdET.getText().toString())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));

		} else if (!(newPwdET.getText().toString().equals(beSureNewPwdET.getText().toString()))) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_input_different_warning));
		} else if (newPwdET.getText().toString().equals(oldPwdET.getText().toString())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_old_new_different_warning));
		}

		else {
			return true;
		}
		return false;
	}

	/**
	 * Serializes the user id, the new and old passwords and type "1" with Gson, and posts the JSON
	 * as the req parameter.
	 */
	public void submitPwd() {

		UpdatePwdRequest mUpdatePwdRequest = new UpdatePwdRequest();

		mUpdatePwdRequest.setUserId(pApplication.getAccountData().getUserId());
		mUpdatePwdRequest.setUserNewPwd(newPwdET.getText().toString());
		mUpdatePwdRequest.setUserPwd(oldPwdET.getText().toString());
		mUpdatePwdRequest.setType("1");
		String requestStr = ProjectionApplication.getGson().toJson(mUpdatePwdRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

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
				if (mProgDialog != null)
					mProgDialog.hide();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in place of JSON is treated as a server error, and nothing is
				// parsed.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {
					mUpdatePwdResponse = ProjectionApplication.getGson().fromJson(content, UpdatePwdResponse.class);
					// Result code "100" means success; any other code is passed to ErrorPrompt.
					if ("100".equals(mUpdatePwdResponse.getResultCode())) {
						Intent localIntent = new Intent();
						localIntent.putExtra("password", newPwdET.getText().toString());
						localIntent.putExtra("oldpasswd", oldPwdET.getText().toString());
						// Hands both passwords back to the caller with result code 1.
						setResult(1, localIntent);
						finish();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mUpdatePwdResponse.getResultCode());
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unlike the hide used after each request, dismiss removes the dialog window before the
		// activity goes away.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}

}
