/*
 * Handles account login: it checks the typed account and password locally, posts a JSON login
 * request, and on an accepted reply stores the account data, registers a push alias, logs in
 * through ImHelpController and restarts the app at MainActivity in a cleared task. It also opens
 * the registration and password-recovery screens, and fetches page paths to show the service terms
 * in a web screen. One ProgressDialog, created in onCreate, is shown and hidden by each request's
 * callbacks and dismissed in onDestroy. loginResponse is set by the login callback and read by
 * saveLogIn, so saveLogIn only runs after a reply has been parsed.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.module_login.mvp.ui.activity.GetPasswordActivity;
import cn.melsavan.module_login.mvp.ui.activity.ShortcutLoginActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import cn.melsavan.icfw.domain.request.AboutRequest;
import cn.melsavan.icfw.domain.request.LoginRequest;
import cn.melsavan.icfw.domain.response.AboutResponse;
import cn.melsavan.icfw.domain.response.LoginResponse;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.Set;

public class Login extends BaseActivity {

	private EditText userNameEt;
	private EditText userPwdEt;
	private TextView registerTV;
	private TextView forgetPwdTV;
	private ProgressDialog mProgDialog;
	private Button loginBtn;
	/**
	 * Parsed reply of the latest login request; saveLogIn passes it to saveUserInfo, so it must be
	 * set before that call.
	 */
	private LoginResponse loginResponse;
	private TextView userAgreement;

	private String htmlUrlString;

	private final String TAG = Login.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		// Prefills the account that saveUserInfo stored on an earlier login, while the password
		// field is always cleared.
		userNameEt.setText(pApplication.getDataPreferences().getUserAccount());
		userPwdEt.setText("");
		initProgress();
	}

	/*************************************************************************************
	 * description:初始化进度对话框
	 * 
	 * @return void
	 **/
	private void initProgress() {
		// The dialog is created hidden and cannot be cancelled. Each request sets its own message
		// before showing it, so this one dialog serves both login and the terms lookup.
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext
				.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();

	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(R.string.Login_title);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Login.this.finish();
			}
		});

		/******************** LoginInput **********************/
		userNameEt = (EditText) findViewById(R.id.et_login_userName);
		userNameEt.requestFocus();
		userPwdEt = (EditText) findViewById(R.id.et_login_userPwd);
		loginBtn = (Button) findViewById(R.id.LoginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The request is sent only when validateKey accepts both fields; otherwise
				// validateKey has already shown a toast.
				if (validateKey()) {
					userLogin();
				}
			}
		});
		registerTV = (TextView) findViewById(R.id.register_user);
		registerTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("Login", "注册");
				Intent registerIntent = new Intent(mContext,
						ShortcutLoginActivity.class);
				startActivity(registerIntent);
			}
		});
		forgetPwdTV = (TextView) findViewById(R.id.forgetpwd);
		forgetPwdTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("Login", "忘记密码");
				Intent forgetPwdIntent = new Intent(mContext,
						GetPasswordActivity.class);
				startActivity(forgetPwdIntent);
			}
		});

		userAgreement = (TextView) findViewById(R.id.userAgreement);
		userAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1 为服务条款页面类型
				WebHtmlUrl(1, getString(R.string.serviceitem));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns before calling super when no data comes back, so a result without an intent is
		// ignored entirely.
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 30 with result code 1 does anything, and it just shows the
		// registration-success toast.
		case 30:
			if (resultCode == 1) {
				ToastUtil.showToast(mContext,
						mContext.getString(R.string.registerSuccess));

			}
			break;

		default:
			break;
		}
	}

	/*************************************************************************************
	 * description: 发送用户登陆请求
	 * 
	 * @return void
	 **/
	private void userLogin() {

		// Both fields are sent as typed, without the trimming that validateKey applied for its
		// checks.
		final String userAccount = userNameEt.getText().toString();

		LoginRequest mLoginRequest = new LoginRequest();
		mLoginRequest.setMethodName("Login");
		String userPwd = userPwdEt.getText().toString();
		mLoginRequest.setUserName(userAccount);
		mLoginRequest.setUserPwd(userPwd);

		mLoginRequest.setShopId(ShopIdUtils.getShopId(mContext));

		// The whole request object is serialized to JSON and posted as the req form field.
		String requestStr = ProjectionApplication.getGson().toJson(
				mLoginRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(mContext, mContext
						.getString(R.string.Internet_apply_failed_warning));
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext
							.getString(R.string.Is_landing));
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
			public void onSuccess(String t) {
				super.onSuccess(t);
				// A reply containing an HTML doctype is treated as a server error page and is
				// never parsed as JSON.
				if (t.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, t);
					loginResponse = ProjectionApplication.getGson().fromJson(t,
							LoginResponse.class);
					// Result code 100 saves the login and finishes this screen. Result code 278
					// saves the login and then also opens PersonalSettingActivity after the
					// MainActivity that saveLogIn starts. Any other code goes to ErrorPrompt and
					// nothing is stored.
					if ("100".equals(loginResponse
							.getResultCode())) {
						saveLogIn();
						Login.this.finish();
					} else if ("278"
							.equals(loginResponse.getResultCode())) {
						saveLogIn();
						startActivity(new Intent(mContext,
								PersonalSettingActivity.class));
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								loginResponse.getResultCode());
					}
				}
			}
		});
	}

	/*************************************************************************************
	 * description: 验证输入的 账号和密码。
	 * 
	 * @return true-成功，false-失败
	 **/
	private boolean validateKey() {
		// 校验
		if (userNameEt.getText().toString().trim().length() < 4) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.account_format_warning));
			return false;
		}
		// The account must have at least 4 characters after trimming and then pass
		// CheckInputUtil.validateKey; both failures show the same account-format toast.
		if (!CheckInputUtil.validateKey(userNameEt.getText().toString().trim())) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.account_format_warning));
			return false;
		}
		// The password length is counted after trimming and must be from 6 to 20 inclusive: 5
		// fails, 6 and 20 pass, 21 fails. The format check then runs on the same trimmed text.
		int length = userPwdEt.getText().toString().trim().length();
		if (length < 6) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.password_num_six_less_warning));
			return false;
		}
		if (length > 20) {
			ToastUtil
					.showToast(
							mContext,
							mContext.getString(R.string.password_num_twenty_greater_warning));
			return false;
		}

		if (!CheckInputUtil.validatePassword(userPwdEt.getText().toString()
				.trim())) {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.password_format_warning));
			return false;
		}
		// Reached only when all five checks pass; the first failing check decides the single toast
		// that is shown.
		return true;
	}

	/**
	 * Stores the typed account and password in the data preferences, then copies the reply's
	 * profile, message counts, cars, shop data, role and settings into the application's account
	 * data.
	 */
	private void saveUserInfo(LoginResponse mResponse) {

		pApplication.getDataPreferences().setUserAccount(
				userNameEt.getText().toString());
		pApplication.getDataPreferences().setUserPwd(
				userPwdEt.getText().toString());

		// The user name is replaced only by a non-empty value, so an empty name in the reply keeps
		// the previous one.
		if (mResponse.getUserName() != null
				&& !mResponse.getUserName().equals("")) {
			pApplication.getAccountData().setUserName(mResponse.getUserName());
		}

		if (mResponse != null) {
			pApplication.getAccountData().setRealName(mResponse.getRealName());
			pApplication.getAccountData().setUserId(mResponse.getUserId());
			pApplication.getAccountData().setMobile(mResponse.getMobile());
			// 头像地址
			pApplication.getAccountData().setHeaderUrl(
					mResponse.getHeaderUrl());
			// 默认车辆ID
			pApplication.getAccountData().setDefaultCarId(mResponse.getCarId());
			// 车牌号码
			pApplication.getAccountData().setCarPlateNumber(
					mResponse.getCarPlateNumber());
			pApplication.getAccountData().setNickName(mResponse.getNickName());
			pApplication.getAccountData().setGender(mResponse.getGender());
			// 签到天数
			pApplication.getAccountData().setSignDayNum(
					mResponse.getPlatformSignDays());
			// 积分
			pApplication.getAccountData().setJifen(mResponse.getPoint());
			// **********处理message start*************

			if (mResponse.getMessageTypeMap() != null) {
				// 大类型
				if (mResponse.getMessageCategoryMap() != null) {
					// Category counts use the keys 0, 1 and 2 for car, service and system
					// messages; a missing key leaves that count unchanged.
					if (mResponse.getMessageCategoryMap().get(0) != null) {
						// 车辆消息条数
						pApplication.getAccountData().setCarMessagNo(
								mResponse.getMessageCategoryMap().get(0));
					}
					if (mResponse.getMessageCategoryMap().get(1) != null) {
						// 服务消息条数
						pApplication.getAccountData().setServiceMessageNo(
								mResponse.getMessageCategoryMap().get(1));
					}
					if (mResponse.getMessageCategoryMap().get(2) != null) {
						// 系统消息条数
						pApplication.getAccountData().setSystemMessageNo(
								mResponse.getMessageCategoryMap().get(2));
					}
				}

				// 小类型
				// 新好友请求消息条数
				if (mResponse.getMessageTypeMap().get(101) != null) {
					// Type keys 101 and 102 feed the new-friend and new-group request counts; as
					// with the categories, a missing key keeps the old value.
					pApplication.getAccountData().setNewFriendMsgNum(
							mResponse.getMessageTypeMap().get(101));
				}
				// 新加群请求消息条数
				if (mResponse.getMessageTypeMap().get(102) != null) {
					pApplication.getAccountData().setNewGroupMsgNum(
							mResponse.getMessageTypeMap().get(102));
				}
				// **********处理message end*************
				// 车辆
				pApplication.getAccountData().setCars(mResponse.getCars());
			}

			// The cars above are updated only when the reply carries a type map; every field from
			// here on is set regardless.
			pApplication.getAccountData().setCsData(mResponse.getCsData());

			pApplication.getAccountData().setSpData(mResponse.getShop());

			// A password login always sets the Normal role.
			pApplication.getAccountData().setRoleType(RoleManager.ROLE_ENUM.Normal);

			pApplication.getAccountData().setGestureLock(mResponse.getGesture());
			// The gesture lock flag is only ever set to true here. A null or empty gesture leaves
			// any earlier flag as it was, even though the gesture itself was just overwritten.
			if (mResponse.getGesture() == null
					|| mResponse.getGesture().isEmpty()) {
			} else {
				pApplication.getAccountData().setGestureLockFlag(true);
			}
			// A sound setting of "0" turns sound off in ImHelpController; any other value turns it
			// on.
			if (mResponse.getSoundSetting().equals("0")) {
				// 表示关闭
				ImHelpController.getInstance().setSoundSetting(false);
			} else {
				ImHelpController.getInstance().setSoundSetting(true);

			}
		}
	}

	// 不显示菜单
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the menu key keeps any options menu from opening on this screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Runs after an accepted login. saveUserInfo must come before the push alias and the
	 * ImHelpController login, because both read the user id and nickname that it stores.
	 */
	void saveLogIn() {
		// 跳回首页

		closeKeybord(userPwdEt, mContext);
		saveUserInfo(loginResponse);
		// 设置推送别名
		JPushInterface.setAlias(getApplicationContext(), pApplication
				.getAccountData().getUserId(), new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				String logs;
				// Per the log text, 0 means success and 6002 means a timeout. Every outcome is
				// then logged once more together with the alias.
				switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i("JPushInterface", logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.e("JPushInterface", logs);
					break;

				default:
					logs = "Failed with errorCode = " + code;
					Log.e("JPushInterface", logs);
				}

				final String TAG = "JPushInterface";
				String logs1 = "[code = " + code + "][alias =" + alias
						+ "][ log =" + logs + "]";
				Log.e(TAG, logs1);
			}

		});
		// The ImHelpController id is derived from the stored user id, so it depends on
		// saveUserInfo having run.
		String imId = ImHelpController.getInstance().ConvertImUserID(
				pApplication.getAccountData().getUserId());
		// 执行登录操作
		ImHelpController.getInstance().login_IM(imId, "123456",
				pApplication.getAccountData().getNickName());
		ImHelpController.getInstance().asyncUserListFromServer();

		// Clears the logged-out flag in the data preferences now that account data is stored.
		pApplication.getDataPreferences().setLogOut(false);

		Intent intent1 = new Intent(mContext, MainActivity.class);
		// NEW_TASK combined with CLEAR_TASK drops every activity in the task, this screen
		// included, so pressing back cannot return to login.
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent1);
	}

	/**
	 * Posts the current user id, then opens HelpOnlineWebActivity titled titleString for the path
	 * whose type equals action as text. For example, action 1 matches the type "1".
	 */
	void WebHtmlUrl(final int action, final String titleString) {

		AboutRequest aboutCarRequest = new AboutRequest();

		aboutCarRequest.setUserId(pApplication.getAccountData().getUserId());

		String requestStr = ProjectionApplication.getGson().toJson(
				aboutCarRequest);
		Log.e("好友车辆", "提交的字符串=" + requestStr);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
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

			public void onSuccess(String t) {
				super.onSuccess(t);
				if (t.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					AboutResponse aboutResponse = ProjectionApplication
							.getGson().fromJson(t, AboutResponse.class);
					if ("100".equals(aboutResponse
							.getResultCode())) {

						// Every entry is checked, so one web screen is started for each entry of
						// the matching type; a match with a null path is skipped.
						for (int i = 0; i < aboutResponse.getHtmlPaths().size(); i++) {
							HtmlPathData mHtmlPathData = aboutResponse
									.getHtmlPaths().get(i);
							if (mHtmlPathData.getType()
									.equals(action + "")) {
								htmlUrlString = mHtmlPathData.getPath();
								if (htmlUrlString != null) {
									Intent carinformation = new Intent(mContext,
											HelpOnlineWebActivity.class);
									carinformation.putExtra("title",
											titleString);
									// The returned path is appended to the server host to form the
									// page address.
									carinformation.putExtra("url",
											"http://203.0.113.10" + htmlUrlString);
									startActivity(carinformation);
								}
							}
						}

					} else {
						// A reply code other than 100 is passed to ErrorPrompt, and no page is
						// opened.
						ErrorPrompt.showErrorPrompt(mContext,
								aboutResponse.getResultCode());
					}
				}
			}
		});
	}

	// 关闭软键盘
	public static void closeKeybord(EditText mEditText, Context mContext) {
		// Uses the given field's window token, so the field must be attached to a window for the
		// keyboard to hide.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Dismissed here because hide() alone leaves the dialog attached to the window being
		// destroyed.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();

	}

}
