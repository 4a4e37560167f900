/*
 * Shows a grid of expense names paired with amounts, built from two fixed arrays each time
 * refreshGridView runs. The grid view is looked up lazily, and the adapter is created on the first
 * refresh and reused on later ones.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarAccountBookDetailActivity extends BaseActivity {

	private GridView orderDetailDetailView = null;
	CommonViewAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book_detail);
		initView();
		refreshGridView();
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
	}

	/**
	 * The grid is looked up once and cached. The item click listener is attached at that point and
	 * has an empty body, so taps do nothing.
	 */
	GridView getOrderDetailDetailView() {
		if (orderDetailDetailView == null) {
			orderDetailDetailView = (GridView) findViewById(R.id.orderDetailDetailView);
					orderDetailDetailView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						}
					});
		}

		return orderDetailDetailView;
	}

	void refreshGridView() {

		ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		// mocked data
		String[] title = {"停车费","过路费","过桥费","加油费","维修费"};
		String[] value = {"34","63","747","4747","3455"};

		// The loop runs over title.length, so value must have at least as many entries. Each row
		// becomes a map with the keys title and value.
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title[i]);
			map.put("value", value[i]);
			data_list.add(map);
		}

		// A second call keeps the grid's adapter and passes it the newly built list.
		if (adapter == null) {
			adapter = new CommonViewAdapter(this, data_list,
					R.layout.account_book_detail_item);
			getOrderDetailDetailView().setAdapter(adapter);
		} else {
			adapter.refresh(data_list);
		}

	}

}
