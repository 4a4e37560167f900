/*
 * Shows car classroom articles in a layout with an arrow. getItem hands back the CarForumData for
 * the tapped row, so the caller can open it. Lists given to the constructor or to setData are held
 * by reference, and null becomes an empty list.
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
import cn.melsavan.icfw.domain.CarForumData;

/**
 * The car classroom articles; each row shows the article's page path (the only field the article
 * data carries), and getItem gives the article for opening it.
 */
public class CarClassRoomAdapter extends BaseAdapter {
    private final Context mContext;
    private List<CarForumData> mList;

    public CarClassRoomAdapter(Context context, List<CarForumData> list) {
        mContext = context;
        // Replacing null here means getCount and getView never need a null check.
        mList = list != null ? list : new ArrayList<CarForumData>();
    }

    /**
     * Swaps the list and redraws; null clears it.
     */
    public void setData(List<CarForumData> list) {
        mList = list != null ? list : new ArrayList<CarForumData>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CarForumData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.text_arrow_list_item, parent, false);
        }
        // Recycled rows have their text overwritten on each bind.
        ItemViews.text(convertView, R.id.ARROW_LIST_ITEM_TEXT).setText(mList.get(position).getPath());
        return convertView;
    }
}
