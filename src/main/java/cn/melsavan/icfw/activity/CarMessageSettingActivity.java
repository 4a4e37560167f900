/*
 * Shows and edits the car-category message notification settings. onCreate seeds a switch snapshot
 * from the intent extra "messageData" and collects the enum entries whose category is car. Each
 * onResume fetches fresh switch state; a reply with result code "100" replaces the snapshot, sets
 * the master switch and list visibility, and writes a per-row summary of enabled channels before
 * the list is rebuilt. Toggling the master switch writes the car entry into the category switch
 * map and posts it, and a network failure reverts the map entry, the switch and the list. Tapping
 * a row opens the detailed setting screen with the current snapshot.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageNotificationSettingActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.domain.MESSAGE_CATEGORY;
import cn.melsavan.icfw.domain.MESSAGE_DISPLAY_ENUM;
import cn.melsavan.icfw.domain.request.QueryMsgSwitchRequest;
import cn.melsavan.icfw.domain.request.UpdateMsgSwitchRequest;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarMessageSettingActivity extends BaseActivity {

	String TAG = CarMessageSettingActivity.class.getSimpleName();
	
	/**
	 * Built lazily from arrayList, so row i always describes arrayList entry i;
	 * update_switch_status and the row click listener both rely on that index match.
	 */
	ArrayList<Map<String, Object>> dataList;
	
	ListView setListView;
	
	/**
	 * Holds only car-category entries, in enum declaration order. It is filled once in onCreate
	 * before any list work, so row indices stay stable for the life of the screen.
	 */
	ArrayList<MESSAGE_DISPLAY_ENUM> arrayList = new ArrayList<MESSAGE_DISPLAY_ENUM>();
	
	
	private SlideSwitch permitMessageAlert_SS;
	
	private ProgressDialog mProgDialog;
	
	
	/**
	 * Shared server switch state. loadAlertData replaces it on each reply and updateData edits its
	 * category map in place, so the detail screen receives whatever was last written here.
	 */
	private QueryMsgSwitchResponse mQueryMsgSwitchResponse;
	
	
	private CommonViewAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_message_setting);		
				
		// A fresh instance always has a null field, so the intent extra seeds it here; if no extra
		// was passed it stays null and row taps do nothing until a load succeeds.
		if (mQueryMsgSwitchResponse == null) {
			if (getIntent() != null) {
				mQueryMsgSwitchResponse = (QueryMsgSwitchResponse) getIntent().getSerializableExtra("messageData");
			}			
		}
		
		for (MESSAGE_DISPLAY_ENUM tmp : MESSAGE_DISPLAY_ENUM.values()) {
			if (tmp.getCategory() == MESSAGE_CATEGORY.car) {
				arrayList.add(tmp);
			}
		}	
		
		initView();
	}
	

	
	void initView() {
		
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText(R.string.carMessageNotify);
		
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CarMessageSettingActivity.this.finish();
			}
		});
		
		if (this.setListView == null) {
			this.setListView = (ListView) this.findViewById(R.id.msgList);
		}
		
		
		// The dialog is created hidden so the network callbacks can show and hide it repeatedly;
		// onDestroy dismisses it.
		mProgDialog = new ProgressDialog(this);
		mProgDialog.setMessage(getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}
		


	
	/**
	 * Built once and cached, so later calls return the same map objects and values written by
	 * update_switch_status persist; "id" is the index into arrayList, for example 2 for the third
	 * car entry.
	 */
	ArrayList<Map<String, Object>> getDataList() {
		if (dataList == null) {
			dataList = new ArrayList<Map<String,Object>>();
			
			for (int i = 0; i < arrayList.size(); i++) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("title", mContext.getString(arrayList.get(i).getStrRes()));			
				data.put("image", arrayList.get(i).getIconRes());				
				data.put("id", i);
				dataList.add(data);				
			}
		}	
		
		return dataList;
	}
	
	
	/**
	 * The first call creates the adapter with its click listener and attaches it to the list;
	 * later calls pass the same cached list to refresh.
	 */
	void refreshListView() {
		ArrayList<Map<String, Object>> list = getDataList();
		
		if (listAdapter == null) {		
			FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {
				@Override
				public void onClick(int itemId, View view) {
					if (mQueryMsgSwitchResponse != null) {
						Intent intent =new Intent(mContext,  MessageNotificationSettingActivity.class);
						intent.putExtra("messageData", mQueryMsgSwitchResponse);						
						// itemId indexes arrayList, but the extra carries the entry's enum
						// ordinal, not the row position.
						intent.putExtra("id", arrayList.get(itemId).ordinal());				
						startActivity(intent);
					}				
				}			
			};		
			
			listAdapter = new CommonViewAdapter(this, list, R.layout.system_setting_item, listClickListener);
			if (setListView == null) {
				setListView = (ListView) this.findViewById(R.id.msgList);
			}		
			
			setListView.setAdapter(listAdapter);	
		}
		else {				
			listAdapter.refresh(list);
		}
	}
	
	

	
	@Override
	public void onResume() {
		super.onResume();
		
		// The switch is looked up on the first resume only; its listener is attached again and the
		// data reloaded on every resume, so changes made in the detail screen show after
		// returning.
		if (permitMessageAlert_SS == null) {		
			permitMessageAlert_SS = (SlideSwitch) this.findViewById(R.id.permitMessageAlert_ss);		
		}	
		
		setSlideSwitchListener();			
		loadAlertData();	
	}


	@Override
	public void onDestroy() {
		if(mProgDialog != null){
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	
	
	/**
	 * The car key is the string form of MESSAGE_CATEGORY.car's ordinal, and only the exact value
	 * "1" counts as on; a null snapshot, a missing map or any other value leaves the switch off
	 * and the list hidden.
	 */
	private void updateDisplayInfo() {
		if (mQueryMsgSwitchResponse != null
				&& mQueryMsgSwitchResponse.getMessageCategorySwitchMap() != null
				&& "1".equals(mQueryMsgSwitchResponse.getMessageCategorySwitchMap().get(String.valueOf(MESSAGE_CATEGORY.car.ordinal())))) {
			permitMessageAlert_SS.update(true);
			setListView.setVisibility(View.VISIBLE);
		}
		else {
			permitMessageAlert_SS.update(false);
			setListView.setVisibility(View.GONE);
		}
		
		update_switch_status();
	}
	

		
	/**
	 * Both callbacks change list visibility at once and then send the request, so the screen
	 * reflects the new state before the server answers.
	 */
	private void setSlideSwitchListener() {
		permitMessageAlert_SS.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				if (setListView == null) {
					setListView = (ListView) findViewById(R.id.msgList);
				}
				setListView.setVisibility(View.VISIBLE);
				updateData(true);
			}
			
			@Override
			public void close() {
				if (setListView == null) {
					setListView = (ListView) findViewById(R.id.msgList);
				}
				setListView.setVisibility(View.GONE);
				updateData(false);
			}
		});
	}
	
	
	/**
	 * For each car entry the lookup key is the first element of getType(). Without both the
	 * message and voice maps no summaries change, but the list is still refreshed; the push map
	 * may be missing on its own.
	 */
	private void update_switch_status() {	
		if (mQueryMsgSwitchResponse != null) {
			Map<String, String> mmap = mQueryMsgSwitchResponse.getMsgSwitchMap();
			Map<String, String> twMap = mQueryMsgSwitchResponse.getVoiceSwitchMap();	
			Map<String, String> vMap = mQueryMsgSwitchResponse.getMessagePushSwitchMap();	
			
			
			if (mmap != null && twMap != null) {
				for (int i = 0; i < arrayList.size(); i++) {
					MESSAGE_DISPLAY_ENUM type = arrayList.get(i);
					String typeIndex = String.valueOf(type.getType()[0]);
					
					String numMsg = mmap.get(typeIndex);
					String numVoice = twMap.get(typeIndex);
					String numNotify= vMap != null ? vMap.get(typeIndex) : null;
					
					// Join the enabled channels into a summary, e.g. "message、voice"
					String msgString = null;
					if ("1".equals(numMsg)) {
						msgString = mContext.getString(R.string.messageSwitchMessage);
					}
					
					if ("1".equals(numVoice)) {
						if (msgString == null) {
							msgString = mContext.getString(R.string.messageSwitchVoice);
						}
						else {
							msgString += "、" + mContext.getString(R.string.messageSwitchVoice);
						}					
					}		
					
					if ("1".equals(numNotify)) {
						if (msgString == null) {
							msgString = mContext.getString(R.string.messageSwitchNotice);
						}
						else {
							msgString += "、" + mContext.getString(R.string.messageSwitchNotice);
						}
					}
					
					// With no channel set to "1" the row shows the mask text, so the "value" key
					// is always set when the loop runs.
					if (msgString == null) {
						msgString = mContext.getString(R.string.messageSwitchMask);
					}
					
					// Writes into the cached row map, which refreshListView then hands to the
					// adapter.
					Map<String, Object> map = getDataList().get(i);
					map.put("value", msgString);
				}
			}
		}
		
		refreshListView();
	}
	
	/**
	 * flag is the new switch state, stored in the local map before sending. If the snapshot or its
	 * category map is null, the request is sent without a category map.
	 */
	private void updateData(final boolean flag) {
		UpdateMsgSwitchRequest updateMsgRequest = new UpdateMsgSwitchRequest();
		updateMsgRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		
		if (mQueryMsgSwitchResponse != null && mQueryMsgSwitchResponse.getMessageCategorySwitchMap() != null) {
			if (flag) {
				mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(String.valueOf(MESSAGE_CATEGORY.car.ordinal()), "1");
			}
			else {
				mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(String.valueOf(MESSAGE_CATEGORY.car.ordinal()), "0");
			}
			
			updateMsgRequest.setMessageCategorySwitchMap(mQueryMsgSwitchResponse.getMessageCategorySwitchMap());
		}		
		
		String requestStr = ProjectionApplication.getGson().toJson(updateMsgRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		
		HttpParams params = new HttpParams();
		// The request body is the JSON request under form field "req", sent together with a token
		// field.
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");		
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();		
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);			
				if (mQueryMsgSwitchResponse != null && mQueryMsgSwitchResponse.getMessageCategorySwitchMap() != null) {
					// Writes back the opposite of flag, for example "0" when turning on failed,
					// and resets the switch and the list to match.
					mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(String.valueOf(MESSAGE_CATEGORY.car.ordinal()), flag ? "0" : "1");
				}
				permitMessageAlert_SS.update(!flag);
				setListView.setVisibility(flag ? View.GONE : View.VISIBLE);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();	

				// hide rather than dismiss keeps the dialog reusable for the next request.
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}
			}
			
			@Override
			public void onSuccess(String content) {		
				super.onSuccess(content);
				
				// An HTML page in the body is reported as a service error and not parsed.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}				
		    	
				Log.d(TAG, "onSuccess = " + content);	
				
				QueryMsgSwitchResponse updateMsgResponse = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);		 
		    	
		    	// A result code other than "100" only shows a prompt; reverting the switch and map
		    	// happens in onFailure alone.
		    	if (!"100".equals(updateMsgResponse.getResultCode())) {
		    		ErrorPrompt.showErrorPrompt(mContext, updateMsgResponse.getResultCode());
		    	}	
			}
		});		
	}	
	
	/**
	 * Sends a query carrying the current user id; the reply drives the whole screen through
	 * updateDisplayInfo.
	 */
	private void loadAlertData() {
		QueryMsgSwitchRequest mListFleetMemberInvitionRequest = new QueryMsgSwitchRequest();		
		mListFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
	
		String requestStr = ProjectionApplication.getGson().toJson(mListFleetMemberInvitionRequest);
		Log.d(TAG, "requestStr = " + requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");		
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();		
				if (mProgDialog != null && !mProgDialog.isShowing()) {
					mProgDialog.show();
				}
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();	
				if (mProgDialog != null && mProgDialog.isShowing()) {
					mProgDialog.hide();
				}			
			}
			
			@Override
			public void onSuccess(String content) {		
				super.onSuccess(content);
				
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
					return;
				}				
		    	
				Log.d(TAG, "onSuccess = " + content);
				QueryMsgSwitchResponse queryMsgSwitchResponse = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);
		    	// Assigned before the result code is checked, so even a reply without "100"
		    	// replaces the snapshot that row taps pass on.
		    	mQueryMsgSwitchResponse = queryMsgSwitchResponse;
		    	
		    	if ("100".equals(mQueryMsgSwitchResponse.getResultCode())) {
		    		updateDisplayInfo();
		    	}	
		    	else {				
					ErrorPrompt.showErrorPrompt(mContext, mQueryMsgSwitchResponse.getResultCode());
		    	}		    	
			}
		});		
	}

}
