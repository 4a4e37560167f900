// Stand-in for MPAndroidChart's MarkerView: a layout shown at a selected value, refreshed with that entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    /** Inflates the layout into this view. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Updates the content for the selected entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift from the value's position, in pixels. */
    public abstract int getXOffset();

    /** Vertical shift from the value's position, in pixels. */
    public abstract int getYOffset();
}
