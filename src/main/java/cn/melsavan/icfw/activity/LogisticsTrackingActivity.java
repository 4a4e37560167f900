/*
 * Shows a logistics tracking list filled with demo entries built from string resources, with a
 * back button that closes the screen. refreshListView creates the adapter on first use and
 * otherwise hands it freshly built data through refresh.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.LogisticsTrackingAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsTrackingActivity extends BaseActivity implements
		View.OnClickListener {

	LogisticsTrackingAdapter mAdapter;
	ListView listView;

	Map<String, String> orderDetailInfo;

	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.logistics_tracking_activity);
		loadData();
		initView();
	}

	void loadData() {
	}

	void initView() {
		initTitleView();
		refreshView();
	}

	void initTitleView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.LogisticsTrackingActivity_title);

		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
	}

	void refreshView() {
		refreshListView();
	}

	void refreshListView() {
		// The first call creates the adapter and attaches it to the list view. Later calls rebuild
		// the demo data and pass it to refresh instead of creating a new adapter.
		if (mAdapter == null) {
			mAdapter = new LogisticsTrackingAdapter(mContext, getDataList());
			getListView().setAdapter(mAdapter);
		} else {
			mAdapter.refresh(getDataList());
		}

	}

	// 生成演示用的物流数据
	List<Map<String, String>> getDataList() {

		List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
		Map<String, String> dataMap;
		String contentString;
		// Builds exactly four identical entries. Each content is the demo address string written
		// twice in a row, dated with the demo time string.
		for (int i = 0; i < 4; i++) {
			contentString = mContext.getString(R.string.Demo_user_address);
			contentString += contentString;
			dataMap = new HashMap<String, String>();
			dataMap.put("content", contentString);
			dataMap.put("date", mContext.getString(R.string.Demo_Time));
			datalist.add(dataMap);
		}
		return datalist;

	}
	
	/**
	 * Looks the list view up on the first call and caches it in listView for later calls.
	 */
	ListView getListView() {
		if(listView==null){
			listView=(ListView)findViewById(R.id.listView);
		}
		return listView ;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}
}
