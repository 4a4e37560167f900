/*
 * Shows the driver names for one car passed in through the launching intent. onCreate reads the
 * car, sets up the list with an empty adapter, then posts a request built from the signed-in
 * account's user id and the car's owner and id. During the request a non-cancelable progress
 * dialog is shown. The JSON reply is parsed with the application's Gson, and on result code "100"
 * the returned names go to the adapter; any other outcome ends in a toast or an error prompt. The
 * dialog is dismissed in onDestroy.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.DriverListAdapter;
import cn.melsavan.icfw.domain.request.ListDriversRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.ListDriversResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DriverListActivity extends BaseActivity {
    
	private static final String TAG = DriverListActivity.class.getSimpleName();

    
    private ProgressDialog mProgDialog;
    
    private ListView driverListView;
    private DriverListAdapter mAdapter;

    private CarData carData;
    private List<String> driverList = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_list);

        // The "carinfo" extra is a precondition: loadData reads carData's user id and car id with
        // no null check.
        carData = (CarData)getIntent().getSerializableExtra("carinfo");

        initView();
        loadData();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(mContext.getString(R.string.driverList));

        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    	// One dialog is created here and reused: hidden now, shown in onPreStart, hidden in
    	// onFinish, and dismissed only in onDestroy.
    	mProgDialog = new ProgressDialog(this);
    	mProgDialog.setMessage(getString(R.string.Common_service_loading));
    	mProgDialog.setCancelable(false);
    	mProgDialog.hide();
    	
        driverListView = (ListView) findViewById(R.id.ListView1);

        mAdapter = new DriverListAdapter(mContext);

        // The adapter starts bound to the empty driverList, so the list stays blank until a
        // successful reply arrives.
        mAdapter.setData(driverList);

        driverListView.setAdapter(mAdapter);
    }

    private void loadData() {

        ListDriversRequest mListDriversRequest = new ListDriversRequest();
        mListDriversRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        // The friend id is the car owner's user id, so the request pairs the current user, the
        // car's owner and the car.
        mListDriversRequest.setFriendId(carData.getUserId());
        mListDriversRequest.setCarId(carData.getId());


        // The request object is sent as JSON text in the "req" form field, next to a token field.
        String requestStr = ProjectionApplication.getGson().toJson(mListDriversRequest);

        Log.d(TAG,"requestStr = "+requestStr);

        HttpParams params = new HttpParams();
        params.put("req",requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if(mProgDialog!= null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mProgDialog != null && mProgDialog.isShowing()){
                    mProgDialog.hide();
                }
            }
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // A body holding an HTML page is an error page rather than JSON, so it is reported
                // as a service error without parsing.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG,"onSuccess = " + content);

                    // Stays null when Gson throws a parse error or when the content is empty,
                    // since Gson returns null for empty input; both cases end in the same toast.
                    ListDriversResponse mListDriversResponse = null;
                    try {
                        mListDriversResponse = ProjectionApplication.getGson().fromJson(content, ListDriversResponse.class);
                    } catch (JsonParseException e) {
                        Log.e(TAG, "parse error", e);
                    }

                    if (mListDriversResponse == null) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        return;
                    }

                    // Only result code "100" counts as success; any other code, including null, is
                    // passed to ErrorPrompt.
                    if ("100".equals(mListDriversResponse.getResultCode())) {

                        List<String> list = mListDriversResponse.getDriverNames();

                        // Clears the list currently held, then points the field at the reply's
                        // list if there is one; a null list from the reply leaves an empty list.
                        driverList.clear();

                        if(list != null) {
                            driverList = list;
                        }

                        // The adapter is given the list again because driverList may now refer to
                        // a different object than the one it was bound to.
                        mAdapter.setData(driverList);
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext,mListDriversResponse.getResultCode());
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // A dialog still attached when the activity's window goes away leaks that window, so it is
        // dismissed before the activity is torn down.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

   
}
