/*
 * Draws the nine points of a gesture preview in a grid. setKey stores the gesture and redraws;
 * getItem tells whether a point's digit appears in the key; getView paints each point as a ringed
 * circle, filled only when getItem is true.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The small 3 x 3 preview of a gesture: the nine points, those in the key (the string of point
 * indexes 0-8) filled.
 */
public class LockAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * An empty key leaves every point hollow.
     */
    private String mKey = "";

    public LockAdapter(Context context) {
        mContext = context;
    }

    public void setKey(String key) {
        // Null is treated as an empty key, so getItem never reads null.
        mKey = key == null ? "" : key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Always nine cells, one per point, whatever the key holds.
        return 9;
    }

    @Override
    public Object getItem(int position) {
        // Position 4 becomes the character '4'; with key "0481" it is found, so the point is
        // filled. Order and repeats in the key do not matter.
        return mKey.indexOf(Character.forDigit(position, 10)) >= 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View dot = convertView;
        if (dot == null) {
            dot = new View(mContext);
            // Ten density-independent pixels in physical pixels, e.g. 20 at density 2.
            int size = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            // AbsListView layout params, as the dot is a cell of an adapter view.
            dot.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // A new drawable each bind, so recycled dots never keep a previous fill.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke(2, Color.parseColor("#3399FF"));
        circle.setColor((Boolean) getItem(position) ? Color.parseColor("#3399FF") : Color.TRANSPARENT);
        dot.setBackground(circle);
        return dot;
    }
}
