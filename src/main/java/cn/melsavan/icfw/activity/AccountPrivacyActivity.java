/*
 * Shows the personal privacy screen, whose single switch mirrors the verification flag of the
 * current user's own member profile. onCreate calls initView, which binds the views, attaches the
 * switch listener and creates a hidden progress dialog; loadDataForUser then queries the profile
 * with the user as both requester and friend. A successful reply stores the profile in profileInfo
 * and sets the switch from it; until then, the listener ignores toggles because profileInfo is
 * null. Each later toggle writes "1" or "0" into that shared profileInfo and posts the whole
 * profile back through updateData.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.MemberProfileInfo;
import cn.melsavan.icfw.domain.request.QueryFriendMemberInfoRequest;
import cn.melsavan.icfw.domain.request.SetFriendMemberInfoRequest;
import cn.melsavan.icfw.domain.response.QueryFriendMemberInfoResponse;
import cn.melsavan.icfw.domain.response.SetFriendMemberInfoResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

/**
 * @注释： 个人隐私设置页面
 */

public class AccountPrivacyActivity extends BaseActivity {
    
    private static final String TAG = AccountPrivacyActivity.class.getSimpleName();
    
    /**
     * Switch states paired with the verification strings stored for them: open goes with "1" and
     * close with "0".
     */
    private final boolean SLIDE_SWITCH_0PEN = true;
    private final boolean SLIDE_SWITCH_CLOSE = false;
    
    private final String SLIDE_SWITCH_0PEN_STR = "1";
    private final String SLIDE_SWITCH_CLOSE_STR = "0";
    
    private SlideSwitch certification_SS;
    /**
     * Null until the first successful query; this null check both blocks the switch listener and
     * stops loadDataForUser from querying again.
     */
    private MemberProfileInfo profileInfo = null;
    /** 网络进度条 */
    private ProgressDialog mProgDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_account_privacy);
        
        initView();
        loadDataForUser();
    }
    
    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
        
        tv_title.setText(R.string.personalPrivacy);
        
        ib_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_right1.setVisibility(View.GONE);
        
        certification_SS = (SlideSwitch) findViewById(R.id.certification_ss);
        
        // The listener is attached before any data arrives, so it depends on profileInfo's null
        // check to drop toggles made while loading.
        setSlideSwitchListener();
        
        // Shown and hidden only by the profile query's callbacks; the update request does not use
        // it.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false); // 不能取消
        mProgDialog.hide();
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
        
        // The dialog belongs to this activity's window, so it is dismissed before the superclass
        // teardown.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }
    
    private void loadDataForUser() {
        // Queries only while no profile is held; after one reply with code "100", later calls do
        // nothing.
        if (null == profileInfo) {
            QueryFriendMemberInfoRequest mQueryFriendMemberInfoRequest = new QueryFriendMemberInfoRequest();
            mQueryFriendMemberInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
            // The friend id is the user's own id, so the query asks for the caller's own profile.
            mQueryFriendMemberInfoRequest.setFriendId(ProjectionApplication.getInstance().getAccountData().getUserId());
            mQueryFriendMemberInfoRequest.setType("3");
            
            String requeStr = ProjectionApplication.getGson().toJson(mQueryFriendMemberInfoRequest);
            
            HttpParams params = new HttpParams();
            params.put("req", requeStr);
            params.put("token", "YOUR_API_TOKEN");
            
            RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
                
                @Override
                public void onPreStart() {
                    super.onPreStart();
                    if (mProgDialog != null) {
                        if (!mProgDialog.isShowing()) {
                            mProgDialog.show();
                        }
                    }
                    
                }
                
                @Override
                public void onFinish() {
                    
                    super.onFinish();
                    if (mProgDialog != null) {
                        if (mProgDialog.isShowing()) {
                            mProgDialog.hide();
                        }
                    }
                }
                
                @Override
                public void onSuccess(String t) {
                    
                    super.onSuccess(t);
                    // A reply containing an HTML doctype is treated as a server error page and is
                    // not parsed.
                    if (t.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else {
                        QueryFriendMemberInfoResponse mQueryFriendMemberInfoResponse = ProjectionApplication.getGson()
                                .fromJson(t, QueryFriendMemberInfoResponse.class);
                        
                        if ("100".equals(mQueryFriendMemberInfoResponse.getResultCode())) {
                            MemberProfileInfo info = mQueryFriendMemberInfoResponse.getMebmerProfileInfo();
                            // A blank profile is assigned first so that, when the reply carries
                            // none, profileInfo is still non-null, the switch shows closed and
                            // toggles become possible; a returned profile replaces it.
                            profileInfo = new MemberProfileInfo();
                            if (null != info) {
                                profileInfo = info;
                            } 
                            updateDisplayInfo();
                        }  else {
                            // On any code other than "100", profileInfo stays null, so the switch
                            // keeps ignoring toggles.
                            ErrorPrompt.showErrorPrompt(mContext, mQueryFriendMemberInfoResponse.getResultCode());
                        }
                    }
                    
                }
            });
        }
        
    }
    
    private void updateDisplayInfo() {
        // Only "1" opens the switch; "0", null or any other value shows it closed.
        if ("1".equals(profileInfo.getVerification())) {
            certification_SS.setState(SLIDE_SWITCH_0PEN);
        }  else {
            certification_SS.setState(SLIDE_SWITCH_CLOSE);
        }
        
    }
    
    private void setSlideSwitchListener() {
        certification_SS.setSlideListener(new SlideSwitch.SlideListener() {
            
            @Override
            public void open() {
                if (null == profileInfo) {
                    return;
                }
                // The local profile is changed before sending and nothing resets it, so it keeps
                // the new value whatever the server replies.
                profileInfo.setVerification(SLIDE_SWITCH_0PEN_STR);
                updateData();
            }
            
            @Override
            public void close() {
                if (null == profileInfo) {
                    return;
                }
                profileInfo.setVerification(SLIDE_SWITCH_CLOSE_STR);
                updateData();
                
            }
        });
        
    }
    
    private void updateData() {
        
        SetFriendMemberInfoRequest mSetFriendMemberInfoRequest = new SetFriendMemberInfoRequest();
        mSetFriendMemberInfoRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        // The whole profile object is sent, so any other fields from the query go back as they
        // were loaded.
        mSetFriendMemberInfoRequest.setMebmerProfileInfo(profileInfo);
        
        String requeStr = ProjectionApplication.getGson().toJson(mSetFriendMemberInfoRequest);
        
        HttpParams params = new HttpParams();
        params.put("req", requeStr);
        params.put("token", "YOUR_API_TOKEN");
        
        // Unlike the query, this request shows no progress dialog; onPreStart and onFinish only
        // call the superclass.
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            
            @Override
            public void onPreStart() {
                super.onPreStart();
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
            }
            
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // An HTML error page produces a toast, and the switch stays where the user left
                // it.
                if (t.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    SetFriendMemberInfoResponse mSetFriendMemberInfoResponse = ProjectionApplication.getGson()
                            .fromJson(t, SetFriendMemberInfoResponse.class);
                    
                    // Success is silent; only a result code other than "100" produces a prompt.
                    if (!"100".equals(mSetFriendMemberInfoResponse.getResultCode())) {
                        ErrorPrompt.showErrorPrompt(mContext, mSetFriendMemberInfoResponse.getResultCode());
                    }
                }
            }
        });
    }
}
