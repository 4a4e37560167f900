/*
 * Shows, in rows built in code, only the types whose "selected_img" is Boolean.TRUE, with the
 * title on the left and the amount from "valueText" on the right. Filtering happens in select,
 * called from the constructor and from setData. The list therefore reflects the maps as they were
 * at the last of those calls.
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
import java.util.Map;

/**
 * The detail lines of a new account book entry: only the types whose "selected_img" flag is set,
 * each showing its "title" and its amount ("valueText").
 */
public class CarAccountBookAddListDetailAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Holds the chosen maps themselves, not copies; it is final and is cleared and refilled on
     * each select.
     */
    private final List<Map<String, Object>> mSelected = new ArrayList<Map<String, Object>>();

    public CarAccountBookAddListDetailAdapter(Context context, ArrayList<Map<String, Object>> data) {
        mContext = context;
        // Filters once here; flags changed later in the maps show only after setData.
        select(data);
    }

    public void setData(ArrayList<Map<String, Object>> data) {
        select(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps input order. For example, three types flagged true, null and true give two rows, the
     * first and the third. A null list leaves no rows.
     */
    private void select(List<Map<String, Object>> data) {
        mSelected.clear();
        if (data == null) {
            return;
        }
        for (Map<String, Object> item : data) {
            if (Boolean.TRUE.equals(item.get("selected_img"))) {
                mSelected.add(item);
            }
        }
    }

    @Override
    public int getCount() {
        return mSelected.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelected.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title;
        TextView value;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            title = new TextView(mContext);
            value = new TextView(mContext);
            // Zero width with weight 1 gives the title the space the amount does not take.
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(value);
            // Both views go into the tag in a fixed order, title then value, and recycled rows
            // read them back by index.
            row.setTag(new TextView[]{title, value});
            convertView = row;
        } else {
            TextView[] views = (TextView[]) convertView.getTag();
            title = views[0];
            value = views[1];
        }
        Map<String, Object> item = mSelected.get(position);
        // String.valueOf turns a missing key into the text "null".
        title.setText(String.valueOf(item.get("title")));
        value.setText(String.valueOf(item.get("valueText")));
        return convertView;
    }
}
