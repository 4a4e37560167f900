/*
 * Lets the user pick a nearby place: it reverse-geocodes the latitude and longitude that
 * LocationDataHelper last stored, lists the points of interest that come back under a header row,
 * and returns the tapped place to the caller before closing. The geocoder is created in initView
 * and released in onDestroy. Results arrive asynchronously in onGetReverseGeoCodeResult, which
 * builds the adapter on the first call and appends to the same list on later calls.
 */
package cn.melsavan.icfw.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.LocationResultListAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

@Route(path = "/community/LocationResultActivity")
public class LocationResultActivity extends BaseActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener {

	/**
	 * Stays null until the first reverse-geocode result arrives, which is how
	 * onGetReverseGeoCodeResult tells the first result from later ones.
	 */
	private LocationResultListAdapter adapter;
	/**
	 * This is the same list object the adapter shows, so appending to it and notifying the adapter
	 * updates the rows.
	 */
	private List<PoiInfo> listData;
	private GeoCoder mSearch = null; // 搜索模块
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(R.layout.activity_location_result);
		// Must run before initView, which starts the search whose callback adds the header and the
		// adapter to mListView.
		findViewById();
		initView();
	}

	/**
	 * 初始化标题
	 */
	void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(R.string.MineShareActivity_location);
		ib_back.setOnClickListener(this);

		TextView tv_rightText = (TextView) findViewById(R.id.tv_right1);
		tv_rightText.setVisibility(View.VISIBLE);
		tv_rightText.setTextColor(getResources().getColor(R.color.red_type_1));
		tv_rightText.setText(mContext.getString(R.string.cancelBtn));
		tv_rightText.setOnClickListener(this);
	}

	/**
	 * Looks up the list and wires row taps. A tap returns the chosen place with result code 10
	 * under the extras location, latitude, longitude, address and telephone.
	 */
	private void findViewById() {
		mListView = (ListView) findViewById(R.id.mListView);
		// 注册 ListView 项单击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("CMjun", "onItemClick position=" + position);
				Intent intent = new Intent();
				TextView textView = (TextView) view.findViewById(R.id.name);
				// Only rows whose layout contains the name view are handled; otherwise the tap
				// does nothing and the screen stays open.
				if (textView != null) {
					String location = textView.getText().toString();
					intent.putExtra("location", location);
					// 列表有头部，位置需减一
					PoiInfo poi = listData.get(position - 1);
					// For example, tapping the third visible row (position 3) reads listData index
					// 2. The name text shown in the row is sent as location; the other fields come
					// from that PoiInfo.
					double latitude = poi.location.latitude;
					double longitude = poi.location.longitude;
					String address = poi.address;
					String telephone = poi.phoneNum;
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					intent.putExtra("address", address);
					intent.putExtra("telephone", telephone);

					setResult(10, intent);
					finish();
				}

			}
		});
	}

	private void initView() {
		initTitleView();
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// Searches around the stored coordinates; the answer comes back later in
		// onGetReverseGeoCodeResult, not from this call.
		mSearch.reverseGeoCode((new ReverseGeoCodeOption())
				.location(new LatLng(LocationDataHelper.getLatitude(this),
						LocationDataHelper.getLontitude(this))));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
		// The back arrow and the right-hand cancel text both close the screen without setting a
		// result.
		case R.id.tv_right1:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the geocoder created in initView; it is null only if the activity is destroyed
		// before initView ran.
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult ReverseResult) {
		// The header is added once, before setAdapter, on the first result; later results reuse
		// the list and only append to it.
		if (adapter == null) {
			// 获得ListView 头部的布局
			View headerView = LayoutInflater.from(mContext).inflate(
					R.layout.location_result_header, null);
			mListView.addHeaderView(headerView);

			this.listData = ReverseResult.getPoiList();
			this.adapter = new LocationResultListAdapter(mContext, listData);
			mListView.setAdapter(adapter);
		} else {
			listData.addAll(ReverseResult.getPoiList());
			adapter.notifyDataSetChanged();
		}

	}
}
