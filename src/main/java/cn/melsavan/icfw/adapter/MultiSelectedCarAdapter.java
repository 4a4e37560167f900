/*
 * Backs a multi-select list of cars showing plate number, brand logo and a checkbox whose state
 * sits in a shared map keyed by car id. On construction and in setData the list is sorted with
 * PinyinComparatorByCarPlate and then stripped of adjacent entries with the same id. MyFilter
 * keeps a snapshot of the list and shows cars whose plate contains the typed text, ignoring case.
 * Row clicks flip a car's flag and report the combined selection to the host
 * MultiCarSelectedActivity, which mContext must be.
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
import cn.melsavan.icfw.activity.MultiCarSelectedActivity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.utils.pinyin.PinyinComparatorByCarPlate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MultiSelectedCarAdapter extends BaseAdapter implements Filterable {
	private Context mContext;
	/**
	 * Shown cars; replaced by the deduplicated copy and later by filter results, so it is not the
	 * caller's list after construction.
	 */
	public List<CarData> mDataList;
	/**
	 * Selection flags keyed by car id, shared with the caller; a car with no entry is drawn
	 * unchecked.
	 */
	private Map<String, Boolean> isSelected;

	public MultiSelectedCarAdapter(Context context, Map<String, Boolean> isSelected, List<CarData> beSelectedList) {
		super();
		this.mContext = context;
		this.isSelected = isSelected;
		this.mDataList = beSelectedList;
		//PinyinComparatorByCarPlate 用户根据carplate进行拼音排序
		Collections.sort(mDataList, new PinyinComparatorByCarPlate());
		// Deduplication must follow the sort: it only compares each car with the one just before
		// it.
		removeSameCarById();
	}

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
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
		// New rows are inflated and their child views stored in a Holder tag; recycled rows reuse
		// that Holder.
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
		holder.carPlate.setText(mDataList.get(position).getPlateNumber());
		// A non-empty brand logo path is appended to a fixed server base and loaded with caching;
		// the default logo covers loading, empty URI and failure.
		if (mDataList.get(position).getBrandLogo() != null&&!"".equals(mDataList.get(position).getBrandLogo())) {
			String image_url = "http://203.0.113.10" + mDataList.get(position).getBrandLogo();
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
			// Cancelling a pending load keeps an image from the row's previous car from landing
			// after the default logo is set.
			ImageLoader.getInstance().cancelDisplayTask(holder.carHeader);
			holder.carHeader.setImageResource(R.drawable.default_car_logo);
		}

		// The click toggles the flag of the car at this position; the map must hold that id, since
		// the stored Boolean is unboxed before negation.
		holder.ckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 等于将此时的position的isSelected对象设为！isSelected[position]
				Log.d("carSelected ", mDataList.get(position).getId());
				boolean flag = !isSelected.get(mDataList.get(position).getId());
				isSelected.put(mDataList.get(position).getId(), flag);
				//判断是否全选了
				changeAllSelectedBtn();
				notifyDataSetChanged();
			}
		});
		// 设置checkBox的状态
		boolean isChecked = false;
		// The box is set on every bind, false when the id has no flag, so recycled rows do not
		// carry over a previous check.
		if (mDataList != null && isSelected.get(mDataList.get(position).getId()) != null) {
			isChecked = isSelected.get(mDataList.get(position).getId());
		}
		// 判断当前车辆是否被选中！
		holder.ckBox.setChecked(isChecked);
		return convertView;
	}

	/**
	 * Sorts the given list in place, then swaps in a deduplicated copy before refreshing.
	 */
	public void setData(List<CarData> list) {
		mDataList = list;
		Collections.sort(mDataList, new PinyinComparatorByCarPlate());
		removeSameCarById();
		notifyDataSetChanged();
	}

	/**
	 * Later clicks and checkbox states use the new map.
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
	 * Compares every flag in the map, including cars hidden by a filter: all equal gives that
	 * value to select-all, any mix clears it. With {false,false} select-all is cleared; with no
	 * entries it is cleared too.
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
					((MultiCarSelectedActivity) mContext).setAllSelectedChecked(first);
				} else {
					((MultiCarSelectedActivity) mContext).setAllSelectedChecked(false);
				}
			} else {
//                如果没有菜单则不选中全选
				((MultiCarSelectedActivity) mContext).setAllSelectedChecked(false);
			}
		}
	}

	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// The first filter call copies the current list; later calls search that copy.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<CarData>(mDataList); //保存原始数据
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<CarData> list = new ArrayList<CarData>(mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// A plate matches when it contains the text anywhere, ignoring case: "a1" keeps
				// "Xa12".
				String prefixString = prefix.toString().toLowerCase();

				List<CarData> values = mOriginalValues;
				int count = values.size();

				List<CarData> newValues = new ArrayList<CarData>(count);

				for (CarData value : values) {
					String title = value.getPlateNumber().toLowerCase();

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
			// The filtered cars become the shown list; the result count decides the select-all
			// button's visibility and the kind of refresh.
			mDataList = (List<CarData>) results.values;
			if (results.count > 0) {
				((MultiCarSelectedActivity) mContext).setAllSelectedBtnVisable(true);
				notifyDataSetChanged();
			} else {
				((MultiCarSelectedActivity) mContext).setAllSelectedBtnVisable(false);
				notifyDataSetInvalidated();
			}
		}
	}

	private List<CarData> mOriginalValues;
	private final Object mLock = new Object();
	private MyFilter mFilter;

	@Override
	public Filter getFilter() {
		// One Filter instance is kept so its snapshot persists across calls.
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

	/**
	 * Builds a new list keeping the first car and each later car whose id differs from its
	 * immediate predecessor. For ids [1,1,2,1] the result is [1,2,1], since only neighbours are
	 * compared; an empty list stays empty.
	 */
	private void removeSameCarById() {
		List<CarData> newCarDatas = new ArrayList<CarData>();
		for (int i = 0; i < mDataList.size(); i++) {
			if (i == 0) {
				newCarDatas.add(mDataList.get(i));
			} else {
				CarData curCarData = mDataList.get(i);
				CarData lastCarData = mDataList.get(i - 1);
				if (!curCarData.getId().equals(lastCarData.getId())) {
					newCarDatas.add(mDataList.get(i));
				}
			}
		}
		mDataList = newCarDatas;
	}
}
