/*
 * Reserves space above each row that starts a new sort letter and paints a title bar with that
 * letter into it. getItemOffsets and onDraw both ask titleOf, so a row gets the gap exactly when
 * it gets a title. titleOf compares the row's letter with the previous row's through the
 * CarSelectRecyclerAdapter, and sizes and colours come from the TitleAttributes given at
 * construction.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;

/**
 * Draws the sort letter as a title bar above the first row of each letter group of a
 * CarSelectRecyclerAdapter list. Rows of other adapters get no title.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mAttributes;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every text measurement, so onDraw allocates no Rect per row.
     */
    private final Rect mTextBounds = new Rect();

    public AZTitleDecoration(TitleAttributes attributes) {
        mAttributes = attributes;
        mBackgroundPaint.setColor(attributes.backgroundColor);
        mTextPaint.setColor(attributes.textColor);
        mTextPaint.setTextSize(attributes.textSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (titleOf(parent, parent.getChildAdapterPosition(view)) != null) {
            // Only the top offset is set, giving the bar a gap of itemHeight pixels above the row.
            outRect.set(0, mAttributes.itemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Each bar spans the list's width between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so titles are drawn only for rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleOf(parent, parent.getChildAdapterPosition(child));
            if (title == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar ends just above the child's top margin and is itemHeight tall, filling the
            // gap set in getItemOffsets.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mAttributes.itemHeight;
            c.drawRect(left, top, right, bottom, mBackgroundPaint);
            mTextPaint.getTextBounds(title, 0, title.length(), mTextBounds);
            // Centres the text in the bar: with itemHeight 72 and text bounds 30 pixels tall, the
            // baseline is top + 51, leaving 21 pixels above and 21 below.
            float baseline = top + (mAttributes.itemHeight + mTextBounds.height()) / 2f;
            c.drawText(title, left + mAttributes.textPadding, baseline, mTextPaint);
        }
    }

    /**
     * The letter of the row at this position when it starts a new letter group, else null.
     */
    private String titleOf(RecyclerView parent, int position) {
        // A view without an adapter position, or a list under any other adapter, gets no title.
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof CarSelectRecyclerAdapter)) {
            return null;
        }
        CarSelectRecyclerAdapter adapter = (CarSelectRecyclerAdapter) parent.getAdapter();
        // Positions past the end of the data list get no title.
        if (adapter.getData() == null || position >= adapter.getData().size()) {
            return null;
        }
        String letter = adapter.getSortLetters(position);
        // A null or empty letter never starts a group; a row with letter A after such a row still
        // gets a title, since A differs from the empty letter.
        if (TextUtils.isEmpty(letter)) {
            return null;
        }
        // Example: letters A, A, B give titles at positions 0 and 2 only.
        if (position == 0 || !letter.equals(adapter.getSortLetters(position - 1))) {
            return letter;
        }
        return null;
    }

    /**
     * Size and colours of the title bar, in pixels for the given context.
     */
    public static class TitleAttributes {
        int itemHeight;
        int textPadding;
        float textSize;
        int backgroundColor = Color.parseColor("#F2F2F2");
        int textColor = Color.parseColor("#333333");

        public TitleAttributes(Context context) {
            // Converted with the context's display metrics; at density 3, 24 dp is 72 pixels and
            // 16 dp is 48, and the int cast drops any fraction. The text size also follows the
            // font scale, as it is in sp.
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        }
    }
}
