/*
 * Shows a group's announcements as vertical rows of three texts made in code: a larger dark title,
 * a small grey send time and the content cut to two lines. setData replaces the list and
 * refreshes. getView builds a row only when none is recycled and keeps its texts in the tag for
 * reuse.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.domain.response.MessageContentData;

/**
 * A group's announcements: each row shows the title, the send time and the content.
 */
public class GroupAnnouncementAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty, so the list shows nothing before the first setData.
     */
    private List<MessageContentData> mList = new ArrayList<MessageContentData>();

    public GroupAnnouncementAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MessageContentData> list) {
        // A null list becomes an empty one, so getCount returns 0.
        mList = list != null ? list : new ArrayList<MessageContentData>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MessageContentData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView[] texts;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            // Texts stack top to bottom: title, time, content.
            row.setOrientation(LinearLayout.VERTICAL);
            // Ten density-independent pixels in physical pixels, e.g. 20 at density 2.
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            texts = new TextView[]{new TextView(mContext), new TextView(mContext), new TextView(mContext)};
            // With one argument setTextSize uses scaled pixels, so 15 and 12 follow the user's
            // font size setting.
            texts[0].setTextSize(15);
            texts[0].setTextColor(Color.parseColor("#333333"));
            texts[1].setTextSize(12);
            texts[1].setTextColor(Color.parseColor("#999999"));
            // Long content is cut after two lines.
            texts[2].setMaxLines(2);
            for (TextView text : texts) {
                row.addView(text);
            }
            row.setTag(texts);
            convertView = row;
        } else {
            // A recycled row was built by this method, so its tag holds the three texts in the
            // same order.
            texts = (TextView[]) convertView.getTag();
        }
        MessageContentData data = mList.get(position);
        texts[0].setText(data.getTitle());
        texts[1].setText(data.getSendTime());
        texts[2].setText(data.getContent());
        return convertView;
    }
}
