/*
 * Shows a member's personal details in read-only text fields, filled from a user-info query sent
 * to the server. onCreate runs initView and then loadData. initView takes the member and an
 * optional profile from the launching Intent, hides the base, contact and car sections whose flags
 * are "0", binds the text fields and blanks them. loadData then posts the member id and, when the
 * reply's result code is "100", fills the fields through updateDisplayInfo. The userData field is
 * shared by the request in loadData and the car-list click handler.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.request.QueryUserInfoRequest;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

public class PersonalInformationActivity extends BaseActivity {
    private static final String TAG = PersonalInformationActivity.class.getSimpleName();
    /**
     * Starts as an empty MemberData so loadData can call getId() even when the Intent carries no
     * "user" extra; initView replaces it when one is present.
     */
    private MemberData userData = new MemberData();
    private TextView nickName;  //昵称
    private TextView fullName;  //姓名
    private TextView gender;     //性别
    private TextView birthday;   //出生日期
    private TextView identityCard; //身份证号码
    private TextView qqNumber;    //QQ号码
    private TextView weChat;      //微信
    private TextView email;       //电子邮箱
    private TextView phoneNumber; //手机号码

    private LinearLayout carList ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // initView must run first, because it sets userData from the Intent and binds the text
        // fields that the asynchronous reply in loadData writes into.
        initView();
        loadData();
    }

    private void initView(){

        Intent myDeliver = getIntent();
        MemberData myIntentTransmitData = (MemberData) myDeliver.getSerializableExtra("user");
        MemberProfileInfo profileInfo = (MemberProfileInfo)myDeliver.getSerializableExtra("profile");

        // Without a "user" extra the default MemberData stays, and the request sends whatever id a
        // new MemberData holds.
        if (myIntentTransmitData != null ){
            userData = myIntentTransmitData;
        }

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.personalInfo));
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //当对个人信息有权限时进行的逻辑
        if (profileInfo != null) {
            String showCarString = myDeliver.getStringExtra("car_setting");
            LinearLayout baseInfoLL = (LinearLayout) findViewById(R.id.base_info_LL);
            LinearLayout contactInfoLL = (LinearLayout) findViewById(R.id.contact_info_LL);
            LinearLayout carInfoLL = (LinearLayout) findViewById(R.id.have_cars_LL);

            // Only the exact string "0" hides a section; any other flag value leaves it visible.
            if (profileInfo.getShowMyBaseInfo().equals("0")) {
                baseInfoLL.setVisibility(View.GONE);
            }
            if (profileInfo.getShowMyLinkInfo().equals("0")) {
                contactInfoLL.setVisibility(View.GONE);
            }

            // The car flag is a separate string extra, "car_setting", and may be absent, in which
            // case the car section stays visible.
            if (showCarString != null) {
                if (showCarString.equals("0")) {
                    carInfoLL.setVisibility(View.GONE);
                }
            }

        }

        nickName = (TextView)findViewById(R.id.textView1_3);
        fullName = (TextView)findViewById(R.id.textView2_3) ;
        gender = (TextView)findViewById(R.id.textView3_3);
        birthday = (TextView)findViewById(R.id.textView4_3);
        identityCard = (TextView)findViewById(R.id.textView5_3);
        qqNumber = (TextView)findViewById(R.id.textView6_3);
        weChat = (TextView)findViewById(R.id.textView7_3);
        email = (TextView)findViewById(R.id.textView8_3);
        phoneNumber = (TextView)findViewById(R.id.textView9_3);
        //己方车辆管理列表
        carList = (LinearLayout) findViewById(R.id.carList);
        // Opens the car list for the member shown here, passing userData under "user" and the
        // number 419 under "from".
        carList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2detail = new Intent(mContext, PersonalCarListActivity.class);
                if (userData != null) {
                    intent2detail.putExtra("user", userData);
                }
                intent2detail.putExtra("from", 419);
                startActivity(intent2detail);
            }
        });
        // Blanks all nine fields, so they show empty text until a successful reply arrives, and
        // stay empty if none does.
        updateDisplayInfo(null);
    }

    private void loadData(){
        //发送网络请求获得信息
        //构建Bean对象
        QueryUserInfoRequest mQueryUserInfoRequest = new QueryUserInfoRequest();
        // The request object is turned into JSON by Gson and sent as the "req" form field,
        // alongside a "token" field.
        mQueryUserInfoRequest.setUserId(userData.getId());
        String requestStr= ProjectionApplication.getGson().toJson(mQueryUserInfoRequest);

        Log.d(TAG, "requestStr = " + requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Only delegates to the base callback, so a network failure leaves the fields
                // blank and shows no message from this class.
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content){
                super.onSuccess(content);
                // A body containing an HTML doctype is treated as a server error page rather than
                // JSON, so only a toast is shown and nothing is parsed.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
                }else{
                    Log.d(TAG,"onSuccess = " + content);
                    QueryUserInfoResponse mQueryUserInfoResponse = ProjectionApplication.getGson().fromJson(content, QueryUserInfoResponse.class);
                    // Only result code "100" counts as success; any other code goes to ErrorPrompt
                    // to show its message, and the fields keep their empty text.
                    if ("100".equals(mQueryUserInfoResponse.getResultCode())){
                        updateDisplayInfo(mQueryUserInfoResponse);
                    }else{
                        ErrorPrompt.showErrorPrompt(mContext,mQueryUserInfoResponse.getResultCode());
                    }
                }
            }
        });

    }

    /**
     * A null reply clears all nine fields; otherwise each field is set from the matching getter of
     * the reply, in the same order as the fields were bound in initView.
     */
    private void updateDisplayInfo(QueryUserInfoResponse userInfo) {
        //刷新界面信息
        if(userInfo != null) {
            nickName.setText(userInfo.getUserNickName());
            fullName.setText(userInfo.getRealName());
            gender.setText(userInfo.getUserGender());
            birthday.setText(userInfo.getBirthday());
            identityCard.setText(userInfo.getPersonId());
            qqNumber.setText(userInfo.getQq());
            weChat.setText(userInfo.getWchat());
            email.setText(userInfo.getEmail());
            phoneNumber.setText(userInfo.getUserMobile());
        } else {
            nickName.setText("");
            fullName.setText("");
            gender.setText("");
            birthday.setText("");
            identityCard.setText("");
            qqNumber.setText("");
            weChat.setText("");
            email.setText("");
            phoneNumber.setText("");
        }
    }


}
