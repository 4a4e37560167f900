/*
 * A configurable dialog fragment: the Builder writes its settings into one TDialog instance, and
 * show() adds it through the given FragmentManager. The plain settings go into the saved-state
 * bundle and come back in onCreate, while the listeners, key listener and fragment manager live
 * only in fields set by the Builder. onCreateView inflates the layout and hands one BindViewHolder
 * to the bind listener and to every click handler. onStart sizes the window from the aspect, the
 * fixed width and the height.
 */
package com.melsavan.commonres.dialog.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;

/**
 * A dialog fragment built from a layout: the bind listener fills its views, and clicks on the
 * views registered with addOnClickListener go to the view click listener.
 */
public class TDialog extends DialogFragment {
    private static final String TAG = "TDialog";

    /**
     * Only the Builder sets this, and show() needs it.
     */
    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width;
    private int height;
    private float screenWidthAspect;
    /**
     * Used for the screen width only when screenWidthAspect is above 0; when the fragment is
     * restored, onCreate replaces it with the fragment's own context.
     */
    private Context aspectContext;
    private boolean cancelableOutside = true;
    /**
     * Ids whose views forward clicks to viewClickListener.
     */
    private int[] clickIds = new int[0];
    private OnBindViewListener bindViewListener;
    private OnViewClickListener viewClickListener;
    private DialogInterface.OnKeyListener keyListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The keys here must match the ones written in onSaveInstanceState.
            layoutRes = savedInstanceState.getInt("layoutRes");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            screenWidthAspect = savedInstanceState.getFloat("screenWidthAspect");
            cancelableOutside = savedInstanceState.getBoolean("cancelableOutside", true);
            int[] ids = savedInstanceState.getIntArray("clickIds");
            // A missing array becomes empty, so the loop in onCreateView never sees null.
            clickIds = ids != null ? ids : new int[0];
            aspectContext = getContext();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutRes", layoutRes);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("screenWidthAspect", screenWidthAspect);
        outState.putBoolean("cancelableOutside", cancelableOutside);
        outState.putIntArray("clickIds", clickIds);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The key listener is set only when one was given, so the dialog's default key handling
        // stays otherwise.
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        // The bind listener and the click handlers share this holder, so views it finds are looked
        // up once.
        BindViewHolder viewHolder = new BindViewHolder(view, this);
        if (bindViewListener != null) {
            bindViewListener.bindView(viewHolder);
        }
        for (int id : clickIds) {
            View clickView = view.findViewById(id);
            // Ids not present in the layout are skipped.
            if (clickView != null) {
                clickView.setOnClickListener(v -> {
                    // The listener is read at click time, not when the handler is attached.
                    if (viewClickListener != null) {
                        viewClickListener.onViewClick(viewHolder, v, this);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window can be absent, for example when there is no dialog; the size is then left
        // alone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The aspect wins over a fixed width, and a width of 0 or less means wrap. Example: on a
        // 1080 px wide screen, an aspect of 0.8 gives 864 px.
        if (screenWidthAspect > 0) {
            params.width = (int) (aspectContext.getResources().getDisplayMetrics().widthPixels * screenWidthAspect);
        } else if (width > 0) {
            params.width = width;
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Shows the dialog with the builder's fragment manager; also after the state is saved.
     */
    public TDialog show() {
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        /**
         * Every setter writes straight into this instance, and create() returns that same object
         * each time.
         */
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /** Width in pixels. */
        public Builder setWidth(int width) {
            dialog.width = width;
            return this;
        }

        /** Height in pixels. */
        public Builder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        /** Width as a share of the screen's width. */
        public Builder setScreenWidthAspect(Context context, float aspect) {
            dialog.aspectContext = context;
            dialog.screenWidthAspect = aspect;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            dialog.keyListener = keyListener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.bindViewListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.viewClickListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // Replaces any ids passed before; it does not add to them.
            dialog.clickIds = ids;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
