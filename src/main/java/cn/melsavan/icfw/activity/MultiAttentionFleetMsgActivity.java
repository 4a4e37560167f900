/*
 * Lets the user pick which fleets to follow. On creation it posts a query for the current user's
 * fleets, marks each fleet in a map from fleet id to checked state based on its attention state,
 * and hands the list to the adapter. The adapter, the "select all" box and the save step all work
 * from that map, while the search view narrows the adapter's rows through its filter. Saving
 * writes each map entry back into the fleet objects as "1" or "0", posts the whole list, and
 * closes the screen when the server answers "100".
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
import cn.melsavan.icfw.adapter.MultiAttentionFleetMsgAdapter;
import cn.melsavan.icfw.domain.request.QueryAttentionFleetMsgListRequest;
import cn.melsavan.icfw.domain.request.UpdateAttentionFleetMsgListRequest;
import cn.melsavan.icfw.domain.response.AttentionFleetMsgData;
import cn.melsavan.icfw.domain.response.QueryAttentionFleetMsgListResponse;
import cn.melsavan.icfw.domain.response.UpdateAttentionFleetMsgListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 关注车队管理使用的Activity
* */
public class MultiAttentionFleetMsgActivity extends BaseActivity implements SearchView.OnQueryTextListener {

	private MultiAttentionFleetMsgAdapter adapter;
	private ListView lv;
	// 车辆列表
	private List<AttentionFleetMsgData> carDataList = null;
	// 传递选中车队车辆的列表信息
	private  Map<String, Boolean> isSelected = new HashMap<String, Boolean>();
	// 进度对话框
	private ProgressDialog mProgDialog;
	// 查询关注车辆列表
	private QueryAttentionFleetMsgListResponse mQueryAttentionFleetMsgListResponse = null;
	// 更新或提交关注车辆列表
	private UpdateAttentionFleetMsgListResponse mUpdateAttentionFleetMsgListResponse = null;
	private CheckBox allSelectedBtn;
	private RelativeLayout mAllselectedLyt;
	private SearchView searchView;
	private int childPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manager);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_right1 = (TextView)findViewById(R.id.tv_right1);
		tv_title.setText(mContext.getString(R.string.chooseFleet));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText(mContext.getString(R.string.saveStr));
		tv_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the current selection; the screen only closes if the server accepts it.
				UpdateAttentionCarMsgList();
			}
		});
		mAllselectedLyt = (RelativeLayout) findViewById(R.id.all_select);
		allSelectedBtn = (CheckBox) findViewById(R.id.all_car_selected);
		allSelectedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled when the click arrives, so its new state is applied
				// to every fleet in carDataList.
				boolean flag = allSelectedBtn.isChecked();
				// Clearing first drops ids left over from an earlier list, so the map only holds
				// the current fleets.
				isSelected.clear();
				for(int i = 0 ; i < carDataList.size() ; i++){
					isSelected.put(carDataList.get(i).getId(), flag);
				}
				adapter.setSelectedData(isSelected);
			}
		});
		// The list must exist before initView, because the adapter is built with it; initData
		// later points the field at the server's list.
		carDataList = new ArrayList<AttentionFleetMsgData>();
		initView();
		initData();
		// The dialog is built after the query is posted, so every request callback checks
		// mProgDialog for null before using it.
		initProgress();
	}

	private void initProgress() {
		// 初始化进度对话框。用于在网络提交或后台处理时间较长时，显示给用户。
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		// The dialog cannot be dismissed by the user, so it stays up until a request's onFinish
		// hides it.
		mProgDialog.setCancelable(false);
		mProgDialog.hide();
	}

	// 加载主界面视图，多个车辆关注
	private void initView() {
		searchView = (SearchView) findViewById(R.id.search_view);
		lv = (ListView) findViewById(R.id.car_center_list);
		lv.setTextFilterEnabled(true);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);// 是否显示提交按钮
		// The adapter is given the same map and list objects that the select-all box, the query
		// result and the save step update.
		adapter = new MultiAttentionFleetMsgAdapter(mContext,isSelected,carDataList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	// 车辆信息网络请求
	public void initData() {
		QueryAttentionFleetMsgListRequest mQueryAttentionFleetMsgListRequest = new QueryAttentionFleetMsgListRequest();
		mQueryAttentionFleetMsgListRequest.setUserId(pApplication.getAccountData().getUserId());
		// The request object is turned into JSON with Gson and sent as the "req" form field next
		// to "token".
		String requestStr = ProjectionApplication.getGson().toJson(mQueryAttentionFleetMsgListRequest);
		Log.e(getClass().toString(), "查询车辆列表提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_TOKEN");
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
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An HTML page in place of JSON is treated as a server error and is never passed
				// to Gson.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
					return;
				}
				mQueryAttentionFleetMsgListResponse = ProjectionApplication.getGson().fromJson(content, QueryAttentionFleetMsgListResponse.class);
				// Only result code "100" counts as success; any other code is handed to
				// ErrorPrompt to show a message.
				if ("100".equals(mQueryAttentionFleetMsgListResponse.getResultCode())) {
					// POST请求成功
					if(mQueryAttentionFleetMsgListResponse.getFleets().size() > 0){
						carDataList = mQueryAttentionFleetMsgListResponse.getFleets();
						int count = 0;
						for (int i = 0; i < carDataList.size(); i++) {
							isSelected.put(carDataList.get(i).getId(), false);
							// Only state "1" counts as followed. For example, states "1", "0", "1"
							// give count 2 out of 3, so the select-all box ends up unchecked.
							if (carDataList.get(i).getAttentionState().equals("1")) {
								isSelected.put(carDataList.get(i).getId(), true);
								count++;
							} else {
								isSelected.put(carDataList.get(i).getId(), false);
							}
						}
						if(count == carDataList.size()){
							allSelectedBtn.setChecked(true);
						}else{
							allSelectedBtn.setChecked(false);
						}
						// The adapter switches to the server's list object, which is now also held
						// in carDataList.
						adapter.setData(carDataList);
					}
				} else {
					ErrorPrompt.showErrorPrompt(mContext, mQueryAttentionFleetMsgListResponse.getResultCode());
				}
			}
		});
	}

	// 提交选择的关注车队列表，成功后关闭界面
	public void UpdateAttentionCarMsgList() {
		UpdateAttentionFleetMsgListRequest mUpdateAttentionFleetMsgListRequest = new UpdateAttentionFleetMsgListRequest();
		mUpdateAttentionFleetMsgListRequest.setUserId(pApplication.getAccountData().getUserId());
		// This must run before serialization, or the request would carry the attention states from
		// the last query instead of the current checkboxes.
		setCarListAttentionState();//将attentions和carlist同步
		mUpdateAttentionFleetMsgListRequest.setFleets(carDataList);

		String requestStr = ProjectionApplication.getGson().toJson(mUpdateAttentionFleetMsgListRequest);
		Log.e(getClass().toString(), "查询车辆列表提交的字符串=" + requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_TOKEN");
		// Posts to the same endpoint as the query; the request class decides which operation the
		// server performs.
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
			public void onFinish() {
				super.onFinish();
				if (mProgDialog != null) {
					mProgDialog.hide();
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
					return;
				}
				mUpdateAttentionFleetMsgListResponse = ProjectionApplication.getGson().fromJson(content, UpdateAttentionFleetMsgListResponse.class);
				if ("100".equals(mUpdateAttentionFleetMsgListResponse.getResultCode())) {
					// POST请求成功
					finish();
				} else {
					// On failure the screen stays open, so the user's selection is kept and can be
					// saved again.
					ErrorPrompt.showErrorPrompt(mContext, mUpdateAttentionFleetMsgListResponse.getResultCode());
				}
			}
		});
	}

	//设置全选按钮的选中状态
	public void setAllSelectedChecked(boolean isVisable){
		// Looks the checkbox up again if the field has not been set yet.
		if(allSelectedBtn == null){
			allSelectedBtn = (CheckBox) findViewById(R.id.all_car_selected);
		}
		allSelectedBtn.setChecked(isVisable);
	}

	//设置全选区域是否显示
	public void setAllSelectedBtnVisable(boolean isVisable){
		if(isVisable){
			mAllselectedLyt.setVisibility(View.VISIBLE);
		}else{
			// GONE also removes the area from the layout, so the list moves up into its space.
			mAllselectedLyt.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the default handling; filtering is done on each text
		// change instead.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		//清除搜索内容
		if(TextUtils.isEmpty(newText)){
			((MultiAttentionFleetMsgActivity)mContext).setAllSelectedBtnVisable(true);
			// An emptied query shows the select-all area again, clears the list filter and gives
			// the adapter the full carDataList.
			lv.clearTextFilter();
			adapter.setData(carDataList);
		}else{
			// Any non-empty text is filtered by the adapter's own filter.
			adapter.getFilter().filter(newText.toString());
		}
		return true;
	}

	//将attentions和carlist同步
	private void setCarListAttentionState(){
		// Every fleet in carDataList is looked up in the map by its id; a stored true becomes "1"
		// and false becomes "0".
		for(int i = 0 ; i < carDataList .size() ; i++){
			if(isSelected.get(carDataList.get(i).getId()).equals(true)){
				carDataList.get(i).setAttentionState("1");
			}else{
				carDataList.get(i).setAttentionState("0");
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mProgDialog != null) {
			// The dialog is dismissed rather than hidden, so its window is released before the
			// activity is destroyed.
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
}
