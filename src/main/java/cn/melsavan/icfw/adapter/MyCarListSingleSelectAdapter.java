/*
 * Backs a single-select list of cars showing each plate number and brand logo, with the list
 * sorted by PinyinComparatorByCarPlate on construction and in setData. MyFilter copies the
 * unfiltered list into mOriginalValues on first use and shows cars whose plate contains the typed
 * text, ignoring case. setData clears that copy so the next filter snapshots the new list. As a
 * SectionIndexer it only answers getPositionForSection, scanning plates for a matching first
 * character.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.utils.pinyin.PingYinUtil;
import cn.melsavan.icfw.utils.pinyin.PinyinComparatorByCarPlate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MyCarListSingleSelectAdapter extends BaseAdapter implements
		Filterable, SectionIndexer {
	private static final String TAG = MyCarListSingleSelectAdapter.class
			.getSimpleName();
	private Context mContext;
	/**
	 * Shown cars; the constructor replaces the empty default with the given list, and filter
	 * results replace it later.
	 */
	private List<CarData> mList = new ArrayList<CarData>();

	public MyCarListSingleSelectAdapter(Context context,
			List<CarData> cardatalist) {
		super();
		mContext = context;
		mList = cardatalist;
		// The given list itself is sorted in place.
		Collections.sort(mList, new PinyinComparatorByCarPlate());
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public CarData getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Child views are found once per inflated row and cached in the Holder tag for recycled
		// rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.personal_car_list_item, null);
			holder = new Holder();
			holder.carPlate = (TextView) convertView
					.findViewById(R.id.car_TextView2);
			holder.carIcon = (ImageView) convertView
					.findViewById(R.id.car_ImageView1);
			holder.letter = (TextView) convertView
					.findViewById(R.id.car_TextView1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.carPlate.setText(mList.get(position).getPlateNumber());
		// The letter header is always hidden in this list.
		holder.letter.setVisibility(View.GONE);
		CarData car = mList.get(position);
		// Setting the default icon first means a row without a logo, including a recycled one,
		// never shows a previous car's image.
		holder.carIcon.setImageResource(R.drawable.icon_4sdefault);
		// Only a non-empty logo path is loaded, joined to a fixed server base, with memory and
		// disk caching and the default icon for loading, empty URI and failure.
		if (car.getBrandLogo() != null && !"".equals(car.getBrandLogo())) {
			String image_url = car.getBrandLogo();
			DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.icon_4sdefault) // resource or
																	// drawable
					.showImageForEmptyUri(R.drawable.icon_4sdefault) // resource
																	// or
																	// drawable
					.showImageOnFail(R.drawable.icon_4sdefault) // resource or
																// drawable
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer())
					.build();

			ImageLoader
					.getInstance()
					.displayImage("http://203.0.113.10" + image_url,
							holder.carIcon, mDisplayImageOptions);

		}

		return convertView;
	}

	public void setData(List<CarData> list) {
		// Clearing the snapshot under the lock makes the next filter copy the new list rather than
		// searching the old one.
		synchronized (mLock) {
			mOriginalValues = null;
		}
		mList = list;
		Collections.sort(mList, new PinyinComparatorByCarPlate());
		notifyDataSetChanged();
	}

	static class Holder {
		public ImageView carIcon;
		public TextView carPlate;
		public TextView letter;
	}

	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// The unfiltered list is copied once and kept, so every filter searches all cars
			// and an empty prefix restores the full list.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<CarData>(mList); // 保存原始数据
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					ArrayList<CarData> list = new ArrayList<CarData>(
							mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Matching is a lower-case substring test on the plate: "b7" keeps both "AB7" and
				// "b70".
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

				results.values = newValues; // 存放集合数据
				results.count = newValues.size(); // 存放集合大小
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// An empty result invalidates the list instead of just refreshing it.
			mList = (List<CarData>) results.values; // 从results中取出过滤后的数据

			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private final Object mLock = new Object(); // 多线程同步锁

	/**
	 * Null means no snapshot yet; set on the first filter call and cleared by setData.
	 */
	private List<CarData> mOriginalValues = null; // 原始数据

	private MyFilter mFilter;

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new MyFilter();
		}

		return mFilter;
	}

	/**
	 * No section labels are supplied.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Every position reports section 0.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		// Scans from the top for the first plate whose converted spelling begins, upper-cased,
		// with the character whose code equals sectionIndex; passing 'B' (66) with the first match
		// at index 3 returns 4, and no match returns 0.
		for (int i = 0; i < mList.size(); i++) {
			String l = PingYinUtil.converterToFirstSpellEx(
					mList.get(i).getPlateNumber()).substring(0, 1);
			char firstChar = l.toUpperCase(Locale.ENGLISH).charAt(0);
			if (firstChar == sectionIndex) {
				return i + 1;
			}
		}
		return 0;
	}

}
