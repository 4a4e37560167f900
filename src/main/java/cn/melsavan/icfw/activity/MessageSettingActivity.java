/*
 * Shows notification settings for one message category, the one passed in as "categoryType". A
 * master switch turns the whole category on or off, and while it is on, a list shows each message
 * type of that category with a summary of its enabled channels. onCreate picks the matching
 * MESSAGE_DISPLAY_ENUM values. On every resume, a switch listener is installed and loadAlertData
 * fetches the switch maps, stores them with MessageSwitchDao, and updateDisplayInfo syncs the
 * switch, list visibility and row summaries. Toggling the switch posts updateData. Tapping a row
 * opens MessageNotificationSettingActivity with the response and that row's enum ordinal.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.db.MessageSwitchDao;
import cn.melsavan.icfw.domain.MESSAGE_DISPLAY_ENUM;
import cn.melsavan.icfw.domain.request.QueryMsgSwitchRequest;
import cn.melsavan.icfw.domain.request.UpdateMsgSwitchRequest;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import utils.LogUtils;

public class MessageSettingActivity extends BaseActivity {

    String TAG = MessageSettingActivity.class.getSimpleName();

    ListView setListView;
    /**
     * Chooses which enum entries are listed; its ordinal is the key read from and written to the
     * category switch map.
     */
    MessageData.MessageCategory categoryType;

    private CommonViewAdapter listAdapter;                                                            // 设置列表适配器
    ArrayList<Map<String, Object>> dataList;// listView数据记录
    private SlideSwitch permitMessageAlert_SS;
    private QueryMsgSwitchResponse mQueryMsgSwitchResponse;
    /**
     * Enum values whose category equals categoryType, in declaration order; list row i stands for
     * arrayList.get(i).
     */
    ArrayList<MESSAGE_DISPLAY_ENUM> arrayList = new ArrayList<MESSAGE_DISPLAY_ENUM>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_message_setting);
        if (getIntent() != null) {
            if (mQueryMsgSwitchResponse == null) {
                // The intent copy is only a starting value, because loadAlertData replaces it
                // after a successful query.
                mQueryMsgSwitchResponse = (QueryMsgSwitchResponse) getIntent().getSerializableExtra("messageData");
            }
            categoryType = (MessageData.MessageCategory) getIntent().getSerializableExtra("categoryType");
        }

        for (MESSAGE_DISPLAY_ENUM tmp : MESSAGE_DISPLAY_ENUM.values()) {
            if (tmp.getCategory() == categoryType) {
                arrayList.add(tmp);
            }
        }
        initView();
    }

    void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // categoryType must be non-null, since a switch on a null enum throws
        // NullPointerException; a category without a case leaves the title unchanged.
        switch (categoryType) {
            case car:
                tv_title.setText(R.string.carMessageNotify);
                break;
            case service:
                tv_title.setText(R.string.serviceMessageNotify);
                break;
            case system:
                tv_title.setText(R.string.systemMessageNotify);
                break;
            case community:
                tv_title.setText(R.string.communityMessageNotify);
                break;
        }

        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (setListView == null)
            setListView = (ListView) findViewById(R.id.msgList);

        permitMessageAlert_SS = (SlideSwitch) findViewById(R.id.permitMessageAlert_ss);

        // Built non-cancelable and then cancelled at once, so it starts hidden; the request
        // callbacks show and hide it.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * Builds the rows once and returns the same list on later calls, so update_switch_status can
     * add a "value" entry to existing rows. "id" is the row index, which the click listener
     * receives as itemId.
     */
    ArrayList<Map<String, Object>> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < arrayList.size(); i++) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("title", mContext.getString(arrayList.get(i).getStrRes()));
                data.put("image", arrayList.get(i).getIconRes());
                data.put("id", i);
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * The first call creates the adapter and binds it to the ListView; later calls pass the same
     * list to refresh.
     */
    void refreshListView() {
        ArrayList<Map<String, Object>> list = getDataList();
        if (listAdapter == null) {
            FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                    // Taps do nothing until switch data has been received or passed in.
                    if (mQueryMsgSwitchResponse != null) {
                        Intent intent = new Intent(mContext, MessageNotificationSettingActivity.class);
                        intent.putExtra("messageData", mQueryMsgSwitchResponse);
                        // Sends the constant's ordinal in MESSAGE_DISPLAY_ENUM, which can differ
                        // from the row index.
                        intent.putExtra("id", arrayList.get(itemId).ordinal());
                        startActivity(intent);
                    }
                }
            };
            listAdapter = new CommonViewAdapter(this, list, R.layout.system_setting_item, listClickListener);
            if (setListView == null)
                setListView = (ListView) findViewById(R.id.msgList);
            setListView.setAdapter(listAdapter);
        } else {
            listAdapter.refresh(list);
        }
    }

    @Override
    public void onResume() {
        // The listener is set before loading, and the data is queried again on every resume,
        // including on return from the detail screen.
        super.onResume();
        if (permitMessageAlert_SS == null)
            permitMessageAlert_SS = (SlideSwitch) findViewById(R.id.permitMessageAlert_ss);
        setSlideSwitchListener();
        loadAlertData();

    }

    @Override public void onDestroy(){
        // The dialog is dismissed before the window goes away so it does not outlive the activity.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    private void updateDisplayInfo() {
        // The category counts as on only when the map holds exactly 1 under
        // categoryType.ordinal(). A null response, a null map, a missing key or 0 all turn the
        // switch off and hide the list. Integer.valueOf(1).equals avoids unboxing a null value.
        if (mQueryMsgSwitchResponse != null &&
                mQueryMsgSwitchResponse.getMessageCategorySwitchMap() != null &&
                Integer.valueOf(1).equals(mQueryMsgSwitchResponse.getMessageCategorySwitchMap().get(categoryType.ordinal()))) {
            permitMessageAlert_SS.update(true);
            setListView.setVisibility(View.VISIBLE);
        } else {
            permitMessageAlert_SS.update(false);
            setListView.setVisibility(View.GONE);
        }
        update_switch_status();
    }

    private void setSlideSwitchListener() {
        permitMessageAlert_SS.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                if (setListView == null)
                    setListView = (ListView) findViewById(R.id.msgList);
                setListView.setVisibility(View.VISIBLE);
                updateData(true);
            }

            @Override
            public void close() {
                if (setListView == null)
                    setListView = (ListView) findViewById(R.id.msgList);
                setListView.setVisibility(View.GONE);
                updateData(false);
            }
        });
    }


    /**
     * For each row, builds a channel summary from the message, voice and push maps and stores it
     * as the row's "value". It ends with refreshListView even when no response is present.
     */
    private void update_switch_status() {
        if (mQueryMsgSwitchResponse != null) {
            Map<Integer, Integer> msgMap = mQueryMsgSwitchResponse.getMsgSwitchMap();
            Map<Integer, Integer> voiceMap = mQueryMsgSwitchResponse.getVoiceSwitchMap();
            Map<Integer, Integer> notifyMap = mQueryMsgSwitchResponse.getMessagePushSwitchMap();
            if (msgMap != null && voiceMap != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    MESSAGE_DISPLAY_ENUM type = arrayList.get(i);

                    // Only the first element of the type array is used as the key into all three
                    // maps.
                    int typeIndex = type.getType()[0];
                    Integer numMsg = msgMap.get(typeIndex);
                    Integer numVoice = voiceMap.get(typeIndex);
                    Integer numNotify = notifyMap != null ? notifyMap.get(typeIndex) : null;
                    String statusText = null;
                    // Trace: message 1, voice 1, push 1 gives "message、voice、notice". Message 0,
                    // voice 1, push 0 gives the mask string, because voice and push are appended
                    // only after a message entry exists.
                    if (numMsg != null && numMsg == 1) {
                        statusText = mContext.getString(R.string.messageSwitchMessage);
                    }
                    if (numVoice != null && numVoice == 1) {
                        if (statusText != null) {
                            statusText += "、" + mContext.getString(R.string.messageSwitchVoice);
                        }
                    }
                    // The row value is written only when the push map has an entry for this key;
                    // otherwise the row keeps its earlier value.
                    if (numNotify != null) {
                        if (numNotify == 1 && statusText != null) {
                            statusText += "、" + mContext.getString(R.string.messageSwitchNotice);
                        }
                        if (statusText == null) {
                            statusText = mContext.getString(R.string.messageSwitchMask);
                        }
                        getDataList().get(i).put("value", statusText);
                    }
                }
            }
        }
        refreshListView();
    }


    /**
     * The category flag is changed in place in the held response before sending, so local state
     * shows the toggle whatever the server answers. If no response or map is held, the request
     * carries only the user id.
     */
    private void updateData(boolean flag) {
        UpdateMsgSwitchRequest updateMsgRequest = new UpdateMsgSwitchRequest();
        updateMsgRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        if (mQueryMsgSwitchResponse != null && mQueryMsgSwitchResponse.getMessageCategorySwitchMap() != null) {
            if (flag) {
                mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(categoryType.ordinal(), 1);
            } else {
                mQueryMsgSwitchResponse.getMessageCategorySwitchMap().put(categoryType.ordinal(), 0);
            }
            updateMsgRequest.setMessageCategorySwitchMap(mQueryMsgSwitchResponse.getMessageCategorySwitchMap());
        }
        LmkjHttpUtil.post(updateMsgRequest, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing())
                    mProgDialog.show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing())
                    mProgDialog.cancel();
            }

            @Override
            public void onSuccess(String content) {// 服务器响应
                super.onSuccess(content);

                // An HTML page in the body is treated as a server error instead of being parsed as
                // JSON.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    LogUtils.d(TAG, "onSuccess = " + content);
                    QueryMsgSwitchResponse responseData = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);
                    // On success nothing further happens, because the switch and list were already
                    // updated by the listener.
                    if (responseData == null) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else if (!"100".equals(responseData.getResultCode())) {
                        ErrorPrompt.showErrorPrompt(responseData.getResultCode(), responseData.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * A successful query replaces the held response, saves it through MessageSwitchDao and redraws
     * the screen. A non-"100" code goes to ErrorPrompt, and an unparsable body or missing code
     * shows a toast.
     */
    private void loadAlertData() {
        QueryMsgSwitchRequest mListFleetMemberInvitionRequest = new QueryMsgSwitchRequest();

        mListFleetMemberInvitionRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());

        LmkjHttpUtil.post(mListFleetMemberInvitionRequest, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing())
                    mProgDialog.show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing())
                    mProgDialog.cancel();
            }

            @Override
            public void onSuccess(String content) {// 服务器响应
                super.onSuccess(content);

                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    LogUtils.d(TAG, "onSuccess = " + content);
                    QueryMsgSwitchResponse responseData = ProjectionApplication.getGson().fromJson(content, QueryMsgSwitchResponse.class);
                    if (responseData != null && responseData.getResultCode() != null) {
                        if ("100".equals(responseData.getResultCode())) {
                            mQueryMsgSwitchResponse = responseData;
                            MessageSwitchDao messageSwitchDao = new MessageSwitchDao(mContext);
                            messageSwitchDao.setMessageSwitch(mQueryMsgSwitchResponse);
                            updateDisplayInfo();
                        } else {
                            ErrorPrompt.showErrorPrompt(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    } else {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    }
                }
            }
        });
    }
}
