/*
 * A picker with a fixed number of columns over a tree of OptionDataSet. mColumns holds the list
 * each column currently shows, and the columns start as empty lists. A selection in one column
 * calls fillColumns for every column after it, which takes the subs of the option chosen just
 * before and resets each refilled wheel to position 0. Confirm collects the chosen position and
 * option of each column and passes them to the listener.
 */
package com.melsavan.commonres.view.pickerview.picker;

import android.content.Context;

import com.melsavan.commonres.view.pickerview.dataset.OptionDataSet;
import com.melsavan.commonres.view.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one option per column through a tree of options (e.g. province, city, district): each
 * column lists the subs of the option chosen in the column before it.
 */
public class OptionPicker extends BasePicker {

    public interface OnOptionSelectListener {
        /**
         * The chosen position and option of each column; -1 and null for a column with nothing
         * to choose.
         */
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private final OnOptionSelectListener mListener;
    private final PickerView[] mPickers;
    /**
     * One list per column, never null; empty lists stand for columns with nothing to choose.
     */
    private final List<List<? extends OptionDataSet>> mColumns = new ArrayList<>();

    private OptionPicker(Builder builder) {
        super(builder.context, builder.interceptor);
        mListener = builder.listener;
        mPickers = new PickerView[builder.hierarchy];
        for (int i = 0; i < mPickers.length; i++) {
            final int column = i;
            mPickers[i] = addPicker();
            // A choice in the last column refills nothing, since the loop in fillColumns then
            // starts past the end.
            mPickers[i].setOnSelectedListener((pickerView, position) -> fillColumns(column + 1));
            // Starting empty lets selected() answer null before setData is called.
            mColumns.add(Collections.<OptionDataSet>emptyList());
        }
    }

    public void setData(List<? extends OptionDataSet> data) {
        // Null data is stored as an empty list, which leaves every column empty.
        mColumns.set(0, data == null ? Collections.<OptionDataSet>emptyList() : data);
        setColumn(0);
        fillColumns(1);
    }

    /** Refills the columns from the given one on, from the choices before them. */
    private void fillColumns(int from) {
        // Example with 3 columns: a choice in column 0 refills column 1 from that option's subs,
        // then column 2 from column 1's first option, because setColumn puts column 1 back to
        // position 0.
        for (int i = from; i < mPickers.length; i++) {
            OptionDataSet parent = selected(i - 1);
            List<? extends OptionDataSet> subs = parent == null ? null : parent.getSubs();
            mColumns.set(i, subs == null ? Collections.<OptionDataSet>emptyList() : subs);
            setColumn(i);
        }
    }

    @SuppressWarnings("unchecked")
    private void setColumn(int column) {
        final List<? extends OptionDataSet> options = mColumns.get(column);
        // The adapter captures this column's list as it is now; a later refill installs a new
        // adapter.
        mPickers[column].setAdapter(new PickerView.Adapter<OptionDataSet>() {
            @Override
            public int getItemSize() {
                return options.size();
            }

            @Override
            public OptionDataSet getItem(int position) {
                return options.get(position);
            }

            @Override
            public CharSequence getText(int position) {
                return options.get(position).getCharSequence();
            }
        });
        mPickers[column].setSelectedPosition(0);
    }

    private OptionDataSet selected(int column) {
        List<? extends OptionDataSet> options = mColumns.get(column);
        if (options.isEmpty()) {
            return null;
        }
        // Relies on the wheel position being a valid index into this column's list.
        return options.get(mPickers[column].getSelectedPosition());
    }

    @Override
    protected void onConfirm() {
        int[] positions = new int[mPickers.length];
        OptionDataSet[] options = new OptionDataSet[mPickers.length];
        for (int i = 0; i < mPickers.length; i++) {
            options[i] = selected(i);
            // Columns with no options report -1 and null.
            positions[i] = options[i] == null ? -1 : mPickers[i].getSelectedPosition();
        }
        if (mListener != null) {
            mListener.onOptionSelect(this, positions, options);
        }
    }

    public static class Builder {
        private final Context context;
        private final int hierarchy;
        private final OnOptionSelectListener listener;
        private Interceptor interceptor;

        /**
         * @param hierarchy the number of columns
         */
        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            // A count below 1 is raised to 1, so the picker always has at least one column.
            this.hierarchy = Math.max(1, hierarchy);
            this.listener = listener;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public OptionPicker create() {
            return new OptionPicker(this);
        }
    }
}
