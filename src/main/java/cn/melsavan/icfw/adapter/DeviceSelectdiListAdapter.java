/*
 * A device picker that keeps at most one device checked, with the same number search run through a
 * Filter. A checkbox click reads the device's current state from the caller's isSelected map, sets
 * every entry to false, stores the toggled value for that device and redraws. It then makes
 * beSelectedList hold just that device, or nothing. After a search, getView maps each visible row
 * back to its index in the unfiltered list through mOriginalValues.
 */
package cn.melsavan.icfw.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Single-choice device picker. isSelected and beSelectedList belong to the caller and are changed
 * in place. isSelected is keyed by a device's position in the list given to setData, which a filter
 * leaves unchanged, and needs an entry for every device shown.
 */
public class DeviceSelectdiListAdapter extends BaseAdapter implements
		Filterable {

	public List<TerminalData> deviceDataList;
	private Context mContext;
	private Activity activity;
	private List<TerminalData> mOriginalValues;		
	private final Object mLock = new Object();
	private MyFilter mFilter ;
	private String number = "";
	private  Map<Integer, Boolean> isSelected;
	private List<TerminalData> beSelectedList;
	
	public DeviceSelectdiListAdapter(Context context,Map<Integer, Boolean> isSelected,List<TerminalData> beSelectedList) {
		this.mContext = context;
		this.activity =activity;
		this.isSelected = isSelected;
		this.beSelectedList = beSelectedList;
		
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

	public final int getPosition(int position){
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.device_list_item, null);
			holder = new Holder();
			holder.deviceName = (TextView) convertView
					.findViewById(R.id.device_Name);
			holder.deviceNum = (TextView) convertView
					.findViewById(R.id.device_Num);
			holder.ckBox = (CheckBox) convertView
					.findViewById(R.id.device_selected_CK);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.deviceName.setText(deviceDataList.get(position).getName());
		holder.deviceNum.setText(deviceDataList.get(position).getNumber());
		// Before any search, mOriginalValues is null and the row position is the key. After one,
		// the key is the device's index in the full list. For example, with full list [A, B, C]
		// and a search showing only [C], row 0 maps to key 2. indexOf uses equals, so equal
		// devices share the first matching index.
		final int selectedPosition = mOriginalValues != null ? mOriginalValues.indexOf(deviceDataList.get(position)) : position;
		// The listener is replaced on each bind, so a recycled checkbox acts for its current
		// device.
		holder.ckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles: a checked device becomes unchecked, and an unchecked one becomes
				// checked.
				boolean flag = true;	
				// Unboxing throws if this device has no entry in isSelected.
				if(isSelected.get(selectedPosition)){
					flag=false;
				}
				else flag=true;
				
				// put on an existing key changes no structure, so doing it while iterating keySet
				// does not throw.
				for(Integer p:isSelected.keySet()){
					isSelected.put(p, false);//取消所有选中
				}
				isSelected.put(selectedPosition, flag);
				
				// Redrawing makes every other visible checkbox show the false just stored.
				notifyDataSetChanged();
				
				// Afterwards beSelectedList holds either the clicked device alone or nothing.
				beSelectedList.clear();
				if(flag){beSelectedList.add(deviceDataList.get(position));}							

			}
		});
		
		// setChecked does not fire the click listener, so binding never toggles the selection.
		holder.ckBox.setChecked(isSelected.get(selectedPosition));

		return convertView;
	}

	public static class Holder {
		public TextView deviceName;
		public TextView deviceNum;
		public CheckBox ckBox;		
	}

	public void setData(List<TerminalData> list) {
		synchronized (mLock) {
			// Dropping the snapshot also resets the keys: until the next search, rows use their
			// own positions.
			mOriginalValues = null;
		}
		this.deviceDataList = list;
		Log.d("DeviceManagerListadapter", "deviceDataList ="+deviceDataList);
		notifyDataSetChanged();
	}
	
	
	@Override
	public Filter getFilter(){
		if (mFilter == null){
			mFilter = new MyFilter();
		}
		
		return mFilter;
	}
	
	private class MyFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// The first filter run after setData copies deviceDataList. Later filters work on that
			// copy until setData is called again.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = deviceDataList != null
							? new ArrayList<TerminalData>(deviceDataList)
							: new ArrayList<TerminalData>();
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<TerminalData> list = new ArrayList<TerminalData>(mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Case-insensitive match anywhere in the device number, using the default locale.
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
