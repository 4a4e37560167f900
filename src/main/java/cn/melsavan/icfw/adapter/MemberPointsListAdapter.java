/*
 * Lists sign-in records from a list fixed at construction. Each row is inflated once and shows
 * only its one-based number, set through ItemViews so a layout lacking the index text still shows
 * it.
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
import cn.melsavan.icfw.domain.SignDetailData;

/**
 * The member's sign-in records, one row each, numbered from 1 (the record data carries no other
 * field to show yet).
 */
public class MemberPointsListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept for the adapter's life; no method here replaces it.
     */
    private final List<SignDetailData> mList;

    public MemberPointsListAdapter(Context context, List<SignDetailData> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0.
        mList = list != null ? list : new ArrayList<SignDetailData>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SignDetailData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is handed in.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_record_list_item, parent, false);
        }
        // One-based numbering: position 0 shows "1".
        ItemViews.text(convertView, R.id.index).setText(String.valueOf(position + 1));
        return convertView;
    }
}
