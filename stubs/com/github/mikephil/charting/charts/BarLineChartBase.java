// Stand-in for MPAndroidChart's BarLineChartBase: a chart view with x/y axes that keeps its data and settings and draws a plain plot.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<?>>> extends View {
    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private String mDescription = "Description";
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = 0xFFF0F0F0;
    private boolean mHighlightEnabled = true;
    /**
     * The touch, drag, scale, pinch and highlight settings are only stored; no gestures are
     * handled in this stub, while the library's chart drags, zooms and highlights on touch.
     */
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private int mMaxVisibleValueCount = 100;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Lets go of the data. */
    public void recycle() {
        mData = null;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Above this many entries the values are not written next to them. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    protected boolean drawValuesAllowed() {
        return mData.getEntryCount() <= mMaxVisibleValueCount;
    }

    /** Lowest value shown on the y axis. */
    protected float yMin() {
        float min = mData.getYMin();
        return mAxisLeft.isStartAtZeroEnabled() ? Math.min(0f, min) : min;
    }

    /** Highest value shown on the y axis. */
    protected float yMax() {
        // The range ends at the data maximum; the library adds the y axis's top and bottom
        // spacing, 10% by default, around the data.
        float max = mData.getYMax();
        float min = yMin();
        return max > min ? max : min + 1f;
    }

    /** Pixel x of the middle of an x index's slot. */
    protected float xPos(RectF content, int xIndex) {
        int count = Math.max(1, mData.getXValCount());
        return content.left + (xIndex + 0.5f) * content.width() / count;
    }

    /** Pixel y of a value. */
    protected float yPos(RectF content, float value) {
        return content.bottom - (value - yMin()) / (yMax() - yMin()) * content.height();
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10 * mDensity;
        mPaint.setTextSize(textSize);
        mPaint.setStrokeWidth(mDensity);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF000000);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            if (mNoDataTextDescription != null) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + textSize * 1.5f, mPaint);
            }
            return;
        }
        float pad = 16 * mDensity;
        RectF content = new RectF(pad, pad, getWidth() - pad, getHeight() - pad - textSize * 2);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        mPaint.setColor(0xFF888888);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mDrawBorders) {
            canvas.drawRect(content, mPaint);
        }
        float axisY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, axisY, content.right, axisY, mPaint);
        }
        // Only axis lines are drawn; the grid lines and y axis labels, which the library draws by
        // default, are left out here.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mXAxis.isEnabled()) {
            List<String> labels = mData.getXVals();
            float labelY = axisY == content.bottom ? content.bottom + textSize * 1.2f : content.top - textSize * 0.4f;
            // Labels are spaced only by getLabelsToSkip; the library, unless a skip count is set,
            // picks one itself so the labels don't overlap.
            for (int i = 0; i < labels.size(); i += mXAxis.getLabelsToSkip() + 1) {
                canvas.drawText(labels.get(i), xPos(content, i), labelY, mPaint);
            }
        }
        drawData(canvas, content);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF000000);
        mPaint.setTextSize(textSize);
        if (mLegend.isEnabled()) {
            float x = content.left;
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (DataSet<?> set : mData.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, getHeight() - textSize * 1.4f, x + textSize, getHeight() - textSize * 0.4f, mPaint);
                mPaint.setColor(0xFF000000);
                canvas.drawText(set.getLabel(), x + textSize * 1.4f, getHeight() - textSize * 0.4f, mPaint);
                x += textSize * 2 + mPaint.measureText(set.getLabel());
            }
        }
        if (mDescription != null && !mDescription.isEmpty()) {
            mPaint.setColor(0xFF000000);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - pad, getHeight() - textSize * 0.4f, mPaint);
        }
    }
}
