/*
 * Asks for a line of text in a DialogFragment that opens with a title and prefilled content. OK
 * passes the EditText's current text to an EditInputListener. Both buttons and the dismissal path
 * hide the soft keyboard. The title and initial content go into the saved state and are restored
 * on recreation. The listener is not saved, so after recreation an OK press reaches no listener.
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

public class TextDialog extends DialogFragment  {
	private String mTitle;
	private Context mContext;
	private EditInputListener mEditInputListener;
	private EditText mEditText;
	private String   mContent;

	public TextDialog(){
	}

	public TextDialog(Context context ,String title,String content,EditInputListener callback){
		this.mContext = context;
		this.mEditInputListener = callback;
		this.mTitle = title;
		this.mContent = content;
	}
	
	  @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        if (mContext == null) {
	        	mContext = getActivity();
	        }
	        // Saved values override constructor values; after recreation through the empty
	        // constructor they are the only source.
	        if (savedInstanceState != null) {
	        	mTitle = savedInstanceState.getString("title");
	        	mContent = savedInstanceState.getString("content");
	        }
	        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	           // Get the layout inflater
	        LayoutInflater inflater = getActivity().getLayoutInflater();
	        View view = inflater.inflate(R.layout.dialog_edit_input_layout, null);
	        TextView title = (TextView) view.findViewById(R.id.dialog_title);
	        title.setText(mTitle);
	        mEditText = (EditText) view.findViewById(R.id.content);
	        // Null content shows an empty field.
	        if (mContent!=null) {
	        	mEditText.setText(mContent);
			}else {
				mEditText.setText("");
			}
	        builder.setView(view)
	                // Add action buttons
	                .setPositiveButton(mContext.getString(R.string.OKBtn), new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                        	   if (mEditInputListener!=null) {
	                        		   mEditInputListener.onInputComplete(mEditText.getText().toString());
								}
	                        	   // The keyboard is hidden after the callback has read the text,
	                        	   // using the dialog's own field.
	                        	   UtilSystem.hidKeyword(mEditText,mContext);
	                               
	                           }
	                       })
	                .setNegativeButton(mContext.getString(R.string.Common_cancel), new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int id) {
	                        	   UtilSystem.hidKeyword(mEditText,mContext);
	                        	   
	                           }
	                       });  
	        return builder.create();
	    }

	  @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("title", mTitle);
		// Saves the content given at construction, not any edits typed since, so a recreated
		// dialog starts again from that text.
		outState.putString("content", mContent);
	}
	  
	  @Override
	public void onDismiss(DialogInterface dialog) {
		  UtilSystem.hidKeyword(mEditText,mContext);
		  // Also hides the keyboard for any EditText in the activity that holds focus, which may
		  // be a different field from mEditText.
		  View v=getActivity().getCurrentFocus();
		  if (v!=null && v instanceof EditText) {
			  UtilSystem.hidKeyword(v, mContext);
		}
		super.onDismiss(dialog);
		
	}
	
	public interface EditInputListener{
		public void onInputComplete(String content);
	}
	
}
