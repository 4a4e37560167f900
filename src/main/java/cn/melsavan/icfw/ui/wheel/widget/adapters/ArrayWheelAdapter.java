/*
 * Serves WheelView rows from an array kept as given. getItemsCount and getItem report its bounds,
 * and an out-of-range index returns null, which WheelView answers with getEmptyItem. A view passed
 * in is reused when it is a TextView; otherwise createTextView makes one.
 */
package cn.melsavan.icfw.ui.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is a centred TextView showing the element's text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public CharSequence getItemText(int index) {
        // Returns null for an out-of-range index or a null array; a null element shows as empty
        // text, and any other element as its toString, such as a model's name.
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view of another type is ignored and a new TextView is made.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        view.setText("");
        return view;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        // 8 dp cut to whole pixels; at density 3 it is 24 px above and below.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLines(1);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are held in the DataSetObservable until they are unregistered.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
