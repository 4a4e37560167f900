/*
 * Backs a multi-select list of attention-fleet entries, where each row shows the entry's name, an
 * image loaded from its head path, and a checkbox whose state lives in a shared map keyed by entry
 * id. The list is sorted with PinyinComparatorMsgFleetByCarPlate on construction and in setData.
 * MyFilter narrows it by a case-insensitive substring of the name, swapping deviceDataList while
 * keeping an unfiltered snapshot in mOriginalValues. A checkbox click flips that entry's flag,
 * then changeAllSelectedBtn pushes the combined state to the host MultiAttentionFleetMsgActivity,
 * which mContext must be.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.MultiAttentionFleetMsgActivity;
import cn.melsavan.icfw.domain.response.AttentionFleetMsgData;
import cn.melsavan.icfw.utils.pinyin.PinyinComparatorMsgFleetByCarPlate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MultiAttentionFleetMsgAdapter extends BaseAdapter implements
		Filterable {
	private Context mContext;
	/**
	 * Rows currently shown; filter results replace it, so it can be a subset of the list last
	 * passed in.
	 */
	public List<AttentionFleetMsgData> deviceDataList;
	/**
	 * Selection flags keyed by entry id, shared with the caller and edited in place by row clicks;
	 * an id with no entry is shown unchecked.
	 */
	private Map<String, Boolean> isSelected;

	/**
	 * Collections.sort reorders the given list itself, so the caller's list changes order too.
	 */
	public MultiAttentionFleetMsgAdapter(Context context, Map<String, Boolean> isSelected, List<AttentionFleetMsgData> beSelectedList) {
		super();
		this.mContext = context;
		this.isSelected = isSelected;
		this.deviceDataList = beSelectedList;
		//PinyinComparatorMsgFleetByCarPlate 用户根据carplate进行拼音排序
		Collections.sort(deviceDataList, new PinyinComparatorMsgFleetByCarPlate());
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

	public final int getPosition(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// The three child views are looked up once per inflated row and kept in the tag; recycled
		// rows read them back instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.multi_car_selected_list_item, null);
			holder = new Holder();
			holder.carHeader = (ImageView) convertView
					.findViewById(R.id.multi_carImage);
			holder.carPlate = (TextView) convertView
					.findViewById(R.id.multi_carPlate);
			holder.ckBox = (CheckBox) convertView
					.findViewById(R.id.multi_device_selected_CK);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.carPlate.setText(deviceDataList.get(position).getName());
		// Only a non-empty head path is loaded, appended to a fixed server base; the default logo
		// shows while loading, for an empty URI and on failure, and images are cached in memory
		// and on disk.
		if (deviceDataList.get(position).getHead() != null&&!"".equals(deviceDataList.get(position).getHead())) {
			String image_url = "http://203.0.113.10" + deviceDataList.get(position).getHead();
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_car_logo) // resource or
					// drawable
					.showImageForEmptyUri(R.drawable.default_car_logo) // resource
					// or
					// drawable
					.showImageOnFail(R.drawable.default_car_logo) // resource or
					// drawable
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer())
					.build();

			ImageLoader.getInstance().displayImage(image_url,
					holder.carHeader, mDisplayImageOptions);
		} else {
			// A recycled row may still have a pending load for its former entry; cancelling it
			// stops that image from later replacing the default logo.
			ImageLoader.getInstance().cancelDisplayTask(holder.carHeader);
			holder.carHeader.setImageResource(R.drawable.default_car_logo);
		}

		// A fresh listener is set on every bind so a click acts on the entry at this row's current
		// position; the entry's id must already be in the map because its flag is unboxed before
		// negation.
		holder.ckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 等于将此时的position的isSelected对象设为！isSelected[position]
				Log.d("carSelected ", deviceDataList.get(position).getId());
				boolean flag = !isSelected.get(deviceDataList.get(position).getId());
				isSelected.put(deviceDataList.get(position).getId(), flag);
				//判断是否全选了
				changeAllSelectedBtn();
				notifyDataSetChanged();
			}
		});
		// 设置checkBox的状态
		boolean isChecked = false;
		// An id missing from the map counts as unchecked; the box is always set so a recycled row
		// never keeps the previous entry's state.
		if (deviceDataList != null && isSelected.get(deviceDataList.get(position).getId()) != null) {
			isChecked = isSelected.get(deviceDataList.get(position).getId());
		}
		// 判断当前车辆是否被选中！
		holder.ckBox.setChecked(isChecked);
		return convertView;
	}

	/**
	 * Clearing the snapshot makes the next filter run copy this new list; the list is also sorted
	 * in place.
	 */
	public void setData(List<AttentionFleetMsgData> list) {
		deviceDataList = list;
		mOriginalValues = null;
		Collections.sort(deviceDataList, new PinyinComparatorMsgFleetByCarPlate());
		notifyDataSetChanged();
	}

	/**
	 * Replaces the map reference, so later clicks edit the new map.
	 */
	public void setSelectedData(Map<String, Boolean> selectedList) {
		isSelected = selectedList;

		notifyDataSetChanged();
	}


	static public class Holder {
		public ImageView carHeader;
		public TextView carPlate;
		public CheckBox ckBox;
	}

	/**
	 * Reads every flag in the map, not just visible rows: if all are equal the select-all box
	 * takes that value, otherwise it is cleared. For example {true,true} checks it, while
	 * {true,false}, {false,false} and an empty map clear it.
	 */
	private void changeAllSelectedBtn() {
		if (isSelected != null) {
			boolean isAllSelect = true;
			List<Boolean> hasBeanChecked = new ArrayList<Boolean>(isSelected.values());
			if (hasBeanChecked.size() != 0) {
				boolean first = hasBeanChecked.get(0);
				for (int i = 1; i < hasBeanChecked.size(); i++) {
					if (hasBeanChecked.get(i) != first) {
						isAllSelect = false;
						break;
					}
				}
				if (isAllSelect) {
					((MultiAttentionFleetMsgActivity) mContext).setAllSelectedChecked(first);
				} else {
					((MultiAttentionFleetMsgActivity) mContext).setAllSelectedChecked(false);
				}
			} else {
				//如果没有菜单则不选中全选
				((MultiAttentionFleetMsgActivity) mContext).setAllSelectedChecked(false);
			}
		}
	}

	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// The first filter call after construction or setData snapshots the list. Every later
			// call, including one with an empty prefix, searches this snapshot until setData
			// passes a new list.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<AttentionFleetMsgData>(deviceDataList); //保存原始数据
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<AttentionFleetMsgData> list = new ArrayList<AttentionFleetMsgData>(mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Matching is a lower-case substring test, so "ab" keeps "XAB1" as well as "ab2".
				String prefixString = prefix.toString().toLowerCase();

				List<AttentionFleetMsgData> values = mOriginalValues;
				int count = values.size();

				List<AttentionFleetMsgData> newValues = new ArrayList<AttentionFleetMsgData>(count);

				for (AttentionFleetMsgData value : values) {
					String title = value.getName().toLowerCase();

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
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Filtered entries become the shown list; a non-empty result shows the select-all
			// button and refreshes rows, an empty one hides it and invalidates the list.
			deviceDataList = (ArrayList<AttentionFleetMsgData>) results.values; //从results中取出过滤后的数据

			if (results.count > 0) {
				((MultiAttentionFleetMsgActivity) mContext).setAllSelectedBtnVisable(true);

				notifyDataSetChanged();
			} else {
				((MultiAttentionFleetMsgActivity) mContext).setAllSelectedBtnVisable(false);
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Unfiltered source for filtering; null until the first filter call and again after setData.
	 */
	private List<AttentionFleetMsgData> mOriginalValues;
	/**
	 * Guards taking and copying the snapshot, since Filter runs performFiltering on a worker
	 * thread.
	 */
	private final Object mLock = new Object();
	private MyFilter mFilter;

	@Override
	public Filter getFilter() {
		// One filter instance is reused so that mOriginalValues is captured only once per data set.
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

}
