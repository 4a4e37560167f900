/*
 * Shows the signed-in user's own cars and the cars shared with them, as two lists. The lists
 * reload on every resume. initData parses any cached server response first, then parses the
 * network response each time it arrives. parseCarsData rebuilds mCarInfoList and otherCarInfoList,
 * using the online/offline lists as scratch buffers, and showCarsData hands the results to the two
 * adapters. Tapping a row or the map icon opens the map activity, and the search box filters only
 * the own-car list.
 */
package cn.melsavan.icfw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.activity.CarTeamPositionOnMapActivity;
import cn.melsavan.icfw.adapter.CarStatusListAdapter;
import cn.melsavan.icfw.domain.HAllCarInfo;
import cn.melsavan.icfw.domain.request.QueryUserCarStateListRequest;
import cn.melsavan.icfw.domain.response.CarStateData;
import cn.melsavan.icfw.domain.response.QueryUserCarStateListResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.melsavan.icfw.utils.pinyin.PinyinComparatorByCarPlate;

import com.google.gson.JsonParseException;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own search listener, so query callbacks arrive in onQueryTextChange and
 * onQueryTextSubmit below.
 */
public class CarListFragment extends BaseFragment implements SearchView.OnQueryTextListener {

	private CarStatusListAdapter mAdapter;
	private CarStatusListAdapter otherAdapter;

	private SearchView searchView;
	private ListView mLv;
	private ListView otherLv;
	private TextView mTextView;// 我的车辆
	private TextView otherTextView;// 好友车辆

	/**
	 * The lists the adapters display; parseCarsData clears and refills them in place on each
	 * successful response.
	 */
	private List<HAllCarInfo> mCarInfoList = new ArrayList<HAllCarInfo>();
	private List<HAllCarInfo> otherCarInfoList = new ArrayList<HAllCarInfo>();

	/**
	 * Scratch buffers for one parse pass: filled, sorted, concatenated, then cleared, so they are
	 * empty between passes.
	 */
	private List<HAllCarInfo> mOnLineCarInfoList = new ArrayList<HAllCarInfo>();
	private List<HAllCarInfo> mOffLineCarInfoList = new ArrayList<HAllCarInfo>();
	

	private ProjectionApplication pApplication;
	private String currentUserId;
	private View view;
	protected WeakReference<View> mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Views are inflated and wired only when no root view is held; otherwise the held root is
		// detached from its old parent so it can be returned again. currentUserId is read here, so
		// this must run before onResume calls initData.
		if (mRootView == null || mRootView.get() == null) {
			view = inflater
					.inflate(R.layout.fragment_car_list, container, false);

			// Assumes the host context is a BaseActivity; any other host throws ClassCastException
			// on this cast.
			BaseActivity baseActivity = (BaseActivity) mContext;
			pApplication = baseActivity.pApplication;
			currentUserId = pApplication.getAccountData().getUserId();

			initView();

		} else {
			ViewGroup parent = (ViewGroup) mRootView.get().getParent();
			if (parent != null) {
				parent.removeView(mRootView.get());
			}

		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the lists, for example after returning from the map
		// screen.
		initData();
	}

	private void initView() {
		searchView = (SearchView) view.findViewById(R.id.search_view);
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);

		// 设置标题:车辆列表
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(R.string.main_navigation_car);

		// 返回图标消息
		ImageView mImageView = (ImageView) view.findViewById(R.id.ib_back);
		mImageView.setVisibility(View.GONE);

		mTextView = (TextView) view.findViewById(R.id.myCars);
		otherTextView = (TextView) view.findViewById(R.id.friendCars);

		mLv = (ListView) view.findViewById(R.id.my_car_center_list);
		otherLv = (ListView) view.findViewById(R.id.other_car_center_list);
		mLv.setTextFilterEnabled(true);
		otherLv.setTextFilterEnabled(true);

		mAdapter = new CarStatusListAdapter(mContext);
		otherAdapter = new CarStatusListAdapter(mContext);
		mLv.setAdapter(mAdapter);
		otherLv.setAdapter(otherAdapter);

