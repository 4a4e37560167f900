/*
 * Shows repair items as a multi-select list, each row a map with a "title" string and a Boolean
 * under "selected_img" drawn as a checked or unchecked icon. When a click listener was given,
 * tapping a row flips that Boolean in its map, hands the whole list to the hosting
 * CarRepairItemMultiListActivity and redraws. The row layout comes from the resource id passed in
 * and must contain the title and selected_img views.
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
import cn.melsavan.icfw.activity.CarRepairItemMultiListActivity;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 车维修详细项目列表adapter
 *
 */
public class CarRepairItemMultiListAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<Map<String, Object>> data_list;
	FunctionExtendMenuItemClickListener clickListener;
	/**
	 * Layout resource inflated for each new row.
	 */
	int res;

	public CarRepairItemMultiListAdapter(Context context, ArrayList<Map<String, Object>> data_list, int res) {
		this(context, data_list, res, null);
	}

	public CarRepairItemMultiListAdapter(Context context,ArrayList<Map<String, Object>> data_list, int res, FunctionExtendMenuItemClickListener listener) {
		this.mContext = context;
		this.data_list = data_list;
		this.res = res;
		clickListener = listener;
	}

	@Override
	public int getCount() {
		// data_list must not be null, since getCount does not guard it.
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
			convertView = new MenuItem(mContext, res, position);
		}
		
		final Map<String, Object> data = data_list.get(position);
		
		MenuItem item = (MenuItem) convertView;
		// Toggling is only wired when a listener was passed to the constructor; since that field
		// is set only there, either every row toggles or none does.
		if(getListener() != null){
			item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The map value must be a non-null Boolean, since the cast unboxes it, and
					// mContext must be a CarRepairItemMultiListActivity, or the cast below throws.
					boolean bSelectCur = (Boolean)data.get("selected_img");
					data.put("selected_img", !bSelectCur);	
					data_list.set(position, data);
					((CarRepairItemMultiListActivity)mContext).setRepairDetailListSelectItem(data_list);
					notifyDataSetChanged();
				}
			});
		}
			
		boolean bSelected = (Boolean)data.get("selected_img");
		item.setSelectedImageChecked(bSelected);

		String strTitle = (String)data.get("title");
		// A null title leaves whatever text the recycled row last showed.
		if(strTitle != null){
			item.setTitle(strTitle);
		}
		
		return convertView;
	}
	
	public void refresh(ArrayList<Map<String, Object>> list){
		this.data_list = list;
		notifyDataSetChanged();
	}

	class MenuItem extends RelativeLayout {
		TextView titleView;
		ImageView selectedImageView;
		
		public MenuItem(Context context, int res, int position) {
			super(context);
			LayoutInflater mLayoutInflater = LayoutInflater.from(context);
			mLayoutInflater.inflate(res,this);
			titleView = (TextView) findViewById(R.id.title);
			selectedImageView = (ImageView) findViewById(R.id.selected_img);
		}

		public void setTitle(String string) {
			titleView.setText(string);
		}

		public void setSelectedImageChecked(boolean isSelected) {
			if(isSelected)
				selectedImageView.setImageResource(R.drawable.default_check_icon_select);
			else
				selectedImageView.setImageResource(R.drawable.icon_unselected);
		}

	}


}
