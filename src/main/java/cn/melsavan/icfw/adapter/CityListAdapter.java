/*
 * Lists AreaData names, switching every row between the plain layout and the arrow layout by the
 * type given to setData. The type applies to the whole list at once, not per row. Two view types
 * keep ListView from recycling a row of one layout into the other.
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
import cn.melsavan.icfw.domain.AreaData;

/**
 * Area names (provinces, cities, districts). As in StringListAdapter, type 1 shows rows with an
 * arrow (the area has sub-areas), any other type plain rows.
 */
public class CityListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<AreaData> mList = new ArrayList<AreaData>();
    /**
     * Starts as plain rows until setData sets a type.
     */
    private int mType = StringListAdapter.TYPE_NORMAL_ITEM;

    public CityListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null becomes an empty list; the type and the data change together, followed by one redraw.
     */
    public void setData(List<AreaData> list, int type) {
        mList = list != null ? list : new ArrayList<AreaData>();
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AreaData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types, so after setData changes the type, the ListView does not reuse a row whose layout
     * lacks the text id being looked up.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type; only TYPE_ARROW_ITEM gives 1.
        return mType == StringListAdapter.TYPE_ARROW_ITEM ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same test as in getItemViewType, so the layout and the text id always match the view
        // type the row was recycled under.
        boolean arrow = mType == StringListAdapter.TYPE_ARROW_ITEM;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    arrow ? R.layout.text_arrow_list_item : R.layout.text_list_item, parent, false);
        }
        ItemViews.text(convertView, arrow ? R.id.ARROW_LIST_ITEM_TEXT : R.id.LIST_ITEM_TEXT)
                .setText(mList.get(position).getName());
        return convertView;
    }
}
