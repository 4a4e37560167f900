/*
 * Draws one dot per page, centred in the view, with the current page in solid white and the others
 * in half-transparent white. initData sets the count and triggers a new layout, because the width
 * depends on the count. setCurrentPage only redraws.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small dots for a pager: one per page, the current one filled.
 */
public class XCircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int currentPage;
    private final float radius;
    private final float gap;

    public XCircleIndicator(Context context) {
        this(context, null);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void initData(int count, int currentPage) {
        // A negative count is treated as 0, which draws nothing.
        this.count = Math.max(0, count);
        this.currentPage = currentPage;
        // A new layout is needed because the measured width grows with the count.
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // The size is unchanged, so a redraw is enough; a page outside 0 to count-1 leaves every
        // dot dim.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots at density 2.0 (radius 6, gap 16) this gives 36 + 32 = 68 px plus the
        // padding.
        int w = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * gap;
        // Centres the row of dots; x is the first dot's centre, one radius in from the row's left
        // end.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            if (i == currentPage) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#80FFFFFF"));
            }
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
