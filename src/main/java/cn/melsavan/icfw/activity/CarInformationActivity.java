/*
 * Shows a car's details, fetched from the server, for the CarData passed in the intent under
 * "carinfo". onCreate binds and blanks the text views, then loadData posts a JSON request built
 * with the shared Gson. The HTTP callback shows a progress dialog while the request runs and fills
 * the views when the reply's result code is "100". Any other outcome ends in a toast or an error
 * prompt. Tapping the driver row opens DriverListActivity with the same CarData.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class CarInformationActivity extends BaseActivity {

    private static final String TAG = CarInformationActivity.class.getSimpleName();
    /**
     * Must be present in the intent, because loadData reads its user and car ids without a null
     * check.
     */
    private CarData carData ;

    private ProgressDialog mProgDialog;

    private TextView licensePlateNumber;
    private TextView brand;
    private TextView series;
    private TextView model;
    private TextView frameNumber;
    private TextView engineNumber;
    private TextView bodyColor;
    private TextView licensePlateColor;
    private TextView owner;
    private LinearLayout driverList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_information);
        carData = (CarData) getIntent().getSerializableExtra("carinfo");
        initView();

        loadData();
    }

    private void initView() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // The dialog is built hidden and reused: onPreStart shows it, onFinish hides it, and
        // onDestroy finally dismisses it.
        mProgDialog.hide();

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(mContext.getString(R.string.car_message));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        licensePlateNumber = (TextView) findViewById(R.id.textView1_3);
        brand = (TextView) findViewById(R.id.textView2_3);
        series = (TextView) findViewById(R.id.textView3_3);
        model = (TextView) findViewById(R.id.textView4_3);
        frameNumber = (TextView) findViewById(R.id.textView5_3);
        engineNumber = (TextView) findViewById(R.id.textView6_3);
        bodyColor = (TextView) findViewById(R.id.textView7_3);
        licensePlateColor = (TextView) findViewById(R.id.textView8_3);
        owner = (TextView) findViewById(R.id.textView9_3);
        driverList = (LinearLayout)findViewById(R.id.LinearLayout10);
        driverList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "司机  被选中了");
                Intent intent = new Intent(mContext,DriverListActivity.class);
                // Passes on the same CarData object under the same "carinfo" key this activity
                // reads.
                intent.putExtra("carinfo", carData);
                startActivity(intent);
            }
        });
        // Blanks every field so the layout's own text is not shown before the reply arrives.
        updateDisplayInfo(null);
    }

    private void loadData(){
        QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
        mQueryCarInfoRequest.setUserId(carData.getUserId());
        mQueryCarInfoRequest.setCarId(carData.getId());
        mQueryCarInfoRequest.setType("1");
        // The request object is sent as JSON text in the "req" form field, next to a "token"
        // field.
        String requestStr = ProjectionApplication.getGson().toJson(mQueryCarInfoRequest);
        Log.d(TAG, "requestStr = "+requestStr);

        HttpParams params = new HttpParams();
        params.put("req",requestStr);
        params.put("token","YOUR_TOKEN_HERE");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override
            public void onPreStart()
            {
                super.onPreStart();
                // Checking isShowing keeps a repeated callback from showing the same dialog twice.
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page in place of JSON is reported as a service error without attempting
                // to parse it.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    Log.d(TAG, "onSuccess = "+content);

                    QueryCarInfoResponse mQueryCarInfoResponse;
                    try {
                        mQueryCarInfoResponse = ProjectionApplication.getGson().fromJson(content, QueryCarInfoResponse.class);
                    } catch (JsonParseException e) {
                        // Malformed JSON falls through to the same null check as a reply that Gson
                        // maps to null, such as empty content.
                        mQueryCarInfoResponse = null;
                    }
                    if (mQueryCarInfoResponse == null) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        return;
                    }
                    // Only "100" fills the views; putting the constant first sends a null result
                    // code to the error prompt instead.
                    if ("100".equals(mQueryCarInfoResponse.getResultCode())) {
                        updateDisplayInfo(mQueryCarInfoResponse);
                    } else {
                        // The views keep the blank values set in initView when the server reports
                        // an error.
                        ErrorPrompt.showErrorPrompt(mContext, mQueryCarInfoResponse.getResultCode());
                    }
                }
            }

        });
    }

    /**
     * A null argument clears all nine fields; a non-null one fills them from getCar().
     */
    private void updateDisplayInfo(QueryCarInfoResponse carInfo){

        if (carInfo != null){
            CarData info = carInfo.getCar();
            licensePlateNumber.setText(info.getPlateNumber());
            brand.setText(info.getBrand());
            series.setText(info.getSeries());
            model.setText(info.getType());
            // The frame and engine numbers go through CommonUitl.convertKeyString before display,
            // while the other fields are shown as returned.
            frameNumber.setText(CommonUitl.convertKeyString(info.getVin()));
            engineNumber.setText(CommonUitl.convertKeyString(info.getEngineNumber()));

            // The body colour and plate colour stay blank even when the reply has data.
            bodyColor.setText("");
            licensePlateColor.setText("");
            owner.setText(info.getCreatorName());
        }
        else {
            licensePlateNumber.setText("");
            brand.setText("");
            series.setText("");
            model.setText("");
            frameNumber.setText("");
            engineNumber.setText("");

            bodyColor.setText("");
            licensePlateColor.setText("");
            owner.setText("");
        }
    }
    @Override
    public void onDestroy() {

        if (mProgDialog != null){
            // dismiss, unlike the hide calls above, removes the dialog's window before the
            // activity goes away.
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
}
