/*
 * Lists terminal devices with name, number and, for status "1", a bound plate number. A Filter
 * supports case-insensitive search on the device number. setData installs a new list and drops the
 * search snapshot. The first filter run copies the current list into mOriginalValues, and each
 * later run searches that copy and publishes the matches back into deviceDataList. mLock guards
 * creating and clearing the snapshot, because Filter does its filtering on a worker thread while
 * setData runs on the caller's thread.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerListAdapter extends BaseAdapter implements
		Filterable {

	/**
	 * Replaced by setData and by every published filter result, so after a search it holds only
	 * the matches.
	 */
	public List<TerminalData> deviceDataList;
	private Context mContext;	
	/**
	 * Snapshot of the full list, taken on the first filter run. Later filters search this
	 * snapshot until setData clears it.
	 */
	private List<TerminalData> mOriginalValues;		
	/**
	 * Lock object shared by setData and the filter.
	 */
	private final Object mLock = new Object();
	private MyFilter mFilter ;
	public DeviceManagerListAdapter(Context context) {
		this.mContext = context;
		
	}

	@Override
	public int getCount() {
		return deviceDataList != null ? deviceDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return deviceDataList != null ? deviceDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.device_manager_list_item, null);
			holder = new Holder();
			holder.deviceName = (TextView) convertView
					.findViewById(R.id.deviceName);
			holder.deviceNum = (TextView) convertView
					.findViewById(R.id.deviceNum);
			holder.rightArrow = (ImageView) convertView
					.findViewById(R.id.right_arrow_im);
			holder.bindingCarPlate = (TextView) convertView
					.findViewById(R.id.binddingPlate);
			// The holder is kept in the tag, so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.deviceName.setText(deviceDataList.get(position).getName());
		holder.deviceNum.setText(deviceDataList.get(position).getNumber());
		if(deviceDataList != null){
			// getStatus() must be non-null, since equals is called on it.
			if (deviceDataList.get(position).getStatus().equals("1")
					) {
				holder.bindingCarPlate.setVisibility(View.VISIBLE);
				holder.bindingCarPlate.setText(deviceDataList.get(position).getCarPlateNumber());
				}else{
					// Hiding is required so a recycled row from a bound device does not keep
					// showing its plate.
					holder.bindingCarPlate.setVisibility(View.GONE);
				}
		}
			

		return convertView;
	}
	
	static class Holder {
		TextView deviceName;
		TextView deviceNum;
		TextView bindingCarPlate;
		ImageView rightArrow;
	}

	public void setData(List<TerminalData> list) {
		synchronized (mLock) {
			// Clearing makes the next filter snapshot the new list; otherwise searches would keep
			// running over the old devices.
			mOriginalValues = null;
		}
		this.deviceDataList = list;
		Log.d("DeviceManagerListadapter", "deviceDataList ="+deviceDataList);
		notifyDataSetChanged();
	}
	
	
	@Override
	public Filter getFilter(){
		// Created once and reused for every filter call.
		if (mFilter == null){
			mFilter = new MyFilter();
		}
		
		return mFilter;
	}
	
	private class MyFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = deviceDataList != null
							? new ArrayList<TerminalData>(deviceDataList)
							: new ArrayList<TerminalData>();
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					// An empty or null search returns a copy of the whole snapshot, so clearing
					// the search shows every device again.
					ArrayList<TerminalData> list = new ArrayList<TerminalData>(mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Lower-casing both sides with the default locale makes the match
				// case-insensitive. indexOf matches anywhere in the number, not only at its start:
				// "ab" matches "XAB12" because "xab12" contains "ab".
				String prefixString = prefix.toString().toLowerCase();

				List<TerminalData> values = mOriginalValues;
				int count = values.size();

				List<TerminalData> newValues = new ArrayList<TerminalData>(count);

				for (TerminalData value : values) {
					// getNumber() must be non-null for every device in the snapshot.
					final String title = value.getNumber().toLowerCase();

						if (title.indexOf(prefixString) != -1) {
							newValues.add(value);
						}
					
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}
		@Override
		protected  void publishResults(CharSequence constraint, FilterResults results) {
			//noinspection unchecked   
			deviceDataList = (ArrayList<TerminalData>) results.values;   
			// With zero matches, deviceDataList still becomes the empty list, but the view is told
			// its data set is invalid rather than changed.
			if (results.count > 0) {   
				notifyDataSetChanged();   
			} else {   
				notifyDataSetInvalidated();   
			}  
		}
		
	}

	
}
