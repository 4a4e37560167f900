/*
 * Shows a grid of six vehicle commands and posts the tapped one to the remote service. onCreate
 * reads the car and user ids from the launching intent, builds the title bar and the grid, then
 * creates a hidden modal progress dialog. Each grid tap calls sendCarControlRequestData with the
 * item id, which is serialized into a JSON request together with the stored ids. The request
 * callback shows the dialog while the request runs, hides it in onFinish and reports the result
 * through a toast or ErrorPrompt; onDestroy dismisses the dialog.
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
import cn.melsavan.icfw.domain.request.CarControlRequest;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.ui.FunctionGridView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class CarControllerActivity extends BaseActivity {

	/**
	 * Grid holding the command buttons; it is filled and initialised only in initView.
	 */
	private FunctionGridView functionGridView;
	
	/**
	 * One modal dialog is shared by every command request: it is created hidden in initProgress,
	 * shown in onPreStart and hidden in onFinish.
	 */
	private ProgressDialog mProgDialog;
	
	// 日志控制
    private String TAG = CarControllerActivity.class.getSimpleName(); 

    /**
     * The empty defaults remain when the intent carries no extras, and they are then sent as they
     * are in the request.
     */
    private String currentUserId = ""; //userId
    private String currentCarId = ""; //carId
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initTitlebar and initView look up their views, otherwise
		// findViewById finds nothing.
		setContentView(R.layout.car_controller_activity);
		initDataFromActivity();  //获取页面间传递过来的数据
		initTitlebar();
		initView();
		initProgress();
	}
	
	/**
	 * setCancelable(false) stops the back key from closing the dialog while a command is in
	 * flight.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading)); 
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}
	
	private void initDataFromActivity() {
		// Bundle.getString returns null for a missing key, so if extras exist but lack an id, the
		// field becomes null rather than empty.
		if(getIntent().getExtras() != null) {
			currentCarId = getIntent().getExtras().getString("carid");
			currentUserId = getIntent().getExtras().getString("userid");
		}
	}

	private void initTitlebar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.car_controller));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		functionGridView = (FunctionGridView) findViewById(R.id.functonGridView);
		
		// Every grid item shares this listener, and it forwards the item id unchanged, so the id
		// that registerMenuItem gets becomes the command sent.
		FunctionExtendMenuItemClickListener listener = new FunctionExtendMenuItemClickListener() {
			@Override
			public void onClick(int itemId, View view) {
				Log.d("itemId", "itemId = " + itemId );
				sendCarControlRequestData(itemId);
			}
		};	
		// title and res are parallel arrays whose order sets each command's number: the loop
		// registers door unlock at index 3, so if the grid reports that index back, it goes out as
		// command "3". Reordering either array changes the commands sent.
		String[] title = { mContext.getString(R.string.flameoutStr),//熄火
				mContext.getString(R.string.poweroffStr),//断电
				mContext.getString(R.string.oiloffStr),//断油
				mContext.getString(R.string.doorUnlockStr),//车门解锁
				mContext.getString(R.string.headlightFlashingStr),//车灯闪灯
				mContext.getString(R.string.whistleStr)};//鸣笛
		int[] res = {R.drawable.car_control_start,
				R.drawable.car_control_eletric,
				R.drawable.car_control_oil,
				R.drawable.car_control_lock,
				R.drawable.car_control_light,
				R.drawable.car_control_vol};
		// The loop is bounded by title.length, so res must hold at least as many entries as title.
		for (int i = 0; i < title.length; i++) {
			functionGridView.registerMenuItem(title[i],res[i],i,listener);
		}
		// init runs only after every item is registered, and it receives the layout used for each
		// cell.
		functionGridView.init(R.layout.car_controller_item);
		
	}
	
	/**
     * 发送车辆控制命令
     */
    private void sendCarControlRequestData( int itemId) {
	        // Builds the request from the stored ids plus the item id as a string (itemId 5
	        // becomes command "5"), serializes it with the shared Gson instance and posts it as
	        // the req form field along with the token field.
	        CarControlRequest mCarControlRequest = new CarControlRequest();
	        mCarControlRequest.setUserId(currentUserId);
	        mCarControlRequest.setCarId(currentCarId);
	        mCarControlRequest.setCommand(String.valueOf(itemId)); // 命令
	        String requestStr = ProjectionApplication.getGson().toJson(mCarControlRequest); 
	        Log.d(TAG, "requestStr = " + requestStr);
	        HttpParams params = new HttpParams();
	        params.put("req", requestStr);
	        params.put("token", "YOUR_API_TOKEN");
	        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
	            @Override
	            public void onSuccess(String content) {
	                super.onSuccess(content);
	                // A body containing an HTML doctype is an error page, not JSON, so it only
	                // raises the service error toast and is never parsed.
	                if (content.contains("<!DOCTYPE html")) {
	                	 ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	                } else {
	                    Log.d(TAG, "onSuccess = " + content);
	                    CarControlResponse mCarControlResponse = ProjectionApplication.getGson().fromJson(content,
	                    		CarControlResponse.class);
	                    // "100" is the only success code; any other code, including a null one,
	                    // goes to ErrorPrompt to pick its message.
	                    if ("100".equals(mCarControlResponse.getResultCode())) {
	                      //send success
	                    	 ToastUtil.showToast(mContext, mContext.getString(R.string.feedback_success));
	                    } else {
	                        ErrorPrompt.showErrorPrompt(mContext, mCarControlResponse.getResultCode());
	                    }
	                }
	            }

	            @Override
	            public void onFailure(int errorNo, String strMsg) {
	                super.onFailure(errorNo, strMsg);
	                Log.d(TAG, "onFailure = " + strMsg);
	                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
	            }
	            
				// The message is reset before each show because the same dialog instance is reused
				// across requests.
				@Override
				public void onPreStart() {
					super.onPreStart();
					if (mProgDialog != null) {
						mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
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

	        });
    }
	
	
	
	
	/**
	 * dismiss, unlike the hide used between requests, removes the dialog's window so it does not
	 * outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		
		super.onDestroy();
	}
}
