/*
 * Lets the user pick an area from a server-supplied list and returns the choice to the caller.
 * onCreate reads the area type, parent area and checked area from the extras. initData then posts
 * a ListAreaRequest for the parent area, and a reply with result code "100" replaces mCityList and
 * feeds the adapter. Tapping a row returns its id, its name, the area type and a municipality flag
 * under result code 505.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CityListAdapter;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.domain.request.ListAreaRequest;
import cn.melsavan.icfw.domain.response.ListAreaResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity implements View.OnClickListener{
	
	private ProgressDialog mProgDialog;
	
	private ListView lv;         //城市列表
	private CityListAdapter adapter;
	
	private List<AreaData> mCityList;
	
	private int mChecked = -1;
	
	private String mAreaType;
	
	
	private LinearLayout carMessageLL;
	
	private int childPosition = 0;
	
	private ListAreaResponse mListAreaResponse=null;
	
	private String mAreaFather = "";
	private String mAreaChecked = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras(); 
		// Without extras there is no parent area to query, so the screen closes before any layout
		// is set.
		if (bundle == null) {
			finish();
			return;
		}
		mAreaType = bundle.getString("aear_type");
		mAreaFather =  bundle.getString("aear_father");
		mAreaChecked =  bundle.getString("aear_checked");
		intent.putExtras(bundle); 
		setContentView(R.layout.activity_city_list);
		setTitleBar();
		mCityList = new ArrayList<AreaData>();
		initView();
		initData();
		// The dialog is created after initData has started the request, and the request callbacks
		// test mProgDialog for null before using it.
		initProgress();
	}
	
	/**
	 * *********************************初始化等待数据的框框 **********************************
	 * */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext
				.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		// It is built hidden; onPreStart of the request shows it and onFinish hides it again.
		mProgDialog.hide();
	}
	
	private void setTitleBar() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
		
		tv_title.setText(mContext.getString(R.string.cityList));
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	//初始化页面
	private void initView(){
		lv = (ListView)findViewById(R.id.city_list);
		adapter = new CityListAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes mCityList, which onSuccess replaces with the same list it hands
				// to the adapter, so rows and entries line up.
				String areaId = mCityList.get(position).getId();
				String areaName = mCityList.get(position).getName();
				intent.putExtra("aearId", areaId);
				intent.putExtra("aearName", areaName);
				intent.putExtra("aear_type", mAreaType);
				// This is sent as an int: 1 when the name matches one of the four names in
				// isMunicipalities, else 0. For example, a row named 北京市 yields 1.
				int isMunicipalities = 0;
				if (isMunicipalities(areaName)) {
					isMunicipalities = 1;
				}
				intent.putExtra("aear_Municipalities", isMunicipalities);
				// 505 is the result code the calling activity receives along with these extras.
				setResult(505, intent);  
				finish();
			}
        });
	}
	
	//向服务器查询城市列表
	public void initData(){
		ListAreaRequest mListAreaRequest = new ListAreaRequest();
		// The request carries the logged-in user id and mAreaFather, the parent area taken from
		// the "aear_father" extra.
		mListAreaRequest.setUserId(pApplication.getAccountData().getUserId());
		mListAreaRequest.setAreaId(mAreaFather);
		String requestStr = ProjectionApplication.getGson().toJson(mListAreaRequest);
		Log.e("城市", "查询提交的字符串="+requestStr);
		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
				if (mProgDialog != null) {
					mProgDialog.setMessage(mContext
							.getString(R.string.queryIng));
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
				// An HTML page in the body is treated as a server error page rather than JSON, and
				// it only triggers a toast.
				if (content.contains("<!DOCTYPE html")) {
					ToastUtil.showToast(mContext,
							mContext.getString(R.string.Common_service_error));
				} else {
					mListAreaResponse = ProjectionApplication.getGson().fromJson(content, ListAreaResponse.class);
					// Only result code "100" counts as success. Any other code goes to ErrorPrompt
					// and leaves the current list unchanged.
					if ("100".equals(mListAreaResponse.getResultCode())){
						mCityList = mListAreaResponse.getAreaDatas();
						adapter.setData(mCityList, 1);
					}else{
						ErrorPrompt.showErrorPrompt(mContext, mListAreaResponse.getResultCode());
					}	
				}	
			}
		});
	  
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onDestroy() {
		// The dialog is dismissed here so it does not outlive the activity's window.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * This is an exact, case-sensitive match against four fixed names, so any other string,
	 * including one with extra spaces, gives false. A null name throws on the equals call.
	 */
	public boolean isMunicipalities(String provincesName){
		boolean isMunicipalities = false;
		if (provincesName.equals("北京市")
				|| provincesName.equals("上海市")
				|| provincesName.equals("天津市")
				|| provincesName.equals("重庆市")) {
			isMunicipalities = true;
		}
		return isMunicipalities;
	}
}
