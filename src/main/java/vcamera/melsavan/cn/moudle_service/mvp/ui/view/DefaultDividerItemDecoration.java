/*
 * Draws a 1-pixel line in the given colour under each visible RecyclerView child. getItemOffsets
 * reserves 1 pixel below every item, and onDraw paints a rectangle into that gap. The line runs
 * the parent's width minus its left and right padding. onDraw runs before the children are drawn,
 * so the line sits behind the items.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();

    public DefaultDividerItemDecoration(int color) {
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int dividerLeft = parent.getPaddingLeft();
            final int diverRight = parent.getWidth() - parent.getPaddingRight();
            // The top adds the child's bottom, its bottom margin and its rounded translationY, so
            // the line moves with items while they animate. For example, bottom 100, margin 4 and
            // translation -2.4 give top 102 and bottom 103.
            final int dividerTop = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int dividerBottom = dividerTop + 1;
            c.drawRect(dividerLeft, dividerTop, diverRight, dividerBottom, mPaint);
        }
    }
}
