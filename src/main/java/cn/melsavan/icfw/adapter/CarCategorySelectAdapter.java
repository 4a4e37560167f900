/*
 * Shows a list of strings, one per row, in the shared plain text layout. getItem returns the
 * string itself, so a caller can read the chosen text straight from the adapter. A null list shows
 * no rows.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.melsavan.icfw.R;

/**
 * A plain text list (car models, displacements and the like); each item is its own text.
 */
public class CarCategorySelectAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held as given, so later changes to the list show only after notifyDataSetChanged.
     */
    private final List<String> mList;

    public CarCategorySelectAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.text_list_item, parent, false);
        }
        // A recycled row's text is overwritten on every bind.
        ItemViews.text(convertView, R.id.LIST_ITEM_TEXT).setText(mList.get(position));
        return convertView;
    }
}
