/*
 * Lists tracking entries as timeline rows, each entry a map holding content and date strings.
 * getView uses the row view itself as its holder. It draws the first entry with the large circle
 * icon and body colour, and every other entry with the small icon and grey. refresh swaps in a new
 * list and redraws.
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

import java.util.List;
import java.util.Map;

/**
 * 物流跟踪适配器
 *
 */
public class LogisticsTrackingAdapter extends BaseAdapter {
	Context mContext;
	List<Map<String, String>> dataList;


	/**
	 * The list is kept by reference; a null list yields zero rows.
	 */
	public LogisticsTrackingAdapter(Context context, List<Map<String, String>> l) {
		mContext = context;
		dataList = l;
	}
	
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Holder is itself the row view, so the layout is inflated once per row and a recycled
			// row is cast straight back.
			convertView = new Holder(mContext); // just inflate once
		}

		Holder holder = (Holder) convertView; // cast

		int res = R.drawable.icon_express_circle_small;
		int colorRes = R.color.grey;
		Map<String, String> data = dataList.get(position);
		// Only position 0 gets the large icon and body colour; every later row keeps the defaults
		// above.
		if (position == 0) {
			res = R.drawable.account_express_big_circle_icon;
			colorRes = R.color.body;
		}
		holder.setContent(data.get("content"),colorRes);
		holder.setDate(data.get("date"),colorRes);
		holder.setImage(res);
		return convertView;
	}
	
	//更新数据
	public void refresh(List<Map<String, String>> data){
		dataList = data;
		notifyDataSetChanged();
	}

	class Holder extends RelativeLayout {

		ImageView imageView;
		TextView contentView;
		TextView dateView;

		public Holder(Context context) {
			super(context);
			View view = LayoutInflater.from(context).inflate(
					R.layout.logistics_tracking_item, this);
			imageView = (ImageView) view.findViewById(R.id.iconView);
			contentView = (TextView) view.findViewById(R.id.info);
			dateView = (TextView) view.findViewById(R.id.date);
		}

		public void setImage(int res) {
			imageView.setBackgroundResource(res);
		}

		/**
		 * A null value only clears the text; the colour stays whatever this recycled row was last
		 * given.
		 */
		public void setContent(String content,int colorRes) {
			if (content != null) {
				contentView.setText(content);
				contentView.setTextColor(getResources().getColor(colorRes));
			} else {
				contentView.setText("");
			}
		}

		public void setDate(String date,int colorRes) {
			if (date != null) {
				dateView.setText(date);
				dateView.setTextColor(getResources().getColor(colorRes));
			} else {
				dateView.setText("");
			}
		}
	}

}
