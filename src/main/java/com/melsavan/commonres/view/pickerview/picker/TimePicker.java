/*
 * Builds a date and time picker with one wheel for each type bit that is set, then turns every
 * wheel to the current time. Turning the year or month wheel calls updateDays, which rebuilds the
 * day wheel to the length of that month. onConfirm reads each wheel and passes the listener one
 * Date. A field that has no wheel gets a fixed value instead: day 1, hour 0 and minute 0, while
 * year and month come from the last date given to setSelectedDate.
 */
package com.melsavan.commonres.view.pickerview.picker;

import android.content.Context;

import com.melsavan.commonres.view.pickerview.adapter.NumericWheelAdapter;
import com.melsavan.commonres.view.pickerview.widget.PickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and/or time. The type says which wheels show, as a sum of TYPE_YEAR (1),
 * TYPE_MONTH (2), TYPE_DAY (4), TYPE_HOUR (8) and TYPE_MINUTE (16): 7 is year, month and day.
 * The days follow the chosen month.
 */
public class TimePicker extends BasePicker {
    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;

    /**
     * If the picker is built in year Y, the year wheel runs from Y - 100 to Y + 20, and position p
     * shows year Y - 100 + p.
     */
    private static final int YEARS_BACK = 100;
    private static final int YEARS_AHEAD = 20;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private final OnTimeSelectListener mListener;
    private final int mFirstYear;
    private PickerView<Integer> mYearPicker;
    private PickerView<Integer> mMonthPicker;
    private PickerView<Integer> mDayPicker;
    private PickerView<Integer> mHourPicker;
    private PickerView<Integer> mMinutePicker;
    /**
     * Keeps the last date given to setSelectedDate; year() and month() read it when their wheel is
     * absent.
     */
    private final Calendar mSelected = Calendar.getInstance();

    @SuppressWarnings("unchecked")
    private TimePicker(Builder builder) {
        super(builder.context, null);
        mListener = builder.listener;
        int type = builder.type;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mFirstYear = thisYear - YEARS_BACK;
        // Each bit is tested on its own, so any mix of wheels works, and addPicker is called in
        // year, month, day, hour, minute order.
        if ((type & TYPE_YEAR) != 0) {
            mYearPicker = addPicker();
            mYearPicker.setAdapter(new NumericWheelAdapter(mFirstYear, thisYear + YEARS_AHEAD));
            mYearPicker.setOnSelectedListener((pickerView, position) -> updateDays());
        }
        if ((type & TYPE_MONTH) != 0) {
            mMonthPicker = addPicker();
            mMonthPicker.setAdapter(new NumericWheelAdapter(1, 12));
            mMonthPicker.setOnSelectedListener((pickerView, position) -> updateDays());
        }
        if ((type & TYPE_DAY) != 0) {
            // The day wheel gets no adapter here; updateDays, reached from setSelectedDate below,
            // gives it one.
            mDayPicker = addPicker();
        }
        if ((type & TYPE_HOUR) != 0) {
            mHourPicker = addPicker();
            mHourPicker.setAdapter(new NumericWheelAdapter(0, 23));
        }
        if ((type & TYPE_MINUTE) != 0) {
            mMinutePicker = addPicker();
            mMinutePicker.setAdapter(new NumericWheelAdapter(0, 59));
        }
        setSelectedDate(System.currentTimeMillis());
    }

    /**
     * Turns the wheels to the given time (milliseconds since 1970).
     */
    public void setSelectedDate(long millis) {
        mSelected.setTimeInMillis(millis);
        if (mYearPicker != null) {
            mYearPicker.setSelectedPosition(mSelected.get(Calendar.YEAR) - mFirstYear);
        }
        if (mMonthPicker != null) {
            // Calendar months count from 0, which matches the positions of items 1 to 12 on the
            // wheel.
            mMonthPicker.setSelectedPosition(mSelected.get(Calendar.MONTH));
        }
        // This runs after year and month are placed, so the day wheel already has the right length
        // when the day is set on it.
        updateDays();
        if (mDayPicker != null) {
            mDayPicker.setSelectedPosition(mSelected.get(Calendar.DAY_OF_MONTH) - 1);
        }
        if (mHourPicker != null) {
            mHourPicker.setSelectedPosition(mSelected.get(Calendar.HOUR_OF_DAY));
        }
        if (mMinutePicker != null) {
            mMinutePicker.setSelectedPosition(mSelected.get(Calendar.MINUTE));
        }
    }

    /** Gives the day wheel as many days as the chosen month has. */
    private void updateDays() {
        if (mDayPicker == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        // Clearing first leaves the day at 1, so getActualMaximum measures the chosen month; a
        // leap-year February gives 29.
        month.clear();
        month.set(Calendar.YEAR, year());
        month.set(Calendar.MONTH, month());
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the previous day's position, or 0 on the first call, when there is no adapter yet.
        // The min below trims it to the new month: the 31st (position 30), moved to a 28-day
        // month, lands on position 27, the 28th.
        int day = mDayPicker.getAdapter() == null ? 0 : mDayPicker.getSelectedPosition();
        mDayPicker.setAdapter(new NumericWheelAdapter(1, days));
        mDayPicker.setSelectedPosition(Math.min(day, days - 1));
    }

    private int year() {
        return mYearPicker != null ? mYearPicker.getSelectedItem() : mSelected.get(Calendar.YEAR);
    }

    private int month() {
        return mMonthPicker != null ? mMonthPicker.getSelectedItem() - 1 : mSelected.get(Calendar.MONTH);
    }

    @Override
    protected void onConfirm() {
        Calendar result = Calendar.getInstance();
        // Clearing zeroes the seconds and milliseconds, so the Date holds only what the wheels
        // give.
        result.clear();
        result.set(Calendar.YEAR, year());
        result.set(Calendar.MONTH, month());
        result.set(Calendar.DAY_OF_MONTH, mDayPicker != null ? mDayPicker.getSelectedItem() : 1);
        result.set(Calendar.HOUR_OF_DAY, mHourPicker != null ? mHourPicker.getSelectedItem() : 0);
        result.set(Calendar.MINUTE, mMinutePicker != null ? mMinutePicker.getSelectedItem() : 0);
        if (mListener != null) {
            mListener.onTimeSelect(this, result.getTime());
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }
}
