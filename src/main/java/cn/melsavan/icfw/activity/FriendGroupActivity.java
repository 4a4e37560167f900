package cn.melsavan.icfw.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.FriendGroupListAdapter;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.domain.request.QueryFleetListByUserRequest;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.QueryFleetListByUserResponse;
import cn.melsavan.icfw.ui.ActionItem;
import cn.melsavan.icfw.ui.RedCircleView;
import cn.melsavan.icfw.ui.TitlePopup;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class FriendGroupActivity extends BaseActivity implements
		TitlePopup.OnItemOnClickListener, SearchView.OnQueryTextListener {
    /**
     * Debugging tag
     */
    private final static String TAG = FriendGroupActivity.class.getSimpleName();
	private LinearLayout NewFriendGroupLL;
	
	private RedCircleView newGroupCount;

	private Handler mhandler = new Handler();
	private TitlePopup titlePopup;
	private ListView lv_group;
	
	private SearchView searchView;

	private BroadcastReceiver receiver;

	/** 车友群列表 */
	List<FleetData> mList = new ArrayList<FleetData>();
	private FriendGroupListAdapter adapter;
	
	private View layout_head;
	private ProgressBar progressBar;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//back键响应的事件
			Intent intent = new Intent();
			intent.putExtra("change", 1);
			setResult(401, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_group_list);
		
	    TextView tv_title = (TextView) findViewById(R.id.tv_title);
		
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		
		tv_title.setText(mContext.getString(R.string.carFriendGroupList));

		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.putExtra("change", 1);
				setResult(401, intent);
				finish();
			}
		});

		ImageView iv_right1 = (ImageView) findViewById(R.id.iv_right1);
		iv_right1.setVisibility(View.VISIBLE);
		iv_right1.setImageResource(R.drawable.button_selector_add_bt);
		iv_right1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				titlePopup.show(v);
			}
		});

		initView();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION.MESSAGE.COUNT.DECREASE");
		intentFilter.addAction("ACTION.MESSAGE.COUNT.INCREASE");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				if(intent.getAction().equals("ACTION.MESSAGE.COUNT.DECREASE") || intent.getAction().equals("ACTION.MESSAGE.COUNT.INCREASE"))
				{   
					updateMsgNum();
				}
			}
		};
		mContext.registerReceiver(receiver, intentFilter);
		
		if(null != getWindow() && null != getWindow().getDecorView())
			getWindow().getDecorView().requestFocus();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		if(null != getWindow() && null != getWindow().getDecorView())
			getWindow().getDecorView().requestFocus();
		
		loadData();
		updateMsgNum();
	}

	@Override
	protected void onDestroy() 
	{
		mContext.unregisterReceiver(receiver);
		
		super.onDestroy();
	}
	
	@Override
	public void finish() 
	{
		View v = getCurrentFocus();
		if(null != v && v instanceof EditText)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if(null != imm) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}	
		super.finish();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// 实例化标题栏弹窗
		titlePopup = new TitlePopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT,
										      ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopup.addAction(new ActionItem(this, mContext.getString(R.string.addFriendCircle)));
		titlePopup.addAction(new ActionItem(this, mContext.getString(R.string.createFriendCircle)));
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int position) {
				
				Log.d(TAG, "onItemClick position = " + position);

				if (position == 0) 
				{
					Intent intent = new Intent(mContext, SearchUserOrGroupActivity.class);
					intent.putExtra("from", 401);
					startActivityForResult(intent, 401);
				} 
				else if (position == 1) 
				{
					Intent intent = new  Intent(mContext, BuildFriendGroupActivity.class);
					intent.putExtra("from", 401);
					startActivityForResult(intent, 401);
				}
			}
		});

		lv_group = (ListView) findViewById(R.id.carfriendgrouplistView);
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) 
			{
				Log.d(TAG,  "click position:" + position);
				// position 0 is the list header
				FleetData fleetData = adapter.getItem(position-1);

				Log.d(TAG, "fleetData.getImGroupId():" + fleetData.getImGroupId());
				
				Log.d(TAG, "getLocationInfo:" + fleetData.getLocationInfo() + "getFenceInfo:" + fleetData.getFenceInfo() + "getCarSituation:" + fleetData.getCarSituation() + "getDriveInfo:" + fleetData.getDriveInfo() + "getTrackInfo:" + fleetData.getTrackInfo());
				
				if(null != fleetData.getImGroupId()){		
					startActivity(new Intent(mContext, ChatActivity.class)
					.putExtra("userId", String.valueOf(fleetData.getImGroupId()))
					.putExtra("chatType", 2)
					.putExtra("group", fleetData));
				}else{
					Intent intent = new Intent(mContext, FriendListInGroupActivity.class);
					intent.putExtra("from", 401);
					FleetData fleetPara = adapter.getItem(position-1);
					intent.putExtra("group", fleetPara);
					startActivityForResult(intent, 401);
				}	
			}			
		});

		adapter = new FriendGroupListAdapter(mContext, mList);
		layout_head = LayoutInflater.from(mContext).inflate(R.layout.layout_head_group, null);
		lv_group.addHeaderView(layout_head);
		lv_group.setAdapter(adapter);
		
		searchView = (SearchView) findViewById(R.id.group_txt_search);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);
		NewFriendGroupLL = (LinearLayout)findViewById(R.id.layout_new_group);

		newGroupCount = (RedCircleView)lv_group.findViewById(R.id.newgroupcount);
		newGroupCount.setVisibility(View.GONE);
		NewFriendGroupLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new  Intent(mContext, NewFriendGroupListActivity.class);
					startActivityForResult(intent, 401);
				}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			 
		    Log.d(TAG,  "resultCode = " + resultCode);
		    
		    switch(resultCode)
		    {
		    case 400:
		    case 405:
		    case 414:
		    	
		    	Log.d(TAG,  "Return from FRIEND_LIST_IN_GROUP_ACTIVITY");
		    	
		    	int delete = data.getIntExtra("delete", 0);
	    		int add = data.getIntExtra("add", 0);
	    		int changeGroup = data.getIntExtra("change", 0);
	    		if(delete == 1 || add == 1 || changeGroup == 1)
	    			loadData();
		    	break;
		    	
		    case 410:
		    	
		    	Log.d(TAG,  "Return from NEW_FRIEND_GROUP_LIST_ACTIVITY");
		    	
		    	int delete1 = data.getIntExtra("delete", 0);
	    		int add1 = data.getIntExtra("add", 0);
	    		if(delete1 == 1 || add1 == 1)
	    			loadData();
		    	break;

		    default:
		    	break;
		    }
		}	
	}

	private void loadData() {

		QueryFleetListByUserRequest mQueryFleetListByUserRequest = new QueryFleetListByUserRequest();
		mQueryFleetListByUserRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
		String requestStr = ProjectionApplication.getGson().toJson(mQueryFleetListByUserRequest);
		
		Log.d(TAG, "requestStr = " + requestStr);
		
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_TOKEN");
		
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() 
			{
				super.onPreStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext, mContext
							.getString(R.string.Common_service_error));
				} else {
					Log.d(TAG, "onSuccess =" + content);

					QueryFleetListByUserResponse mQueryFleetListByUserResponse = ProjectionApplication
							.getGson().fromJson(content,
									QueryFleetListByUserResponse.class);

					if ("100".equals(mQueryFleetListByUserResponse.getResultCode())) 
					{
                        List<FleetData> list = mQueryFleetListByUserResponse.getFleets();
                                                
                        if(list != null)
                        {
                            for(FleetData data : list)
                            {
                            	ImHelpController.getInstance().setChartGroupUserinfo(data.getImGroupId(), data.getImGroupId(), data.getName(), "http://203.0.113.10" + data.getHead());
                            }
                        }
                        
						mList.clear();
						if(list != null)
						    mList = list;

						adapter.setData(mList);
						
					} else {
						ErrorPrompt.showErrorPrompt(mContext,
								mQueryFleetListByUserResponse.getResultCode());
					}
				}
			}
		});
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {

		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		if (TextUtils.isEmpty(newText))
		{
			lv_group.clearTextFilter();
			adapter.setData(mList);
		} else {
			adapter.getFilter().filter(newText.toString());
		}
		return true;
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
	}
	
	private void updateMsgNum() {
		if(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() > 99) {
			newGroupCount.setVisibility(View.VISIBLE);
			newGroupCount.setText("99+");
		} else if(ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum() > 0){
			newGroupCount.setVisibility(View.VISIBLE);
			newGroupCount.setText(""+ProjectionApplication.getInstance().getAccountData().getNewGroupMsgNum());
		}
		else{
			newGroupCount.setVisibility(View.GONE);
		}		
	}
}
