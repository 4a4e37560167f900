/*
 * Lists suggestion titles, each row a LinearLayout built in code around one full-width TextView.
 * When a row is first created, the TextView's own text colours are stored in its tag. Rows whose
 * type is not "0" get those colours back, even on a view last coloured with R.color.body. Each
 * bind also resets background, text, size and padding.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统针对检测结果的维修建议
 */
public class CarTroubleDetailSuggestAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();

	public CarTroubleDetailSuggestAdapter(Context context,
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
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new LinearLayout(context);
			TextView carButton = new TextView(context);
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
	                 ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			carButton.setLayoutParams(param);
			// Saves the default ColorStateList before any bind changes it, so the else branch
			// below can restore it.
			carButton.setTag(carButton.getTextColors());
			((LinearLayout) convertView).addView(carButton);
		}
		// Child 0 is the TextView added when the row was created; this holds only for rows this
		// adapter built.
		TextView carButton = (TextView) ((LinearLayout) convertView).getChildAt(0);
			@SuppressWarnings("unchecked")
			HashMap<String, String> dataMap = (HashMap<String, String>) getItem(position);
			String titleString = dataMap.get("title");
			String type = dataMap.get("type");
			// Type "0" gets the body colour; null or any other type gets the saved default
			// colours.
			if ("0".equals(type)) {
				carButton.setTextColor(context.getResources().getColor(R.color.body));
			} else {
				carButton.setTextColor((ColorStateList) carButton.getTag());
			}
             carButton.setBackgroundColor(Color.WHITE);  // 设置背景为白色
             carButton.setText(titleString);
             // The one-argument setTextSize takes scaled pixels (sp).
             carButton.setTextSize(14);
             // These values are raw pixels, not dp.
             carButton.setPadding(1, 1, 1, 1);   // 左、上、右、下
		return convertView;
	}
}
