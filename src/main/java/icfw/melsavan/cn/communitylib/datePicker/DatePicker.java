/*
 * Lays a month out as a grid seven cells wide, each cell a seventh of the view's width: a
 * half-cell header of weekday names, then one row per week. onMeasure and onDraw both derive that
 * grid from year and month through firstColumn, daysInMonth and weeks. While attached, the view is
 * registered with the DPCManager singleton, which postInvalidates it when the marks change, and
 * onDraw asks it day by day whether to paint the decor.
 */
package icfw.melsavan.cn.communitylib.datePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * A month calendar: a row of weekday names (Sunday first) and the days of the month set by
 * setDate. Days listed in DPCManager get the DPDecor mark behind their number. The calendar has
 * no festival, holiday or make-up-day data and does not swipe between months, so those switches
 * only record the choice.
 */
public class DatePicker extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private static final int WEEK_COLOR = Color.parseColor("#999999");

    private static final int TODAY_COLOR = Color.parseColor("#F98700");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect cell = new Rect();

    private int year;

    /** 1 to 12. */
    private int month;

    private DPMode mode = DPMode.NONE;

    private DPDecor dpDecor;

    private boolean festivalDisplay = true;

    private boolean todayDisplay = true;

    private boolean holidayDisplay = true;

    private boolean deferredDisplay = true;

    private boolean isScroll = true;

    private boolean isSelChangeColor;

    private int selChangeColor = Color.WHITE;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar counts months from 0; adding 1 gives the 1 to 12 form that the rest of the
        // class uses.
        month = now.get(Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows this month; month runs from 1 to 12. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        // Another month can need a different number of week rows, so the height is measured again,
        // not only redrawn.
        requestLayout();
        invalidate();
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setDPDecor(DPDecor dpDecor) {
        this.dpDecor = dpDecor;
        invalidate();
    }

    public void setFestivalDisplay(boolean festivalDisplay) {
        this.festivalDisplay = festivalDisplay;
    }

    /** Whether today's number is drawn in the accent colour. */
    public void setTodayDisplay(boolean todayDisplay) {
        this.todayDisplay = todayDisplay;
        invalidate();
    }

    public void setHolidayDisplay(boolean holidayDisplay) {
        this.holidayDisplay = holidayDisplay;
    }

    public void setDeferredDisplay(boolean deferredDisplay) {
        this.deferredDisplay = deferredDisplay;
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    /** When on, the number of a marked day is drawn in color, to stand out on the mark. */
    public void setIsSelChangeColor(boolean isSelChangeColor, int color) {
        this.isSelChangeColor = isSelChangeColor;
        this.selChangeColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so the manager redraws views on screen and drops them on
        // detach.
        DPCManager.getInstance().attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        DPCManager.getInstance().detach(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 700 px width gives 100 px cells, so a five-week month wants 50 + 500 = 550
        // px, which resolveSize then fits to the height spec.
        int cellSize = width / 7;
        int height = cellSize / 2 + weeks() * cellSize;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellSize = getWidth() / 7;
        // A width under 7 px, as before layout, gives zero-size cells, so nothing is drawn.
        if (cellSize == 0) {
            return;
        }
        int headerHeight = cellSize / 2;

        paint.setTextSize(cellSize / 3f);
        paint.setColor(WEEK_COLOR);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellSize * i + cellSize / 2f, baseline(0, headerHeight), paint);
        }

        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month;
        int firstColumn = firstColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            // index counts cells from the grid's first slot; for example, a month starting on
            // Wednesday has firstColumn 3, so day 10 has index 12 and sits in column 5 of row 1.
            int index = firstColumn + day - 1;
            int left = (index % 7) * cellSize;
            int top = headerHeight + (index / 7) * cellSize;
            cell.set(left, top, left + cellSize, top + cellSize);

            boolean marked = DPCManager.getInstance().isDecorBG(year, month, day);
            // The decor goes first so the number lands on top of it; fill is set each time because
            // the decor gets the shared paint.
            if (marked && dpDecor != null) {
                paint.setStyle(Paint.Style.FILL);
                dpDecor.drawDecorBG(canvas, cell, paint);
            }
            // A marked day's chosen colour wins over today's accent.
            if (marked && isSelChangeColor) {
                paint.setColor(selChangeColor);
            } else if (todayDisplay && thisMonth && today.get(Calendar.DAY_OF_MONTH) == day) {
                paint.setColor(TODAY_COLOR);
            } else {
                paint.setColor(TEXT_COLOR);
            }
            // Size is set per day because the header used a smaller one and the decor shares the
            // paint.
            paint.setTextSize(cellSize / 2.8f);
            canvas.drawText(String.valueOf(day), cell.exactCenterX(), baseline(top, top + cellSize), paint);
        }
    }

    private float baseline(int top, int bottom) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offsets by half of ascent plus descent so the text is centered vertically between top
        // and bottom instead of sitting on that line.
        return (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
    }

    /** The column (0 = Sunday) of the first day of the month. */
    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so columns run 0 to 6 with Sunday
        // first, matching WEEK.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Handles month length and leap years, for example 29 for February 2024.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int weeks() {
        // Rounds the used cells up to whole weeks: a 31-day month starting in column 5 uses 36
        // cells, so (5 + 31 + 6) / 7 gives 6 rows.
        return (firstColumn() + daysInMonth() + 6) / 7;
    }
}
