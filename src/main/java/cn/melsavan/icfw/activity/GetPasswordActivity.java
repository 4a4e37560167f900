/*
 * Runs the first step of password recovery: request an SMS code for a phone number, check the
 * typed code, then confirm the account and move on. The code button calls querySmsCheckcode, which
 * disables the button and posts a send request. On a "100" result it stores the returned code in
 * checkCodeFromWeb and starts a countdown on the button. The next button runs checkEditText, which
 * compares the typed code with checkCodeFromWeb, and only if that passes calls
 * goToChangePasswordActivity. That method checks the account and opens GetPasswordStepTwoActivity
 * with the returned user id, while one hidden progress dialog serves both requests.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.CheckUserNameOrTELRequest;
import cn.melsavan.icfw.domain.request.SendValidateCodeRequest;
import cn.melsavan.icfw.domain.response.CheckUserNameOrTELResponse;
import cn.melsavan.module_login.mvp.model.response.SendValidateCodeResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.MyCountTimer;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class GetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private EditText accountMobileET,smsCheckcodeET;
	private TextView loginBtn,sendSmsBtn;
	/**
	 * Holds the code returned by the last successful send. It is null until then, so checkEditText
	 * rejects every typed code before a send succeeds.
	 */
	private String checkCodeFromWeb;
	private ProgressDialog mProgDialog;
	private SendValidateCodeResponse mSendValidateCodeResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_password_activity);
       //标题
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.getPassword);
        ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        sendSmsBtn =  (TextView) findViewById(R.id.Verification_code);
        sendSmsBtn.setOnClickListener(this);
        // The phone number is read from et_login_userName and the SMS code from et_login_userPwd.
        accountMobileET =  (EditText) findViewById(R.id.et_login_userName);
        smsCheckcodeET =  (EditText) findViewById(R.id.et_login_userPwd);
        loginBtn =  (TextView) findViewById(R.id.LoginBtn);
        loginBtn.setOnClickListener(this);
        initProgress();
    }
	
	private void initProgress(){
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LoginBtn:
			if(checkEditText()){
				goToChangePasswordActivity();
			}
			break;
		case R.id.ib_back:
			finish();
			break;
		case R.id.Verification_code:
			// Only an exactly empty field is blocked here. A number made only of spaces is still
			// sent, while checkEditText trims it and would reject it.
			if (!accountMobileET.getText().toString().equals("")) {
				querySmsCheckcode();
			}else{
				ToastUtil.showToast(mContext, mContext.getString(R.string.Phone_Number_null_warning));
			}
			break;
			
		default:
			break;
		}
	}
	
	private boolean checkEditText(){
		// The checks run in order and stop at the first failure, each with its own toast: empty
		// phone, empty code, then a code that differs from checkCodeFromWeb.
		boolean valid = false;
		if (accountMobileET.getText().toString().trim().length()<= 0) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.Phone_Number_null_warning));
		}else if (smsCheckcodeET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.messege_code_input_warning));
		} else if (!smsCheckcodeET.getText().toString().equals(checkCodeFromWeb)) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.messege_code_warning));
		} else {
			valid = true;
		}
		
		return valid;
	}
	
	// 请求短信验证码
	void querySmsCheckcode() {
		// The button is disabled before sending so repeated taps cannot start a second request.
		// The HTML, error-code and failure paths below re-enable it.
		sendSmsBtn.setEnabled(false);
		SendValidateCodeRequest mSendValidateCodeRequest = new SendValidateCodeRequest();
		mSendValidateCodeRequest.setPhoneNumber(accountMobileET.getText().toString());
		mSendValidateCodeRequest.setUserId("");
		mSendValidateCodeRequest.setType("4");
		String requestStr = ProjectionApplication.getGson().toJson(mSendValidateCodeRequest);
		Log.e("注册","请求验证码 提交的字符串="+requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(mProgDialog!=null){
					mProgDialog.setMessage(mContext.getString(R.string.sendIng));
					mProgDialog.show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog!=null){
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body containing "<!DOCTYPE html" is treated as a service error page and is not
				// parsed as JSON.
				if(content.contains("<!DOCTYPE html")){
					sendSmsBtn.setEnabled(true);
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					
					mSendValidateCodeResponse = ProjectionApplication.getGson().fromJson(content, SendValidateCodeResponse.class);
					if("100".equals(mSendValidateCodeResponse.getResultCode())){
						checkCodeFromWeb = mSendValidateCodeResponse.getValidateCode();
						// On success the button is handed to MyCountTimer instead of being
						// re-enabled here.
						MyCountTimer timeCount = new MyCountTimer(sendSmsBtn,0xFFF30008, 0xFF969696);
						timeCount.start();
					}else{
						sendSmsBtn.setEnabled(true);
						ErrorPrompt.showErrorPrompt(mContext, mSendValidateCodeResponse.getResultCode());
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				sendSmsBtn.setEnabled(true);
			}

		});
		
	}
	
	void goToChangePasswordActivity(){
		CheckUserNameOrTELRequest mCheckUserNameOrTELRequest = new CheckUserNameOrTELRequest();
		// Only the account text goes into this check, because the SMS code was already matched
		// locally by checkEditText.
		mCheckUserNameOrTELRequest.setAccount(accountMobileET.getText().toString());
		String requestStr = ProjectionApplication.getGson().toJson(mCheckUserNameOrTELRequest);
		Log.e("忘记密码1","提交的字符串="+requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if(mProgDialog!=null){
					mProgDialog.setMessage(mContext.getString(R.string.queryIng));
					mProgDialog.show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(mProgDialog!=null){
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					CheckUserNameOrTELResponse mCheckUserNameOrTELResponse = ProjectionApplication.getGson().fromJson(content, CheckUserNameOrTELResponse.class);
					// On "100" the next step opens with the returned userId. This screen is not
					// finished, so it stays on the back stack.
					if("100".equals(mCheckUserNameOrTELResponse.getResultCode())){
						Intent localIntent = new Intent(mContext, GetPasswordStepTwoActivity.class);
						localIntent.putExtra("userId",mCheckUserNameOrTELResponse.getUserId());
						startActivity(localIntent);
					}else{
						ErrorPrompt.showErrorPrompt(mContext, mCheckUserNameOrTELResponse.getResultCode());
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if(mProgDialog!=null){
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	
}
