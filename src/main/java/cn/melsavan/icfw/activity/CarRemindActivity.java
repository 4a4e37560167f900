/*
 * Shows one car reminder (maintenance, insurance or AS, picked by the "which" extra), fills the
 * labels for that kind, then queries the server and writes the current and due values into the
 * screen. The MAINTAIN, INSURQNCE and AS cases are sent as type codes "1", "2" and "0". loadData
 * and updateData use the same codes, so they must stay matched. The blue button posts an update
 * with that code and, on success, returns the caller's list position with result 903 and closes.
 * The yellow button opens maintenance booking or dials the service phone, and yellowText opens the
 * car info screen.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.QueryCarCheckExpireRequest;
import cn.melsavan.icfw.domain.request.carService.UpdateCarCheckExpireRequest;
import cn.melsavan.icfw.domain.response.QueryCarCheckExpireResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CarRemindActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Possible values of the "which" extra; each one picks the labels in initView, the type code
     * sent to the server and which response fields are shown.
     */
    public final int MAINTAIN = 7;
    public final int INSURQNCE = 8;
    public final int AS = 6;
    /**
     * Read once in initView, then read again by the asynchronous response callback and by onClick
     * to choose their branch.
     */
    private int which;
    /**
     * Falls back to 999 when the caller gives no "position"; it is only echoed back in the result
     * intent after a successful update.
     */
    private int intentPosition;//从哪个item启动的

    private Intent intent;
    private TextView  currentTitle,currentValue,endTitle,endValue,yellowText,waringInfoTop,infoTail,infoTitle;
    private Button yellow,blue;
    private ImageView waring;
    private String phoneNumber,state,currentCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_remind);
        // The views must be looked up before initView, because initView writes text and visibility
        // into them straight away.
        findViewById();
        initView();
    }

    private void findViewById() {
        currentTitle = (TextView) findViewById(R.id.currentTitle);
        currentValue = (TextView) findViewById(R.id.currentValue);
        endTitle = (TextView) findViewById(R.id.endTitle);
        endValue = (TextView) findViewById(R.id.endValue);
        yellowText = (TextView) findViewById(R.id.yellowText);
        yellowText.setOnClickListener(this);
        waring = (ImageView) findViewById(R.id.waring);
        waring.setOnClickListener(this);
        yellow = (Button) findViewById(R.id.yellow);
        yellow.setOnClickListener(this);
        blue = (Button) findViewById(R.id.blue);
        blue.setOnClickListener(this);
        waringInfoTop = (TextView) findViewById(R.id.waringInfoTop);
        infoTail = (TextView) findViewById(R.id.infoTail);
        infoTitle = (TextView) findViewById(R.id.infoTitle);
    }
    /**
     * Puts the given text in the shared header and makes the back image close this screen.
     */
    protected void initTitle(String titlString){
        TextView	tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
        tv_title.setText(titlString);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A "which" value matching none of the cases leaves the layout's default texts and sends no
     * query, but the state check below still runs.
     */
    private void initView(){
        intent = getIntent();
        which = intent.getIntExtra("which",0);
        state = intent.getStringExtra("state");
        currentCarId = intent.getStringExtra("currentCarId");
        intentPosition = intent.getIntExtra("position", 999);
        switch (which){
            case MAINTAIN:
                initTitle(mContext.getString(R.string.carMaintain));
                waringInfoTop.setText(mContext.getString(R.string.maintainTop));
                infoTail.setText(mContext.getString(R.string.maintainTail));
                infoTitle.setText(mContext.getString(R.string.maintainTitle));
                yellow.setText(mContext.getString(R.string.home_function_vehicle_maintenance));
                blue.setText(mContext.getString(R.string.maintained));
                currentTitle.setText(mContext.getString(R.string.currentMileage1));
                endTitle.setText(mContext.getString(R.string.maintainMileage));
                // Type "1" here and updateData("1") on the blue button both refer to maintenance;
                // changing one without the other would query one reminder and reset another.
                loadData("1", currentCarId);
                break;
            case INSURQNCE:
                initTitle(mContext.getString(R.string.carInsurance));
                waringInfoTop.setText(mContext.getString(R.string.InsuranceTop));
                infoTail.setText(mContext.getString(R.string.InsuranceTail));
                infoTitle.setText(mContext.getString(R.string.InsuranceTitle));
                yellow.setText(mContext.getString(R.string.connect4S));
                blue.setText(mContext.getString(R.string.insuranceed));
                currentTitle.setText(mContext.getString(R.string.currentDate));
                endTitle.setText(mContext.getString(R.string.InsuranceEnd));
                loadData("2", currentCarId);
                break;
            case AS:
                initTitle(mContext.getString(R.string.carAS));
                waringInfoTop.setText(mContext.getString(R.string.ASTop));
                infoTail.setText(mContext.getString(R.string.ASTail));
                infoTitle.setText(mContext.getString(R.string.ASTitle));
                // AS has no yellow action, so its button is hidden and the yellow branch of
                // onClick has no AS case.
                yellow.setVisibility(View.GONE);
                blue.setText(mContext.getString(R.string.ASed));
                currentTitle.setText(mContext.getString(R.string.currentDate));
                endTitle.setText(mContext.getString(R.string.ASDate));
                loadData("0", currentCarId);
                break;
        }
        // State "0" means nothing is due, so the warning, both buttons and the info texts are
        // hidden and only the current and due values stay visible.
        if(state.equals("0")){ //不需要做
            waringInfoTop.setVisibility(View.GONE);
            infoTail.setVisibility(View.GONE);
            infoTitle.setVisibility(View.GONE);
            yellow.setVisibility(View.GONE);
            blue.setVisibility(View.GONE);
            waring.setVisibility(View.GONE);
            yellowText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user id, type code and car id as JSON in the "req" form field, with the token in
     * "token". The reply fills the value views later, so they stay empty until it arrives.
     */
    void loadData(String type, String carId){
        Log.e("CMjun", "type="+type);
        QueryCarCheckExpireRequest  request = new QueryCarCheckExpireRequest();
        request.setUserId(pApplication.getAccountData().getUserId());
        request.setType(type);
        request.setCarId(carId);
        String  requestStr = ProjectionApplication.getGson().toJson(request);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        Log.e("CMjun", "requestStr="+requestStr);
        RxVolley.post("http://203.0.113.1/rest/json.jhtml",params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("CMjun", "content="+content);
                // An HTML page in place of JSON is taken as a server error page and shown as a
                // generic error instead of being parsed.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                }else {
                    QueryCarCheckExpireResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarCheckExpireResponse.class);
                    // "100" is the only result code treated as success; any other code goes to
                    // ErrorPrompt and the values stay empty.
                    if ("100".equals(response.getResultCode())) {
                        Log.e("CMjun", "which="+which);
                        // The current date shown for insurance and AS comes from the device clock,
                        // not from the server.
                        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
                        String date;
                        switch (which){
                            case MAINTAIN:
                                // For maintenance both values are mileages as the server sends
                                // them: the current driving range and the range at which
                                // maintenance falls due.
                                currentValue.setText(response.getCarMaintain().getNowDrivingRange());
                                endValue.setText(response.getCarMaintain().getDrivingRange());
                                break;
                            case INSURQNCE:
                                currentValue.setText(dateFmt.format(new Date()));
                                date = response.getCarInsurance().getPolicyExpiryDate();
                                // Only the date part is kept: a 19-character "yyyy-MM-dd HH:mm:ss"
                                // value keeps its first 10 characters. A null or shorter value is
                                // shown unchanged.
                                if(date != null && date.length() > 10){
                                    date = date.substring(0, 10);
                                }
                                endValue.setText(date);
                                break;
                            case AS:
                                currentValue.setText(dateFmt.format(new Date()));
                                date = response.getCar().getAnnualInspectDate();
                                if(date != null && date.length() > 10){
                                    date = date.substring(0, 10);
                                }
                                endValue.setText(date);
                                break;
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                    }
                }
            }
        });
    }
    /**
     * Tells the server that the reminder of this type code has been done for the car given in the
     * intent. Only the result code of the reply is read, using the query response class.
     */
    void updateData(String type){
        UpdateCarCheckExpireRequest request = new UpdateCarCheckExpireRequest();
        request.setUserId(pApplication.getAccountData().getUserId());
        request.setType(type);
        request.setCarId(currentCarId);
        String  requestStr = ProjectionApplication.getGson().toJson(request);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.1/rest/json.jhtml",params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The early returns keep the screen open on an error page or a failure code, so
                // the caller gets no result.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                QueryCarCheckExpireResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarCheckExpireResponse.class);
                if (!"100".equals(response.getResultCode())) {
                    ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                    return;
                }
                ToastUtil.showToast(mContext, mContext.getString(R.string.updateSuccess));
                Intent intent =new Intent();
                intent.putExtra("position", intentPosition);
                // The result intent is built only on success; code 903 with the row position lets
                // the calling screen know which item to refresh.
                setResult(903, intent);
                finish();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yellowText:
                Intent  intent= new  Intent(mContext,CarInfoInMineActivity.class);
                // Tells the car info screen whether this car is the account's default car: "1" if
                // it is, otherwise "0".
                if(currentCarId.equals(pApplication.getAccountData().getDefaultCarId())){
                    intent.putExtra("defaultCar", "1");
                }else{
                    intent.putExtra("defaultCar", "0");
                }
                startActivity(intent);
                break;
            case R.id.yellow:
                switch (which){
                    case MAINTAIN:
                        Intent intent1=new Intent(mContext, CarMaintenanceActivity.class);
                        // Opens the maintenance booking screen with carSelectType 903.
                        intent1.putExtra("carSelectType", 903);
                        mContext.startActivity(intent1);
                        break;
                    case INSURQNCE:
                        // The number is the account's service-point mobile; if it is null or
                        // empty, a toast is shown instead of a call.
                        phoneNumber = pApplication.getAccountData().getSpData().getMobile();
                        if(phoneNumber!=null&&!phoneNumber.isEmpty()){
                            callTelPhone(phoneNumber);
                        }else{
                            ToastUtil.showToast(mContext,"此号码不可用");
                        }
                        break;
                }
                break;
            case R.id.blue:
                // Uses the same type code as the loadData call for the current "which", so the
                // item that was shown is the one marked as done.
                switch (which){
                    case MAINTAIN:
                        updateData("1");
                        break;
                    case INSURQNCE:
                        updateData("2");
                        break;
                    case AS:
                        updateData("0");
                        break;
                }
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void  callTelPhone(String phoneNumber){
        Intent intent = new Intent();
        // ACTION_CALL starts the call directly without showing the dialer, which on Android needs
        // the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }
}
