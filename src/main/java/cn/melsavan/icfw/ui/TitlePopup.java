/*
 * A popup list of ActionItems. Each change to the items rebuilds the row views in populate(). Each
 * row closes the popup and then reports its item and position to the listener. show() does nothing
 * when the list is empty.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of ActionItems shown under a title bar view. Tapping an item dismisses the
 * popup and tells the listener the item and its position.
 */
public class TitlePopup extends PopupWindow {
    private final Context mContext;
    private final LinearLayout mList;
    /**
     * This list is the only source for the rows; every mutator below calls populate() so the views
     * match it.
     */
    private final List<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private OnItemOnClickListener mItemOnClickListener;

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E6333333")));
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        setContentView(mList);
    }

    public void addAction(ActionItem action) {
        // Null items are ignored and do not trigger a rebuild.
        if (action != null) {
            mActionItems.add(action);
            populate();
        }
    }

    public void addActionItems(List<ActionItem> actions) {
        // A null list is ignored; otherwise every item is appended and all rows are rebuilt once.
        if (actions != null) {
            mActionItems.addAll(actions);
            populate();
        }
    }

    public void cleanAction() {
        mActionItems.clear();
        populate();
    }

    public ActionItem getAction(int position) {
        // Any index outside the list returns null instead of throwing.
        return position >= 0 && position < mActionItems.size() ? mActionItems.get(position) : null;
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /** Shows the popup below the given view, aligned to its right edge. */
    public void show(View anchor) {
        // An empty list is never shown, so no empty box appears.
        if (mActionItems.isEmpty()) {
            return;
        }
        // Gravity.END aligns the popup's right edge with the anchor's right edge, directly below
        // it.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private void populate() {
        // All rows are rebuilt from scratch, so positions always match list indexes after any
        // change.
        mList.removeAllViews();
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mActionItems.size(); i++) {
            final int position = i;
            final ActionItem item = mActionItems.get(i);
            TextView view = new TextView(mContext);
            view.setText(item.mTitle);
            view.setTextColor(Color.WHITE);
            view.setTextSize(15);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs, so the listener can open another
                    // window without the popup still on screen.
                    dismiss();
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onItemClick(item, position);
                    }
                }
            });
            mList.addView(view);
        }
    }
}
