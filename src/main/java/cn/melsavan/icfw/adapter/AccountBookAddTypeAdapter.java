/*
 * Lists entry types held as maps, inflating each row from the caller's layout with the "title"
 * text and a check box. The box is ticked only when "selected_img" is Boolean.TRUE. A tap goes to
 * the listener along with the row position. The adapter never writes to the maps, so a changed
 * flag shows only after refresh or notifyDataSetChanged.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

/**
 * The account book entry types: each row shows the map's "title" and a check mark for its
 * "selected_img" flag. Tapping a row tells the listener the row's position.
 */
public class AccountBookAddTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mLayout;
    private final FunctionExtendMenuItemClickListener mListener;
    /**
     * Kept as passed, not copied; null gives an empty list through getCount.
     */
    private List<Map<String, Object>> mData;

    public AccountBookAddTypeAdapter(Context context, ArrayList<Map<String, Object>> data, int layout,
                                     FunctionExtendMenuItemClickListener listener) {
        mContext = context;
        mData = data;
        mLayout = layout;
        mListener = listener;
    }

    /**
     * Swaps in the new list and redraws; passing null leaves the list empty.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        Map<String, Object> item = mData.get(position);
        ItemViews.text(convertView, R.id.title).setText(String.valueOf(item.get("title")));
        CheckBox selected = ItemViews.check(convertView, R.id.selected_img);
        // Any other value, such as null, Boolean.FALSE or the string "true", leaves the box
        // unchecked.
        selected.setChecked(Boolean.TRUE.equals(item.get("selected_img")));
        // A new listener is set on every bind, so a recycled row reports its current position and
        // not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position, v);
                }
            }
        });
        return convertView;
    }
}
