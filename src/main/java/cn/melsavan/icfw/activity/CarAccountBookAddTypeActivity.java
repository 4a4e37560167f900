/*
 * Shows a list of account-book types that the user can tick on and off, starting from the list the
 * caller passed in, and can send the edited list back. initData must run before refreshListView so
 * the adapter is built over the passed list rather than the empty default. Tapping a row toggles a
 * flag in that row's map and redraws the list. The finish label sends the list back with result
 * code 311 before leaving, while the back arrow leaves without setting that result.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.AccountBookAddTypeAdapter;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

public class CarAccountBookAddTypeActivity extends BaseActivity {

	private AccountBookAddTypeAdapter listViewaAdapter = null;
	private FunctionExtendMenuItemClickListener listClickListener = null;
	private ListView vehicleCalcListView = null;

	private static final int INSURANCE_ITEM_NUM = 9;
	/**
	 * Each map needs a Boolean under selected_img, since doVechilePriceSelected casts and unboxes
	 * that value.
	 */
	ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();

	// 记录
	public boolean[] selected_img = new boolean[INSURANCE_ITEM_NUM];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book_add_type);
		initView();
		initData();
		refreshListView();
	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.addTypeStr));
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back(v);
			}
		});
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);
		tv_right1.setText(mContext.getString(R.string.finish));
		tv_right1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backToForeActivity();
				back(v);
			}
		});
	}

	private void initData() {
		// Without the typeSelectList extra the list stays empty and no rows show.
		if (getIntent().getSerializableExtra("typeSelectList") != null) {
			data_list = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("typeSelectList");
		}
	}

	ListView getVehicleCalcListView() {
		if (vehicleCalcListView == null) {
			vehicleCalcListView = (ListView) findViewById(R.id.addTpye_listView);
		}
		return vehicleCalcListView;
	}

	void refreshListView() {

		// The adapter and its click listener are made once, and later calls just hand the same
		// list to refresh.
		if (listViewaAdapter == null) {

			listClickListener = new FunctionExtendMenuItemClickListener() {
				@Override
				public void onClick(int itemId, View view) {
					doVechilePriceSelected(itemId);
				}
			};

			listViewaAdapter = new AccountBookAddTypeAdapter(this, data_list,
					R.layout.car_account_book_add_tpye_list, listClickListener);

			getVehicleCalcListView().setAdapter(listViewaAdapter);
		} else {
			listViewaAdapter.refresh(data_list);
		}

	}

	void doVechilePriceSelected(int itemId) {
		// itemId is used directly as an index into data_list. A row holding false becomes true and
		// one holding true becomes false. The map is changed in place, so the list that
		// backToForeActivity later sends back carries the new flags.
		boolean bSelect = (Boolean) data_list.get(itemId).get("selected_img");
		data_list.get(itemId).put("selected_img", !bSelect);
		listViewaAdapter.refresh(data_list);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void backToForeActivity() {
		// 返回
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("typeSelectList", data_list);
		intent.putExtras(mBundle);
		setResult(311, intent);
	}

}
