/*
 * Reuses the ranking list's data and three-column row, but puts the title and content together in
 * the middle column and the send time in the last, hiding the first column.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;

/**
 * The talent show list: each row shows the entry's title, its content and its send time.
 */
public class FriendTalentShowListAdapter extends FriendRankingListAdapter {

    public FriendTalentShowListAdapter(Context context, List<IcarStoreMessageDate> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row(convertView);
        TextView[] texts = (TextView[]) view.getTag();
        IcarStoreMessageDate data = mList.get(position);
        // GONE rather than INVISIBLE, so the middle column also takes the first column's width.
        texts[0].setVisibility(View.GONE);
        // Title on the first line, content on the second.
        texts[1].setText(data.title + "\n" + data.content);
        texts[2].setText(data.sendTime);
        return view;
    }
}
