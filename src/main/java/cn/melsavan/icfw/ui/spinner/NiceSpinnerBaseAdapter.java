/*
 * Renders each dropdown row as a single TextView, built on first use and then reused from
 * convertView, so a recycled view must be a TextView from this adapter. Subclasses supply the
 * items and count, and getView shows getItem through the formatter.
 */
package cn.melsavan.icfw.ui.spinner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Base of the spinner's dropdown adapters: rows are text views in the given color and background,
 * their text passed through the formatter. selectedIndex is the entry shown in the spinner itself.
 */
public abstract class NiceSpinnerBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int textColor;
    private final int backgroundSelector;
    private final SpinnerTextFormatter spinnerTextFormatter;
    int selectedIndex;

    NiceSpinnerBaseAdapter(Context context, int textColor, int backgroundSelector,
                           SpinnerTextFormatter spinnerTextFormatter) {
        this.context = context;
        this.textColor = textColor;
        this.backgroundSelector = backgroundSelector;
        this.spinnerTextFormatter = spinnerTextFormatter;
    }

    public abstract T getItemInDataset(int position);

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp cut to whole pixels; at density 1.5 it is 18.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            // The background is set only on new views; 0 keeps the default.
            if (backgroundSelector != 0) {
                text.setBackgroundResource(backgroundSelector);
            }
        }
        text.setTextColor(textColor);
        // String.valueOf turns a null item into the text "null" before it is formatted.
        text.setText(spinnerTextFormatter.format(String.valueOf(getItem(position))));
        return text;
    }
}
