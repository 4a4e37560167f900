/*
 * Lists the user's cars with plate, device and terminal status and brand logo, and narrows that
 * list by plate text through a Filter. setData stores a new list and clears the snapshot; the
 * first filtering pass after that copies the list into mOriginalValues, and later passes filter
 * that copy, so the full set survives repeated narrowing. publishResults swaps carDataList for the
 * filtered result, which is what getCount, getItem and getView then read. Logos load
 * asynchronously through the shared Universal Image Loader instance.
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
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Constants;
import cn.melsavan.icfw.domain.HAllCarInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车 车辆信息列表Adapter
 *
 */
public class CarStatusListAdapter extends BaseAdapter implements Filterable{
	private Context mContext;
	//车辆列表
	public List<HAllCarInfo> carDataList;
	
	private MyFilter mFilter;
	// Copy of the unfiltered list, taken the first time the filter runs after setData.
	private List<HAllCarInfo> mOriginalValues;
	/**
	 * Held while setData clears the snapshot and while performFiltering creates or copies it.
	 */
	private final Object mLock = new Object();

	public CarStatusListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return carDataList != null ? carDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return carDataList != null ? carDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_center_list_item, null);
			holder = new Holder();
			holder.carPlateTextView = (TextView) convertView.findViewById(R.id.carPlate);
			holder.carImageView = (ImageView) convertView.findViewById(R.id.carImage);
			holder.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow_im);
			holder.defaultTV = (TextView)convertView.findViewById(R.id.defaultCar);
			holder.tv_carstatus = (TextView)convertView.findViewById(R.id.tv_carstatus);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// No null check is needed here because getCount returns zero for a null list, so no row is
		// requested then.
		holder.carPlateTextView.setText(carDataList.get(position).getPlateNumber());
		holder.defaultTV.setVisibility(View.GONE);
		holder.tv_carstatus.setVisibility(View.VISIBLE);
		// Status code "0" gets the device status text followed by ":未知"; any other code appends
		// the terminal status text, both looked up through Constants.
		if ("0".equals(carDataList.get(position).getDeviceStatus())) {
			holder.tv_carstatus.setText(Constants.getDeviceStatusByCode(carDataList.get(position).getDeviceStatus()) + ":未知");
		}else{
			holder.tv_carstatus.setText(Constants.getDeviceStatusByCode(carDataList.get(position).getDeviceStatus()) + ":" + Constants.getTermStatusByCode(carDataList.get(position).getTermStatus()));
		}
		// A null or empty logo path skips the network load and falls through to the default logo.
		if (carDataList.get(position).getBrandLogo() != null && !"".equals(carDataList.get(position).getBrandLogo())) {
			// Logo paths from the data are relative and get a fixed host prefix.
			String strUrl = "http://203.0.113.10"
					+ carDataList.get(position).getBrandLogo();
			// default_car_logo is shown while loading, for an empty URI and on failure; images are
			// cached in memory and on disk and decoded as RGB_565.
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_car_logo)
					.showImageForEmptyUri(R.drawable.default_car_logo)
					.showImageOnFail(R.drawable.default_car_logo)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(strUrl, holder.carImageView,
					mDisplayImageOptions);
		} else {
			// Cancelling first keeps a load started for this recycled ImageView by an earlier row
			// from later replacing the default logo.
			ImageLoader.getInstance().cancelDisplayTask(holder.carImageView);
			holder.carImageView.setImageResource(R.drawable.default_car_logo);
		}
		return convertView;
	}

	/**
	 * Nulling the snapshot makes the next filter run copy this new list instead of filtering the
	 * previous one.
	 */
	public void setData(List<HAllCarInfo> list) {
		synchronized (mLock) {
			mOriginalValues = null;
		}
		this.carDataList = list;
		notifyDataSetChanged();
	}

	static class Holder {
		TextView carPlateTextView;
		ImageView carImageView;
		ImageView rightArrow;
		TextView defaultTV;
		TextView tv_carstatus;
	}

	@Override
	public Filter getFilter() {
		// Created lazily and reused, so every getFilter caller gets the same filter.
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}
	
	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// performFiltering runs on the Filter worker thread, hence the lock. The snapshot is
			// taken once per data set, and filtering works from it until setData is called again.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = carDataList != null
							? new ArrayList<HAllCarInfo>(carDataList)
							: new ArrayList<HAllCarInfo>();
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<HAllCarInfo> list = new ArrayList<HAllCarInfo>(
							mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Both sides are lower-cased, so typed "AB" matches plate "xab123".
				String prefixString = prefix.toString().toLowerCase();

				final List<HAllCarInfo> values = mOriginalValues;
				final int count = values.size();

				final List<HAllCarInfo> newValues = new ArrayList<HAllCarInfo>(count);

				for (int i = 0; i < count; i++) {
					final HAllCarInfo value = values.get(i);
					// Every car must have a non-null plate, since toLowerCase is called on it.
					final String valueText = value.getPlateNumber().toLowerCase();

					// plate numbers containing the typed text match
					if (valueText.indexOf(prefixString) != -1) {
						newValues.add(value);
					}

				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// noinspection unchecked
			
			carDataList = (ArrayList<HAllCarInfo>) results.values;
			// An empty result invalidates the data set instead of only notifying a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
