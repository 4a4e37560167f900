/*
 * Wheel adapter whose items are consecutive integers, each item's text being the number itself.
 */
package com.melsavan.commonres.view.pickerview.adapter;

import com.melsavan.commonres.view.pickerview.widget.PickerView;

/**
 * The whole numbers from start to end (both included).
 */
public class NumericWheelAdapter implements PickerView.Adapter<Integer> {
    private final int start;
    private final int end;

    public NumericWheelAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getItemSize() {
        // An end below the start gives 0 items; 1 to 12 gives 12.
        return Math.max(0, end - start + 1);
    }

    @Override
    public Integer getItem(int position) {
        // Positions are not range-checked.
        return start + position;
    }

    @Override
    public CharSequence getText(int position) {
        return String.valueOf(start + position);
    }
}
