/*
 * Shows live car meter readings on a mirrored dashboard by repeatedly posting a JSON request built
 * from the car and user ids in the launching intent. Each successful response replaces the stored
 * meter data on the callback's thread and sends message 1 to a handler, which copies the values
 * into five text views and a 17-segment bar driven by the oil value. A timer started in onResume
 * repeats the request every five seconds. onDestroy stops the timer and clears the handler so late
 * responses cause no redraw. The mirror button swaps to the non-mirrored dashboard, carrying the
 * same ids.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarDashboardViewAdapter;
import cn.melsavan.icfw.domain.request.CarMeterRequest;
import cn.melsavan.icfw.domain.response.CarMeterData;
import cn.melsavan.icfw.domain.response.CarMeterResponse;
import cn.melsavan.icfw.ui.MirrorTextView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields below are filled in initView; refreshView and updateProgressbar assume initView has run,
 * which onCreate ensures before its own refreshView call.
 */
public class CarDashboardHUDMirrorActivity extends BaseActivity {
    MirrorTextView consumption_tv;
    MirrorTextView rotate_speed_tv;
    MirrorTextView speed_tv;
    MirrorTextView average_consumption_tv;
    MirrorTextView travel_mileage_tv;
    TextView mirror_back_btn_tv;
    TextView mirror_btn_tv;
    private String TAG = CarDashboardHUDMirrorActivity.class.getSimpleName();
    private CarDashboardViewAdapter grideViewaAdapter = null;
    private GridView carDsahboardDetailView = null;
    /**
     * Starts as a fresh object so the refreshView at the end of onCreate has something to render
     * before any response arrives; each successful response replaces it, possibly with null.
     */
    private CarMeterData carMeterData = new CarMeterData();
    private String currentUserId = "";
    private String currentCarId = "";
    /**
     * The 17 foreground segment ids, in display order; index i here pairs with index i of
     * resProgressBgArray, so both arrays must keep the same order.
     */
    private int[] resProgressArray = {  R.id.mirror_process_01,
                                        R.id.mirror_process_02,
                                        R.id.mirror_process_03,
                                        R.id.mirror_process_04,
                                        R.id.mirror_process_05,
                                        R.id.mirror_process_06,
                                        R.id.mirror_process_07,
                                        R.id.mirror_process_08,
                                        R.id.mirror_process_09,
                                        R.id.mirror_process_10,
                                        R.id.mirror_process_11,
                                        R.id.mirror_process_12,
                                        R.id.mirror_process_13,
                                        R.id.mirror_process_14,
                                        R.id.mirror_process_15,
                                        R.id.mirror_process_16,
                                        R.id.mirror_process_17};
    private int[] resProgressBgArray = {R.id.mirror_process_bg_01,
                                        R.id.mirror_process_bg_02,
                                        R.id.mirror_process_bg_03,
                                        R.id.mirror_process_bg_04,
                                        R.id.mirror_process_bg_05,
                                        R.id.mirror_process_bg_06,
                                        R.id.mirror_process_bg_07,
                                        R.id.mirror_process_bg_08,
                                        R.id.mirror_process_bg_09,
                                        R.id.mirror_process_bg_10,
                                        R.id.mirror_process_bg_11,
                                        R.id.mirror_process_bg_12,
                                        R.id.mirror_process_bg_13,
                                        R.id.mirror_process_bg_14,
                                        R.id.mirror_process_bg_15,
                                        R.id.mirror_process_bg_16,
                                        R.id.mirror_process_bg_17};
    private List<ImageView> imageProgressList = new ArrayList<>();
    private List<ImageView> imageProgressBgList = new ArrayList<>();
    /**
     * Both stay null until the first onResume and are reset only in onDestroy, so pausing and
     * resuming the same instance keeps one running schedule.
     */
    Timer timer = null;
    MyTask task = null;
    MyHandler mHandler = new MyHandler(this);

    /**
     * Static with a weak reference so queued messages don't hold the activity itself; created
     * during field initialisation, so it binds to the looper of the thread constructing the
     * activity.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CarDashboardHUDMirrorActivity> mActivity;

        public MyHandler(CarDashboardHUDMirrorActivity activity) {
            mActivity = new WeakReference<CarDashboardHUDMirrorActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one handled; loadData sends it after storing new meter data,
            // moving the view update onto this handler's thread.
            switch (msg.what) {
                case 1:
                    mActivity.get().refreshView();
                    break;
            }
        }
    }

    // Reloads the meter data periodically
    private class MyTask extends TimerTask {

        @Override
        public void run() {
            loadData();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_dashboardhud_mirror);
        // The ids must be read before the first loadData so the request carries them; the request
        // completes asynchronously, so the refreshView below shows the initial data object.
        initDataFromActivity();
        loadData();
        initView();
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The task is scheduled only when no timer exists, since a TimerTask instance can be
        // scheduled just once; its first run follows 1 ms later, then every 5000 ms, on top of the
        // request already sent from onCreate.
        if(timer == null){
            timer = new Timer();
            if(task == null){
                task = new MyTask();
            }
            timer.scheduleAtFixedRate(task, 1, 5*1000);
        }
    }

    /**
     * Without extras both ids stay empty strings and requests are sent with them.
     */
    private void initDataFromActivity(){
        if(getIntent().getExtras() != null){
            currentCarId = getIntent().getExtras().getString("carid");
            currentUserId = getIntent().getExtras().getString("userid");
        }
    }

