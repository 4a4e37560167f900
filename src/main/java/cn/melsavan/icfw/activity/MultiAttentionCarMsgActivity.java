/*
 * Screen for choosing which of the user's cars are followed. On creation it posts a query with the
 * user id, marks each returned car selected when its attention state is "1", and hands the list to
 * the adapter. The isSelected map, keyed by car id, holds the ticks that the select-all box, the
 * adapter and the save step all work from. Saving writes each tick back onto its car as "1" or
 * "0", posts the whole list, and closes the screen when the result code is "100". Typing in the
 * search box filters the list through the adapter, and clearing the box restores the full list.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.MultiAttentionCarMsgAdapter;
import cn.melsavan.icfw.domain.request.QueryAttentionCarMsgListRequest;
import cn.melsavan.icfw.domain.request.UpdateAttentionCarMsgListRequest;
import cn.melsavan.icfw.domain.response.AttentionCarMsgData;
import cn.melsavan.icfw.domain.response.QueryAttentionCarMsgListResponse;
import cn.melsavan.icfw.domain.response.UpdateAttentionCarMsgListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//所有车辆选择界面
public class MultiAttentionCarMsgActivity extends BaseActivity implements SearchView.OnQueryTextListener{

    private SearchView searchView;
    private ListView lv;
    private MultiAttentionCarMsgAdapter adapter;
    private ProgressDialog mProgDialog;
    private int childPosition = 0;
    /**
     * Last parsed query reply, kept as a field so the response callback can fill it.
     */
    private QueryAttentionCarMsgListResponse mQueryAttentionCarMsgListResponse = null;
    private UpdateAttentionCarMsgListResponse mUpdateAttentionCarMsgListResponse = null;
    /**
     * List shown by the adapter and sent on save; it starts empty and is replaced by the server's
     * list once a query succeeds.
     */
    private List<AttentionCarMsgData> carDataList;
    private Map<String, Boolean> isSelected = new HashMap<String, Boolean>();  //String为车辆ID，Boolean为是否被选中
    /**
     * Select-all box, whose checked state is kept in step with the map by the query callback and
     * by setAllSelectedChecked.
     */
    private CheckBox allSelectedBtn;
    /**
     * Row that holds the select-all box, shown or hidden by setAllSelectedBtnVisable.
     */
    private RelativeLayout mAllselectedLyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_title.setText(mContext.getString(R.string.carSelect));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiAttentionCarMsgActivity.this.finish();
            }
        });
        // The right-hand title text doubles as the save button and starts the update request.
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText(mContext.getString(R.string.saveStr));
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateAttentionCarMsgList();
            }
        });

        mAllselectedLyt=(RelativeLayout)findViewById(R.id.all_select);
        allSelectedBtn = (CheckBox) findViewById(R.id.all_car_selected);
        allSelectedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAllCheck = allSelectedBtn.isChecked();
                // Clearing first drops ids of cars no longer in the list, so after the loop the
                // map holds exactly one entry per current car, all set to the box's new state.
                isSelected.clear();
                for (int i=0;i<carDataList.size();i++){
                    AttentionCarMsgData data = carDataList.get(i);
                    isSelected.put(data.getId(),isAllCheck);
                }
                adapter.setSelectedData(isSelected);
            }
        });

        // The list must exist before initView, which passes it to the adapter's constructor.
        carDataList = new ArrayList<AttentionCarMsgData>();
        initView();
        initData();
        // initData runs before the dialog is built, which is why each request callback checks
        // mProgDialog for null before showing or hiding it.
        initProgress();
    }
    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // The dialog is built once and then shown or hidden by each request, with its message set
        // per request.
        mProgDialog.hide();
    }

    private void initView() {
        searchView = (SearchView) findViewById(R.id.search_view);
        lv = (ListView) findViewById(R.id.car_center_list);
        lv.setTextFilterEnabled(true);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        adapter = new MultiAttentionCarMsgAdapter(mContext,isSelected,carDataList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    public void initData() {
        // 初始化数据，以便后面给适配器赋值。
        // 1、发送车辆列表请求
        // 2、接收车辆列表
        // 3、车辆列表传给adapter。
        QueryAttentionCarMsgListRequest mQueryAttentionCarMsgListRequest = new QueryAttentionCarMsgListRequest();
        // The request carries only the logged-in user's id, taken from the application's account
        // data.
        mQueryAttentionCarMsgListRequest.setUserId(pApplication.getAccountData().getUserId());
        String requestStr = ProjectionApplication.getGson().toJson(mQueryAttentionCarMsgListRequest);
        Log.e(this.getClass().toString(), "查询车辆列表提交的字符串=" + requestStr);

        HttpParams params = new HttpParams();
        // The request object goes as one JSON string in the "req" form field, next to a "token"
        // field.
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.queryIng));
                    mProgDialog.show();
                }
            }

            @Override
            public void  onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void  onSuccess(String t) {
                super.onSuccess(t);
                // A reply containing an HTML page is taken as a server-side error and only a toast
                // is shown; anything else is parsed as JSON.
                if (t.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    mQueryAttentionCarMsgListResponse = ProjectionApplication.getGson().fromJson(t,QueryAttentionCarMsgListResponse.class);
                    // Result code "100" is the success case; any other code is handed to
                    // ErrorPrompt to show.
                    if ("100".equals(mQueryAttentionCarMsgListResponse.getResultCode())) {
                        // With an empty car list nothing changes, so the screen keeps its current
                        // list and select-all state.
                        if (mQueryAttentionCarMsgListResponse.getCars().size() > 0) {
                            carDataList = mQueryAttentionCarMsgListResponse.getCars();
                            // Counts the cars already followed so the select-all box can be set to
                            // match.
                            int motifyCheckDataCount = 0;
                            //遍历车辆列表
                            for(int i=0;i<carDataList.size();i++){
                                isSelected.put(carDataList.get(i).getId(), false);
                                if(carDataList.get(i).getAttentionState().equals("1")){
                                    isSelected.put(carDataList.get(i).getId(), true);
                                    motifyCheckDataCount += 1;
                                }
                                else{
                                    isSelected.put(carDataList.get(i).getId(), false);
                                }
                            }
                            // Example: three cars with states "1", "0", "1" give a count of 2,
                            // which is not 3, so the box is left unchecked; only when every car is
                            // followed is it checked.
                            if(motifyCheckDataCount == carDataList.size()){
                                allSelectedBtn.setChecked(true);
                            }
                            else{
                                allSelectedBtn.setChecked(false);
                            }
                            // The adapter gets the new list, because carDataList now refers to the
                            // server's list and not the one passed to the adapter's constructor.
                            adapter.setData(carDataList);
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mQueryAttentionCarMsgListResponse.getResultCode());
                    }
                }
            }
        });

    }

    public void UpdateAttentionCarMsgList() {
        UpdateAttentionCarMsgListRequest mUpdateAttentionCarMsgListRequest = new UpdateAttentionCarMsgListRequest();
        mUpdateAttentionCarMsgListRequest.setUserId(pApplication.getAccountData().getUserId());
        //设置车辆列表关注状态
        setCarListAttentionState();
        mUpdateAttentionCarMsgListRequest.setCars(carDataList);
        String requestStr = ProjectionApplication.getGson().toJson(mUpdateAttentionCarMsgListRequest);
        Log.e(this.getClass().toString(), "查询车辆列表提交的字符串=" + requestStr);

        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.saveIng));
                    mProgDialog.show();
                }
            }

            @Override
            public void  onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.hide();
                }
            }

            @Override
            public void  onSuccess(String t) {
                super.onSuccess(t);
                if (t.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    mUpdateAttentionCarMsgListResponse = ProjectionApplication.getGson().fromJson(t,UpdateAttentionCarMsgListResponse.class);
                    if ("100".equals(mUpdateAttentionCarMsgListResponse.getResultCode())) {
                        // The screen closes only on success; on failure it stays open so the
                        // user's choices remain.
                        MultiAttentionCarMsgActivity.this.finish();
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mUpdateAttentionCarMsgListResponse.getResultCode());
                    }
                }
            }
        });

    }

    public void setAllSelectedChecked(boolean isQuanXuan){
        // Looks the box up again if the field is still null, so a call that comes before onCreate
        // has assigned it does not fail.
        if(allSelectedBtn == null){
            allSelectedBtn = (CheckBox)findViewById(R.id.all_car_selected);
        }
        allSelectedBtn.setChecked(isQuanXuan);
    }
    public void setAllSelectedBtnVisable(boolean isListShow){
        // VISIBLE versus GONE, so the hidden row takes no space in the layout.
        if (isListShow) {
            mAllselectedLyt.setVisibility(View.VISIBLE);
        } else {
            mAllselectedLyt.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, which has its submit button
        // turned off.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query brings back the select-all row, removes the list filter and gives the
        // adapter the full list again.
        if (TextUtils.isEmpty(newText)) {
            ((MultiAttentionCarMsgActivity) mContext).setAllSelectedBtnVisable(true);
            lv.clearTextFilter();
            adapter.setData(carDataList);
        } else {
            // Non-empty text is passed to the adapter's filter, which updates the shown rows.
            adapter.getFilter().filter(newText.toString());
        }
        // True tells the SearchView the text change has been handled here.
        return true;
    }

    /**
     * 设置车辆列表中车辆的关注状态（用于向服务器发送请求）
     */
    private void setCarListAttentionState(){
        for(int i=0;i<carDataList.size();i++){
            // Each car's id is looked up in isSelected; a value of true writes "1" onto the car
            // and any other value writes "0", changing the list objects in place.
            if(isSelected.get(carDataList.get(i).getId()).equals(true)){
                carDataList.get(i).setAttentionState("1");
            }
            else{
                carDataList.get(i).setAttentionState("0");
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy removes the dialog window so it is not left attached
        // after the activity ends.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

}
