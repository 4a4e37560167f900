/*
 * Shows a fixed list of six service message categories and switches the list between view and edit
 * mode. getDataList builds the rows locally on every call, with no storage or network involved.
 * refreshView creates and attaches the adapter on the first call, and on later calls pushes the
 * current edit mode and a fresh copy of the data. The header switch flips isEditMode and its own
 * label, while the adapter's switch and item callbacks only write to the log.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ServiceMessageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceMessageActivity  extends BaseActivity  implements View.OnClickListener ,ServiceMessageListAdapter.SwitchViewClickListener,ServiceMessageListAdapter.MessageListItemClickListener{

    String TAG = ServiceMessageActivity.class.getSimpleName();
    ListView msgListView;
    TextView titleTextView;

    ServiceMessageListAdapter mAdapter = null;
    /**
     * Starts false; the adapter is told the mode only in refreshView's else branch, so the first
     * value it receives comes from the first switch.
     */
    boolean isEditMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_message_activity);

        initView();
    }

    void initView(){
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.serviceMessageNotify);
        titleTextView = (TextView) findViewById(R.id.commonSwitch);
        titleTextView.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        refreshView();
    }

    void refreshView(){
        // The first call builds the adapter and wires both callbacks to this activity before
        // attaching it to the list.
        if(mAdapter == null){
            mAdapter = new ServiceMessageListAdapter(mContext,getDataList());
            mAdapter.setSwitchListener(this);
            mAdapter.setListItemClickListener(this);
            getMsgListView().setAdapter(mAdapter);
        }else {
            mAdapter.setEditMode(isEditMode);
            mAdapter.refresh(getDataList());
        }
    }

    List<Map<String,String>> getDataList(){
        List<Map<String,String>> dataList = new ArrayList<>();
        // imageRes and tilteRes are parallel: entry i of each describes the same category, and the
        // loop is bounded by imageRes, so both arrays must keep the same length.
        int[] imageRes = {
                R.drawable.message_type_maintenance,
                R.drawable.message_type_insurance,
                R.drawable.message_type_inspection,
                R.drawable.message_type_activity,
                R.drawable.message_type_logistics,
                R.drawable.message_type_appointment
        };
        int[] tilteRes = {
                R.string.message_maintenance,
                R.string.message_insurance,
                R.string.message_annual_inspection,
                R.string.message_action,
                R.string.message_logistics,
                R.string.message_appointment
        };

        for(int i = 0 ;i<imageRes.length;i++){
            Map<String, String> data = new HashMap<>();
            data.put("title", mContext.getString(tilteRes[i]));
            // The drawable id is stored as a decimal string under the key imaage, spelled exactly
            // as written here.
            data.put("imaage", String.valueOf(imageRes[i]));
            String isMask = "0";
            // Odd positions get isMask 1 and even ones 0, so of the six rows indices 1, 3 and 5
            // are masked; msgNo is simply the position as text.
            if(i%2 == 1) isMask = "1";
            data.put("isMask", isMask);
            data.put("msgNo", String.valueOf(i));
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Looks the list view up once and caches it for later calls.
     */
    ListView getMsgListView(){
        if(msgListView == null){
            msgListView = (ListView) findViewById(R.id.msgList);
        }
        return msgListView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonSwitch:
                switchMode();
                break;
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * While editing, the label shows the save text, otherwise the switch text, and the list is
     * refreshed to match.
     */
    public void switchMode(){
        isEditMode = !isEditMode;
        if(isEditMode) titleTextView.setText(R.string.Common_save_text);
        else titleTextView.setText(R.string.Common_switch_text);
        refreshView();
    }

    /**
     * Both adapter callbacks only log what was clicked.
     */
    @Override
    public void onSwitchViewClick(int viewID, boolean state) {
        Log.d(TAG,"itemID"+viewID+ "isOpen ="+state );
    }

    @Override
    public void onMessageListItemClick(int viewID) {
        Log.d(TAG,"pos ="+viewID );
    }
}
