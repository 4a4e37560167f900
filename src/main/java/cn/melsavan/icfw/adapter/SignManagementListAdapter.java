/*
 * Shows members with picture, display name and last sign time, ordered so the latest sign time
 * comes first and members without one come last. The constructor and setData sort the given list
 * in place, getView formats each row, and the filter keeps an unfiltered snapshot and swaps the
 * shown list for the matching members. The order holds through filtering because the snapshot is
 * copied from the sorted list.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.MemberData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SignManagementListAdapter extends BaseAdapter implements Filterable{
    
    private final static String TAG = SignManagementListAdapter.class.getSimpleName();
	    
    private Context mContext;
    private List<MemberData> signList;
    
    public SignManagementListAdapter(Context context, List<MemberData> signList){
	    this.mContext = context;
	    this.signList = signList;
	    // Sorts the caller's list in place, so its order changes as well.
	    Collections.sort(this.signList, new ComparatorByDate());
    }
    
    @Override
    public int getCount() {
        return signList != null ? signList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return signList != null ? signList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_item, null);
            holder = new Holder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.LinearLayout1);
            holder.icon = (ImageView) convertView.findViewById(R.id.ImageView1);
            holder.name = (TextView) convertView.findViewById(R.id.TextView1);
            holder.message = (TextView) convertView.findViewById(R.id.TextView2);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        if(signList != null){
			
        	MemberData user = signList.get(position);
			// Set to the default picture first, so a recycled row does not keep the previous
			// member's picture when this member has no head path.
			holder.icon.setImageResource(R.drawable.default_user);
			if (user.getHead()!=null&&!"".equals(user.getHead())) {
				String url = user.getHead();
				DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.default_user)
						.showImageForEmptyUri(R.drawable.default_user)
						.showImageOnFail(R.drawable.default_user)
						.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
		    	// The head path is appended to a fixed server host; loading, empty and failed
		    	// images show the default picture.
		    	ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, holder.icon, localDisplayImageOptions);
			}
        	
	        // The name falls back from fleet remark to remark to nickname, the same order the
	        // filter matches on.
	        String remarkName = user.getFleetRemark();
	        if(remarkName == null || remarkName.isEmpty()){
	        	remarkName = user.getRemark();
	        }
	        if(remarkName == null || remarkName.isEmpty()){
	        	remarkName = user.getNickname();
	        }
	        holder.name.setText(remarkName);
	        // The sign time is read in the full "yyyy-MM-dd HH:mm:ss" form and shown as "MM-dd
	        // HH:mm", dropping year and seconds; a value that fails to parse leaves the text empty
	        // instead of breaking the row.
	        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	        String signTime = "";
			try {
				// members that never signed have no sign time
				if (user.getLastSignTime() != null) {
					Date currentDate = formatter.parse(user.getLastSignTime());
					SimpleDateFormat formatter1 = new SimpleDateFormat ("MM-dd HH:mm");
					signTime = formatter1.format(currentDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
	        holder.message.setText(signTime);
        }
        
        return convertView;
    }
    
    /**
     * The snapshot is reset so the next filter run copies the new, sorted list.
     */
    public void setData(List<MemberData> list) { 
		signList = list;
		synchronized (mLock) {
			mOriginalValues = null;
		}
		Collections.sort(this.signList, new ComparatorByDate());
		notifyDataSetChanged();
    } 

    private MyFilter mFilter;
    
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter; 
    }
    
    /**
     * Unfiltered list used by the filter; null until the first filter run after construction or
     * setData.
     */
    private List<MemberData> mOriginalValues;
    private final Object mLock = new Object();
    
    private class MyFilter extends Filter {
        /**
         * Runs off the UI thread; the first run snapshots the current list, so later queries
         * always filter the full set and not the last result.
         */
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<MemberData>(signList);
                }
            }
            if (prefix == null || prefix.length() == 0) {
                ArrayList<MemberData> list;
                synchronized (mLock) {
                	list = new ArrayList<MemberData>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Case-insensitive substring match on the display name; e.g. query "ee" keeps
                // "Lee" and "Reese".
                String prefixString = prefix.toString().toLowerCase();
                List<MemberData> values = mOriginalValues;
                int count = values.size();
                List<MemberData> newValues = new ArrayList<MemberData>(count);
                for (MemberData value : values) {
                	String remarkName = value.getFleetRemark();
                    if(remarkName == null || remarkName.isEmpty()){
                    	remarkName = value.getRemark();
                    }
                    if(remarkName == null || remarkName.isEmpty()){
                    	remarkName = value.getNickname();
                    }
                    String title = remarkName.toLowerCase();
                    if (title.indexOf(prefixString)!= -1) {
                    	newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }
 
        @SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the shown list is replaced without re-sorting, keeping the
            // snapshot's order. Empty results invalidate the view instead of reporting a change.
            signList = (ArrayList<MemberData>) results.values;
            if (results.count > 0) {
                SignManagementListAdapter.this.notifyDataSetChanged();
            } else {
                SignManagementListAdapter.this.notifyDataSetInvalidated();
            }
        }
    }
    
    private class ComparatorByDate implements Comparator<MemberData>{
		@Override
		public int compare(MemberData lhs, MemberData rhs) {
			String lhsTime = lhs.getLastSignTime();
			String rhsTime = rhs.getLastSignTime();
			int flag = 0;
			if(lhsTime == null || lhsTime.isEmpty()){
				flag = (rhsTime == null || rhsTime.isEmpty()) ? 0 : 1;
			}else{
				if(rhsTime == null || rhsTime.isEmpty()){
					flag = -1;
				}else{
					flag = rhsTime.compareTo(lhsTime);
				}
			}
			return flag;
		}
	}
    
    static class Holder {
         ImageView icon;
         LinearLayout layout;
         TextView name;
         TextView message;
    }
}
