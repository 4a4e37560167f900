/*
 * Builds the whole dialog content in the constructor: a vertical layout holding a DatePicker, with
 * its calendar view hidden, set to the given date, and, if asked, a 24-hour TimePicker. The mode
 * hides fields by looking up the platform's own month and day view ids inside the DatePicker. Any
 * mode other than 2 or 3 leaves all fields shown. The dialog handles both of its buttons itself,
 * and only the positive one reports to the listener.
 */
package cn.melsavan.icfw.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * A date (and optionally time) picking dialog. The fields shown follow the mode: 1 year, month
 * and day; 2 year only; 3 year and month. With withTime an hour and minute picker is added.
 * The confirm button reports the picked values to the listener (month counted from 0).
 */
public class DatePickerRedDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public static final int MODE_DATE = 1;
    public static final int MODE_YEAR = 2;
    public static final int MODE_YEAR_MONTH = 3;

    private final OnDateSetListener mListener;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int day, int hour, int minute);
    }

    public DatePickerRedDialog(Context context, OnDateSetListener listener, int year, int month, int day,
                               int mode, boolean withTime, int hour, int minute, String title) {
        super(context);
        mListener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(context);
        mDatePicker.setCalendarViewShown(false);
        mDatePicker.init(year, month, day, null);
        layout.addView(mDatePicker);
        if (mode == MODE_YEAR) {
            hideField("month");
            hideField("day");
        } else if (mode == MODE_YEAR_MONTH) {
            hideField("day");
        }
        if (withTime) {
            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setHour(hour);
            mTimePicker.setMinute(minute);
            layout.addView(mTimePicker);
        } else {
            mTimePicker = null;
        }
        setView(layout);
        setTitle(title);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    private void hideField(String name) {
        // getIdentifier returns 0 when the platform has no such id, and the DatePicker may hold no
        // view with that id; in either case the field just stays visible.
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View field = id != 0 ? mDatePicker.findViewById(id) : null;
        if (field != null) {
            field.setVisibility(View.GONE);
        }
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mListener != null) {
            // Clearing focus first lets a value typed into a picker field be taken before the
            // values are read.
            mDatePicker.clearFocus();
            // Without a time picker, hour and minute are reported as 0. A hidden day or month
            // still passes the picker's current value, which is the one given at construction
            // unless changed.
            int hour = mTimePicker != null ? mTimePicker.getHour() : 0;
            int minute = mTimePicker != null ? mTimePicker.getMinute() : 0;
            mListener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth(), hour, minute);
        }
    }
}
