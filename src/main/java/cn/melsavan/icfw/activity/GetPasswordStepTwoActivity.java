/*
 * Second step of password recovery: checks that a new password has been typed twice the same way,
 * then posts it as JSON for the user id passed in by the launching Intent. onCreate wires the back
 * arrow, reads "userId", builds the input views and then a hidden progress dialog. The request
 * callbacks show that dialog while the post runs and hide it afterwards. A success code opens
 * Login; any other code goes to ErrorPrompt.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.UpdatePwdRequest;
import cn.melsavan.icfw.domain.response.UpdatePwdResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class GetPasswordStepTwoActivity extends BaseActivity {

	private EditText newPwdET;
	private EditText beSureNewPwdET;
	private Button nextBtn;
	/**
	 * Holds the most recently parsed server reply; it is only written in onSuccess.
	 */
	private UpdatePwdResponse mUpdatePwdResponse;
	private ProgressDialog mProgDialog;
	/**
	 * Replaced in onCreate by the Intent extra, so the empty default only lasts until then.
	 */
	private String userId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_password_step_two_activity);
		mContext = this;
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.getPassword));
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetPasswordStepTwoActivity.this.finish();
			}
		});
		userId = getIntent().getStringExtra("userId");
		initView();
		// Runs after initView so the dialog exists before any submit can fire; the request
		// callbacks still null-check it.
		initProgress();

	}

	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext
				.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Created once and hidden so each request can reuse it by showing and hiding it.
		mProgDialog.hide();
	}

	public void initView() {

		newPwdET = (EditText) findViewById(R.id.forgetpassword_new_account_pwdET);
		beSureNewPwdET = (EditText) findViewById(R.id.forgetpassword_new_account_besurepwdET);
		nextBtn = (Button) findViewById(R.id.nextStepThreeBTN);

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkEdit()) {
					submitPwd();
				}

			}
		});
	}

	/**
	 * Checks run in a fixed order and only the first failure shows a toast. For example, "abc" is
	 * non-empty but has length 3 < 6, so only the six-character warning appears and false is
	 * returned. Accepted passwords are 6 to 20 characters inclusive and must equal the
	 * confirmation field.
	 */
	public boolean checkEdit() {
		boolean result = false;

		if (newPwdET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.new_password_null_warning));
		} else if (newPwdET.getText().toString().length() < 6) {

			ToastUtil.showToast(mContext, mContext
					.getString(R.string.password_num_six_less_warning));
		} else if (newPwdET.getText().toString().length() > 20) {

			ToastUtil
					.showToast(
							mContext,
							mContext.getString(R.string.password_num_twenty_greater_warning));
		} else if (beSureNewPwdET.getText().toString().equals("")) {
			ToastUtil
					.showToast(mContext,
							mContext.getString(R.string.ensure_password_input_warning));

		} else if (!newPwdET.getText().toString()
				.equals(beSureNewPwdET.getText().toString())) {
			ToastUtil
					.showToast(mContext,
							mContext.getString(R.string.password_input_different_warning));

		} else {
			result = true;
		}
		return result;
	}

	public void submitPwd() {
		UpdatePwdRequest mUpdatePwdRequest = new UpdatePwdRequest();
		mUpdatePwdRequest.setUserId(userId);
		mUpdatePwdRequest.setUserNewPwd(newPwdET.getText().toString());
		// No old password is sent here; the request carries an empty current password with type
		// "0".
		mUpdatePwdRequest.setUserPwd("");
		mUpdatePwdRequest.setType("0");
		// The request object is serialized with the shared Gson and sent as the "req" form field
		// beside "token".
		String requestStr = ProjectionApplication.getGson().toJson(
				mUpdatePwdRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				// Shows the dialog with the submitting message before the post starts; onFinish
				// hides it again.
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext
							.getString(R.string.submitIng));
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
				// An HTML page instead of JSON means the server failed
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {

					mUpdatePwdResponse = ProjectionApplication.getGson()
							.fromJson(content, UpdatePwdResponse.class);
					// The literal is on the left, so a missing result code falls to the error
					// branch instead of throwing.
					if ("100".equals(mUpdatePwdResponse.getResultCode())) {
						Intent intent = new Intent(mContext,Login.class);
						startActivity(intent);
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mUpdatePwdResponse.getResultCode());
					}
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// hide() in onFinish keeps the dialog alive; dismiss() here releases its window before the
		// activity goes away.
		if(mProgDialog!=null)
			mProgDialog.dismiss();
		super.onDestroy();
	}
}
