/*
 * Emergency menu screen whose four-item function grid opens three local screens and one web page
 * by position. On create it fetches the user's emergency list behind a non-cancelable progress
 * dialog. The only use of that list is the second entry's path, which the fourth menu item opens
 * in HelpOnlineWebActivity. The grid is usable before the request finishes, and until the request
 * succeeds that item does nothing.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;
import cn.melsavan.icfw.domain.request.ListEmergencyRequest;
import cn.melsavan.icfw.domain.response.ListEmergencyResponse;
import cn.melsavan.icfw.ui.FunctionGridView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.List;

public class HelpOnlineMainActivity extends BaseActivity {

	/** 功能菜单网格 */
	private FunctionGridView functionGridView;
	/** 加载 */
	private ProgressDialog mProgDialog;
	/** log */
	private String TAG = HelpOnlineMainActivity.class.getSimpleName();
	
	ListEmergencyResponse response = null;
	
	/**
	 * Emergency entries from the last successful response; null until one arrives.
	 */
	List<HtmlPathData> pathDatas;
	
	String[] title;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_controller_activity);
		// Created and hidden before loadData so the request's onPreStart can show it; it cannot be
		// cancelled by the user while loading.
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
		// The request is asynchronous, so the grid below is built without waiting for it.
		loadData();
		initTitlebar();

		initView();
	}
	
	private void initTitlebar(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.home_function_emergency_collection));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initView() {

		functionGridView = (FunctionGridView) this.findViewById(R.id.functonGridView);

		FunctionExtendMenuItemClickListener
				menuItemClickListener = new FunctionExtendMenuItemClickListener() {

					public void onClick(int itemId, View view) {
						Log.d("itemId", "itemId = " + itemId);
						sendCarControlRequestData(itemId);
					}
				};

		// title and res are parallel arrays, and the loop registers position i as the item id, so
		// their order must match the cases in sendCarControlRequestData.
		title = new String[]{ mContext.getString(R.string.helpOnlineMainActivity_warninglight),
				 mContext.getString(R.string.helpOnlineMainActivity_accident),
				 mContext.getString(R.string.helpOnlineMainActivity_claim),
				mContext.getString(R.string.helpOnlineMainActivity_duty) };
		int[] res = new int[]{R.drawable.icon_warninglight, R.drawable.icon_accident,
				R.drawable.icon_claim, R.drawable.icon_duty};

		for (int i = 0; i < title.length; i++) {
			functionGridView.registerMenuItem(title[i], res[i],
					i, menuItemClickListener);
		}
		// init is called only after every item is registered.
		functionGridView.init(R.layout.car_controller_item);
	}

	/**
	 * 按菜单项打开对应页面
	 * @param itemId 菜单项序号
	 */
	private void sendCarControlRequestData(int itemId) {

		switch (itemId) {

		case 0: {
			startActivity(new Intent(mContext, WaringLightActivity.class));
		}
			break;

		case 1: {
			startActivity(new Intent(mContext, HelpOnlineActivity.class));
		}
			break;
			
		case 2: {
			startActivity(new Intent(mContext, InsuranceInfoActivity.class));
		}
			break;

		case 3: {
			// The web page needs the second entry, so with no list loaded or fewer than two
			// entries the tap does nothing; a single returned entry, for example, is ignored.
			if(pathDatas == null || pathDatas.size()<=1){
				return;
			}
			String url = pathDatas.get(1).getPath();
			Intent intent = new Intent(mContext, HelpOnlineWebActivity.class);
			intent.putExtra("title",mContext.getString(R.string.helpOnlineMainActivity_duty));
			// The returned relative path is joined to the fixed server host to form the page URL.
			intent.putExtra("url", "http://203.0.113.10" + url);
			startActivity(intent);
		}
			break;

		default:
			break;
		}
	}

	
	void loadData(){
		ListEmergencyRequest mListEmergencyRequest = new ListEmergencyRequest();
		mListEmergencyRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mListEmergencyRequest);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				// The isShowing check keeps a repeated start from showing the dialog twice.
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// hide keeps the dialog object for a later request; its window is released in
				// onDestroy.
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				}else{
					ListEmergencyResponse response = ProjectionApplication.getGson().fromJson(content, ListEmergencyResponse.class);
					// Comparing from the literal avoids a NullPointerException when the code is
					// missing; any other code goes to ErrorPrompt and leaves pathDatas as it was.
					if("100".equals(response.getResultCode())){
						pathDatas = response.getEmergencys();	
					}else{
						ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
					}
				}
			}
		});
	}
	@Override
	public void onDestroy() {
		// Dismissing before super.onDestroy releases the dialog window even if the request is
		// still running.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