		// 点击我的车辆,在地图上定位此车辆位置
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The car is read through mAdapter.getItem, so the tapped position is resolved
				// against the adapter's current data rather than mCarInfoList.
				Intent intent = new Intent(mContext,
						CarTeamPositionOnMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", "carstatuslist");
				bundle.putInt("category", 1);
				bundle.putString("userid", pApplication.getAccountData()
						.getUserId());
				bundle.putString("carid", ((HAllCarInfo) mAdapter.getItem(position))
						.getCarId());
				bundle.putString("ownerid", ((HAllCarInfo) mAdapter.getItem(position))
						.getOwnerId());

				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 点击共享车辆,在地图上定位此车辆位置
		otherLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						CarTeamPositionOnMapActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("from", "carstatuslist");
				bundle.putInt("category", 1);
				bundle.putString("userid", pApplication.getAccountData()
						.getUserId());
				// Indexes otherCarInfoList directly; this is the list showCarsData gives to
				// otherAdapter, and search never filters it.
				bundle.putString("carid", otherCarInfoList.get(position)
						.getCarId());
				bundle.putString("ownerid", otherCarInfoList.get(position)
						.getOwnerId());

				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		
		//顶部右边地图图标
		ImageView rightTitleIM = (ImageView) view.findViewById(R.id.iv_right1);
		rightTitleIM.setImageResource(R.drawable.button_selector_map);
		rightTitleIM.setVisibility(View.VISIBLE);
		rightTitleIM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No carid or ownerid is passed, so the map opens without a single chosen car.
				Intent intent = new Intent(mContext,CarTeamPositionOnMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", "carstatuslist");
				bundle.putInt("category", 1);
				bundle.putString("userid", pApplication.getAccountData().getUserId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		
	}

	private void showCarsData() {
		// A heading is hidden when its list is empty; for example, a user with no shared cars sees
		// no friend-car heading.
		if (mCarInfoList.size() == 0) {
			mTextView.setVisibility(View.GONE);
		} else {
			mTextView.setVisibility(View.VISIBLE);
		}

		if (otherCarInfoList.size() == 0) {
			otherTextView.setVisibility(View.GONE);
		} else {
			otherTextView.setVisibility(View.VISIBLE);
		}

		mAdapter.setData(mCarInfoList);
		otherAdapter.setData(otherCarInfoList);
	}
	
	
	/**
	 * 获取用户的车辆列表
	 */
	public void initData() {

		QueryUserCarStateListRequest queryCarStateRequest = new QueryUserCarStateListRequest();
		// currentUserId comes from onCreateView; the request is built for that user.
		queryCarStateRequest.setUserId(currentUserId);

		String requestStr = ProjectionApplication.getGson().toJson(
				queryCarStateRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");

		// 先获取缓存并解析
		String cacheResult = RxVolley.getCache("http://203.0.113.10/rest/json.jhtml", params);
		// The cached body is parsed first so the lists fill before the network replies; a cached
		// HTML page is skipped silently.
		if (cacheResult != null) {
			// 防止服务出错,返回的html出现异常
			if (!cacheResult.contains("<!DOCTYPE html")) {
				parseCarsData(cacheResult);
			}
		}

		// 再获取联网结果,每次都解析
		RxVolley.get("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
			@Override
			public void onPreStart() {
				super.onPreStart();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Failures only reach the superclass handler, so whatever the cache produced stays
				// on screen with no message.
				super.onFailure(errorNo, strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// 只有在返回的结果不是出问题的html的时候,才会更新.
				if (content.contains("<!DOCTYPE html")) {
					// 服务器维护
					ToastUtil
							.showToast(
									mContext,
									mContext.getString(R.string.Common_service_error));

				} else {

					// This is reached only for non-HTML bodies, so after an HTML error page the
					// toast shows and the current lists are left unchanged. When a cache exists,
					// the lists are rebuilt twice per resume.
					parseCarsData(content);
				}
			}

		});
	}

	/**
	 * 解析车辆位置信息
	 */
	private void parseCarsData(String content) {

		Log.d("CarListFragment", content);

		QueryUserCarStateListResponse mCarStateListResponse;
		try {
			mCarStateListResponse = ProjectionApplication
					.getGson().fromJson(content,
							QueryUserCarStateListResponse.class);
		} catch (JsonParseException e) {
			// Malformed JSON is ignored and the previous lists stay as they are.
			return;
		}
		if (mCarStateListResponse == null
				|| mCarStateListResponse.getResultCode() == null) {
			return;
		}

		// Only result code "100" rebuilds the lists; any other code goes to ErrorPrompt and the
		// old content remains.
		if (mCarStateListResponse.getResultCode().equals("100")) {

			// 我的车辆数据
			mCarInfoList.clear();
			// Each own car is copied into an HAllCarInfo; engine speed is set to a fixed string
			// instead of a response value.
			for (CarStateData mCarStateData : mCarStateListResponse
					.getOwnCars()) {
				HAllCarInfo hAllCarInfo = new HAllCarInfo();
				hAllCarInfo.setPlateNumber(mCarStateData.getPlateNumber());
				hAllCarInfo.setLastSpeed(mCarStateData.getSpeed());
				hAllCarInfo.setLastRevcTime(mCarStateData.getHappenDate());
				hAllCarInfo.setCarId(mCarStateData.getCarId());
				hAllCarInfo.setLastLatitude(mCarStateData.getLatitude());
				hAllCarInfo.setLastLongitude(mCarStateData.getLongitude());
				hAllCarInfo.setDriverMobile(mCarStateData.getDriverTEL());
				hAllCarInfo.setDriverName(mCarStateData.getDriverName());
				hAllCarInfo.setEngineSpeed("1500");
				hAllCarInfo.setDirection(mCarStateData.getDirection());
				hAllCarInfo.setTermStatus(mCarStateData.getRunningStatus());
				hAllCarInfo.setDeviceStatus(mCarStateData.getDeviceStatus());
				hAllCarInfo.setBrandLogo(mCarStateData.getBrandLogo());
				// The creator id becomes the owner id that the click handlers send as "ownerid".
				hAllCarInfo.setOwnerId(mCarStateData.getCreatorId());

				// A car with an empty longitude or latitude is dropped and appears in neither
				// list. For example, a car with a latitude but no longitude is skipped.
				if (!(TextUtils.isEmpty(mCarStateData.getLongitude()) || TextUtils
						.isEmpty(mCarStateData.getLatitude()))) {

					// Only device status exactly "0" goes to the offline buffer; any other value,
					// including null, counts as online.
					if ("0".equals(mCarStateData.getDeviceStatus())) {
						mOffLineCarInfoList.add(hAllCarInfo);
					} else {
						mOnLineCarInfoList.add(hAllCarInfo);
					}
				}

			}

			
			//先把在线的车辆弄一起,离线的车辆弄一起.然后拼接方便
			Collections.sort(mOnLineCarInfoList,
					new PinyinComparatorByCarPlate());

			// Each group is sorted separately and offline is appended after online. Online cars
			// therefore always come first, each group in comparator plate order: online [P2, P1]
			// plus offline [P3] gives P1, P2, P3, if the comparator orders P1 before P2.
			Collections.sort(mOffLineCarInfoList,
					new PinyinComparatorByCarPlate());
			
			//先把在线车辆放人大容器
			mOnLineCarInfoList.addAll(mOffLineCarInfoList);
			
			mCarInfoList.addAll(mOnLineCarInfoList);//根据PlateNumber排
					
			// The buffers must be empty before the shared-car pass reuses them, or own cars would
			// leak into the shared list.
			mOnLineCarInfoList.clear();
			mOffLineCarInfoList.clear();
			otherCarInfoList.clear();

			
			// 共享车辆
			for (CarStateData mCarStateData : mCarStateListResponse
					.getOtherCars()) {
				// Shared cars get the same field mapping, coordinate filter and online/offline
				// split as own cars.
				HAllCarInfo hAllCarInfo = new HAllCarInfo();
				hAllCarInfo.setPlateNumber(mCarStateData.getPlateNumber());
				hAllCarInfo.setLastSpeed(mCarStateData.getSpeed());
				hAllCarInfo.setLastRevcTime(mCarStateData.getHappenDate());
				hAllCarInfo.setCarId(mCarStateData.getCarId());
				hAllCarInfo.setLastLatitude(mCarStateData.getLatitude());
				hAllCarInfo.setLastLongitude(mCarStateData.getLongitude());
				hAllCarInfo.setDriverMobile(mCarStateData.getDriverTEL());
				hAllCarInfo.setDriverName(mCarStateData.getDriverName());
				hAllCarInfo.setEngineSpeed("1500");
				hAllCarInfo.setDirection(mCarStateData.getDirection());
				hAllCarInfo.setTermStatus(mCarStateData.getRunningStatus());
				hAllCarInfo.setDeviceStatus(mCarStateData.getDeviceStatus());
				hAllCarInfo.setBrandLogo(mCarStateData.getBrandLogo());
				hAllCarInfo.setOwnerId(mCarStateData.getCreatorId());

				if (!(TextUtils.isEmpty(mCarStateData.getLongitude()) || TextUtils
						.isEmpty(mCarStateData.getLatitude()))) {

					if ("0".equals(mCarStateData.getDeviceStatus())) {
						mOffLineCarInfoList.add(hAllCarInfo);
					} else {
						mOnLineCarInfoList.add(hAllCarInfo);
					}
				}

			}

			Collections.sort(mOnLineCarInfoList,
					new PinyinComparatorByCarPlate());

			Collections.sort(mOffLineCarInfoList,
					new PinyinComparatorByCarPlate());
			
			//先把在线车辆放人大容器
			mOnLineCarInfoList.addAll(mOffLineCarInfoList);
			otherCarInfoList.addAll(mOnLineCarInfoList);// 共享车辆
			
			// Emptied so the next parse, cached or network, starts from clean buffers.
			mOnLineCarInfoList.clear();
			mOffLineCarInfoList.clear();
			

			// The UI is updated only after both lists are fully rebuilt.
			showCarsData();

		} else {
			// 出问题的话需要提示一下
			ErrorPrompt.showErrorPrompt(mContext,
					mCarStateListResponse.getResultCode());

		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// An empty query clears the filter and restores the full own-car list; the shared list
		// never reacts to search.
		if (TextUtils.isEmpty(newText)) {
			mLv.clearTextFilter();
			mAdapter.setData(mCarInfoList);// 原始数据源
		} else {

			mAdapter.getFilter().filter(newText.toString());
		}

		// Returning false leaves any further handling to the SearchView itself.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Nothing extra happens on submit, because filtering already follows each text change.
		return false;
	}

}
