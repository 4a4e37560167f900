/*
 * Shows one row per check-item map, each row a Hodler layout whose four white-backed text views
 * are filled from the map's check_item, item_value, item_units and normalRange entries. getView
 * reuses a row it is handed, so every field, including the value's colour, is rewritten on each
 * bind. The value text is red when isError is "1" and black otherwise.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车辆故障详情检测项目显示list的适配器
 */
public class CarTroubleDetailCheckItemListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list here is replaced by the constructor's argument, which may be null; getCount
	 * then reports zero rows.
	 */
	private List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();

	public CarTroubleDetailCheckItemListAdapter(Context context,
			List<Map<String, String>> dataList) {
		this.context = context;
		this.groupList = dataList;
	}

	@Override
	public int getCount() {
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public Object getItem(int position) {
		// No null or range check: a position outside 0..getCount()-1 throws.
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (convertView == null) {
			// The row view is itself the holder, so the cast below holds for any convertView this
			// adapter created.
			convertView = new Hodler(context);
		}

		hodler = (Hodler) convertView;
		@SuppressWarnings("unchecked")
		Map<String,String> dataMap = (Map<String,String>)getItem(position);
		hodler.setData(dataMap);
		return convertView;
	}

	/**
	 * A row view that keeps its own child views, so binding needs no findViewById lookups.
	 */
	class Hodler extends LinearLayout {
		TextView checkItemTextView;
		TextView itemValueTextView;
		TextView itemUnitsTextView ;
		TextView normalRangeTextView;

		public Hodler(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(
					R.layout.car_trouble_check_detail_list_item, this);
			checkItemTextView = (TextView) findViewById(R.id.check_item); // 检测项目名称
			itemValueTextView = (TextView) findViewById(R.id.item_value); // 检测值
			itemUnitsTextView = (TextView) findViewById(R.id.item_units); // 检项目值单位
			normalRangeTextView = (TextView) findViewById(R.id.normalRange); // 正常范围
			// 设置边框为白色
	    	checkItemTextView.setBackgroundColor(Color.WHITE);
	    	itemValueTextView.setBackgroundColor(Color.WHITE);
	    	itemUnitsTextView.setBackgroundColor(Color.WHITE);
	    	normalRangeTextView.setBackgroundColor(Color.WHITE);
		}

		/**
		 * 设置检测项数据
		 */
		void setData(Map<String, String> dataMap) {
			// 过滤出检测项的项目名称,项目值,是否正常等数据
			try {
				// A missing key gives null. If dataMap itself is null this get throws, the empty
				// catch swallows it, and the row keeps whatever it showed before.
				String isErrorString = dataMap.get("isError");
				String checkItemString = dataMap.get("check_item");
				String itemValueString = dataMap.get("item_value");
				String itemUnitString = dataMap.get("item_units");
				String normalRange = dataMap.get("normalRange");
				checkItemTextView.setText(checkItemString);
				itemValueTextView.setText(itemValueString);
				itemUnitsTextView.setText(itemUnitString);
				normalRangeTextView.setText(normalRange);
				
				// 项目值是否正常的判断
				if("1".equals(isErrorString)) {
					itemValueTextView.setTextColor(Color.RED);
				}else {
					// Black must be set explicitly, or a recycled row that was red would stay red.
					itemValueTextView.setTextColor(Color.BLACK);
				}
			} catch (Exception e) {
			}
		}
	}
}
