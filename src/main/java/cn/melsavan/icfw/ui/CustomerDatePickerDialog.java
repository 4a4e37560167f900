package cn.melsavan.icfw.ui;

import android.content.Context;

import com.melsavan.commonres.view.pickerview.picker.TimePicker;

/**
 * Date picking in two forms: the DatePickerRedDialog (year/month/day with optional time, shown by
 * myShow or ShowDatePicket), or a wheel TimePicker of the given type (taken by getTimePicker).
 */
public class CustomerDatePickerDialog {
    private DatePickerRedDialog mDialog;
    private TimePicker mTimePicker;

    public CustomerDatePickerDialog(Context context, DatePickerRedDialog.OnDateSetListener listener, int year,
                                    int month, int day, int mode, boolean withTime, int hour, int minute,
                                    String title) {
        mDialog = new DatePickerRedDialog(context, listener, year, month, day, mode, withTime, hour, minute, title);
    }

    public CustomerDatePickerDialog(Context context, String title, int type,
                                    TimePicker.OnTimeSelectListener listener) {
        mTimePicker = new TimePicker.Builder(context, type, listener).create();
        setTitle(title);
    }

    public void myShow() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /** Shows the dialog with the tag set on its DatePicker, so the listener can tell the fields apart. */
    public void ShowDatePicket(Object tag) {
        if (mDialog != null) {
            mDialog.getDatePicker().setTag(tag);
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setTitle(String title) {
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
        if (mTimePicker != null) {
            mTimePicker.getTopBar().getTitleView().setText(title);
        }
    }

    public TimePicker getTimePicker() {
        return mTimePicker;
    }
}
