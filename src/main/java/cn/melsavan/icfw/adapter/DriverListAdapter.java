/*
 * Feeds a list view with plain strings: setData replaces the whole list and refreshes, and getView
 * fills one text per row from an inflated item layout, going through ItemViews so a layout without
 * the text child still shows the name.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.R;

/**
 * The names of a car's drivers, one per row.
 */
public class DriverListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty, so getCount returns 0 before any setData call.
     */
    private List<String> mList = new ArrayList<String>();

    public DriverListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> list) {
        // A null list becomes an empty one, so getCount and getView never read null.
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
        if (convertView == null) {
            // Inflated only when no recycled row is handed in; a recycled row is reused as is.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.text_list_item, parent, false);
        }
        ItemViews.text(convertView, R.id.LIST_ITEM_TEXT).setText(mList.get(position));
        return convertView;
    }
}
