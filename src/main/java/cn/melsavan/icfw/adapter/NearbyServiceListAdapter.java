/*
 * Turns NearbyServiceData entries into list rows showing a service's image, name, address, phone
 * and distance. Tapping a row's right-hand area dials that service. setData supplies the list, and
 * getView binds each row, hiding the address and distance when they are empty. The click handler
 * is attached once when the row is inflated. It finds its entry through the position that getView
 * stores as the tag of the right-hand area on every bind, so tag and data stay in step as rows are
 * recycled. Before dialing, the handler passes the chosen entry to the CreateRescueRecordListener.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class NearbyServiceListAdapter extends BaseAdapter {
	
	/**
	 * Called with the tapped entry just before the call is started.
	 */
	public interface CreateRescueRecordListener {
        public void CreateRescueRecord(NearbyServiceData nearbyServiceData);
}
	
	public List<NearbyServiceData> dataList = new ArrayList<NearbyServiceData>();
	private Context mContext;
	/**
	 * May be null, in which case taps only dial.
	 */
	public CreateRescueRecordListener createRescueRecordListener;
	public NearbyServiceListAdapter(Context context,CreateRescueRecordListener listener) {
		mContext = context;
		createRescueRecordListener = listener;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nearby_list_item, null);
			holder = new Holder();
			holder.head = (ImageView)convertView.findViewById(R.id.ImageView11);
			holder.name = (TextView)convertView.findViewById(R.id.TextView21);
			holder.address = (TextView)convertView.findViewById(R.id.TextView22);
			holder.phone = (TextView)convertView.findViewById(R.id.TextView23);
			holder.distance = (TextView)convertView.findViewById(R.id.TextView31);
			holder.phoneBtn = (Button)convertView.findViewById(R.id.ImageView31);
			// The button is only a visual marker; taps are handled by rightLayout.
			holder.phoneBtn.setEnabled(false);
			holder.rightLayout = (LinearLayout)convertView.findViewById(R.id.rightLayout);
			holder.rightLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("NearbyServiceListAdapter","position="+v.getTag());
					// tag holds the item position, or -1 when there is no phone number
					int position = (Integer)v.getTag();
					if(position >= 0) 
					{
						if(createRescueRecordListener != null) {
							createRescueRecordListener.CreateRescueRecord(dataList.get(position));
						}
						
						NearbyServiceData data = dataList.get(position);
 
						String phone = data.phone;
						// Strips spaces, parentheses and dashes, e.g. "(010) 1234-5678" becomes
						// "01012345678", before building the tel: URI.
						phone = phone.replace(" ", "");
						phone = phone.replace("(", "");
						phone = phone.replace(")", "");
						phone = phone.replace("-", "");
						// ACTION_CALL dials directly and needs the CALL_PHONE permission.
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
						mContext.startActivity(callIntent);
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		NearbyServiceData data = dataList.get(position);
		holder.name.setText(data.name);
		
		if(data.address != null && !"".equals(data.address)) {
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(mContext.getString(R.string.addressColon) + data.address);
		} else {
			holder.address.setVisibility(View.GONE);
		}
		
		holder.name.setText(data.name);
		
		if(data.distance != null && !"".equals(data.distance)) {
			holder.distance.setVisibility(View.VISIBLE);
			holder.distance.setText(data.distance);
		} else {
			holder.distance.setVisibility(View.GONE);
		}
		
		if(data.phone != null && !"".equals(data.phone)) {
			holder.rightLayout.setClickable(true);
			holder.phoneBtn.setVisibility(View.VISIBLE);
			// This tag is what the click handler reads; the else branch stores -1 so a tap on a
			// row without a phone does nothing.
			holder.rightLayout.setTag(position);
			// When no distance is shown, the rescue-telephone label is used instead of the plain
			// phone label.
			if(holder.distance.getVisibility() == View.GONE)
			{
				holder.phone.setText(mContext.getString(R.string.rescueTelephone) + data.phone);
			}
			else {
				holder.phone.setText(mContext.getString(R.string.phoneColon) + data.phone);
			}
		} else {
			holder.rightLayout.setClickable(false);
			holder.rightLayout.setTag(-1);
			holder.phone.setText(mContext.getString(R.string.phoneColon) +mContext.getString(R.string.unknownStr));
			holder.phoneBtn.setVisibility(View.GONE);
		}
		
		
		
		// The default icon is set first so a recycled row never shows the previous entry's image.
		// The per-entry drawableId is used only as the loader's placeholder.
		holder.head.setImageResource(R.drawable.icon_4sdefault);
	    if(data.head != null && !"".equals(data.head))
	    {
	        
	        String url = data.head;
	        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		     	.showImageOnLoading(data.drawableId)
				.showImageForEmptyUri(data.drawableId)
				.showImageOnFail(data.drawableId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
			    .build();
	        // The stored head path is appended to a fixed host prefix and loaded asynchronously
	        // with memory and disk caching.
	        ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, holder.head, displayOptions);  
	    }
		
		return convertView;
	}

	public void setData(List<NearbyServiceData> list)
	{
		// Stores the caller's list, not a copy.
		dataList = list;
		notifyDataSetChanged();
	}
	static class Holder{
		ImageView head;
		TextView  name;
		TextView  address;
		TextView  phone;
		TextView  distance;
		Button  phoneBtn;
		LinearLayout rightLayout;
		
		
	}
    /**
     * This is a non-static inner class, so instances are created through an adapter instance.
     * String fields default to empty, which getView treats the same as null.
     */
    public class NearbyServiceData {
        public int drawableId = 0;
        public String head = "";
        public String name = "";
        public String address = "";
        public String phone = "";
        public String distance = "";
        public LatLng location;
    }
}
