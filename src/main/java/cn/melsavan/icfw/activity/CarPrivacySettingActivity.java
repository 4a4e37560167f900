/*
 * Lists the signed-in user's own cars and opens a settings screen for the tapped one. onCreate
 * builds the views, then posts a single car-list query. The success callback fills the carDatas
 * field and hands the same list to the adapter. The item click listener reads carDatas by row
 * position and passes that car on as a Serializable extra. A progress dialog, created hidden, is
 * shown while the request runs and is dismissed when the activity is destroyed.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarManagerListAdapter;
import cn.melsavan.icfw.domain.request.QueryCarInfoListRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.QueryCarInfoListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarPrivacySettingActivity extends BaseActivity {
    private static final String TAG = CarPrivacySettingActivity.class.getSimpleName();
    private ListView listView;
    private ProgressDialog mProgDialog;
    /**
     * Stays null until a response with result code "100" arrives; loadDataForCar only sends a
     * request while it is null, so after one success any later call does nothing.
     */
    private List<CarData> carDatas = null;
    private CarManagerListAdapter carAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_privacy_setting);

        initView();
        loadDataForCar();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);

        tv_title.setText(R.string.vehiclePrivacy);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_right1.setVisibility(View.GONE);

        // Built once and then hidden rather than dismissed, so the request callbacks can show and
        // hide the same dialog; setCancelable(false) keeps back presses from closing it while the
        // list loads.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();

        listView = (ListView) findViewById(R.id.carPrivacyListView);

        // The adapter starts with no rows; rows appear only when the success callback calls
        // setData.
        carAdapter  = new CarManagerListAdapter(mContext);
        listView.setAdapter(carAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CarSettingActivity.class);
                Log.d(TAG, "position=" + position);
                // The position indexes carDatas, which lines up with the list rows because the
                // success callback gives this same list to the adapter.
                intent.putExtra("carinfo", (Serializable) carDatas.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // hide() in onFinish keeps the dialog window alive, so it is dismissed here to release it
        // before the activity goes away.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 加载车辆信息
     */
    public void loadDataForCar() {

        if (null == carDatas) {

            QueryCarInfoListRequest mQueryCarInfoListRequest = new QueryCarInfoListRequest();
            // The request carries only the user id taken from the account held by the application
            // instance.
            mQueryCarInfoListRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());

            String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoListRequest);

            HttpParams params = new HttpParams();
            // The request object is serialised to JSON and sent as the "req" form field, together
            // with a "token" field.
            params.put("req", requestStr);
            params.put("token", "YOUR_API_TOKEN");

            RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

                @Override
                public void onPreStart() {
                    super.onPreStart();

                    // The isShowing check keeps a dialog that is already visible from being shown
                    // again.
                    if (null != mProgDialog && !mProgDialog.isShowing()) {
                        mProgDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    if (null != mProgDialog && mProgDialog.isShowing()) {
                        mProgDialog.hide();
                    }
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    // A body containing an HTML doctype is a server page rather than JSON, so it
                    // gets the service-error toast and is not parsed.
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
                        return;
                    }

                    QueryCarInfoListResponse mQueryCarInfoList = null;
                    // Malformed JSON throws JsonParseException, which is logged; the response then
                    // stays null and gets the same error toast as an HTML page.
                    try {
                        mQueryCarInfoList = ProjectionApplication.getGson()
                                .fromJson(content, QueryCarInfoListResponse.class);
                    } catch (JsonParseException e) {
                        Log.e(TAG, "parse car list failed", e);
                    }
                    if (null == mQueryCarInfoList) {
                        ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
                        return;
                    }
                    // Result code "100" means success; any other code is handed to ErrorPrompt
                    // with the context.
                    if ("100".equals(mQueryCarInfoList.getResultCode())) {

                        List<CarData> list = mQueryCarInfoList.getOwnCars();
                        // Starts from an empty list, so a success response without ownCars still
                        // makes carDatas non-null; the screen then shows no rows and no further
                        // request is sent.
                        carDatas = new ArrayList<CarData>();
                        if (null != list) {
                            carDatas = list;
                        }
                        carAdapter.setData(carDatas);

                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mQueryCarInfoList.getResultCode());
                    }
                }
            });
        }
    }
}
