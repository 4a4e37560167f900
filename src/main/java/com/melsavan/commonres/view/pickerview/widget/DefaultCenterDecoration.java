/*
 * Draws two horizontal lines that frame the middle slot a PickerView passes in, in light gray and
 * 1 dp wide unless the setters change them. Each setter returns this, so they can be chained.
 */
package com.melsavan.commonres.view.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melsavan.commonres.view.pickerview.util.Util;

/**
 * Marks the selected row of a PickerView with a line above and below it, inset by the margins.
 */
public class DefaultCenterDecoration implements PickerView.CenterDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public DefaultCenterDecoration(Context context) {
        paint.setColor(Color.LTGRAY);
        // The default width is 1 dp turned into pixels, so it looks alike on every screen density.
        paint.setStrokeWidth(Util.dip2px(context, 1));
    }

    public DefaultCenterDecoration setLineColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** Line width in pixels. */
    public DefaultCenterDecoration setLineWidth(float width) {
        paint.setStrokeWidth(width);
        return this;
    }

    /** Margins in pixels; negative ones move the lines outwards. */
    public DefaultCenterDecoration setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    @Override
    public void drawIndicator(PickerView pickerView, Canvas canvas, int left, int top, int right, int bottom) {
        // The slot bounds are moved in by the margins. With a 40-pixel slot at top 100 and
        // marginTop 5, the top line is drawn at y = 105.
        float startX = left + marginLeft;
        float stopX = right - marginRight;
        float topY = top + marginTop;
        float bottomY = bottom - marginBottom;
        // Both lines use the same x span, so the left and right margins shorten them alike.
        canvas.drawLine(startX, topY, stopX, topY, paint);
        canvas.drawLine(startX, bottomY, stopX, bottomY, paint);
    }
}
