/*
 * Settings screen for the new-message master switch. On creation it queries the server for the
 * switch state, stores the reply in response, sets the SlideSwitch from it and shows the
 * sub-settings group only when the switch is on. Toggling the switch updates response and the UI
 * at once and then posts the change; a transport failure reverts both. The car and service message
 * rows open their own settings screens with response passed as the "messageData" extra.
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
import cn.melsavan.icfw.domain.request.QueryMsgSwitchRequest;
import cn.melsavan.icfw.domain.request.UpdateMsgSwitchRequest;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

/**
 * 新消息提醒.
 *
 */
public class NewMessageNotificationActivity extends BaseActivity {
    private final static String TAG = NewMessageNotificationActivity.class.getSimpleName();
    private ProgressDialog mProgDialog;
    private SlideSwitch newMessageAlert_SS;
    /**
     * newMessageAlertGroup_ly holds the sub-settings and is visible only while the master switch
     * is on.
     */
    LinearLayout newMessageAlertGroup_ly, carMessageNotify_ly, serviceMessageNotify_ly;
    /**
     * Latest switch state from the server. It is null until a query succeeds, is edited in place
     * on each toggle, and is handed to the sub-setting screens.
     */
    QueryMsgSwitchResponse response;

    /**
     * Named arguments for updateData: true sends "1" and false sends "0".
     */
    private final boolean SLIDE_SWITCH_0PEN = true;
    private final boolean SLIDE_SWITCH_CLOSE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_notification);

        //Set progress dialog
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // One dialog is shared by the query and update requests. The isShowing checks in their
        // callbacks keep show and hide balanced.
        mProgDialog.hide();
        initView();
        loadAlertData();
    }

    private void initView() {
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        ImageView ib_back=(ImageView) findViewById(R.id.ib_back);
        ImageView iv_right1=(ImageView) findViewById(R.id.iv_right1);

        tv_title.setText(R.string.newMessageAlert);

        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_right1.setVisibility(View.GONE);

        newMessageAlert_SS = (SlideSwitch) findViewById(R.id.newMessageAlert_ss);
        // The listener is attached before loadAlertData, so the switch is interactive while the
        // initial query is still pending.
        setSlideSwitchListener();
        newMessageAlertGroup_ly = (LinearLayout) findViewById(R.id.newMessageAlertGroup_ly);
        carMessageNotify_ly = (LinearLayout) findViewById(R.id.carMessageNotify_ly);
        carMessageNotify_ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewMessageNotificationActivity.this.mContext, CarMessageSettingActivity.class);
                // response may still be null here if the query has not completed or failed.
                intent.putExtra("messageData", response);
                startActivity(intent);
            }
        });
        serviceMessageNotify_ly = (LinearLayout) findViewById(R.id.serviceMessageNotify_ly);
        serviceMessageNotify_ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewMessageNotificationActivity.this.mContext, ServiceMessageSettingActivity.class);
                intent.putExtra("messageData", response);
                startActivity(intent);
            }
        });
        ((TextView) carMessageNotify_ly.findViewById(R.id.title)).setText(R.string.carMessageNotify);
        ((TextView) serviceMessageNotify_ly.findViewById(R.id.title)).setText(R.string.serviceMessageNotify);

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
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Posts the user id in the same "req"/"token" form as the update. On result "100" it applies
     * the master switch value to the SlideSwitch and the group's visibility.
     */
    private void loadAlertData() {
        QueryMsgSwitchRequest mListFleetMemberInvitionRequest = new QueryMsgSwitchRequest();
        mListFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mListFleetMemberInvitionRequest);
        Log.d(TAG, "requestStr = " + requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
                new HttpCallback() {

                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                        // Shows the dialog only if it is not already visible, for example when an
                        // update request started first.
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
                        if (content.contains("<!DOCTYPE html")) {//返回错误
                            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "onSuccess = " + content);
                            response = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);
                            // A null parse result is reported as a generic error, and response
                            // stays null.
                            if (response == null) {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                            } else if ("100".equals(response.getResultCode())) {
                                if (response != null) {
                                    // Only "1" means on. Any other value, including null, turns
                                    // the switch off and hides the group.
                                    if ("1".equals(response.getMessageMasterSwitch())) {
                                        newMessageAlert_SS.update(true);
                                        newMessageAlertGroup_ly.setVisibility(View.VISIBLE);
                                    } else {
                                        newMessageAlert_SS.update(false);
                                        newMessageAlertGroup_ly.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                ErrorPrompt.showErrorPrompt(mContext, response.getResultCode());
                            }
                        }
                    }
                }
        );
    }

    /**
     * Both callbacks send the new state to the server and change the group's visibility
     * immediately, without waiting for the reply.
     */
    private void setSlideSwitchListener() {
        newMessageAlert_SS.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                updateData(SLIDE_SWITCH_0PEN);
                newMessageAlertGroup_ly.setVisibility(View.VISIBLE);
            }

            @Override
            public void close() {
                updateData(SLIDE_SWITCH_CLOSE);
                newMessageAlertGroup_ly.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The local response is changed before the request so that the sub-setting screens opened
     * afterwards see the new value. When response is null, only the request carries the state.
     */
    private void updateData(final boolean flag) {
        UpdateMsgSwitchRequest updateMsgRequest = new UpdateMsgSwitchRequest();
        updateMsgRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        if (response != null) {
            if (flag) {
                response.setMessageMasterSwitch("1");
            } else {
                response.setMessageMasterSwitch("0");
            }
        }
        // For example, flag false sends messageMasterSwitch "0".
        updateMsgRequest.setMessageMasterSwitch(flag ? "1" : "0");

        String requestStr = ProjectionApplication.getGson().toJson(updateMsgRequest);
        Log.d(TAG, "requestStr = " + requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");

        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
                new HttpCallback() {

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
                        if (response != null) {
                            // Undoes the optimistic change. If the user switched on (flag true)
                            // and the request failed, response returns to "0", the switch goes off
                            // and the group is hidden.
                            response.setMessageMasterSwitch(flag ? "0" : "1");
                        }
                        newMessageAlert_SS.update(!flag);
                        newMessageAlertGroup_ly.setVisibility(flag ? View.GONE : View.VISIBLE);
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
                        // An HTML reply only shows a toast. The toggled state set before the
                        // request is kept.
                        if (content.contains("<!DOCTYPE html")) {//返回错误
                            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        } else {
                            Log.d(TAG, "onSuccess = " + content);
                            QueryMsgSwitchResponse mQueryMsgSwitchResponse = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);
                            // A non-"100" result only shows the error prompt. Local state is not
                            // rolled back here, unlike in onFailure.
                            if (!"100".equals(mQueryMsgSwitchResponse.getResultCode())) {
                                ErrorPrompt.showErrorPrompt(mContext, mQueryMsgSwitchResponse.getResultCode());
                            }
                        }
                    }
                }
        );
    }
}
