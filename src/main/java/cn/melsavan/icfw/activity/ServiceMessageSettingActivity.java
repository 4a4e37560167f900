/*
 * Shows and edits the on/off setting for the service message category, plus a list of the
 * service-category message types with a summary of each type's switches. On each resume,
 * loadAlertData posts a query and stores the parsed response in mQueryMsgSwitchResponse.
 * updateDisplayInfo then sets the master switch, and update_switch_status fills each row's "value"
 * before refreshListView binds the adapter. Toggling the switch shows or hides the list, and
 * updateData writes the new category flag into that same response map and posts it; a network
 * failure reverts the map, the switch and the list visibility. Tapping a row opens the per-type
 * settings screen with the current response and that type's enum ordinal.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.icfw.message_module.mvp.ui.activity.MessageNotificationSettingActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.domain.MESSAGE_CATEGORY;
import cn.melsavan.icfw.domain.MESSAGE_DISPLAY_ENUM;
import cn.melsavan.icfw.domain.request.QueryMsgSwitchRequest;
import cn.melsavan.icfw.domain.request.UpdateMsgSwitchRequest;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceMessageSettingActivity extends BaseActivity {
    String TAG = ServiceMessageSettingActivity.class.getSimpleName();

    private SlideSwitch permitMessageAlert_SS; // 接受服务消息通知

    private ProgressDialog mProgDialog;

    /**
     * Shared switch state. It is seeded from the "messageData" intent extra, replaced by each
     * query response, and changed in place by updateData, so the category map that is sent and the
     * one that is displayed are the same object.
     */
    private QueryMsgSwitchResponse mQueryMsgSwitchResponse;
    ListView setListView;
    /**
     * One map per row, built lazily by getDataList; row i always describes arrayList entry i.
     */
    ArrayList<Map<String, Object>> dataList;
    /**
     * Holds only the service-category constants of MESSAGE_DISPLAY_ENUM, in declaration order, and
     * is filled once in onCreate.
     */
    ArrayList<MESSAGE_DISPLAY_ENUM> arrayList=new ArrayList<MESSAGE_DISPLAY_ENUM>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_message_setting);
        if (null == mQueryMsgSwitchResponse && null != getIntent()) {
            mQueryMsgSwitchResponse = (QueryMsgSwitchResponse) getIntent().getSerializableExtra("messageData");
        }
        // The filtering must finish before any row is built, because row positions, click ids and
        // update_switch_status all index into arrayList.
        for(MESSAGE_DISPLAY_ENUM tmp:MESSAGE_DISPLAY_ENUM.values()) {
            if(tmp.getCategory()==MESSAGE_CATEGORY.service) {
                arrayList.add(tmp);
            }
        }
        initView();
    }

    void initView(){
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.serviceMessageNotify);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(setListView==null) {
            setListView = (ListView) findViewById(R.id.msgList);
        }
        permitMessageAlert_SS = (SlideSwitch) findViewById(R.id.permitMessageAlert_ss);

        // One dialog is shared by both requests: onPreStart shows it, onFinish hides it, and
        // onDestroy dismisses it.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.hide();
        // The listener can only be attached after permitMessageAlert_SS has been found above.
        setSlideSwitchListener();
    }

     /**
      * Builds one map per filtered type with "title" (the resolved string), "image" (the icon
      * resource) and "id" (the list position), and caches the list. Later calls return the same
      * maps, so "value" entries written by update_switch_status persist across refreshes. For
      * example, with three service constants the ids are 0, 1 and 2.
      */
     ArrayList<Map<String, Object>> getDataList() {
        if(dataList == null) {
            dataList = new ArrayList<Map<String, Object>>();
            for(int i = 0; i < arrayList.size(); i++) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("title", mContext.getString(arrayList.get(i).getStrRes()));
                data.put("image", arrayList.get(i).getIconRes());
                data.put("id", i);
                dataList.add(data);
            }
        }
        return dataList;
    }

    private CommonViewAdapter listAdapter;
    /**
     * The first call creates the adapter and attaches it to the list view; later calls hand the
     * same cached list to refresh.
     */
    void refreshListView(){
        ArrayList<Map<String, Object>> dataList = getDataList();
        if(null == listAdapter) {
            FunctionExtendMenuItemClickListener listClickListener=new FunctionExtendMenuItemClickListener() {
                @Override
                public void onClick(int id,View view) {
                    // Clicks are ignored until a response exists. The id is the row position,
                    // which is mapped back through arrayList to the enum ordinal passed to the
                    // next screen. For example, row 1 holding the fourth declared constant sends
                    // 3.
                    if (null != mQueryMsgSwitchResponse) {
                            Intent intent = new Intent(mContext, MessageNotificationSettingActivity.class);
                            intent.putExtra("messageData", mQueryMsgSwitchResponse);
                        intent.putExtra("id",arrayList.get(id).ordinal());
                            startActivity(intent);
                    }
                }
            };
            listAdapter = new CommonViewAdapter(this, dataList, R.layout.system_setting_item, listClickListener);
            setListView.setAdapter(listAdapter);
        }else{
            listAdapter.refresh(dataList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 加载接口数据
        loadAlertData();
    }

    @Override
    public void onDestroy() {
        if (null != mProgDialog) {
            mProgDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * The key is the service ordinal as a string, so ordinal 2 gives "2". Only the value "1" turns
     * the switch on; a missing map, a missing key or any other value turns it off.
     */
    private void updateDisplayInfo() {

        // 接受服务消息通知
        if (null != mQueryMsgSwitchResponse
                && null != mQueryMsgSwitchResponse.getMessageCategorySwitchMap()
                && "1".equals(mQueryMsgSwitchResponse.getMessageCategorySwitchMap().get(String.valueOf(MESSAGE_CATEGORY.service.ordinal())))) { // 1表示打开
            permitMessageAlert_SS.update(true); // true代表开
        }else {
            permitMessageAlert_SS.update(false); // true代表开
        }
        // Row summaries are recomputed from the same response after the switch is set.
        update_switch_status();
    }

    /**
     * 监听开关状态
     */
    private void setSlideSwitchListener() {
        permitMessageAlert_SS.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                if(setListView==null) {
                    setListView = (ListView) findViewById(R.id.msgList);
                }
                setListView.setVisibility(View.VISIBLE);
                updateData(true);
            }

            @Override
            public void close() {
                if(setListView==null) {
                    setListView = (ListView) findViewById(R.id.msgList);
                }
                setListView.setVisibility(View.GONE);
                updateData(false);
            }
        });
    }

    /**
     * For each row, the first code of the type (getType()[0]) is used as a string key into the
     * message, voice and push maps. Labels for every channel whose value is "1" are joined with
     * "、", and the mask label is used when none is on. For example, message "1", voice "0" and
     * push "1" give the message label + "、" + the notice label. A value is stored only when the
     * push map has an entry for that key. If msgMap or voiceMap is null, no values are set, but
     * the list is still refreshed.
     */
    private void update_switch_status(){
        if(mQueryMsgSwitchResponse!=null) {
            Map<String, String> msgMap = mQueryMsgSwitchResponse.getMsgSwitchMap();
            Map<String, String> voiceMap = mQueryMsgSwitchResponse.getVoiceSwitchMap();
            Map<String, String> notifyMap = mQueryMsgSwitchResponse.getMessagePushSwitchMap();
            if(msgMap!=null&&voiceMap!=null){
                for(int i=0;i<arrayList.size();i++){
                    MESSAGE_DISPLAY_ENUM type=arrayList.get(i);
                    String typeIndex=String.valueOf(type.getType()[0]);
                    String numMsg=msgMap.get(typeIndex);
                    String numVoice=voiceMap.get(typeIndex);
                    String numNotify=notifyMap!=null?notifyMap.get(typeIndex):null;
                    String string=null;
                    if("1".equals(numMsg)){
                        string=mContext.getString(R.string.messageSwitchMessage);
                    }
                    if("1".equals(numVoice)){
                        if(string==null){
                            string=mContext.getString(R.string.messageSwitchVoice);
                        }else{
                            string+="、"+mContext.getString(R.string.messageSwitchVoice);
                        }
                    }
                    if(numNotify!=null){
                        if("1".equals(numNotify)){
                            if(string==null){
                                string=mContext.getString(R.string.messageSwitchNotice);
                            }else{
                                string+="、"+mContext.getString(R.string.messageSwitchNotice);
                            }
                        }
                        if(string==null){
                            string=mContext.getString(R.string.messageSwitchMask);
                        }
                        getDataList().get(i).put("value",string);
                    }
                }
            }
        }
        refreshListView();
    }
    /**
     * 提交数据
     */
    private void updateData(final boolean flag) {

        // 发送请求
        UpdateMsgSwitchRequest mUpdateMsgRequest = new UpdateMsgSwitchRequest();
        // Every request carries the current account's user id.
        mUpdateMsgRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        // The new flag goes into the shared map before sending, so the request and the screen
        // agree. With no response or no category map, the request is sent without a category map.
        if (null != mQueryMsgSwitchResponse
                && null != mQueryMsgSwitchResponse.getMessageCategorySwitchMap()){
            if(flag){
                mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(String.valueOf(MESSAGE_CATEGORY.service.ordinal()), "1");
            }else{
                mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(String.valueOf(MESSAGE_CATEGORY.service.ordinal()), "0");
            }
            mUpdateMsgRequest.setMessageCategorySwitchMap(mQueryMsgSwitchResponse.getMessageCategorySwitchMap());
        }
        String str = ProjectionApplication.getGson().toJson(mUpdateMsgRequest);
        Log.d(TAG, "requestStr = " + str);

        HttpParams params = new HttpParams();
        String urlStr = "http://203.0.113.10/rest/json.jhtml";
        params.put("req", str);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post(urlStr, params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if(null != mProgDialog && !mProgDialog.isShowing()){
                    mProgDialog.show();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                if (null != mQueryMsgSwitchResponse
                        && null != mQueryMsgSwitchResponse.getMessageCategorySwitchMap()){
                    // Restores the value from before the toggle: a failed "on" (flag true) puts
                    // "0" back and hides the list again.
                    mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(String.valueOf(MESSAGE_CATEGORY.service.ordinal()), flag ? "0" : "1");
                }
                permitMessageAlert_SS.update(!flag);
                setListView.setVisibility(flag ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(null != mProgDialog && mProgDialog.isShowing()){
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // 如果返回的是网页数据，则Json解析会异常，所以网页数据的不关心
                if(t.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                Log.d(TAG, "onSuccess = " + t);
                // The parsed reply is used only for its result code and is not stored, unlike the
                // query response.
                QueryMsgSwitchResponse resp = ProjectionApplication.getGson().fromJson(t, QueryMsgSwitchResponse.class);
                // "100" is the success code; any other code is passed to ErrorPrompt.
                if(!"100".equals(resp.getResultCode())){
                    ErrorPrompt.showErrorPrompt(mContext, resp.getResultCode());
                }
            }
        });
    }

    /**
     * 查询消息开关设置
     */
    private void loadAlertData() {

        // 发送请求
        QueryMsgSwitchRequest mListFleetMemberInvitionRequest = new QueryMsgSwitchRequest();
        // The query sends only the user id; the server returns every switch map used on this
        // screen.
        mListFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String str = ProjectionApplication.getGson().toJson(mListFleetMemberInvitionRequest);
        Log.d(TAG, "requestStr = " + str);

        HttpParams params = new HttpParams();
        String urlStr = "http://203.0.113.10/rest/json.jhtml";
        params.put("req", str);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post(urlStr, params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if(null != mProgDialog && !mProgDialog.isShowing()){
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
                if(null != mProgDialog && mProgDialog.isShowing()){
                    mProgDialog.hide();
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // 如果返回的是网页数据，则Json解析会异常，所以网页数据的不关心
                if(t.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                Log.d(TAG, "onSuccess = " + t);
                // This replaces the shared response, so later toggles and row clicks use the new
                // object even when the result code is not "100". The display is refreshed only on
                // "100".
                mQueryMsgSwitchResponse = ProjectionApplication.getGson().fromJson(t, QueryMsgSwitchResponse.class);
                if("100".equals(mQueryMsgSwitchResponse.getResultCode())){
                    updateDisplayInfo();
                }else {
                    ErrorPrompt.showErrorPrompt(mContext, mQueryMsgSwitchResponse.getResultCode());
                }
            }
        });
    }
}
