/*
 * Shows two on/off switches for one message category and sends each change to the server. The
 * switch states come from a QueryMsgSwitchResponse passed in the intent. onCreate reads the intent
 * extras, binds the views and listeners, and then sets both switches from the response's two maps.
 * When a switch is toggled, the new value (1 for on, 0 for off) is written into the shared
 * response map under every type key of the category, and the whole map is posted as JSON. If the
 * request fails, the old value is written back and the switch is flipped back. Both requests share
 * one progress dialog, shown when a request starts and hidden when it finishes.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.MESSAGE_DISPLAY_ENUM;
import cn.melsavan.icfw.domain.request.UpdateMsgSwitchRequest;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.Map;

public class MessageNotificationSettingActivity extends BaseActivity {
	
	private static final String TAG = MessageNotificationSettingActivity.class.getSimpleName();
	
	private SlideSwitch newMessageNotify_ss;
	/**
	 * Bound to the layout view voiceMessageNotify_ss, but it reads and writes the push switch map.
	 */
	private SlideSwitch pushMessageNotify_ss;
	
	private ProgressDialog mProgDialog;
	
	/**
	 * Both update methods change this response's maps in place, so each later toggle sends all
	 * changes made so far. The maps are keyed by type id, and a value of 1 means on.
	 */
	QueryMsgSwitchResponse mQueryMsgSwitchResponse;
	/**
	 * The category being edited; its getType() array gives every map key the switches control.
	 */
	MESSAGE_DISPLAY_ENUM item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notification_setting);
		
		mProgDialog = new ProgressDialog(this);  
		mProgDialog.setMessage(getString(R.string.Common_service_loading));  
		// Not cancelable, so the user cannot dismiss it while a request is running.
		mProgDialog.setCancelable(false);  
		mProgDialog.hide();
		
		// The fields must be read before updateDisplayInfo, and initView must bind the switches
		// before updateDisplayInfo calls update on them.
		initDataFromActivity();
		initView();
	    updateDisplayInfo();
	    
	}
	
	private void initDataFromActivity() {         
		// Without extras, both fields stay null, so the display is left unchanged and each toggle
		// sends only the user id.
		if(getIntent() !=null && getIntent().getExtras() != null) {
			mQueryMsgSwitchResponse = (QueryMsgSwitchResponse)getIntent().getSerializableExtra("messageData");
			
			// "id" defaults to 0 when it is absent and is turned into a category by
			// MESSAGE_DISPLAY_ENUM.valueOf.
			int index = getIntent().getIntExtra("id", 0);
			item = MESSAGE_DISPLAY_ENUM.valueOf(index);
		}                                               	
     }
	
	private void initView() {
		
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView)findViewById(R.id.iv_right1);
		
		tv_title.setText(R.string.messageAlertSetting);
		
		ib_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		// The right-hand title icon is not used on this screen.
		iv_right1.setVisibility(View.GONE);
		
		newMessageNotify_ss = (SlideSwitch)findViewById(R.id.newMessageNotify_ss);
		pushMessageNotify_ss = (SlideSwitch)findViewById(R.id.voiceMessageNotify_ss);
		
		setSlideSwitchListener();
	}
	
	private void updateDisplayInfo() {
		
		if(item != null && mQueryMsgSwitchResponse != null) {
			
			String requestStr = ProjectionApplication.getGson().toJson(mQueryMsgSwitchResponse);
	        Log.d(TAG, requestStr);
	        
	        // Only the first type key decides what is shown. For example, with types {3,4} and a
	        // message map of 3→1, 4→0, the switch shows on.
	        int[] itemType = item.getType();
	        
	        if(mQueryMsgSwitchResponse.getMsgSwitchMap().get(itemType[0]) == 1) {
	        	newMessageNotify_ss.update(true);
	        } else {
	        	newMessageNotify_ss.update(false);
	        }
			            		        
	        // Reads the same first key, but from the push switch map.
	        if(mQueryMsgSwitchResponse.getMessagePushSwitchMap().get(itemType[0]) == 1) {
	        	pushMessageNotify_ss.update(true);
	        } else {
	        	pushMessageNotify_ss.update(false);
	        }
	        
		}
	}
	
	
	/**
	 * For each switch, open sends true and close sends false.
	 */
	private void setSlideSwitchListener() {
		
		newMessageNotify_ss.setSlideListener(new SlideSwitch.SlideListener() {

			@Override
			public void open() {
				
				updateDataMessage(true);
			}

			@Override
			public void close() {
				
				updateDataMessage(false);
				
			}
		});
		
		pushMessageNotify_ss.setSlideListener(new SlideSwitch.SlideListener() {

			@Override
			public void open() {
				
				updateDataPush(true);
			}

			@Override
			public void close() {
				
				updateDataPush(false);
				
			}
		});
		
	}
		
	/**
	 * Sends the message switch map after a toggle. If the request fails, the callbacks undo the
	 * local change.
	 */
	private void updateDataMessage(final boolean flag) {
						
		UpdateMsgSwitchRequest requestData = new UpdateMsgSwitchRequest();
		
		requestData.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		
		if(item != null && mQueryMsgSwitchResponse != null) {
			
			int value = 0;
			
			if(flag == true) {
				value = 1;
			}
			
			int[] itemType = item.getType();
			
			// Every key of the category gets the same value. For example, types {3,4} switched on
			// give 3→1 and 4→1.
			for(int key : itemType) {
				mQueryMsgSwitchResponse.getMsgSwitchMap().put(key, value);
			}
			
			// Sends the whole map, including keys from other categories, not only the keys that
			// changed.
			requestData.setUpdateMsgSwitchMap(mQueryMsgSwitchResponse.getMsgSwitchMap());
		}
        
        // The Gson JSON goes in the "req" form parameter, together with a token.
        String requestStr = ProjectionApplication.getGson().toJson(requestData);
        Log.d(TAG, "requestStr = "+requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

/*post请求*/
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				
				// Shows the dialog only if it is not already showing, since another toggle's
				// request may have opened it.
				if(mProgDialog != null) {
					if(!mProgDialog.isShowing()) {
						mProgDialog.show();
					}
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				// An HTML page body means the server returned an error page instead of JSON, so it
				// is reported as a service error.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {

					Log.d(TAG, "onSuccess = "+content);
					
					// The reply is parsed into a local variable, not the field, and is used only
					// for its result code.
					QueryMsgSwitchResponse mQueryMsgSwitchResponse = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);
					// 如果请求页面结果码不为100 的处理方式
					if (!"100".equals(mQueryMsgSwitchResponse.getResultCode())) {
						ErrorPrompt.showErrorPrompt(mContext,mQueryMsgSwitchResponse.getResultCode());
				
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				// Writes the inverse of flag, which restores the value from before the toggle. For
				// example, a failed switch-on writes 0 back to each key.
				if(item != null && mQueryMsgSwitchResponse != null) {
					for(int key : item.getType()) {
						mQueryMsgSwitchResponse.getMsgSwitchMap().put(key, flag ? 0 : 1);
					}
				}
				// Moves the switch back so it matches the restored map.
				newMessageNotify_ss.update(!flag);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				// Uses hide rather than dismiss, so the same dialog can be shown again for the
				// next request.
				if(mProgDialog != null) {
					if(mProgDialog.isShowing()) {
						mProgDialog.hide();
					}
				}
			}
		});
	}
	
	
	/**
	 * Does the same as updateDataMessage, but for the push switch map, the push switch and
	 * setMessagePushSwitchMap.
	 */
	private void updateDataPush(final boolean flag) {
		
		UpdateMsgSwitchRequest requestData = new UpdateMsgSwitchRequest();
		
		requestData.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        
		if(item != null && mQueryMsgSwitchResponse != null) {
			
			int value = 0;
			
			if(flag == true) {
				value = 1;
			}
			
			Map<Integer, Integer> tmpMap = mQueryMsgSwitchResponse.getMessagePushSwitchMap();
			
			int[] itemType = item.getType();
			
			// Each key of the category gets the same 1 or 0 value in the push map.
			for(int key : itemType) {
				tmpMap.put(key, value);
			}
			
			requestData.setMessagePushSwitchMap(tmpMap);
		}
        
        String requestStr = ProjectionApplication.getGson().toJson(requestData);
        Log.d(TAG, "requestStr = "+requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

/*post请求*/
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				
				if(mProgDialog != null) {
					if(!mProgDialog.isShowing()) {
						mProgDialog.show();
					}
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				} else {

					Log.d(TAG, "onSuccess = "+content);
					QueryMsgSwitchResponse mQueryMsgSwitchResponse = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);
					// 如果请求页面结果码不为100 的处理方式
					if (!"100".equals(mQueryMsgSwitchResponse.getResultCode())) {
						ErrorPrompt.showErrorPrompt(mContext,mQueryMsgSwitchResponse.getResultCode());
				
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
				if(item != null && mQueryMsgSwitchResponse != null) {
					for(int key : item.getType()) {
						// Writes the pre-toggle value back into the push map after a failed
						// request.
						mQueryMsgSwitchResponse.getMessagePushSwitchMap().put(key, flag ? 0 : 1);
					}
				}
				// Flips the push switch back to its earlier position.
				pushMessageNotify_ss.update(!flag);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				if(mProgDialog != null) {
					if(mProgDialog.isShowing()) {
						mProgDialog.hide();
					}
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		
		if(mProgDialog != null) {
			// Dismisses the dialog before the activity goes away, so its window is not left
			// attached to a destroyed activity.
			mProgDialog.dismiss();
		}
		
        super.onDestroy();
	}
	
}
