/*
 * Fills a grid from maps, inflating each cell from the caller's layout and writing "title",
 * "value" and "unit" into three text views. The layout must contain the title, value and unit ids.
 * refresh swaps the whole list and redraws; a null list shows no cells.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Map;

import cn.melsavan.icfw.R;

/**
 * The dashboard grid: each cell shows the map's "title", "value" and "unit" in the given layout.
 */
public class CarDashboardViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mLayout;
    /**
     * Held by reference, so edits to these maps show only after refresh or notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> mData;

    public CarDashboardViewAdapter(Context context, ArrayList<Map<String, Object>> data, int layout) {
        mContext = context;
        mData = data;
        mLayout = layout;
    }

    /**
     * Null is allowed and empties the grid through getCount.
     */
    public void refresh(ArrayList<Map<String, Object>> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        Map<String, Object> item = mData.get(position);
        // String.valueOf shows a missing key as the text "null", so each map needs all three keys.
        ItemViews.text(convertView, R.id.title).setText(String.valueOf(item.get("title")));
        ItemViews.text(convertView, R.id.value).setText(String.valueOf(item.get("value")));
        ItemViews.text(convertView, R.id.unit).setText(String.valueOf(item.get("unit")));
        return convertView;
    }
}
