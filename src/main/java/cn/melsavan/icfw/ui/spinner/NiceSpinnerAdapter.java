/*
 * Adapts a list of items for a spinner dropdown and passes text colour, background selector and
 * formatter to the base adapter. Unless isContain is set, the row at the inherited selectedIndex
 * is left out of the dropdown.
 */
package cn.melsavan.icfw.ui.spinner;

import android.content.Context;

import java.util.List;

public class NiceSpinnerAdapter<T> extends NiceSpinnerBaseAdapter {

    private final List<T> items;
    private boolean isContain = false;
    NiceSpinnerAdapter(Context context, List<T> items, int textColor,
                       int backgroundSelector, SpinnerTextFormatter spinnerTextFormatter) {
        super(context, textColor, backgroundSelector, spinnerTextFormatter);
        this.items = items;
    }

    NiceSpinnerAdapter(Context context, List<T> items, int textColor,
                       int backgroundSelector, SpinnerTextFormatter spinnerTextFormatter, boolean isContain) {
        super(context, textColor, backgroundSelector, spinnerTextFormatter);
        this.items = items;
        this.isContain = isContain;
    }

    @Override
    public int getCount() {
        if (isContain)
            return items.size();
        else
            return items.size() - 1;
    }

    @Override
    public T getItem(int i) {
        // With isContain false, positions at or past selectedIndex move up by one to skip the
        // selected item. Items A, B, C with selectedIndex 1 give getCount 2, getItem(0) A and
        // getItem(1) C.
        if (isContain)
            return items.get(i);
        else
            return i >= selectedIndex ? items.get(i + 1) : items.get(i);
    }

    @Override
    public T getItemInDataset(int position) {
        // Reads by raw position and ignores the skip; gives null for a null list or a position
        // past the end.
        return (items != null && items.size() > position) ? items.get(position) : null;
    }
}
