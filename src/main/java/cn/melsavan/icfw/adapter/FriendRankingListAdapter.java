/*
 * Shows ranking entries as rows of three texts built in code. row() creates a row once, storing
 * its three TextViews in the tag, and getView fills them with the rank, title and content. The
 * list and row() are protected so subclasses reuse the data and the layout and change only the
 * binding.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;

/**
 * The friends ranking: each row shows the rank (position + 1), the entry's title and its content.
 */
public class FriendRankingListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected List<IcarStoreMessageDate> mList;

    public FriendRankingListAdapter(Context context, List<IcarStoreMessageDate> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mList = list != null ? list : new ArrayList<IcarStoreMessageDate>();
    }

    public void setData(List<IcarStoreMessageDate> list) {
        mList = list != null ? list : new ArrayList<IcarStoreMessageDate>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IcarStoreMessageDate getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A row of three texts: a narrow first column, a wide middle one and a last one. */
    protected View row(View convertView) {
        // A recycled row already carries its texts in the tag, so it is handed back unchanged.
        if (convertView != null) {
            return convertView;
        }
        LinearLayout row = new LinearLayout(mContext);
        // Ten density-independent pixels in physical pixels, e.g. 20 on a density-2 screen.
        int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView[] texts = {new TextView(mContext), new TextView(mContext), new TextView(mContext)};
        // First column is four pads wide, 80 px at density 2, enough for a short rank number.
        row.addView(texts[0], new LinearLayout.LayoutParams(pad * 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the middle text the space left over.
        row.addView(texts[1], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(texts[2]);
        // The tag holds the texts in column order, so getView casts it back instead of searching
        // the children.
        row.setTag(texts);
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row(convertView);
        TextView[] texts = (TextView[]) view.getTag();
        IcarStoreMessageDate data = mList.get(position);
        // Rank is one-based: position 0 shows "1".
        texts[0].setText(String.valueOf(position + 1));
        texts[1].setText(data.title);
        texts[2].setText(data.content);
        return view;
    }
}
