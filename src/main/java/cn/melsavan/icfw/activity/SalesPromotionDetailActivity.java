/*
 * Shows one sales promotion. It fetches the promotion's details from the server using the
 * activityID extra, renders the promotion page in a WebView and styles the apply button from the
 * activity state. onCreate builds the progress dialog before loadData starts the request, because
 * the request callbacks show and hide it. refreshView, reached from the success callback, uses the
 * button and WebView bound by initView. Apply opens the appointment page, and a returned result of
 * 1 marks the button as already applied; the phone button opens the dialer with the shop's mobile
 * number.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.ActivityDefine;
import cn.melsavan.icfw.domain.request.QueryActivityRequest;
import cn.melsavan.icfw.domain.response.ActivityData;
import cn.melsavan.icfw.domain.response.QueryActivityResponse;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

/**
 * 销售宣传详情
 *
 */
public class SalesPromotionDetailActivity extends BaseActivity implements
		View.OnClickListener {

	String TAG = SalesPromotionDetailActivity.class.getSimpleName();
	TextView applayButton;
	TextView telphoneButton;
	/**
	 * Created in onCreate, shown in onPreStart, hidden in onFinish and dismissed in onDestroy.
	 */
	private ProgressDialog mProgDialog;
	QueryActivityResponse mResponse;
	/**
	 * Set in refreshView from the activity's numeric state string.
	 */
	ActivityDefine.ActivityState state;
	/**
	 * Replaced by the intent extra in loadData; this id, not the one in the response, is also what
	 * apply sends on.
	 */
	String activityID = new String();
	WebView webView = null;
	WebSettings settings = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_promotion_detail_activity);
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// Starts hidden; onPreStart shows it once the request begins.
		mProgDialog.hide();
		loadData();
		initView();
	}

	void loadData() {
		if(getIntent()!=null){
			activityID = getIntent().getStringExtra("activityID");
		}
		QueryActivityRequest activityRequest = new QueryActivityRequest();
		activityRequest.setId(activityID);
		// Visitors send only the activity id; every other role also sends its user id.
		if (ProjectionApplication.getInstance().getAccountData().getRoleType() != RoleManager.ROLE_ENUM.Vistor) {
			activityRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		}
		String requestStr = ProjectionApplication.getGson().toJson(activityRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.1/rest/json.jhtml", params, new HttpCallback() {

			@Override
			public void onPreStart() {
				super.onPreStart();
				// Shown only if not already visible, so repeated starts do not stack calls.
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body containing an HTML page is shown as a service error instead of being
				// parsed as JSON.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext
							.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess = " + content);
					mResponse = ProjectionApplication.getGson().fromJson(content,
							QueryActivityResponse.class);
					// Only result code "100" updates the page; other codes go to ErrorPrompt,
					// though mResponse is still replaced.
					if ("100".equals(mResponse.getResultCode())) {
						refreshView();
					} else {
						ErrorPrompt.showErrorPrompt(mContext, mResponse.getResultCode());
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Log.d(TAG, "onFailure = " + strMsg);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				super.onFinish();
				// Closing the dialog here, after onSuccess or onFailure, means it is hidden
				// whichever branch ran.
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}
		});
	}

	void initView() {
		TextView tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_title.setText(R.string.SalesPromotionActivity_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		applayButton = (TextView) findViewById(R.id.applay);
		applayButton.setOnClickListener(this);
		telphoneButton = (TextView) findViewById(R.id.telphone);
		telphoneButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 使页面自适应屏幕
        settings.setUseWideViewPort(true);
        // 启用localStorage 和 sessionStorage
        settings.setDomStorageEnabled(true);
        // 页面内的链接继续在本WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the app has handled the navigation itself.
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= 7) {
            // The anonymous object only forwards to setLoadWithOverviewMode, and it is called only
            // from API level 7 up; with the wide viewport above, pages open zoomed out to fit the
            // width.
            new Object() {
                public void setLoadWithOverviewMode(boolean overview) {
                    settings.setLoadWithOverviewMode(overview);
                }
            }.setLoadWithOverviewMode(true);
        }
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	void refreshView() {
		if (mResponse != null) {
			final ActivityData data = mResponse.getActivityData();
            // The page load is posted to the decor view's queue, so it runs on the UI thread after
            // the current work.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    String tmpUrl = "http://203.0.113.1" + data.getPath();
                    webView.loadUrl(tmpUrl);
                    Log.e("CMjuh", "http://203.0.113.1" + tmpUrl);
                }
            });

			Log.d(TAG, String.valueOf(data.getDesc()));
			try {
				// state arrives as a string; a non-numeric value throws and is caught below,
				// leaving the button as laid out.
				int index = Integer.valueOf(data.getState());
				state = ActivityDefine.getActivityStateByValue(index);
				switch (state) {
				// Only continued leaves the button clickable with the red background; the other
				// three states gray it out, each with its own label.
				case notStart: {
					applayButton.setClickable(false);
					applayButton.setBackgroundResource(R.drawable.gray_button_background_selector);
					applayButton.setText(R.string.SalesPromotionActivity_notStart_action);
					break;
				}
				case continued: {
					applayButton.setClickable(true);
					applayButton
							.setBackgroundResource(R.drawable.red_button_background_selector);
					applayButton.setText(R.string.SalesPromotionActivity_continued_action);
					break;
				}
				case end: {
					applayButton.setClickable(false);
					applayButton.setBackgroundResource(R.drawable.gray_button_background_selector);
					applayButton.setText(R.string.SalesPromotionActivity_applay_already);
					break;
				}
				case salesEnd: {
					applayButton.setClickable(false);
					applayButton.setBackgroundResource(R.drawable.gray_button_background_selector);
					applayButton.setText(R.string.SalesPromotionActivity_finishe);
					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows non-null text and makes the view visible; null hides it with GONE, while an empty
	 * string still shows an empty view.
	 */
	void showText(TextView view, String text) {
		if (text != null) {
			if (!view.isShown()) {
				view.setVisibility(View.VISIBLE);
			}
			view.setText(text);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * Same as showText, but the text is parsed as HTML markup before it is set.
	 */
	void showHtmlText(TextView view, String text) {
		if (text != null) {
			if (!view.isShown()) {
				view.setVisibility(View.VISIBLE);
			}
			view.setText(Html.fromHtml(text));
		} else {
			view.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.telphone:
			makeCall();
			break;
		case R.id.ib_back:
			finish();
			break;
		case R.id.applay:
			showActivityAppointment();
			break;
		}
	}

	public void showActivityAppointment() {
		Intent intent = new Intent(mContext, ActivityAppointmentActivity.class);
		intent.putExtra("activityID", activityID);
		startActivityForResult(intent, 901);
	}

	public void makeCall() {
		ShopData shopData = ProjectionApplication.getInstance().getAccountData()
				.getSpData();
		// Does nothing when the account has no shop data or the mobile number is empty.
		if (shopData != null && !TextUtils.isEmpty(shopData.getMobile())) {
			// 用intent启动拨打电话
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + shopData.getMobile());
			intent.setData(data);
			mContext.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A returned result of 1 marks the activity as applied, using the plain gray color, not
		// the gray selector.
		if (intent != null && intent.getIntExtra("result", 0) == 1) {
			applayButton.setClickable(false);
			applayButton.setBackgroundResource(R.color.gray);
			applayButton.setText(R.string.SalesPromotionActivity_applay_already);
		}
	}
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window does not outlive the
		// activity.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
