/*
 * Wraps a TDialog's inflated layout and finds views in it by id, keeping each view it finds in a
 * SparseArray. The setters fetch a view through getView, change it, and return the holder so calls
 * can be chained.
 */
package com.melsavan.commonres.dialog.tdialog.base;

import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.melsavan.commonres.dialog.tdialog.TDialog;

/**
 * Finds (and keeps) the views of a TDialog's layout by id.
 */
public class BindViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View bindView;
    private final TDialog dialog;

    public BindViewHolder(View bindView, TDialog dialog) {
        this.bindView = bindView;
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cached null counts as not found, so a missing id is searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; a view of another type fails with ClassCastException where the
        // caller stores the result, as in the setText methods.
        return (T) view;
    }

    public TDialog getDialog() {
        return dialog;
    }

    public BindViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BindViewHolder setText(int viewId, @StringRes int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
        return this;
    }

    public BindViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * Shows the view when visible is true, else removes it from the layout (GONE).
     */
    public BindViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public BindViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
