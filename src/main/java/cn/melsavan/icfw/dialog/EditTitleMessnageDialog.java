/*
 * Shows a dialog with a title, a message title and body, a label over an editable field, and OK
 * and Cancel buttons whose click handlers come from the caller. The caller's View.OnClickListener
 * objects are attached as they are and the dialog adds no dismiss of its own. Closing the dialog
 * and reading the field through getmEditText are therefore left to those handlers. When the
 * framework recreates it through the empty constructor, onCreate closes it before it is built.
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

public class EditTitleMessnageDialog extends DialogFragment {

	
	private String mTitle;//对话框标题
	private String mContent;
	
	private String editTitleString;
	private String messageTitleString;
	private String messageBodyString;
	
	/**
	 * Set only by the full constructor; onCreateDialog uses it with no fallback, which is why
	 * onCreate closes the fragment when it is null.
	 */
	private Context mContext;
	
	private TextView messageTitle;
	private TextView messageBody;
	private TextView editTitle;
	
	private TextView ok;
	private TextView cancel;
	
	private EditText mEditText;
	
	private View.OnClickListener listenerCancel;
	private View.OnClickListener listenerOK;
	
	public EditTitleMessnageDialog() {
	}

	public EditTitleMessnageDialog(Context context, String title, String content,String messageTitleString, 
			String messageBodyString,String editTitleString,View.OnClickListener listenerCancel, View.OnClickListener listenerOK){
		
		mContext = context;

		mTitle = title;
		mContent = content;
		
		this.editTitleString=editTitleString;
		this.messageTitleString=messageTitleString;
		this.messageBodyString=messageBodyString;
		
		this.listenerCancel=listenerCancel;
		this.listenerOK=listenerOK;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored by the framework with the empty constructor: the caller's texts and button
		// listeners are gone, so it closes instead of showing buttons that would do nothing.
		if (mContext == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_edit_title_message_layout,
				null);
		dialog.setView(layout);
		// show() runs before setContentView so the window content can be replaced; every view
		// below is then found through the window rather than through the layout inflated above.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_edit_title_message_layout);
		((TextView)window.findViewById(R.id.dialog_title)).setText(mTitle);
		mEditText = (EditText) window.findViewById(R.id.content);

		messageTitle = (TextView)window.findViewById(R.id.messageTitile);
		editTitle = (TextView)window.findViewById(R.id.editTitle);
		messageBody = (TextView)window.findViewById(R.id.messageBody);

		ok=(TextView)window.findViewById(R.id.alert_ok);
		// The caller's handlers are attached directly; a null handler leaves that button with no
		// click action.
		ok.setOnClickListener(listenerOK);

		cancel = (TextView)window.findViewById(R.id.alert_cancel);
		cancel.setOnClickListener(listenerCancel);


		// Each of the four texts is shown as empty when its string is null.
		if (mContent != null) {
			mEditText.setText(mContent);
		}else{
			mEditText.setText("");
		}


		if(messageTitleString!=null){
			messageTitle.setText(messageTitleString);
		}else{
			messageTitle.setText("");
		}


		if(messageBodyString!=null){
			messageBody.setText(messageBodyString);
		}else{
			messageBody.setText("");
		}


		if(editTitleString!=null){
			editTitle.setText(editTitleString);
		}else{
			editTitle.setText("");
		}

		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	/**
	 * Returns the field bound in onCreateDialog, or null before the dialog is built; the caller's
	 * OK handler can read the typed text through it.
	 */
	public EditText getmEditText() {
		return mEditText;
	}

	/**
	 * Replaces only the stored reference; the field shown in the window stays the same.
	 */
	public void setmEditText(EditText mEditText) {
		this.mEditText = mEditText;
	}

	public interface EditInputListener{
        void onInputComplete(String content);
    }
}
