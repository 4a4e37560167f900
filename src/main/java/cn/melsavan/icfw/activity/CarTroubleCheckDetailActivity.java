/*
 * Shows a car check detail screen: a title bar whose back button finishes the activity, a fixed
 * background-knowledge text, a list of check readings and a list of suggestions. onCreate sets the
 * layout and calls initView, which wires the title bar and then calls refreshView; refreshView
 * fills the text once and builds both list adapters. Each list view and adapter field is created
 * lazily on first use and then kept, so later refresh calls reuse it. Both lists are filled from
 * arrays built inside this class.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarTroubleDetailCheckItemListAdapter;
import cn.melsavan.icfw.adapter.CarTroubleDetailSuggestAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检测详情
 *
 */
public class CarTroubleCheckDetailActivity extends BaseActivity {

	/**
	 * Stays null until refreshView looks it up, which is how refreshView knows the text has
	 * already been set.
	 */
	TextView textView;
	ListView checkItemListView;
	ListView suggestListView;
	CarTroubleDetailSuggestAdapter suggestAdapter;
	CarTroubleDetailCheckItemListAdapter checkItemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_trouble_check_detail_activity);
		initView();
	}

	void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.car_check));
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		refreshView();
		// refreshView has already built the check item adapter, so the null guard turns this call
		// into a no-op.
		refreshCheckItemList();
	}

	void refreshView() {
		if (textView == null) {
			textView = (TextView) findViewById(R.id.backgroundText);
			textView.setText(mContext.getString(R.string.CarTroubleBackgroundKnowledge));
		}
		refreshCheckItemList();
		refreshSuggestListView();
	}

	void refreshSuggestListView() {
		if (suggestAdapter == null) {
			suggestAdapter = new CarTroubleDetailSuggestAdapter(mContext, getSuggestDataList());
			getSuggestListView().setAdapter(suggestAdapter);
		}
	}

	ListView getSuggestListView() {
		if (suggestListView == null) {
			suggestListView = (ListView) findViewById(R.id.suggestList);
		}
		return suggestListView;
	}

	/**
	 * Produces a flat list in which each title row (type "1") is followed by its two item rows
	 * (type "0"), six maps in all. Item rows are read as itemStrings[i * 2 + j]; for example, the
	 * second title (i = 1) gets indices 2 and 3. itemStrings therefore needs exactly two entries
	 * per title.
	 */
	List<Map<String, String>> getSuggestDataList() {
		List<Map<String, String>> suggestList = new ArrayList<Map<String, String>>();
		String[] titleStrings = { "发动机冷却液温度过高，建议：", "环境温度过高，建议：" };
		String[] itemStrings = { "1.检修水箱", "2.检修电子扇", "1.检测风扇控制器", "2.检测节温器" };
		for (int i = 0; i < titleStrings.length; i++) {
			Map<String, String> datas = new HashMap<String, String>();
			datas.put("title", titleStrings[i]);
			datas.put("type", "1");
			suggestList.add(datas);
			for (int j = 0; j < 2; j++) {
				Map<String, String> datas2 = new HashMap<String, String>();
				datas2.put("title", itemStrings[i * 2 + j]);
				datas2.put("type", "0");
				suggestList.add(datas2);
			}
		}
		return suggestList;
	}

	void refreshCheckItemList() {
		if (checkItemAdapter == null) {
			checkItemAdapter = new CarTroubleDetailCheckItemListAdapter(mContext, getCheckItemDatalist());
			getCheckItemListView().setAdapter(checkItemAdapter);
		}
	}

	ListView getCheckItemListView() {
		if (checkItemListView == null) {
			checkItemListView = (ListView) findViewById(R.id.checkListView);
			// The header is inflated only inside the null guard, so it is added once, and it is
			// added before refreshCheckItemList calls setAdapter on the returned view.
			View headView = LayoutInflater.from(mContext).inflate(R.layout.car_trouble_check_detail_list_item, null);
			checkItemListView.addHeaderView(headView);
		}
		return checkItemListView;
	}

	/**
	 * Six index-aligned arrays give the name, value, unit and normal range for each row, and all
	 * of them must keep the length of checkItem.
	 */
	List<Map<String, String>> getCheckItemDatalist() {
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
		String[] checkItem = { mContext.getString(R.string.atmosphericPressure),
				mContext.getString(R.string.engineCoolantTemperature), mContext.getString(R.string.ambientAirTemperature),
				mContext.getString(R.string.RunningTimeEngineStart), mContext.getString(R.string.FuelInput),
				mContext.getString(R.string.AbsolutePositionThrottleValve) };
		String itemValueStrings[] = { "90", "125", "82", "20", "50", "0" };
		String itemUnitsStrings[] = { "kPa", "C", "C", "seconds", "%", "%" };
		String nomalStrings[] = { "60-105", "80-180", "-40-60", "0-65535", "-", "0-19" };

		for (int i = 0; i < checkItem.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			String isError = "0";
			// Rows 1 and 2, the coolant and ambient temperature readings, are flagged as errors by
			// their position, not by comparing the value with its range.
			if (i == 1 || i == 2) {
				isError = "1";
			}
			map.put("isError", isError);
			map.put("check_item", checkItem[i]);
			map.put("item_value", itemValueStrings[i]);
			map.put("item_units", itemUnitsStrings[i]);
			map.put("normalRange", nomalStrings[i]);
			data.add(map);
		}
		return data;
	}
}
