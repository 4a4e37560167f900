/*
 * Shows feedback menu rows built from maps that may hold "title", "value", "image" and "id"
 * entries. Each row view is a MenuItem that inflates the given layout into itself. While binding
 * rows, getView sets isHasUpdate once the complaint row has any text, or once the user row's value
 * differs from defaultString. Binding never clears the flag again; only setHasUpdate does. When a
 * listener is supplied, tapping a row passes that row's "id" to it.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.Map;

public class FeedBackListViewAdapter extends BaseAdapter {
    ArrayList<Map<String, Object>> data_list;
    int res;
    /**
     * This flag is judged only from rows that getView has actually bound.
     */
    private boolean isHasUpdate = false;//投诉内容是否有更新
    private String defaultString="";//默认为空字符串
    private Context mContext;
    FunctionExtendMenuItemClickListener clickListener;

    public FeedBackListViewAdapter(Context context, ArrayList<Map<String, Object>> list,
                                   int res, FunctionExtendMenuItemClickListener clickListener,
                                   String defaultString) {
        mContext = context;
        this.data_list = list;
        this.res = res;
        this.clickListener = clickListener;
        this.defaultString=defaultString;
    }

    public FeedBackListViewAdapter(Context context, ArrayList<Map<String, Object>> list,
                                   final int res, String defaultString) {
        // Without a listener, getView attaches no click handler to the rows.
        this(context, list, res, null, defaultString);
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FunctionExtendMenuItemClickListener getListener() {
        return clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row view is itself the MenuItem, so a recycled view is cast straight back and
            // needs no holder.
            convertView = new MenuItem(mContext, this.res);
        }
        Map<String, Object> data = data_list.get(position);
        MenuItem item = (MenuItem) convertView;

        if (getListener() != null) {
            // The handler is attached again on each bind, replacing the old one, so it always
            // looks up the current position.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> data = (Map<String, Object>) getItem(position);
                    // The "id" entry must be an Integer, or absent, which passes null to the
                    // listener.
                    Integer id = (Integer) data.get("id");
                    getListener().onClick(id, v);
                }
            });
        }

        String strTitle = (String) data.get("title");
        if (strTitle != null) {
            item.setTitle(strTitle);
        }
        String str = (String) data.get("value");
        // A row that carries a value must also carry a title, because the title is compared below.
        if (str != null) {
            item.setValue(str);
            //判断投诉内容是否有更新
            if (strTitle.equals(mContext.getString(R.string.feed_back_complaint))) {
                if (str != null && str.length() != 0)
                    isHasUpdate = true;
            } else if (strTitle.equals(mContext.getString(R.string.feed_back_user))) {
                // With defaultString "" and a value of "abc", the user row counts as updated. A
                // value equal to defaultString does not.
                if(str!=null&&!str.equals(defaultString))
                    isHasUpdate = true;
            }
        } else {
            // Clearing the text keeps a recycled row from showing an earlier row's value.
            item.setValue("");
        }
        // The "image" entry is a drawable resource id, applied only when it is present.
        Integer res = (Integer) data.get("image");
        if (res != null) {
            item.setImage(res);
        }
        return convertView;
    }

    public void refresh(ArrayList<Map<String, Object>> list) {
        data_list = list;
        notifyDataSetChanged();
    }

    public boolean isHasUpdate() {
        return isHasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        isHasUpdate = hasUpdate;
    }

    public String getDefaultString() {
        return defaultString;
    }

    public void setDefaultString(String defaultString) {
        this.defaultString = defaultString;
    }

    /**
     * Each child view is looked up by id and null-checked before use, so a layout may leave any of
     * them out.
     */
    class MenuItem extends RelativeLayout {
        TextView titleView;
        TextView valueView;
        ImageView imageView;

        public MenuItem(Context context, int res) {
            super(context);
            LayoutInflater lif = LayoutInflater.from(context);
            lif.inflate(res, this);
            titleView = (TextView) findViewById(R.id.title);
            valueView = (TextView) findViewById(R.id.valueText);
            imageView = (ImageView) findViewById(R.id.image);
        }

        public void setTitle(String string) {
            if (titleView != null)
                titleView.setText(string);
            // A non-empty title also picks the value's hint. The complaint title gets its warning
            // hint, and every other title gets the noText hint.
            if (string != null && !string.equals("")) {
                String hintString;
                if (string.equals(FeedBackListViewAdapter.this.mContext.getString(R.string.feed_back_complaint))) {
                    hintString = FeedBackListViewAdapter.this.mContext.getString(R.string.feed_back_complaint_waring);
                } else {
                    hintString = FeedBackListViewAdapter.this.mContext.getString(R.string.noText);
                }
                if (valueView != null)
                    valueView.setHint(hintString);
            }
        }

        public void setValue(String string) {
            if (valueView != null)
                valueView.setText(string);
        }

        public void setImage(int res) {
            if (imageView != null)
                imageView.setImageResource(res);
        }
    }
}
