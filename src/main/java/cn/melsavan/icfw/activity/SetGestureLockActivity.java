/*
 * Lets the user either create a gesture pattern by drawing it twice or check a stored one, and
 * reports changes to the server through UpdateGesture. onCreate reads the "action" extra and
 * installs the check listener when a gesture lock flag is stored, or the setting listener when it
 * is not. Both listeners share errorNum, isSetting, the shake animation and the prompt text. A
 * correct check goes on through GestureFinish, which routes by action. The password fallback and
 * closing the lock call UpdateGesture with type 2 or 3, and a confirmed new pattern uses type 1
 * and is saved locally only after the server accepts it.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.LockAdapter;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.EditTitleMessnageDialog;
import cn.melsavan.icfw.domain.request.UpdateGestureRequest;
import cn.melsavan.icfw.domain.response.UpdateGestureResponse;
import cn.melsavan.icfw.ui.GestureLockView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.GestureLockPatternUtils;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class SetGestureLockActivity extends BaseActivity {
	/**
	 * 设置手势密码
	 * **/
	public static final int SETGESTURELOCK_SETTING =0;

	/**
	 * 请求设置手势密码
	 * **/
	public static final int SETGESTURELOCK_REQUEST =1;
	/**
	 * 输入手势密码成功
	 * **/
	public static final int SETGESTURELOCK_RESULT =2;

	/**
	 * 手势登录后进入轨迹页面
	 * **/
	public static final int SETGESTURELOCK_TRACK =4;

	private GridView gv_lock;
	private TextView gv_textview;
	private GestureLockView gestureLockView;
	private LockAdapter lockAdapter;
	private TranslateAnimation animation;
	/**
	 * Smallest number of points a drawing needs; shorter drawings get the "不能低于4个" prompt and are
	 * not counted as failed attempts.
	 */
	private int limitNum = 4;
	private boolean isSetting;
	private TextView closeOrForgetGestureLock;

	/**
	 * Failed attempts in the current mode, counted against limitErrorNum while setting and
	 * limitErrorNumTotal while checking; initView sets it back to zero.
	 */
	private int errorNum=0;
	/**
	 * 设置密码时允许的错误次数
	 * **/
	private int limitErrorNum=3;
	/**
	 * 输入密码时允许的错误次数
	 * **/
	private int limitErrorNumTotal=5;
	private ProgressDialog mProgDialog;
	/**
	 * 根据不同的入口，执行不同的任务
	 * **/
	public int action=SETGESTURELOCK_SETTING;
	public Bundle bundle;
    private Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_gesturelock);
		findViewById();
		initView();
		// Read after initView, so the views are ready before any mode is chosen; with no extra,
		// the screen behaves as the settings entry.
		action= getIntent().getIntExtra("action", SETGESTURELOCK_SETTING);
		bundle=getIntent().getExtras();
		// A stored gesture flag means the user must first prove the existing pattern; without it
		// the screen goes straight to creating one.
		if(GestureLockPatternUtils.getGestureLockFlag(mContext)){
			addCheckListener();
		}else{
			addSetingListener();
		}
		initProgress();
	}

	/**
	 * The dialog is shown and hidden by UpdateGesture's callbacks, which change its message to the
	 * submitting text first.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	private void findViewById() {
		gv_lock = (GridView) findViewById(R.id.gv_lock);
		gv_textview = (TextView) findViewById(R.id.gv_textview);
		gv_textview.setVisibility(View.VISIBLE);
		gestureLockView=(GestureLockView) findViewById(R.id.gestureLockView);
		closeOrForgetGestureLock=(TextView) findViewById(R.id.closeOrForgetGestureLock);
	}

	/**
	 * Resets the confirmation state and installs a fresh adapter, so calling it again restarts the
	 * draw-twice flow from an empty pattern.
	 */
	private void initView() {
		isSetting=false;
		errorNum=0;
		lockAdapter=new LockAdapter(this);
		gv_lock.setAdapter(lockAdapter);
		gv_textview.setTextColor(getResources().getColor(R.color.gestureDeepGray));
		gv_textview.setTextColor(getResources().getColor(R.color.gestureDeepGray));
		gestureLockView.setLimitNum(limitNum);
	}

	private void addCheckListener() {
		gv_textview.setText("请绘制手势密码");
		gestureLockView.setKey(GestureLockPatternUtils.getGestureLock(mContext));
		closeOrForgetGestureLock.setVisibility(View.VISIBLE);
		closeOrForgetGestureLock.setText(getResources().getString(R.string.forgetGestureLock));
		closeOrForgetGestureLock.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showLoginDialog();
						}
					}
			);
		// Shakes the prompt 20 px to each side, 50 ms per pass, played forward and then reversed
		// once.
		animation = new TranslateAnimation(-20, +20, 0, 0);
		animation.setDuration(50);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		gestureLockView.setKey(GestureLockPatternUtils.getGestureLock(mContext));
		gestureLockView.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {		
			@Override
			public void OnGestureFinish(boolean success, String gestureLock) {
				// A correct drawing only counts while fewer than limitErrorNumTotal errors exist;
				// once errorNum reaches 5, even a correct pattern falls to the else branch, raises
				// errorNum to 6 and opens the login dialog again.
				if(success && errorNum< limitErrorNumTotal){
					lockAdapter.setKey(gestureLock);
					Toast.makeText(getApplicationContext(), "手势密码正确", Toast.LENGTH_SHORT).show();
					GestureFinish();
				}else{
					// Example: a 3-point drawing only shows the minimum-count hint, while a wrong
					// 4-point drawing with errorNum at 1 raises it to 2 and shows "还有3次机会".
					if(gestureLock.length()>=limitNum){
						errorNum++;
						if(errorNum>= limitErrorNumTotal){
							Toast.makeText(getApplicationContext(), "错误次数超过"+ limitErrorNumTotal +"次，请输入登录密码", Toast.LENGTH_SHORT).show();
							showLoginDialog();
							gv_textview.setText("请输入登录密码");
						}else{
							gv_textview.setText("请重新绘制，您还有"+(limitErrorNumTotal - errorNum)+"次机会");
							gv_textview.startAnimation(animation);
							gv_textview.setTextColor(getResources().getColor(R.color.red_type_1));
						}
					}else{
						gv_textview.setText("绘制的个数不能低于"+limitNum+"个");
						gv_textview.startAnimation(animation);
						gv_textview.setTextColor(getResources().getColor(R.color.red_type_1));
					}
				}
			}
		});	
	}

	EditTitleMessnageDialog  login_dialog;
	/**
	 * Fallback when the pattern is forgotten or tried too often: the typed login password is
	 * compared with the stored account password on the device, and only a match contacts the
	 * server.
	 */
	private void showLoginDialog() {
		login_dialog= new EditTitleMessnageDialog(mContext,
				getString(R.string.inputLoginPassword), "",
				getString(R.string.nickName), ProjectionApplication.getInstance()
						.getAccountData().getNickName(),
				getString(R.string.passWord),

				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						login_dialog.dismiss();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//校验登录密码
						EditText  eText=login_dialog.getmEditText();
						String  passwordString=eText.getText().toString();

						// A match sends an empty gesture with type 2, so the success handler
						// clears the local lock and calls LoginSucess.
						if(ProjectionApplication.getInstance().getAccountData().getUserPwd().equals(passwordString)){
							UpdateGesture("", 2);
						}else{
							// One Toast is kept and its text is replaced, so repeated wrong
							// passwords do not queue several toasts.
							if (toast==null){
								toast= Toast.makeText(
										mContext,
										mContext.getString(R.string.closeGestureLockFail), Toast.LENGTH_SHORT);
							}else{
								toast.setText(mContext.getString(R.string.closeGestureLockFail));
							}
							toast.show();
							// Clears the field so the next try starts empty.
							eText.setText("");
						}
					}
				});
		login_dialog.show(getSupportFragmentManager(), "login");
	}

	/**
	 * Setup mode: the first successful drawing becomes the key that the second drawing must match,
	 * and isSetting records that the first pass is done.
	 */
	private void addSetingListener() {
		gv_textview.setText("请设置手势密码");
		gestureLockView.setKey("");
		animation = new TranslateAnimation(-20, +20, 0, 0);
		animation.setDuration(50);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		gestureLockView.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {		
			@Override
			public void OnGestureFinish(boolean success, String gestureLock) {
				if(success){
					lockAdapter.setKey(gestureLock);
					if(!isSetting){
						gv_textview.setTextColor(getResources().getColor(R.color.gestureDeepGray));
						gv_textview.setText("请再绘制一遍");
						gestureLockView.setKey(gestureLock);
						isSetting=true;
					}else{
						// The second drawing matched the first, so it is sent to the server; it is
						// stored locally only after a success reply.
						UpdateGesture(gestureLock, 1);
					}
				}else{
					if(gestureLock.length()>=limitNum){
						errorNum++;
						// Only mismatched drawings of at least limitNum points count; after
						// limitErrorNum mismatches the whole setup restarts.
						if(errorNum>= limitErrorNum){
							Toast.makeText(getApplicationContext(), "错误次数超过"+ limitErrorNum +"次，请重新设置手势密码", Toast.LENGTH_SHORT).show();
							// initView clears isSetting and errorNum, and addSetingListener
							// empties the key and replaces the listener, so the user must draw a
							// new first pattern.
							initView();
							gestureLockView.setKey("");
							addSetingListener();
						}else{
							gv_textview.setText("绘制的密码与上次不一致！");
							gv_textview.startAnimation(animation);
							gv_textview.setTextColor(getResources().getColor(R.color.red_type_1));
						}
					}else{
						gv_textview.setText("绘制的个数不能低于"+limitNum+"个");
						gv_textview.startAnimation(animation);
						gv_textview.setTextColor(getResources().getColor(R.color.red_type_1));
					}
				}
			}
		});
	}

	/**
	 * 手势密码验证成功后进入下一步操作
	 * **/
	public void GestureFinish(){
		// In the settings entry, a verified pattern switches the screen into setup mode so a new
		// pattern can replace it, and the link below now offers to close the lock instead of
		// "forgot".
		switch (action){
		case SETGESTURELOCK_SETTING:
			initView();
			closeOrForgetGestureLock.setText(getResources().getString(R.string.closeGestureLock));
			closeOrForgetGestureLock.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showCloseGestureDialog();
							}
						}
				);
			addSetingListener();
			break;
		case SETGESTURELOCK_TRACK:
			Intent trackActivity = new Intent(mContext,CarTrackListActivity.class);
			// Passes on every extra the screen was opened with, the action key included.
			trackActivity.putExtras(bundle);
			startActivity(trackActivity);
			finish();
			break;
		default:
			break;
		}
		
	}

	/**
	 * 登录成功后进入下一步操作
	 * **/
	public void LoginSucess(){
		// Called after the login-password fallback has cleared the lock on the server and on the
		// device.
		switch (action){
		case SETGESTURELOCK_SETTING:
			Toast.makeText(getApplicationContext(), getString(R.string.closeGestureLocked),Toast.LENGTH_SHORT).show();
			// The settings entry is told through SETGESTURELOCK_RESULT that the lock changed.
			setResult(SETGESTURELOCK_RESULT);
			finish();
			break;
		case SETGESTURELOCK_TRACK:
			Intent trackActivity = new Intent(mContext,CarTrackListActivity.class);
			trackActivity.putExtras(bundle);
			startActivity(trackActivity);
			finish();
			break;
		default:
			break;
		}
	}

	public CommonTextAlertDialog closeDialog;
	private void showCloseGestureDialog() {
		closeDialog = new CommonTextAlertDialog(mContext, closeDialog);
		closeDialog.setTitle(R.string.visitor_title);
		closeDialog.setMessage(R.string.askColoseGestureLock);
		closeDialog.setPositiveButton(getString(R.string.OKBtn), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 3 sends an empty gesture; the success branch clears the local lock and
				// closes this screen.
				UpdateGesture("",3);
			}
		});
		closeDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog.dismiss();
			}
		});
	}

	/**
	 * Wraps the gesture and user id in a request, serializes it with Gson and posts it as the
	 * "req" form field. type picks the follow-up on a "100" reply: 1 saves the new pattern, 2
	 * finishes the password fallback, 3 closes the lock. For types 2 and 3, gestureLock is empty.
	 */
	public void UpdateGesture(final String gestureLock,final int type) {
		ProjectionApplication pApplication=(ProjectionApplication) getApplication();
		UpdateGestureRequest updateRequest=new UpdateGestureRequest();
		updateRequest.setGesture(gestureLock);
		updateRequest.setUserId(pApplication.getAccountData().getUserId());
		String requestStr=ProjectionApplication.getGson().toJson(updateRequest);
		Log.e("修改手势", "提交手势修改请求");
		HttpParams params=new HttpParams();
		params.put("req",requestStr);
		params.put("token","YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// The callbacks can run before initProgress has created the dialog, so each use is
				// null-checked.
				if(mProgDialog!=null){
					mProgDialog.setMessage(mContext.getString(R.string.submitIng));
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
			public void onSuccess(String str) {
				super.onSuccess(str);
				// A reply containing an HTML page is treated as a service error and never reaches
				// the JSON parser.
				if(str.contains("<!DOCTYPE html")){
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
					return;
				}
				UpdateGestureResponse updateResponse=ProjectionApplication.getGson().fromJson(str, UpdateGestureResponse.class);
				// "100" is the only code handled as success; any other code is passed to
				// ErrorPrompt for its message.
				if("100".equals(updateResponse.getResultCode())){
					switch (type){
					case 1:
						gv_textview.setTextColor(getResources().getColor(R.color.gestureDeepGray));
						gv_textview.setText("设置成功");
						GestureLockPatternUtils.saveGestureLock(getApplicationContext(), gestureLock);
						Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
						// A worker thread waits 1.5 s so "设置成功" stays visible, then posts
						// setResult and finish back to the UI thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(1500);
									runOnUiThread(new Runnable()   
									{  
										public void run()   
										{  
											setResult(SETGESTURELOCK_RESULT);
											finish();
										}  
									});
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
						break;
					case 2:
						GestureLockPatternUtils.clearGestureLock(mContext);
						// Dismisses the login dialog only while it is shown, since type 2 can
						// succeed after the user has closed it.
						if(login_dialog!=null && login_dialog.isVisible()){
							login_dialog.dismiss();
						}
						LoginSucess();
						break;
					case 3:
						Toast.makeText(getApplicationContext(), "手势锁已关闭", Toast.LENGTH_SHORT).show();
						GestureLockPatternUtils.clearGestureLock(mContext);
						if(closeDialog!=null){
							closeDialog.dismiss();
						}
						setResult(SETGESTURELOCK_RESULT);
						finish();
						break;
					default:
						break;
					}
				}else{
					ErrorPrompt.showErrorPrompt(mContext,updateResponse.getResultCode());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dialogs still attached when the activity is destroyed are dismissed first so their
		// windows do not outlive it.
		if(mProgDialog!=null){
			mProgDialog.dismiss();
		}
		if(closeDialog!=null){
			closeDialog.dismiss();
		}
		super.onDestroy();
	}

}
