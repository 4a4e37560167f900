/*
 * Turns a list of string-keyed maps into rows that show title, value and subtitle text, and each
 * row is a MenuItem inflated from the layout resource passed to the constructor. getView reuses or
 * creates a row and copies only the entries that are present. When a click listener was supplied,
 * a tap on the row reports the row's "id" entry and the clicked view to that listener. refresh
 * swaps in a new list and asks the list view to redraw.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

public class VehicleCalcTaxesAndFeesAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<Map<String, Object>> data_list;
	int res;
	FunctionExtendMenuItemClickListener clickListener;
	
	public VehicleCalcTaxesAndFeesAdapter(Context context, ArrayList<Map<String, Object>> list, int res) {
		this(context, list, res, null);
	}
	
	public VehicleCalcTaxesAndFeesAdapter(Context context, ArrayList<Map<String, Object>> list,
            int res, FunctionExtendMenuItemClickListener clickListener) {
		mContext = context;
		data_list = list;
		this.res = res;
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		// The list must not be null here; a null list given to the constructor or to refresh makes
		// this count call throw.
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
			convertView = new MenuItem(mContext, res);
		}
		
		Map<String, Object> data = data_list.get(position);
		
		MenuItem item = (MenuItem)convertView;
		// Without a listener no click handler is attached. With one, the handler is set again on
		// each bind and looks up "id" through getItem at tap time, passing null if the map has
		// none.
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
		
		String strTitle = (String)data.get("title");
		if(strTitle != null){
			item.setTitle(strTitle);
		}
		
		String strValue = (String)data.get("value");
		if(strValue != null){
			item.setValue(strValue);
		}
		
		String strSubtitle = (String)data.get("subtitle");
		if (strSubtitle != null) {
			item.setSubtitle(strSubtitle);
		}
		return convertView;
	}

	public void refresh(ArrayList<Map<String, Object>> list) {
		this.data_list = list;
		this.notifyDataSetChanged();
	}
	
	class MenuItem extends RelativeLayout{

		TextView titleView;
		TextView valueView;
		TextView subtitleView;
		
		/**
		 * The inflated layout must define title, valueText and subtitle, since the setters use
		 * these views without a null check.
		 */
		public MenuItem(Context context, int res) {
			super(context);
			LayoutInflater.from(context).inflate(res, this);
			
			titleView = (TextView)findViewById(R.id.title);
			valueView = (TextView)findViewById(R.id.valueText);
			subtitleView = (TextView)findViewById(R.id.subtitle);
		}
		
		public void setTitle(String string){
			titleView.setText(string);
		}
		
		public void setValue(String string) {
			valueView.setText(string);
		}
		
		public void setSubtitle(String string) {
			subtitleView.setText(string);
		}
	}

}
