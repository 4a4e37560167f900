/*
 * Builds a bottom-anchored, full-width dialog in code: a vertical root holding the TopBar and a
 * horizontal row that subclasses fill through addPicker. Cancel only dismisses. Confirm calls the
 * subclass's onConfirm first and then dismisses, so onConfirm still reads the wheels' final
 * positions. The optional Interceptor sees each new PickerView and its layout params before the
 * wheel is added, so its changes take effect.
 */
package com.melsavan.commonres.view.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavan.commonres.view.pickerview.util.Util;
import com.melsavan.commonres.view.pickerview.widget.PickerView;

/**
 * A dialog at the bottom of the screen: a top bar (cancel, title, confirm) over a row of
 * PickerViews. Confirm hands the choice to the subclass's onConfirm and closes the dialog; the
 * interceptor may style each PickerView as it is added.
 */
public abstract class BasePicker {

    /**
     * Hook for changing a wheel or its layout params before it joins the row.
     */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    /**
     * The bar above the wheels.
     */
    public static class TopBar {
        private final LinearLayout view;
        private final TextView cancelView;
        private final TextView titleView;
        private final TextView confirmView;

        /**
         * The title gets weight 1 with zero width, so it fills the space between the two buttons
         * and centres its text there.
         */
        TopBar(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = Util.dip2px(context, 12);
            cancelView = button(context, "取消", padding);
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            confirmView = button(context, "确定", padding);
            view.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view.addView(confirmView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Builds a plain TextView styled as a text button: blue, 15 sp, with the same padding on
         * all sides.
         */
        private static TextView button(Context context, String text, int padding) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(Color.parseColor("#1E88E5"));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setPadding(padding, padding, padding, padding);
            return button;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * Used by addPicker to create the wheels.
     */
    protected final Context mContext;
    private final Interceptor mInterceptor;
    private final TopBar mTopBar;
    private final LinearLayout mPickerContainer;
    private final Dialog mDialog;

    protected BasePicker(Context context, Interceptor interceptor) {
        mContext = context;
        mInterceptor = interceptor;
        mTopBar = new TopBar(context);
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(mTopBar.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mPickerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width is MATCH_PARENT so the content spans the window set up below.
        mDialog.setContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        if (window != null) {
            // The window sits at the screen's bottom, full width and as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mTopBar.cancelView.setOnClickListener(v -> mDialog.dismiss());
        mTopBar.confirmView.setOnClickListener(v -> {
            onConfirm();
            mDialog.dismiss();
        });
    }

    /**
     * Adds a wheel to the row, sharing the width with the others.
     */
    protected PickerView addPicker() {
        PickerView pickerView = new PickerView(mContext);
        // Zero width with weight 1 splits the row equally, so with three wheels each gets a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (mInterceptor != null) {
            // Runs before addView, so any change to the params applies.
            mInterceptor.intercept(pickerView, params);
        }
        mPickerContainer.addView(pickerView, params);
        return pickerView;
    }

    protected abstract void onConfirm();

    public TopBar getTopBar() {
        return mTopBar;
    }

    public void show() {
        mDialog.show();
    }
}
