/*
 * Shows an array of strings, one per row, either as plain text or as text in an arrow layout, with
 * the style fixed at construction for the adapter's lifetime.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.R;

public class StringListAdapter extends BaseAdapter {

    public static final int TYPE_NORMAL_ITEM = 0;
    public static final int TYPE_ARROW_ITEM = 1;

    private String[] mStrings = null;
    private Context mContext = null;
    private int mType = TYPE_NORMAL_ITEM;
    
    
    public StringListAdapter(Context context, String[] strings, int type) {
        this.mContext = context;
        this.mStrings = strings;
        // Any type value other than the two constants falls back to the plain style.
        if (TYPE_NORMAL_ITEM == type || TYPE_ARROW_ITEM == type) {
            this.mType = type;
        } else {
            this.mType = TYPE_NORMAL_ITEM;
        } 
    }
    @Override
    public int getCount() {
        return mStrings != null ? mStrings.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a null array or a position past the end.
        return (mStrings != null && position < mStrings.length) ? mStrings[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // The style never changes, so a recycled view already has the right layout and only
            // new views need the choice.
            if (TYPE_ARROW_ITEM == mType) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.text_arrow_list_item, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.text_list_item, null);
            }
        } 
        
        if (TYPE_ARROW_ITEM == mType) {
            // The text view is looked up on each bind since no holder is kept; each layout has its
            // own text id.
            TextView textview = (TextView) convertView.findViewById(R.id.ARROW_LIST_ITEM_TEXT);
            // A null array or an out-of-range position leaves the row's previous text in place.
            if (mStrings != null && position < mStrings.length) {
            	textview.setText(mStrings[position]);
            }
        } else {
            TextView textview = (TextView) convertView.findViewById(R.id.LIST_ITEM_TEXT);
            if (mStrings != null && position < mStrings.length) {
                textview.setText(mStrings[position]);
            }
        }
        return convertView;
    }

}
