/*
 * Turns Baidu radar nearby-user results into list rows, each showing an avatar, a name, a distance
 * and a short date. setData hands in the list, and then the list view calls getCount and getView.
 * getView reuses or inflates a row, caches its child views in a Holder, and fills them from the
 * result at that position. It splits each result's comments into a name and an image path, and the
 * image is loaded from a fixed host.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.baidu.mapapi.radar.RadarNearbyInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class NearByFriendAdapter extends BaseAdapter {

	/**
	 * Replaced wholesale by setData; getCount treats null as empty.
	 */
	public List<RadarNearbyInfo> dataList = new ArrayList<RadarNearbyInfo>();
	private String TAG = "NearByFriendAdapter"; 
	private Context mContext;
	public NearByFriendAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nearby_search_result_list_item, null);
			holder = new Holder();
			holder.head = (ImageView)convertView.findViewById(R.id.ImageView1);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.distance = (TextView)convertView.findViewById(R.id.signature);
			holder.time = (TextView)convertView.findViewById(R.id.TextView2);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		RadarNearbyInfo data = dataList.get(position);
		try {
			// Short date style of the default locale.
			holder.time.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(data.timeStamp));
			// Below 1000 the raw metres are shown; otherwise the value is divided by 1000 and
			// shown with at most two decimals (1234 becomes 1.23 km). Negative values also take
			// the kilometre branch.
			if(data.distance >= 0 && data.distance < 1000) {
				holder.distance.setText(String.valueOf(data.distance) + mContext.getString(R.string.meter));
			} else {
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);
				holder.distance.setText(nf.format(data.distance /1000.0)+mContext.getString(R.string.kilometre));
			}
			
			// comments are "nickname:head/path" with ':' as path separator
			String strHead = null;
			int index = data.comments != null ? data.comments.indexOf(":") : -1;
			
			if(index >= 0) {
				Log.d(TAG,"0:"+data.comments);
				String strName = data.comments.substring(0,index);
				Log.d(TAG,"1:"+strName);
				// The substring keeps the colon, which the replace turns into a leading slash:
				// "Tom:img:a.png" gives name "Tom" and path "/img/a.png".
				strHead = data.comments.substring(index,data.comments.length());
				Log.d(TAG,"2:"+strHead);
				strHead = strHead.replace(":", "/");
				Log.d(TAG,"3:"+strHead);
				holder.name.setText(strName);
				Log.d(TAG,"4:"+data.userID);
				Log.d(TAG,"-----------------------------------");
			} else {
				holder.name.setText(data.comments);
			}
			
			// Reset first so a recycled row does not keep the previous user's avatar.
			holder.head.setImageResource(R.drawable.icon_4sdefault);
		    if(strHead != null && !"".equals(strHead))
		    {
		        
		        String url = strHead;
		        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			     	.showImageOnLoading(R.drawable.icon_4sdefault)
					.showImageForEmptyUri(R.drawable.icon_4sdefault) 
					.showImageOnFail(R.drawable.icon_4sdefault) 
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer())
				    .build();
		        ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, holder.head, displayOptions);  
		    }
			
		}catch(Exception e) {
			// A binding failure is only logged, and the row may be left partly filled.
			Log.d(TAG,"error");
			e.printStackTrace();
		}
		return convertView;
	}

	public void setData(List<RadarNearbyInfo> list)
	{
		// Keeps the caller's list itself, then makes the list view re-query count and rows.
		dataList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Cached as the row's tag so findViewById runs once per inflated row.
	 */
	static class Holder{
		ImageView head;
		TextView  name; 
		TextView  distance;
		TextView  time;
	}

}
