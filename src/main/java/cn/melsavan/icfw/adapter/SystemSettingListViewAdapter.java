/*
 * Turns a list of string-keyed maps into list rows, and each row is a MenuItem that inflates the
 * layout resource given to the constructor. getView reuses or creates a row and copies the map's
 * "title", "value" and "image" entries into it. When a click listener was supplied, a tap on the
 * row reports the row's "id" entry and the clicked view to that listener. refresh swaps in a new
 * list and asks the list view to redraw. A row whose title equals the about_us string also shows a
 * tips marker while the application reports that an update is needed.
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

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

public class SystemSettingListViewAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<Map<String, Object>> data_list;
	/**
	 * Layout resource inflated into every new row; it must contain the title, valueText, image and
	 * item_tips views that MenuItem looks up.
	 */
	int res;
	FunctionExtendMenuItemClickListener clickListener;
	
	public SystemSettingListViewAdapter(Context context, ArrayList<Map<String, Object>> list, int res) {
		this(context, list, res, null);
	}
	
	public SystemSettingListViewAdapter(Context context, ArrayList<Map<String, Object>> list,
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
			convertView = new MenuItem(mContext, res);
		}
		
		Map<String, Object> data = data_list.get(position);
		
		MenuItem item = (MenuItem)convertView;
		// The handler is replaced on every bind and reads the map through getItem at tap time, so
		// it reports the "id" of the position this row was last bound to; a map without "id"
		// passes null.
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
		
		String str = (String) data.get("value");
		if(str != null){
			item.setValue(str);
		}
		
		Integer res = (Integer)data.get("image");
		if(res != null){
			item.setImage(res);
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
		ImageView imageView;
		TextView itemTtipsView;
		
		public MenuItem(Context context, int res) {
			super(context);
			LayoutInflater.from(context).inflate(res, this);
			
			titleView = (TextView)findViewById(R.id.title);
			valueView = (TextView)findViewById(R.id.valueText);
			imageView = (ImageView)findViewById(R.id.image);
			itemTtipsView = (TextView)findViewById(R.id.item_tips);
		}
		
		public void setTitle(String string){
			titleView.setText(string);
			// Hidden first on every call, so a recycled row that last showed the about_us title
			// drops the marker when it is given another title.
			itemTtipsView.setVisibility(View.GONE);
			if (string.equals(SystemSettingListViewAdapter.this.mContext.getString(R.string.about_us)) &&
            		ProjectionApplication.getInstance().isNeedUpdate()) {
				itemTtipsView.setVisibility(View.VISIBLE);
			}
		}
		
		public void setValue(String string) {
			valueView.setText(string);
		}
		
		public void setImage(int res) {
			imageView.setImageResource(res);
		}
	}

}
