/*
 * Shows car series in a list grouped under manufacturer headers, each row with a name and an
 * image. The list is fixed at construction. getView shows a header on row 0 and wherever a row's
 * manufacturer differs from the row before it, so groups appear correctly only when equal
 * manufacturers are adjacent. Images load through Universal Image Loader from a fixed host prefix
 * plus each series' image path.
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
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 自定义适配器
 */
public class CarCategorySelectCustomSeriesAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference; changes made by the caller appear only after notifyDataSetChanged.
     */
    private List<SeriesData> listDataArrayList;

    public CarCategorySelectCustomSeriesAdapter(Context context, List<SeriesData> lData) {
        mContext = context;
        listDataArrayList = lData;
    }

    @Override
    public int getCount() {
        return listDataArrayList != null ? listDataArrayList.size() : 0;
    }

    @Override
    public SeriesData getItem(int position) {
        return listDataArrayList != null ? listDataArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Read from the list directly; the framework calls this only for positions below getCount,
        // which is 0 when the list is null.
        SeriesData dataCustomSeries = listDataArrayList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_select_custom_series_item, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // Visibility is set in every branch because recycled rows keep their previous state; with
        // manufacturers A, A, B, rows 0 and 2 show "A" and "B" and row 1 hides its title.
        if (position == 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(dataCustomSeries.getManufacturer());
        } else {
            String previousStr = listDataArrayList.get(position - 1).getManufacturer();
            // The current row's manufacturer must be non-null, while the previous row's may be
            // null and simply counts as different.
            if (dataCustomSeries.getManufacturer().equals(previousStr)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(dataCustomSeries.getManufacturer());
            }
        }
        holder.name.setText(dataCustomSeries.getName());

        // Identical options are rebuilt for each row, and the default user drawable stands in
        // while loading, for an empty URI and on failure.
        DisplayImageOptions  mDisplayImageOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user)
                .showImageForEmptyUri(R.drawable.default_user)
                .showImageOnFail(R.drawable.default_user)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage("http://203.0.113.10"
                        + dataCustomSeries.getImage(),
                holder.selectImg,mDisplayImageOptions);

        return convertView;
    }

    /**
     * Cached in each row's tag so that a recycled view reuses its looked-up child views.
     */
    class Holder {
        TextView name;
        TextView title;//厂商等标题
        ImageView selectImg;
    }
}
