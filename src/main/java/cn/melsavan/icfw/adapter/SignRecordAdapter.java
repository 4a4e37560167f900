/*
 * Shows sign records newest first, each with car brand logo, plate, count, locations and time,
 * plus a date header over the first record of each day. The constructor and setData sort the list
 * in place by sign time, and getView compares each row's day with the row above to decide whether
 * the header shows. That comparison works because the sort keeps records of one day together.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.SignData;
import cn.melsavan.icfw.utils.DateTimeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SignRecordAdapter extends BaseAdapter {
	
	private final static String TAG = SignRecordAdapter.class.getSimpleName();
	private List<SignData> mList;
	private Context mContext;
	  
    public SignRecordAdapter(Context context, List<SignData> list){
    	mContext = context;
    	mList = list;
    	// Sorts the caller's list in place.
    	Collections.sort(mList, new ComparatorByDate());
    }
    
	@Override
	public int getCount() {
		return mList != null?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null?mList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_record_list_item, null);
            holder = new Holder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.carLogo = (ImageView) convertView.findViewById(R.id.carLogo);
            holder.plate = (TextView) convertView.findViewById(R.id.plate);
            holder.index = (TextView) convertView.findViewById(R.id.index);
            holder.signLocation = (TextView) convertView.findViewById(R.id.signLocation);
            holder.carLocation = (TextView) convertView.findViewById(R.id.carLocation);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        SignData data = mList.get(position);
		// Set to the default logo before any load, so a recycled row does not keep another
		// record's logo when this record has none.
		holder.carLogo.setImageResource(R.drawable.default_car_logo);
		if (data.getCarBrandLogo()!=null&&!"".equals(data.getCarBrandLogo())) {
			String url = data.getCarBrandLogo();
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_car_logo)
					.showImageForEmptyUri(R.drawable.default_car_logo)
					.showImageOnFail(R.drawable.default_car_logo)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	    	// The logo path is appended to a fixed server host; loading, empty and failed images
	    	// use the default logo.
	    	ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, holder.carLogo, localDisplayImageOptions);
		}
        
        // The sign time is reformatted from the full date-time pattern to time of day only, behind
        // a localized label.
        holder.time.setText(mContext.getString(R.string.timeColon) + DateTimeUtils.getStringByString(data.getSignTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        holder.plate.setText(data.getCarNumber());
        holder.index.setText(data.getCount());
        holder.signLocation.setText(mContext.getString(R.string.assignmentLocation) + data.getMemberPosition());
        holder.carLocation.setText(mContext.getString(R.string.carLocationColon) + data.getCarPosition());
        
        // show the date header only on the first record of each day
        String catalog = DateTimeUtils.getStringByString(data.getSignTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        // The first row has no row above it, so it always shows its date.
        if(position == 0){
        	holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(catalog);
        }else{
        	SignData previousData = mList.get(position - 1);
        	String lastCatalog = DateTimeUtils.getStringByString(previousData.getSignTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            // E.g. records at 18:00 and 09:00 on one day, then one from the day before: the header
            // shows on rows 0 and 2 only.
            if (catalog.equals(lastCatalog)) {
                holder.date.setVisibility(View.GONE);
            } else {
            	holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(catalog);
            }
        }
        return convertView;
	}

	/**
	 * The new list is sorted in place before the refresh, so the date header logic sees sorted
	 * rows.
	 */
	public void setData(List<SignData> list) { 
		mList = list;
		Collections.sort(mList, new ComparatorByDate());
		notifyDataSetChanged();
    } 
	
	static class Holder {
         TextView date;
         TextView time;
         TextView plate;
         TextView index;
         ImageView carLogo;
         TextView signLocation;
         TextView carLocation;
    }
	
	private class ComparatorByDate implements Comparator<SignData>{
		@Override
		public int compare(SignData lhs, SignData rhs) {
			String lhsTime = lhs.getSignTime();
			String rhsTime = rhs.getSignTime();
			return rhsTime.compareTo(lhsTime);
		}
	}
	
}
