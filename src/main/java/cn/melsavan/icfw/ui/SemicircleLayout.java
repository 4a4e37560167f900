/*
 * Draws a white half-disc hanging from the top centre of a LinearLayout, outlined in grey, with a
 * grey 1dp line along the rest of the top edge.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.DensityUtil;

/**
 * 切圆角布局
 */
public class SemicircleLayout extends LinearLayout {

    private Context context;

    public SemicircleLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless this flag is cleared; each constructor clears it.
        setWillNotDraw(false);
        this.context = context;
    }

    public SemicircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setWillNotDraw(false);
        this.context = context;
    }

    public SemicircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle's centre sits on the top edge, so only its lower half is visible. The radius
        // is the height minus 1dp: a 300x40 px view with 1dp = 3 px gives centre x 150 and radius
        // 37.
        int width = getMeasuredWidth() / 2;

        int viewWidth = DensityUtil.dip2px( 1);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width, 0, getMeasuredHeight() - viewWidth, paint);
        paint.setColor(context.getResources().getColor(R.color.imaginary_ine_gray));
        paint.setStrokeWidth(viewWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The lines run from each side to one height away from the centre, just outside the
        // circle; in the example they span 0–110 and 190–300 at y = 1.
        canvas.drawLine(0, viewWidth / 2, width - getMeasuredHeight(), viewWidth / 2, paint);
        canvas.drawLine(width + getMeasuredHeight(), viewWidth / 2, getMeasuredWidth(), viewWidth / 2, paint);
        canvas.drawCircle(width, 0, getMeasuredHeight() - viewWidth, paint);
    }
}
