/*
 * Shows the traffic-violation query form as a fixed four-row list and opens the result screen when
 * the query button is pressed. initView sets the title and back button, fills the list once
 * through refreshListView and then wires the button. The row labels come from string resources and
 * the values are fixed samples; nothing from the rows is passed to the result screen.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QueryTrafficViolationsActivity extends BaseActivity{
	private CommonViewAdapter listViewAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;

	private ListView vehicleCalcListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_traffic_violations);
		initView();
	}
	private void initView(){
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.illegal_query));
		ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});

		refreshListView();
		appointmentButtonClick();
	}

	/*
	 * 得到车辆计算器ListView
	 */
	ListView getVehicleCalcListView() {
		// The list view is looked up only on the first call and cached in the field afterwards.
		if (vehicleCalcListView == null) {
			vehicleCalcListView = (ListView) findViewById(R.id.ListView);
		}
		return vehicleCalcListView;
	}

	/*
	 * 初始化列表数据
	 */
	ArrayList<Map<String, Object>> initListData() {
		// Each row is a map with "title", "value" and "id" keys, built in the order city, plate,
		// frame number, engine number; the id equals the row index, 0 to 3.
		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

		String[] title = new String[] { 
				mContext.getString(R.string.city),
				mContext.getString(R.string.carPlate),
				mContext.getString(R.string.frameNumber),
				mContext.getString(R.string.engineNumber) };
		
		String[] value = new String[] {"长春市",
				"吉AB890S", "FD2EDISII2U33343", "FD2EDISII2U33343" };

		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			map.put("id", (Integer) i);
			data_list.add(map);
		}

		return data_list;
	}

	/*
	 * 刷新列表
	 */
	@SuppressWarnings("deprecation")
	void refreshListView() {
		ArrayList<Map<String, Object>> data_list = initListData();
		// The first call creates the listener and the adapter; later calls only hand the existing
		// adapter the rebuilt rows.
		if (listViewAdapter == null) {
			listClickListener = new FunctionExtendMenuItemClickListener() {

				@Override
				public void onClick(int itemId, View view) {
					// The listener forwards the clicked item id unchanged to
					// doVechilePriceSelected.
					doVechilePriceSelected(itemId);
				}
			};

			listViewAdapter = new CommonViewAdapter(this, data_list, R.layout.query_traffic_violations_list_item,
					listClickListener);
			getVehicleCalcListView().setAdapter(listViewAdapter);
		} else {
			listViewAdapter.refresh(data_list);
		}
	}
	
	void doVechilePriceSelected(int itemId) {
		switch (itemId) {
		case 0:

			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		case 4:

			break;
		}
	}
	
	void appointmentButtonClick(){
		Button appointmentButton = (Button) findViewById(R.id.appointmentButton);
		appointmentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the result screen with no extras.
				Intent intent = new Intent(mContext, QueryTrafficViolationsResultExistActivity.class);
				mContext.startActivity(intent);
			}
		});
	}
}
