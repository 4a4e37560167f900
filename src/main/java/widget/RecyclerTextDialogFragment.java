/*
 * Shows a full-screen, title-less dialog with two text fields, a time value and a driving-range
 * value, each paired with an icon that clears its field. A TextWatcher on each field hides the
 * icon when the field empties and shows it when text appears. Callers set the title, request code,
 * prefilled values, input type, transformation method and filters through setters before the
 * dialog is shown, because onCreateView reads those fields once when it builds the view. The
 * right-hand text passes both field values and the request code to the registered listener, and
 * the left-hand text reports a cancel.
 */
package widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import icfw.melsavan.cn.baselib.R;

public class RecyclerTextDialogFragment extends DialogFragment {

    public static final String TAG = "RecyclerTextDialogFragment";

    private Dialog dialog;

    TextView tv_left;

    private TextView tv_title;

    private TextView tv_right1;

    private String titleString = "标题";

    /**
     * Passed back unchanged as the first argument of singleTextComplete, so one listener can tell
     * several dialogs apart.
     */
    private int requestCode = 0;

    EditText edit_time, edit_drivingRange;

    IconicsImageView icon_time, icon_drivingRange;

    /**
     * Copied into edit_time when the view is built; null skips the prefill, and the empty default
     * leaves the field empty with its icon untouched.
     */
    private String timeOldValue = "";

    private String drivingRangeOldValue = "";


    /**
     * Applied to both fields in onCreateView, so changing it after the view exists has no effect
     * on the fields already built.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * Applied only to edit_time, through initEdit; null keeps the EditText's own transformation.
     */
    private TransformationMethod method = null;

    /**
     * Like method, these filters reach only edit_time, and only when non-null.
     */
    InputFilter[] filters;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getDialog gives the Dialog that this fragment shows in, and the next lines dereference
        // it, so the fragment has to be shown as a dialog rather than added as an ordinary view.
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // Android only accepts requestFeature before the window gets its content, which
        // DialogFragment sets after onCreateView returns, so this call has to stay here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background_gray)));
        View view = inflater.inflate(R.layout.layout_dialog_frgment_recycler_text_full, container, false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(titleString);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

        tv_right1 = (TextView) view.findViewById(R.id.tv_right1);
        tv_right1.setTextColor(getResources().getColor(R.color.body));
        tv_right1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        tv_right1.setText("完成");
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleTextDialogFragmentListener != null) {
                    // Reads both fields at click time, so an empty field arrives as "" rather than
                    // null; nothing here dismisses the dialog, which is left to the listener.
                    singleTextDialogFragmentListener.singleTextComplete(requestCode, edit_time.getText().toString(), edit_drivingRange.getText().toString());
                }
            }
        });

        icon_time = (IconicsImageView) view.findViewById(R.id.icon_time);
        icon_drivingRange = (IconicsImageView) view.findViewById(R.id.icon_drivingRange);

        tv_left = (TextView) view.findViewById(R.id.ib_back);
        edit_time = (EditText) view.findViewById(R.id.edit_time);
        edit_drivingRange = (EditText) view.findViewById(R.id.edit_drivingRange);


        tv_left.setTextColor(getResources().getColor(R.color.body));
        tv_left.setText("取消");
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        // Like the complete button, this only notifies the listener and does nothing when none is
        // registered.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleTextDialogFragmentListener != null) {
                    singleTextDialogFragmentListener.singleTextCancel();
                }
            }
        });

        icon_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_time.setText("");
            }
        });
        icon_drivingRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_drivingRange.setText("");
            }
        });

        // initEdit gives edit_time the focus, the delayed keyboard toggle, the filters and the
        // transformation method, while edit_drivingRange gets only the input type and the watcher
        // set up below.
        initEdit(edit_time,icon_time);

        edit_drivingRange.setInputType(inputType);
        edit_drivingRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    icon_drivingRange.setVisibility(View.GONE);
                } else {
                    icon_drivingRange.setVisibility(View.VISIBLE);
                }
            }
        });

        edit_drivingRange.setInputType(inputType);
        // The watcher is already attached, so this setText also fires afterTextChanged, which sets
        // the icon's visibility for the prefilled text.
        if (null != drivingRangeOldValue) {
            edit_drivingRange.setText(drivingRangeOldValue);
            if (drivingRangeOldValue.length() > 0) {
                icon_drivingRange.setVisibility(View.VISIBLE);
            }
        }
        if (null != timeOldValue) {
            edit_time.setText(timeOldValue);
            if (timeOldValue.length() > 0) {
                icon_time.setVisibility(View.VISIBLE);
            }
            // Posting defers cursor placement until the queued view work has run; the cursor goes
            // to the end of the text, so a prefill of "12" gives selection 2.
            edit_time.post(new Runnable() {
                @Override
                public void run() {
                    edit_time.setSelection(edit_time.getText().length());
                }
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //填满屏幕
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A dim amount of 0 leaves whatever is behind the window undimmed.
            dialog.getWindow().getAttributes().dimAmount = 0;
            // Width fills the screen, and height is the display height minus one pixel, so a
            // 1920-pixel display gives 1919.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels - 1);
        }
    }

    public String getTimeOldValue() {
        return timeOldValue;
    }

    public void setTimeOldValue(String timeOldValue) {
        this.timeOldValue = timeOldValue;
    }

    public String getDrivingRangeOldValue() {
        return drivingRangeOldValue;
    }

    public void setDrivingRangeOldValue(String drivingRangeOldValue) {
        this.drivingRangeOldValue = drivingRangeOldValue;
    }

    /**
     * Must be set for either button to do anything, since both clicks check for null first.
     */
    public void setSingleTextDialogFragmentListener(SingleTextDialogFragmentListener singleTextDialogFragmentListener) {
        this.singleTextDialogFragmentListener = singleTextDialogFragmentListener;
    }

    SingleTextDialogFragmentListener singleTextDialogFragmentListener;

    /**
     * Gets the outcome of the dialog: singleTextComplete receives the request code with the time
     * and driving-range text, and singleTextCancel is called from the left-hand text.
     */
    public interface SingleTextDialogFragmentListener {
        void singleTextComplete(int requestCode, String time, String drivingRange);

        void singleTextCancel();
    }

    /**
     * Sets up the field that gets the focus: input type, focus, the watcher that toggles the clear
     * icon, the optional filters and transformation method, and a keyboard toggle.
     */
    private void initEdit(final EditText editText,final IconicsImageView iconicsImageView) {

        editText.setInputType(inputType);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    iconicsImageView.setVisibility(View.GONE);
                } else {
                    iconicsImageView.setVisibility(View.VISIBLE);
                }
            }
        });

        if (null != filters) {
            editText.setFilters(filters);
        }
        // Waits 500 ms, then toggles the soft keyboard, which shows it if hidden and hides it if
        // shown; the wait gives the dialog window time to appear first.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                //弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);

        if (null != method) {
            editText.setTransformationMethod(method);
        }
    }


    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public EditText getEdit_time() {
        return edit_time;
    }

    /**
     * onCreateView assigns this field from the inflated layout, so a value set before the view is
     * built gets replaced.
     */
    public void setEdit_time(EditText edit_time) {
        this.edit_time = edit_time;
    }

    public EditText getEdit_drivingRange() {
        return edit_drivingRange;
    }

    public void setEdit_drivingRange(EditText edit_drivingRange) {
        this.edit_drivingRange = edit_drivingRange;
    }

    /**
     * Read only while the view is being built, so it has to be called before the dialog is shown.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setMethod(TransformationMethod method) {
        this.method = method;
    }

    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
    }
}
