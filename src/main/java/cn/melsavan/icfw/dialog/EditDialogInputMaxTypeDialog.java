/*
 * Shows a text field in a custom-layout dialog whose input type is chosen by the caller, with
 * title and starting text from the constructor or setDisplay. OK hands the text to the
 * EditInputMaxListener and dismisses, Cancel only dismisses, and onDismiss hides the soft keyboard
 * in both cases. The setters for listener, texts and input type only take effect if called before
 * onCreateDialog, because that is where the values are read.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.UtilSystem;

public class EditDialogInputMaxTypeDialog extends DialogFragment{

	private EditInputMaxListener mEditInputListener;
	private String mTitle;//对话框标题
	private String mContent;

	private Context mContext;
	private EditText mEditText;
	
	/**
	 * Passed unchanged to EditText.setInputType; with the empty constructor and no setInputType
	 * call it stays 0.
	 */
	private int inputType;

	public EditDialogInputMaxTypeDialog() {
	}

	public EditDialogInputMaxTypeDialog(Context context, String title, String content, EditInputMaxListener callback,int inputType) {
		mContext = context;
		mEditInputListener = callback;
		mTitle = title;
		mContent = content;
		this.inputType=inputType;
	}

	public void setEditInputMaxListener(EditInputMaxListener listener) {
		mEditInputListener = listener;
	}

	public void setDisplay(String title,String content){
		mTitle = title;
		mContent = content;
	}

	/**
	 * Bound in onCreateDialog only to attach the OK and Cancel click handlers.
	 */
	TextView alertOk;//确定
	TextView alertCancel;//取消
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
		}
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_edit_input_max_layout, null);
		dialog.setView(layout);
		// show() runs before setContentView so the window content can be replaced by a fresh
		// inflation of the layout; all views below are found through the window, not through the
		// layout inflated above.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_edit_input_max_layout);
		((TextView)window.findViewById(R.id.dialog_title)).setText(mTitle);

		alertOk = (TextView)window.findViewById(R.id.alert_ok);

		alertCancel = (TextView)window.findViewById(R.id.alert_cancel);
		
		mEditText = (EditText) window.findViewById(R.id.content);
		if (mContent != null) {
			mEditText.setText(mContent);
		}else{
			mEditText.setText("");
		}
		mEditText.setInputType(inputType);
		alertOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, while the field still holds the text; with no
				// listener OK just closes the dialog.
				if (mEditInputListener != null)
					mEditInputListener.onInputComplete(mEditText
							.getText().toString());
				dialog.dismiss();
			}
		});
		alertCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * 监听对话框消失句时，必须要将输入法隐藏掉
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {

		UtilSystem.hidKeyword(mEditText, mContext);

		// The focused view is checked as well, because the keyboard may belong to a field in the
		// activity rather than to this dialog's field.
		View v = getActivity().getCurrentFocus();

		if (v != null && v instanceof EditText) {

			UtilSystem.hidKeyword(v, mContext);

		}

		super.onDismiss(dialog);
	}

	public interface EditInputMaxListener {
		void onInputComplete(String content);
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}
}
