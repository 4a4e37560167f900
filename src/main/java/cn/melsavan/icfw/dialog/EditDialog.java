/*
 * Shows a text editor in a standard AlertDialog with OK and Cancel buttons, prefilled from the
 * content given to the constructor. OK passes the current text to the EditInputListener. Both
 * buttons and each dismissal hide the soft keyboard through UtilSystem.hidKeyword.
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
import android.widget.EditText;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.UtilSystem;

public class EditDialog extends DialogFragment {

	private EditInputListener mEditInputListener;
	private String mTitle;//对话框标题
	private String mContent;
	
	private Context mContext;
	private EditText mEditText;

	public EditDialog() {
	}

	public EditDialog(Context context, String title, String content, EditInputListener callback) {
		mContext = context;
		mEditInputListener = callback;
		mTitle = title;
		mContent = content;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// mContext is replaced with the hosting activity each time, so the context given to the
		// constructor is only kept until the dialog is built.
		mContext = getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		LayoutInflater inflater = getActivity()
				.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_edit_input_layout, null);
		TextView title = (TextView)view.findViewById(R.id.dialog_title);
		title.setText(mTitle);
		mEditText = (EditText) view.findViewById(R.id.content);
		// Null content shows as an empty field.
		if (mContent != null) {
			mEditText.setText(mContent);
		}else{
			mEditText.setText("");
		}
		builder.setView(view)
				// Add action buttons
				.setPositiveButton(mContext.getString(R.string.OKBtn),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// With the empty constructor the listener is null, so OK only
								// hides the keyboard.
								if (mEditInputListener != null)
									mEditInputListener.onInputComplete(mEditText
											.getText().toString());
								UtilSystem.hidKeyword(mEditText, mContext);
							}
						})
				.setNegativeButton(mContext.getString(R.string.Common_cancel),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						UtilSystem.hidKeyword(mEditText, mContext);
					}
				});
		return builder.create();
	}

	/**
	 * 监听对话框消失句时，必须要将输入法隐藏掉
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		
		// Besides this dialog's own field, the activity's focused view is handled too when it is
		// an EditText, since the keyboard may be attached to it instead.
		UtilSystem.hidKeyword(mEditText, mContext);
		
		View v = getActivity().getCurrentFocus();
		
		if (v != null && v instanceof EditText) { 
		            UtilSystem.hidKeyword(v, mContext);
		}
		
		super.onDismiss(dialog);
	}
	
    public interface EditInputListener{
        void onInputComplete(String content);
    }
}