    private void initView(){
        consumption_tv = (MirrorTextView) findViewById(R.id.mirror_consumption_tv);
        rotate_speed_tv = (MirrorTextView) findViewById(R.id.mirror_rotate_speed_tv);
        speed_tv = (MirrorTextView) findViewById(R.id.mirror_speed_tv);
        average_consumption_tv = (MirrorTextView) findViewById(R.id.mirror_average_consumption_tv);
        travel_mileage_tv = (MirrorTextView) findViewById(R.id.mirror_travel_mileage_tv);
        Typeface typeFace=Typeface.createFromAsset(mContext.getAssets(), "fonts/lcdn.ttf");
        consumption_tv.setTypeface(typeFace);
        rotate_speed_tv.setTypeface(typeFace);
        speed_tv.setTypeface(typeFace);
        travel_mileage_tv.setTypeface(typeFace);
        average_consumption_tv.setTypeface(typeFace);
        mirror_back_btn_tv = (TextView) findViewById(R.id.mirror_back_btn_tv);
        mirror_back_btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Switch back to the non-mirrored HUD
        mirror_btn_tv = (TextView) findViewById(R.id.mirror_btn_tv);
        mirror_btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen and starts the non-mirrored dashboard with the same car and
                // user ids, so it queries the same car.
                finish();
                Intent intent = new Intent(mContext,CarDashboardHUDActivity.class);
                intent.putExtra("carid",currentCarId);
                intent.putExtra("userid",currentUserId);
                mContext.startActivity(intent);
            }
        });
        // Lists are filled in array order, so list index 0 is segment 01 and index 16 is segment
        // 17, which updateProgressbar relies on.
        for(int res : resProgressArray){
            ImageView view = (ImageView) findViewById(res);
            imageProgressList.add(view);
        }
        for(int res : resProgressBgArray){
            ImageView viewBg = (ImageView) findViewById(res);
            imageProgressBgList.add(viewBg);
        }
    }

    private void refreshView(){
        if (carMeterData == null) {
            return;
        }
        consumption_tv.setText(carMeterData.getOil());
        speed_tv.setText(carMeterData.getSpeed());
        rotate_speed_tv.setText(carMeterData.getRotatedSpeed());
        average_consumption_tv.setText(carMeterData.getAvgOil());
        travel_mileage_tv.setText(carMeterData.getTotalMiles());
        // The oil reading is parsed as a decimal and truncated toward zero: "7.9" gives 7,
        // lighting segments 1-7 and showing backgrounds for 8-17; a non-numeric string falls back
        // to 0, leaving every segment unlit.
        String oilString = carMeterData.getOil();
        int iOil = 0;
        try{
            double num = Double.valueOf(oilString).doubleValue();
            iOil = (int)(1*num);
        }catch (NumberFormatException ex){

        }
        updateProgressbar(iOil);
    }

    // Shows the first progress_bar_num segments and the background for the rest
    private void updateProgressbar(int progress_bar_num){
        // Clamping keeps indices in range: with 17 segments, 25 lights all 17 and -3 lights none,
        // and the second loop then covers exactly the remaining segments.
        int segments = Math.min(imageProgressList.size(), imageProgressBgList.size());
        int shown = Math.max(0, Math.min(progress_bar_num, segments));
        int i = 0;
        for (i = 0; i < shown; ++i) {
            imageProgressList.get(i).setVisibility(View.VISIBLE);
            imageProgressBgList.get(i).setVisibility(View.INVISIBLE);
        }
        for (i = shown; i < segments; i++) {
            imageProgressList.get(i).setVisibility(View.INVISIBLE);
            imageProgressBgList.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onCreate on the main thread and from the timer thread every five seconds; it
     * only sends the request, and the callback below handles the response.
     */
    void loadData(){
        CarMeterRequest mCarMeterRequest = new CarMeterRequest();
        mCarMeterRequest.setUserId(currentUserId);
        mCarMeterRequest.setCarId(currentCarId);
        String requestStr = ProjectionApplication.getGson().toJson(mCarMeterRequest);
        Log.d(TAG, "requestStr = " + requestStr);
        //直接使用HttpParams
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page instead of JSON is treated as a service error and leaves the
                // current data and view unchanged.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                }
                else {
                    Log.d(TAG, "onSuccess = " + content);
                    CarMeterResponse mCarMeterResponse = null;
                    try {
                        mCarMeterResponse = ProjectionApplication.getGson().fromJson(content, CarMeterResponse.class);
                    } catch (JsonParseException e) {
                        Log.d(TAG, "parse error = " + e.getMessage());
                    }
                    // Parse errors are caught and logged, leaving the response null, so a
                    // malformed body and a literal JSON null both end here with the same toast.
                    if (mCarMeterResponse == null) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        return;
                    }
                    String resultCodeString = mCarMeterResponse.getResultCode();
                    // Only result code "100" updates the screen; any other code goes to
                    // ErrorPrompt and the previous readings stay displayed.
                    if ("100".equals(resultCodeString)) {
                        carMeterData = mCarMeterResponse.getCarMeterData();
                        Message message = new Message();
                        message.what = 1;
                        // mHandler is set to null in onDestroy, so a response arriving after
                        // destruction stores its data but triggers no redraw.
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    } else{
                        ErrorPrompt.showErrorPrompt(mContext, mCarMeterResponse.getResultCode());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Log.d(TAG, "onFailure = " + strMsg);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the handler is cleared so no further requests start;
        // removing all messages drops any queued refresh, and nulling mHandler stops callbacks
        // already in flight from sending new ones.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(task != null){
            task.cancel();
            task = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }
}
