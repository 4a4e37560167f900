/*
 * Lists car groups and lets a search box narrow them. Two lists are kept: mAll holds every group
 * given by the constructor or setData, and mShown is the list the rows and getItem read. setList
 * points both at the same list, while the filter builds a new list of matches from mAll and swaps
 * it into mShown when it publishes. Rows are built in code once and reused through a holder; each
 * bind sets the display name, the member count in brackets and the head picture through the shared
 * image loader.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.utils.ImageLoaderUtils;
import icfw.melsavan.cn.communitylib.entity.FleetData;

/**
 * The user's car groups: head picture, name (the remark when set) and member count. getFilter
 * narrows the rows to groups whose name or remark contains the typed text.
 */
public class FriendGroupListAdapter extends BaseAdapter implements Filterable {
    /**
     * Prefix joined in front of a group's head path to form the picture address.
     */
    private static final String HOST = "http://203.0.113.10";
    private final Context mContext;
    private List<FleetData> mAll = new ArrayList<FleetData>();
    /**
     * Positions passed to getItem refer to this list, so after filtering they follow the order of
     * the matches, not of mAll.
     */
    private List<FleetData> mShown = new ArrayList<FleetData>();
    private Filter mFilter;

    public FriendGroupListAdapter(Context context, List<FleetData> list) {
        mContext = context;
        setList(list);
    }

    public void setData(List<FleetData> list) {
        setList(list);
        notifyDataSetChanged();
    }

    private void setList(List<FleetData> list) {
        mAll = list != null ? list : new ArrayList<FleetData>();
        // Drops any earlier filter result: after setData every group shows again until the filter
        // runs anew.
        mShown = mAll;
    }

    private static String displayName(FleetData data) {
        // The remark wins only when non-empty; e.g. name "Team A" with remark "" shows "Team A",
        // and with remark "Weekend" shows "Weekend".
        return TextUtils.isEmpty(data.getRemark()) ? data.getName() : data.getRemark();
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public FleetData getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            // Ten density-independent pixels in physical pixels: on a density-2 screen pad is 20,
            // so the head below is 80 x 80.
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.head = new ImageView(mContext);
            int size = pad * 4;
            row.addView(holder.head, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(mContext);
            holder.name.setPadding(pad, 0, pad, 0);
            // Width 0 with weight 1 makes the name take whatever space is left between the head
            // and the count.
            row.addView(holder.name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            holder.count = new TextView(mContext);
            row.addView(holder.count);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        FleetData data = mShown.get(position);
        holder.name.setText(displayName(data));
        // A null count shows nothing; a count of 12 shows "(12)".
        holder.count.setText(data.getMemberCount() == null ? "" : "(" + data.getMemberCount() + ")");
        // An empty head path passes null to the loader rather than the bare host prefix.
        String head = TextUtils.isEmpty(data.getHead()) ? null : HOST + data.getHead();
        ImageLoaderUtils.getInstance().displayImage(head, holder.head, ImageLoaderUtils.getInstance().getDefaultUserOptions());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            // Created on first call and kept, so every call returns the same filter.
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<FleetData> result = new ArrayList<FleetData>();
                    // The typed text is trimmed; a null or blank constraint keeps every group.
                    String key = constraint == null ? "" : constraint.toString().trim();
                    for (FleetData data : mAll) {
                        String name = displayName(data);
                        // A plain, case-sensitive substring test; the own name is checked as well
                        // as the display name, so a group with a remark is still found by its
                        // name.
                        if (key.isEmpty() || (name != null && name.contains(key))
                                || (data.getName() != null && data.getName().contains(key))) {
                            result.add(data);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android runs publishResults on the UI thread after performFiltering;
                    // swapping the list and notifying makes the rows show the matches.
                    mShown = (List<FleetData>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }

    private static class Holder {
        ImageView head;
        TextView name;
        TextView count;
    }
}
