/*
 * Shows place search results in rows built in code rather than inflated. Each row is a vertical
 * LinearLayout with the name above the address. A Holder kept in the row's tag lets recycled rows
 * skip the building step. The list is held by reference, and a null list gives zero rows.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import cn.melsavan.icfw.R;

/**
 * Search results of places: each row shows the place name and, below it, its address. The list
 * passed in is used as it is, so changes to it show after notifyDataSetChanged.
 */
public class AddressListAdapter extends BaseAdapter {
    private List<PoiInfo> mList;

    /**
     * The context is not kept; rows take theirs from the parent view.
     */
    public AddressListAdapter(Context context, List<PoiInfo> list) {
        mList = list;
    }

    public AddressListAdapter(List<PoiInfo> list) {
        mList = list;
    }

    public void updateListdata(List<PoiInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Converts 10dp to pixels for all four sides; at density 3.0 that is 30 px.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.name = new TextView(context);
            // The place screens read the tapped row's name by this id.
            holder.name.setId(R.id.name);
            // setTextSize with no unit reads the number as sp.
            holder.name.setTextSize(15);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.address = new TextView(context);
            holder.address.setTextSize(12);
            holder.address.setTextColor(Color.parseColor("#999999"));
            row.addView(holder.name);
            row.addView(holder.address);
            row.setTag(holder);
            convertView = row;
        } else {
            // Safe to cast because every row this adapter builds carries a Holder in its tag.
            holder = (Holder) convertView.getTag();
        }
        PoiInfo info = mList.get(position);
        // A null name or address shows as empty text.
        holder.name.setText(info.name);
        holder.address.setText(info.address);
        return convertView;
    }

    private static class Holder {
        TextView name;
        TextView address;
    }
}
