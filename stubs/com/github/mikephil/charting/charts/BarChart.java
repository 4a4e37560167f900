// Stand-in for MPAndroidChart's BarChart: draws each BarDataSet as bars, side by side within an x slot.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = true;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws a grey bar over each slot's full height behind the value bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Values written above the bar when true, inside its top when false. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        int setCount = Math.max(1, mData.getDataSets().size());
        float slot = content.width() / Math.max(1, mData.getXValCount());
        float zeroY = yPos(content, Math.max(yMin(), Math.min(0f, yMax())));
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            float barWidth = slot * (1f - set.getBarSpace()) / setCount;
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(set.getValueTextSize() * mDensity);
            for (BarEntry e : set.getYVals()) {
                float left = xPos(content, e.getXIndex()) - slot * (1f - set.getBarSpace()) / 2 + s * barWidth;
                if (mDrawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(0xFFD7D7D7);
                    canvas.drawRect(left, content.top, left + barWidth, content.bottom, mPaint);
                }
                float top = yPos(content, e.getVal());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, zeroY), left + barWidth, Math.max(top, zeroY), mPaint);
                if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
                    float textY = mDrawValueAboveBar ? top - mDensity * 2 : top + mPaint.getTextSize();
                    // Values are written with String.valueOf in the bar color; the library formats
                    // them through the set's value formatter and draws them in the set's value
                    // text color.
                    canvas.drawText(String.valueOf(e.getVal()), left + barWidth / 2, textY, mPaint);
                }
            }
        }
    }
}
