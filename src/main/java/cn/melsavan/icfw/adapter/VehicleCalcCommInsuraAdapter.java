/*
 * Lists insurance options built from string-keyed maps, and each row has a tick image that
 * switches its option on or off and links some options to others. getView binds the "selected_img"
 * flag to the tick drawable and to whether value and subtitle are shown, then fills in title,
 * value, subtitle and arrow. A tap on the tick runs MenuItem.setImageCheckedStatus, which changes
 * the shared maps in data_list in place, including rows other than the one tapped. It then hands
 * the whole list to setActiveInsuranceItem on the context, so the context must be a
 * VehicleCalcCommInsuraActivity. When a listener was given, tapping the row itself reports the
 * row's "id" entry.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.VehicleCalcCommInsuraActivity;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

public class VehicleCalcCommInsuraAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<Map<String, Object>> data_list;
	int res;
	FunctionExtendMenuItemClickListener clickListener;
	
	public VehicleCalcCommInsuraAdapter(Context context, ArrayList<Map<String, Object>> list, int res) {
		this(context, list, res, null);
	}
	
	public VehicleCalcCommInsuraAdapter(Context context, ArrayList<Map<String, Object>> list,
            int res, FunctionExtendMenuItemClickListener clickListener) {
		mContext = context;
		data_list = list;
		this.res = res;
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public FunctionExtendMenuItemClickListener getListener() {
		return clickListener;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// The tick handler reads the row position stored on the view, which is updated on
			// every bind so a reused view acts on the row it displays.
			convertView = new MenuItem(mContext, res, position);
		}
		
		Map<String, Object> data = data_list.get(position);
		
		MenuItem item = (MenuItem)convertView;
		item.boundPosition = position;
		if(getListener() != null){
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					@SuppressWarnings("unchecked")
					Integer id = (Integer) ((Map<String, Object>)getItem(position)).get("id");
					getListener().onClick(id, v);
				}
			});
		}
		
		// Every map must hold a Boolean "selected_img"; unboxing a missing entry throws a
		// NullPointerException.
		boolean bSelected = (Boolean)data.get("selected_img");
		item.setSelectedImageChecked(bSelected);
		// Unselected rows keep value and subtitle in the layout as INVISIBLE rather than GONE, so
		// the row height does not change when the tick flips.
		item.setItemVisibleStatus(bSelected);
		
		String strTitle = (String)data.get("title");
		if (strTitle != null) {
			item.setTitle(strTitle);
		}
		
		String strValue = (String)data.get("value");
		if (strValue != null) {
			item.setValue(strValue);
		}
		
		String strSubtitle = (String)data.get("subtitle");
		if (strSubtitle != null) {
			item.setSubtitle(strSubtitle);
		}
		
		// "arrow_img" is a string flag: "1" shows the arrow, and any other value hides it while
		// keeping its space.
		String arrowStr = (String)data.get("arrow_img");
		if (arrowStr != null) {
			item.setArrowImage(arrowStr);
		}
		
		return convertView;
	}

	public void refresh(ArrayList<Map<String, Object>> list) {
		this.data_list = list;
		this.notifyDataSetChanged();
	}
	
	class MenuItem extends RelativeLayout {
		TextView titleView;
		TextView valueView;
		TextView subtitleView;
		ImageView arrowImageView;
		ImageView selectedImageView;
		int boundPosition;
		
		public MenuItem(Context context, int res, final int position) {
			super(context);
			boundPosition = position;
			LayoutInflater.from(context).inflate(res, this);
			
			titleView = (TextView)findViewById(R.id.title);
			valueView = (TextView)findViewById(R.id.valueText);
			subtitleView = (TextView)findViewById(R.id.subtitle);
			arrowImageView = (ImageView)findViewById(R.id.right_arraw);
			selectedImageView = (ImageView)findViewById(R.id.selected_img);
			selectedImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setImageCheckedStatus(boundPosition);
				}
			});
		}
		
		public void setTitle(String string) {
			titleView.setText(string);
		}
		
		public void setValue(String string) {
			valueView.setText(string);
		}
		
		public void setSubtitle(String string) {
			subtitleView.setText(string);
		}
		
		public void setArrowImage(String string) {
			if ("1".equals(string)) {
				arrowImageView.setVisibility(View.VISIBLE);
			} else {
				arrowImageView.setVisibility(View.INVISIBLE);
			}
		}
		
		public void setSelectedImageChecked(boolean isSelected) {
			if (isSelected) {
				selectedImageView.setImageResource(R.drawable.default_check_icon_select);
			} else {
				selectedImageView.setImageResource(R.drawable.icon_unselected);
			}
		}
		
		public void setItemVisibleStatus(boolean bSelected) {
			if (bSelected) {
				valueView.setVisibility(View.VISIBLE);
				subtitleView.setVisibility(View.VISIBLE);
			} else {
				valueView.setVisibility(View.INVISIBLE);
				subtitleView.setVisibility(View.INVISIBLE);
			}
		}
		
		/**
		 * Reads the flag before changing it. For example, tapping row 1 while it is selected and
		 * enabled stores false, hides its value and subtitle, and then clears and disables rows 2,
		 * 5 and 8. The linkage switch runs even when "selected_enable_status" is false and uses
		 * the unchanged flag read here.
		 */
		public void setImageCheckedStatus(int position) {
			Map<String, Object> data = data_list.get(position);
			boolean bSelectCur = (Boolean)data.get("selected_img");
			// The tapped map must also hold a Boolean "selected_enable_status", or unboxing
			// throws.
			boolean selected_enable_status = (Boolean)data.get("selected_enable_status");
			if (selected_enable_status) {
				data.put("selected_img", !bSelectCur);
				data_list.set(position, data);
				
				// The tick drawable is only set in getView, so it shows the new state on the row's
				// next bind.
				setItemVisibleStatus(!bSelectCur);
			}
			
			// 联动设置相关选项的勾选与可用状态
			switch (position) {
			// The fixed indexes depend on the list's order: row 0 needs rows 5 and 6 to exist, and
			// row 1 needs at least nine rows so that index 8 is valid.
			case 0: {
				if (bSelectCur) { //勾选框，原来为true点击之后false，就把下面两个单选框取消勾选
					data_list.get(5).put("selected_img", false);
					data_list.get(6).put("selected_img", false);
				}
				
				// The enabled status follows the new state of row 0: turning it on (false to true)
				// enables rows 5 and 6, and turning it off clears and disables them.
				data_list.get(5).put("selected_enable_status", !bSelectCur);
				data_list.get(6).put("selected_enable_status", !bSelectCur);
				break;
			}
			case 1: {
				if (bSelectCur) { //勾选框，原来为true点击之后false，就把下面三个单选框取消勾选
					data_list.get(2).put("selected_img", false);
					data_list.get(5).put("selected_img", false);
					data_list.get(8).put("selected_img", false);
				}
				
				data_list.get(2).put("selected_enable_status", !bSelectCur);
				data_list.get(5).put("selected_enable_status", !bSelectCur);
				data_list.get(8).put("selected_enable_status", !bSelectCur);
				break;
			}
			default:
				break;
			}
			
			((VehicleCalcCommInsuraActivity)VehicleCalcCommInsuraAdapter.this.mContext).setActiveInsuranceItem(data_list);
		}
	}
}
