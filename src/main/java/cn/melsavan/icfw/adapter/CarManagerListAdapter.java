/*
 * Shows a list of cars with plate number, a default-car badge and a brand logo loaded through
 * Universal Image Loader, and filters the list by plate text. setData sorts the given list with a
 * plate comparator and drops any filter snapshot. The filter copies the full list on its first
 * run, builds the matches from that copy on a worker thread, and publishes them by replacing
 * carDataList, which getCount, getItem and getView read.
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
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.utils.pinyin.PinyinComparatorByCarPlate;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarManagerListAdapter extends BaseAdapter implements Filterable {

    /**
     * This is the list currently shown: setData replaces it and the filter replaces it with its
     * results, so after filtering it holds only the matching cars.
     */
    public List<CarData> carDataList;
    private Context mContext;
    //过滤时使用
    private final Object mLock = new Object();
    //过滤时使用
    private List<CarData> mOriginalValues;

    private MyFilter mFilter;

    static class Holder {
        TextView carPlateTextView;
        ImageView carImageView;
        ImageView rightArrow;
        TextView defaultTV;
    }

    public CarManagerListAdapter(Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated once and its child views are cached in a Holder stored as the view
        // tag; recycled rows read the Holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.car_center_list_item, null);
            holder = new Holder();
            holder.carPlateTextView = (TextView) convertView
                    .findViewById(R.id.carPlate);
            holder.carImageView = (ImageView) convertView
                    .findViewById(R.id.carImage);
            holder.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow_im);
            holder.defaultTV = (TextView) convertView.findViewById(R.id.defaultCar);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.carPlateTextView.setText(carDataList.get(position)
                .getPlateNumber());

        // The badge shows only when the default flag is exactly "1". equals is called on the flag,
        // so every car must carry a non-null flag.
        if (carDataList.get(position).getDefaultCar().equals("1")) {
            holder.defaultTV.setVisibility(View.VISIBLE);
        } else {
            holder.defaultTV.setVisibility(View.GONE);
        }

        // With no logo path, the fixed base address is loaded on its own, and default_car_logo is
        // shown while loading and on failure. Otherwise the logo path is appended to that base
        // address.
        if (carDataList.get(position).getBrandLogo() == null
                || "".equals(carDataList.get(position).getBrandLogo())) {
            String brandLogoUrl = "http://203.0.113.10";
            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                    // 设置图片在下载期间显示的图片
                    .showImageOnLoading(R.drawable.default_car_logo)
                            // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageForEmptyUri(R.drawable.default_car_logo)
                            // 设置图片加载/解码过程中错误时候显示的图片
                    .showImageOnFail(R.drawable.default_car_logo)
                            // 设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                            // 设置下载的图片是否缓存在SD卡中
                    .cacheOnDisk(true)
                            // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .considerExifParams(true)
                            // 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)
                            // 设置图片的显示方式
                    .displayer(new SimpleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(brandLogoUrl,
                    holder.carImageView, mDisplayImageOptions);
        } else {
            String brandLogoUrl = "http://203.0.113.10"
                    + carDataList.get(position).getBrandLogo();
            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                    // 设置图片在下载期间显示的图片
                    .showImageOnLoading(R.drawable.default_car_logo)
                            // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageForEmptyUri(R.drawable.default_car_logo)
                            // 设置图片加载/解码过程中错误时候显示的图片
                    .showImageOnFail(R.drawable.default_car_logo)
                            // 设置下载的图片是否缓存在内存中
                    .cacheInMemory(true)
                            // 设置下载的图片是否缓存在SD卡中
                    .cacheOnDisk(true)
                            // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .considerExifParams(true)
                            // 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)
                            // 设置图片的显示方式
                    .displayer(new SimpleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(brandLogoUrl,
                    holder.carImageView, mDisplayImageOptions);
        }

        return convertView;
    }

    public void setData(List<CarData> carDataList) {
        this.carDataList = carDataList;
        synchronized (mLock) {
            mOriginalValues = null;
        }
        // Collections.sort reorders the caller's own list in place, and it throws if the list is
        // null.
        Collections.sort(this.carDataList, new PinyinComparatorByCarPlate());
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused, so its snapshot carries over between
        // filter runs.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    private class MyFilter extends Filter {

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The filter's results become the displayed list. An empty result invalidates the data
            // set instead of only notifying a change.
            carDataList = (ArrayList<CarData>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The full list is copied on the first filter run after setData, and kept until
            // setData supplies a new list. Every later filter run works from that snapshot.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<CarData>(carDataList);
                }
            }
            // An empty or null prefix returns a fresh copy of the whole snapshot, which restores
            // the unfiltered list.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    ArrayList<CarData> list = new ArrayList<CarData>(
                            mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Matching is a case-insensitive substring test anywhere in the plate, not only at
                // its start. For example, "b12" matches "AB123". Every plate number must be
                // non-null for the lowercase call.
                String prefixString = prefix.toString().toLowerCase();
                List<CarData> values = mOriginalValues;
                int count = values.size();
                List<CarData> newValues = new ArrayList<CarData>(count);
                for (CarData carData : values) {
                    String title = carData.getPlateNumber().toLowerCase();
                    if (title.indexOf(prefixString) != -1) {
                        newValues.add(carData);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }
    }
}
