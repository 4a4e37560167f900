// Stand-in for MPAndroidChart's LineChart: draws each LineDataSet as a line through its entries with circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getYVals().get(i);
                float x = xPos(content, e.getXIndex());
                float y = yPos(content, e.getVal());
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xPos(content, set.getYVals().get(set.getEntryCount() - 1).getXIndex()), content.bottom);
                fill.lineTo(xPos(content, set.getYVals().get(0).getXIndex()), content.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(set.getValueTextSize() * mDensity);
            float radius = set.getCircleSize() * mDensity;
            for (Entry e : set.getYVals()) {
                float x = xPos(content, e.getXIndex());
                float y = yPos(content, e.getVal());
                mPaint.setColor(set.getCircleColor());
                // Circles are always drawn here; the library draws them only while the set's
                // circle drawing is enabled.
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
                if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
                    mPaint.setColor(set.getColor());
                    // Values are written with String.valueOf in the line color; the library uses
                    // the set's value formatter and value text color.
                    canvas.drawText(String.valueOf(e.getVal()), x, y - radius - mDensity * 2, mPaint);
                }
            }
        }
    }
}
