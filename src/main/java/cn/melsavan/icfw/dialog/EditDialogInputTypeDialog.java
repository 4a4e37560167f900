/*
 * Shows a text input dialog and returns the typed text through EditInputListener when OK is
 * pressed. Title, initial text, input type, filters and a TextWatcher are kept in fields and
 * applied in onCreateDialog. Filters and the watcher must therefore be set before the dialog is
 * created, while setDisplay and setInputType also update views that already exist. Both buttons
 * hide the keyboard and dismiss, and onDismiss passes the edit field and any focused EditText in
 * the host activity to UtilSystem.hidKeyword.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.UtilSystem;

public class EditDialogInputTypeDialog extends DialogFragment {
    private String mTitle;
    private String mContent;
    private int inputType;
    private AlertDialog dialog;
    private EditInputListener mEditInputListener;
    private EditText mEditText;
    private TextWatcher textWatcher;
    /**
     * Null means the edit field keeps its default filters.
     */
    private InputFilter[] inputFilters = null;

    TextView titleView;
    TextView alertOk;
    TextView alertCancel;
    private Context mContext;

    /**
     * With this constructor, title, content and listener stay null and inputType stays 0 until the
     * setters are called.
     */
    public EditDialogInputTypeDialog() {
    }

    public EditDialogInputTypeDialog(Context context, String title, String content, EditInputListener listener, int inputType) {
        mContext = context;
        mTitle = title;
        mContent = content;
        mEditInputListener = listener;
        this.inputType = inputType;
    }

    /**
     * Null content clears the text, and a null title leaves the current title. Views change only
     * once onCreateDialog has bound them; before that the values are just stored. Unlike
     * onCreateDialog, this does not move the cursor to the end.
     */
    public void setDisplay(String title, String content) {
        mTitle = title;
        mContent = content;
        if (mEditText != null && mContent != null) {
            mEditText.setText(mContent);
        } else if (null != mEditText) {
            mEditText.setText("");
        }

        if (titleView != null && titleView != null && mTitle != null) {
            titleView.setText(mTitle);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_input_layout, null);
        // The builder's show creates and displays the dialog, and setContentView then replaces its
        // content with the inflated layout.
        dialog = new AlertDialog.Builder(getActivity(), R.style.Holo_Dialog_NoActionBar_TransparentStyle)
                .show();
        dialog.setContentView(view);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditText inside
        // this AlertDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        titleView = (TextView) view.findViewById(R.id.dialog_title);
        alertOk = (TextView) view.findViewById(R.id.alert_ok);
        alertCancel = (TextView) view.findViewById(R.id.alert_cancel);

        mEditText = (EditText) view.findViewById(R.id.content);
        // Applied before the initial text is set below.
        mEditText.setInputType(inputType);
        if (inputFilters != null) {
            mEditText.setFilters(inputFilters);
        }

        setOnEditorActionListener(mEditText);

        // OK reports the text as typed, even when it is empty, before closing.
        alertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mEditInputListener) {
                    mEditInputListener.onInputComplete(mEditText.getText().toString());
                }
                hideEditor(mEditText);
                dialog.dismiss();
            }
        });

        alertCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideEditor(mEditText);
                dialog.dismiss();
            }
        });

        // The watcher is added before the initial text is set, so it also sees that setText call.
        if (null != textWatcher) {
            mEditText.addTextChangedListener(textWatcher);
        }

        if (titleView != null && titleView != null && mTitle != null) {
            titleView.setText(mTitle);
        }

        if (mEditText != null && mContent != null) {
            mEditText.setText(mContent);
            // Puts the cursor at the end of the initial text.
            mEditText.setSelection(mEditText.getText().length());
        } else if (null != mEditText) {
            mEditText.setText("");
        }

        return dialog;
    }

    /**
     * Runs before the usual dismiss handling, whichever button or action closed the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        UtilSystem.hidKeyword(mEditText,mContext);
        if (getActivity() != null) {
            View focusView = getActivity().getCurrentFocus();
            if (null != focusView && focusView instanceof EditText) {
                UtilSystem.hidKeyword(focusView,mContext);
            }
        }
        super.onDismiss(dialog);
    }

    public interface EditInputListener {
        void onInputComplete(String text);
    }

    public void setEditInputListener(EditInputListener listener) {
        mEditInputListener = listener;
    }

    public int getInputType() {
        return inputType;
    }

    /**
     * Also applies to the live field when the dialog is already built.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        if (mEditText != null) {
            mEditText.setInputType(inputType);
        }
    }

    /**
     * Read only in onCreateDialog, so it has no effect on a dialog that has already been created.
     */
    public void setTextChangedListener(TextWatcher l) {
        textWatcher = l;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * Later OK clicks, setDisplay and setInputType calls use the EditText given here.
     */
    public void setmEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    public InputFilter[] getInputFilters() {
        return inputFilters;
    }

    /**
     * Read only in onCreateDialog, so it has no effect on a dialog that has already been created.
     */
    public void setInputFilters(InputFilter[] inputFilters) {
        this.inputFilters = inputFilters;
    }

    /**
     * Hides the keyboard only when the input method manager reports itself active.
     */
    private void hideEditor(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * The Done action hides the keyboard and consumes the event without reporting the text or
     * closing the dialog; other actions return false for default handling.
     */
    private void setOnEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }


}
