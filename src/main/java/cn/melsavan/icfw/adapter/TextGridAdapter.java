/*
 * Fills a grid with short strings; each cell is a centred TextView built once in code and reused,
 * and the list given to the constructor is used as is.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A grid of short texts (quick search words), each centred in its cell.
 */
public class TextGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mList;

    public TextGridAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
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
        // Cells are bare TextViews built below, so a recycled view is cast directly.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.parseColor("#333333"));
            // Eight density-independent pixels in physical pixels, 16 on a density-2 screen.
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
        }
        text.setText(mList.get(position));
        return text;
    }
}
