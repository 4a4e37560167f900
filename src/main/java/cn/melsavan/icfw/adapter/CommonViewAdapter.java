/*
 * A generic menu list: each row is a MenuItem inflated from the layout resource given at
 * construction, filled from a map that may hold title, value, image and id entries. getView binds
 * the texts and image. When a click listener was supplied, it also forwards each row click with
 * that row's id. refresh swaps in a new list and redraws.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

public class CommonViewAdapter extends BaseAdapter {

	/**
	 * Without a listener, getView sets no click handler on rows.
	 */
	public CommonViewAdapter(Context c, ArrayList<Map<String, Object>> dataList, int res) {
		this (c, dataList, res, null);
	}
	
	public CommonViewAdapter(Context c, ArrayList<Map<String, Object>> dataList, int res,FunctionExtendMenuItemClickListener clickListener) {
		mContext=c;
		data_list=dataList;
		this.res = res;
		this.clickListener = clickListener;
	}	
	
	public int getCount() {
		// No null guard: data_list must be non-null.
		return data_list.size();
	}

	public Object getItem(int position) {
		return data_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public FunctionExtendMenuItemClickListener getListener() {
		return clickListener;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		if(convertView == null) {
			convertView = new MenuItem(mContext, res);
		}
		
		Map<String, Object> data = data_list.get(position);
 		MenuItem item = (MenuItem)convertView;
 		
 		// A new listener is set on every bind, so a reused row reports the id for the position it
 		// now shows.
 		if (getListener() != null) {
	 		item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The map is read again at click time, so after refresh the id comes from the
					// new list at that position. A present id entry must be an Integer.
					Integer id = (Integer)((Map<?, ?>)getItem(position)).get("id");
					getListener().onClick(id, v);
				}
			});
 		}
 		
 		final String strTitle = (String)data.get("title");
 		// A null title or value clears that view and a null image puts back the layout's own
 		// picture, so a recycled row does not keep a title, value or image from an earlier row.
 		if (strTitle != null) {
 			item.setTitle(strTitle);
 		} else {
 			item.setTitle("");
 		}
 		
 		final String str = (String)data.get("value");
 		if (str != null) {
 			item.setValue(str);
 		} else {
 			item.setValue("");
 		}
 		
 		// The image entry is a drawable resource id stored as an Integer.
 		final Integer res = (Integer)data.get("image");
 		if (res != null) {
 			item.setImage(res);
 		} else if (item.imageView != null) {
 			item.imageView.setImageDrawable(item.defaultImage);
 		}
 		
 		return convertView;
	}

	public void refresh(ArrayList<Map<String, Object>> data) {
		data_list = data;
		this.notifyDataSetChanged();
	}

	private Context mContext;
	ArrayList<Map<String, Object>> data_list;
	/**
	 * Layout resource inflated for every row.
	 */
	int res;
	FunctionExtendMenuItemClickListener clickListener;

	class MenuItem extends RelativeLayout {

		public MenuItem(Context context, int res) {
			super(context);
			// Inflating with this as root attaches the layout's views directly under the MenuItem.
			LayoutInflater.from(context).inflate(res, this);
			titleView = (TextView)findViewById(R.id.title);
			valueView = (TextView)findViewById(R.id.valueText);
			imageView = (ImageView)findViewById(R.id.image);
			// Captured before any bind changes the image, so getView can restore the layout's own
			// picture.
			defaultImage = imageView == null ? null : imageView.getDrawable();
		}
		
		public void setTitle(String title) {
			titleView.setText(title);
		}
		
		public void setValue(String value) {
			valueView.setText(value);
		}
		
		public void setImage(int resId) {
			imageView.setImageResource(resId);
		}

		TextView titleView;
		TextView valueView;
		ImageView imageView;
		Drawable defaultImage;
	}
}
