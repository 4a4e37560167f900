/*
 * Shows picture paths as square thumbnails in a grid. setData swaps the list and refreshes;
 * getView makes a cropped ImageView once per cell, turns the path into a full address and hands it
 * to the shared image loader with its no-picture options.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.utils.ImageLoaderUtils;

/**
 * The latest pictures of a member's or group's posts, as square thumbnails. A path without a
 * scheme is loaded from the app's server.
 */
public class MineActiveAdapter extends BaseAdapter {
    /**
     * Prefix put in front of a path that does not start with "http".
     */
    private static final String HOST = "http://203.0.113.10";
    private final Context mContext;
    private List<String> mList;

    public MineActiveAdapter(Context context, List<String> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0.
        mList = list != null ? list : new ArrayList<String>();
    }

    public void setData(List<String> list) {
        mList = list != null ? list : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are bare ImageViews built below, so a recycled view is cast directly.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(mContext);
            // A 60 dp square: 120 px on a density-2 screen.
            int size = (int) (60 * mContext.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // Crops to fill the whole square rather than leaving bars.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String path = mList.get(position);
        // "/up/a.jpg" gets the host prefix; paths starting with "http" (also "https") are kept as
        // given; null is passed to the loader unchanged.
        String url = path == null || path.startsWith("http") ? path : HOST + path;
        ImageLoaderUtils.getInstance().displayImage(url, image, ImageLoaderUtils.getInstance().getDefaultNoPicOptions());
        return image;
    }
}
