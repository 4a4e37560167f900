/*
 * Shows the signed-in user's service records, with per-type counts, a total and a list that can be
 * filtered by service type. loadListData posts a query and stores the parsed reply in
 * mQueryServiceRecordResponse; refreshGridView, refreshSubTitleView and refreshListView then
 * redraw from that shared field. onCreate draws them once with empty defaults, before any reply
 * arrives. Picking a type in the popup reloads with that type's code. setOnClickItem either opens
 * an evaluation screen or posts a state update, and a successful update reloads the list with the
 * current filter.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ServiceRecordAdapter;
import cn.melsavan.icfw.domain.request.QueryServiceRecordRequest;
import cn.melsavan.icfw.domain.request.UpdateServiceRecordStateRequest;
import cn.melsavan.icfw.domain.response.QueryServiceRecordResponse;
import cn.melsavan.icfw.domain.response.ServiceRecordData;
import cn.melsavan.icfw.domain.response.UpdateServiceRecordStateResponse;
import cn.melsavan.icfw.ui.ActionItem;
import cn.melsavan.icfw.ui.TitlePopup;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ServiceRecordActivity extends BaseActivity {

    private String 											TAG = ServiceRecordActivity.class.getSimpleName();

    private  StickyListHeadersListView mListView = null;

    private ServiceRecordAdapter mAdapter;

    private String currentUserId = "";

    /**
     * Last parsed query reply. It is null until the first reply parses, and it is overwritten even
     * when the result code is not a success.
     */
    private QueryServiceRecordResponse mQueryServiceRecordResponse = null;

    /**
     * Rows handed to the adapter. They stay from the last good reply when the response field is
     * null.
     */
    private List<ServiceRecordData> serviceRecordDatas = new ArrayList<>();

    /**
     * Type code of the current filter. It is set before each query, so the label lookup and the
     * reload after an update use the same filter.
     */
    private String serviceTypeRec = "";

    private TitlePopup titlePopupCreate;

    /**
     * Parallel to searchType: the label at index i goes with the request code at the same index,
     * and both arrays have seven entries.
     */
    static final int[] resArray = new int[]{
            R.string.ServiceRecordActivity_all_kind, R.string.testDrive,
            R.string.maintenance, R.string.repair, R.string.replacement, R.string.activity ,R.string.oneKeyRescue};

    /**
     * The empty code means all types. Codes are not contiguous, so the label for code "5" is found
     * at index 5 (activity), not by arithmetic.
     */
    static final String[] searchType = new String[]{ "", "0", "1", "2", "3", "5", "6"};

    /**
     * Views are looked up lazily on first refresh and cached in these fields.
     */
    TextView vehicle_total_tv;
    TextView service_type_tv;
    TextView testDrive_tv;
    TextView carMaintenance_tv;
    TextView carRepair_tv;
    TextView carReplacement_tv;
    TextView activity_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_record_activity);
        // The user id is read once here and sent with every query and update from this screen.
        currentUserId  = ProjectionApplication.getInstance().getAccountData().getUserId();
        // The request is asynchronous, so the refresh calls below run first and show zeros and an
        // empty list until the reply arrives.
        loadListData("");
        initTitleViews();
        initPopViews();
        refreshGridView();
        refreshSubTitleView();
        refreshListView();
    }

    /**
     * Initialize titlebar
     */
    private void initTitleViews(){
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.ServiceRecordActivity_title));
        ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(v);
            }
        });
    }

    private void initPopViews(){
        ArrayList<cn.melsavan.icfw.ui.ActionItem> actionItems = new ArrayList<cn.melsavan.icfw.ui.ActionItem>();
        actionItems.clear();

        // Builds one popup entry per label and tags it with the matching code. Example: entry 3
        // shows the repair label and carries "2".
        for(int i = 0; i < resArray.length ; i++){
            int res = resArray[i];
            String tagString = searchType[i];
            cn.melsavan.icfw.ui.ActionItem item = new ActionItem(mContext, mContext.getString(res), tagString);
            actionItems.add(item);
        }

        titlePopupCreate = new TitlePopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopupCreate.addActionItems(actionItems);
        titlePopupCreate.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // The tag is the request code, so choosing an entry starts a fresh query filtered
                // to that type.
                String serviceTypeCur = item.tag;
                loadListData(serviceTypeCur);
            }
        });
    }



    /**
     * Fills the five counters (test drive, maintenance, repair, replacement, activity). Each shows
     * "0" until a response exists. There is no counter for the rescue type.
     */
    void refreshGridView() {
        String testDriveTimes = "0";
        String carMaintenanceTimes = "0";
        String carRepairTimes = "0";
        String carReplacementTimes = "0";
        String carActivityTimes = "0";

        if (mQueryServiceRecordResponse != null) {
            testDriveTimes = mQueryServiceRecordResponse.getTestDriverTimes();
            carMaintenanceTimes = mQueryServiceRecordResponse.getMaintainTimes();
            carRepairTimes = mQueryServiceRecordResponse.getRepairTimes();
            carReplacementTimes = mQueryServiceRecordResponse.getReplacementTimes();
            carActivityTimes = mQueryServiceRecordResponse.getActivityTimes();
        }

        if (testDrive_tv == null) {
            testDrive_tv = (TextView) findViewById(R.id.testDrive_tv);
        }
        testDrive_tv.setText(testDriveTimes);

        if (carMaintenance_tv == null) {
            carMaintenance_tv = (TextView) findViewById(R.id.carMaintenance_tv);
        }
        carMaintenance_tv.setText(carMaintenanceTimes);

        if (carRepair_tv == null) {
            carRepair_tv = (TextView) findViewById(R.id.carRepair_tv);
        }
        carRepair_tv.setText(carRepairTimes);

        if (carReplacement_tv == null) {
            carReplacement_tv = (TextView) findViewById(R.id.carReplacement_tv);
        }
        carReplacement_tv.setText(carReplacementTimes);

        if (activity_tv == null) {
            activity_tv = (TextView) findViewById(R.id.activity_tv);
        }
        activity_tv.setText(carActivityTimes);
    }


    void refreshSubTitleView(){

        if (vehicle_total_tv == null) {
            vehicle_total_tv = (TextView) findViewById(R.id.vehicle_total_tv);
        }
        // The total is formatted through a resource pattern only when a response exists; otherwise
        // the raw text "0" is shown.
        if (mQueryServiceRecordResponse != null) {
            String serviceTotalTimes = mQueryServiceRecordResponse.getServiceRecordTimes();
            serviceTotalTimes = String.format(getResources().getString(R.string.Common_total_num), serviceTotalTimes);
            vehicle_total_tv.setText(serviceTotalTimes);
        } else {
            vehicle_total_tv.setText("0");
        }

        if (service_type_tv == null) {
            // The click listener is attached only on the first lookup, so later refreshes do not
            // stack listeners. It relies on initPopViews having created the popup.
            service_type_tv = (TextView) findViewById(R.id.service_type_tv);
            service_type_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titlePopupCreate.show(v);
                }
            });
        }
        // Finds the index of the current code in searchType and shows the label at that index. If
        // no code matches, the label is left unchanged.
        if (serviceTypeRec != null) {
            int index = 0;
            for (String string : searchType) {
                if (serviceTypeRec.equals(string)) {
                    service_type_tv.setText(resArray[index]);

                    // Returning here is safe because label selection is the last step of the
                    // method.
                    return;
                }
                index++;
            }
        } else {
            service_type_tv.setText(R.string.ServiceRecordActivity_all_kind);
        }
    }

    void refreshListView() {

        if (mQueryServiceRecordResponse != null) {
            serviceRecordDatas = mQueryServiceRecordResponse.getServiceRecordDatas();
        }

        // The adapter is created once and bound to the list. Later calls pass the new rows through
        // refresh instead of replacing the adapter.
        if (mAdapter == null) {
            mAdapter = new ServiceRecordAdapter(mContext, serviceRecordDatas);
            getListView().setAdapter(mAdapter);
        } else {
            mAdapter.refresh(serviceRecordDatas);
        }
    }

    /**
     * Looks up the list view once and caches it. The item-click listener attached here does
     * nothing.
     */
    StickyListHeadersListView getListView() {

        if (mListView == null) {
            mListView = (StickyListHeadersListView)findViewById(R.id.account_book_list);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
        return mListView;
    }

    void loadListData(String service_type) {

        // The filter is stored before the request so that a reload after an update reuses it.
        serviceTypeRec = service_type;

        QueryServiceRecordRequest mQueryServiceRecordRequest = new QueryServiceRecordRequest();
        mQueryServiceRecordRequest.setUserId(currentUserId);
        mQueryServiceRecordRequest.setType(serviceTypeRec);

        String requestStr = ProjectionApplication.getGson().toJson(mQueryServiceRecordRequest);
        Log.d(TAG, "requestStr = " + requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token","YOUR_API_TOKEN");
        RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page in place of JSON is treated as a server error, and no parsing is
                // attempted.
                if(content.contains("<!DOCTYPE html")){
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                }else{
                    Log.d(TAG, "onSuccess = " + content);
                    // Gson returns null for empty content, and the check below stops there without
                    // touching the views.
                    mQueryServiceRecordResponse = ProjectionApplication.getGson().fromJson(content, QueryServiceRecordResponse.class);
                    if (mQueryServiceRecordResponse == null) {
                        return;
                    }
                    // "100" is the only result code that triggers a redraw. Any other code is
                    // passed to ErrorPrompt, and the views keep their previous content.
                    if("100".equals(mQueryServiceRecordResponse.getResultCode())){
                        refreshGridView();
                        refreshSubTitleView();
                        refreshListView();
                    }else{
                        ErrorPrompt.showErrorPrompt(mContext, mQueryServiceRecordResponse.getResultCode());
                    }
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Log.d(TAG, "onFailure = " + strMsg);
                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                super.onFinish();
            }
        });
    }

    public void setOnClickItem(ServiceRecordData proData) {

        // Types "6" and "7" open EvaluateActivity with the record id. State "1" opens it editable,
        // state "2" opens it read-only, and any other state does nothing.
        if (proData.getType().equals("6") || proData.getType().equals("7")) {

            if(proData.getState().equals("1")){
                Intent intent = new Intent(mContext, EvaluateActivity.class);
                intent.putExtra("id",proData.getId());
                intent.putExtra("edit",true);
                startActivity(intent);
            }else if(proData.getState().equals("2")){
                Intent intent = new Intent(mContext, EvaluateActivity.class);
                intent.putExtra("id",proData.getId());
                intent.putExtra("edit",false);
                startActivity(intent);
            }
        } else {
            // update

            UpdateServiceRecordStateRequest mUpdateServiceRecordStateRequest = new UpdateServiceRecordStateRequest();
            // For other types the record's own type and id are sent so the server can change its
            // state.
            mUpdateServiceRecordStateRequest.setUserId(currentUserId);
            mUpdateServiceRecordStateRequest.setType(proData.getType());
            mUpdateServiceRecordStateRequest.setId(proData.getId());

            String requestStr = ProjectionApplication.getGson().toJson(mUpdateServiceRecordStateRequest);
            Log.d(TAG, "requestStr = " + requestStr);

            HttpParams params = new HttpParams();
            params.put("req", requestStr);
            params.put("token","YOUR_API_TOKEN");
            RxVolley.post("https://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // This failure toast uses a fixed string rather than the resource used in
                    // loadListData.
                    if(content.contains("<!DOCTYPE html")){
                        ToastUtil.showToast(mContext, "服务错误");
                    }else{
                        Log.d(TAG, "onSuccess = " + content);
                        UpdateServiceRecordStateResponse mUpdateServiceRecordStateResponse = ProjectionApplication.getGson().fromJson(content, UpdateServiceRecordStateResponse.class);
                        if (mUpdateServiceRecordStateResponse == null) {
                            return;
                        }
                        if("100".equals(mUpdateServiceRecordStateResponse.getResultCode())){
                            // After a successful update the list and counts are reloaded with the
                            // current filter rather than patched locally.
                            loadListData(serviceTypeRec);
                        }else{
                            ErrorPrompt.showErrorPrompt(mContext, mUpdateServiceRecordStateResponse.getResultCode());
                        }

                    }
                }
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // A failed update is only logged. The user gets no toast and the list is not
                    // reloaded.
                    super.onFailure(errorNo, strMsg);
                    Log.d(TAG, "onFailure = " + strMsg);
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, "onFinish");
                    super.onFinish();
                }
            });
        }
    }

}
