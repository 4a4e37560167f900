/*
 * Shows a change-password form in a dialog fragment, checks the three fields locally, and posts
 * the old and new passwords to the server. onCreateDialog builds the window and sets Cancel to
 * dismiss. It sets OK to run checkEdit and then submitPwd. It then binds the fields in initView
 * and prepares a hidden progress dialog in initProgress, which both later steps rely on. A server
 * result code of "100" hands both passwords to the ChangePasswordListener and closes the dialog;
 * any other outcome shows a toast or error prompt and leaves the form open.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.request.UpdatePwdRequest;
import cn.melsavan.icfw.domain.response.UpdatePwdResponse;
import cn.melsavan.icfw.utils.CheckInputUtil;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.google.gson.JsonParseException;

public class ChangePasswordDialog extends DialogFragment {

	private EditText oldPwdET;
	private EditText newPwdET;
	private EditText beSureNewPwdET;
	private AlertDialog dialog;
	private Window window = null;
	private ChangePasswordListener mListener=null;
	private Context mContext;

	/**
	 * Holds the last parsed server reply, set to null when parsing fails.
	 */
	private UpdatePwdResponse mUpdatePwdResponse;
	private ProgressDialog mProgDialog;
	
	public ChangePasswordDialog() {
	}
	
	/**
	 * Only this constructor supplies a listener. When the framework recreates the fragment through
	 * the empty constructor, mContext falls back to the activity and mListener stays null, so a
	 * successful change then only closes the dialog.
	 */
	public ChangePasswordDialog(Context context,
			ChangePasswordListener callback) {
		
		mContext=context;
		
		mListener=callback;
	}
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty constructor leaves mContext null, so the hosting activity is used instead.
        if (mContext == null) {
        	mContext = getActivity();
        }
        dialog = new AlertDialog.Builder(mContext)
        .create();
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialog_change_password, null);    
        
        dialog.setView(layout);

        // show() runs first so the AlertDialog has installed its own content; setContentView then
        // replaces the window content with a fresh inflation of the same layout, and every view
        // below is found through the window, not through the layout inflated above.
        dialog.show();
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_change_password);
        final TextView mTitleBar = (TextView) window.findViewById(R.id.dialog_title);
        mTitleBar.setText(mContext.getString(R.string.changePassword));
        final TextView ib_back = (TextView) window.findViewById(R.id.alert_cancel);
        final TextView tv_right = (TextView) window.findViewById(R.id.alert_ok);
        
        ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        
        tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A failing check has already shown its own toast, so OK simply does nothing more.
				if(checkEdit()){
					submitPwd();
				}
			}
		});
		// Must run after setContentView, because the fields are looked up in the window content.
		initView();
		
		initProgress();

        return dialog;
    }
    
    /**
     * The progress dialog is created once and kept hidden; the request callbacks later change its
     * message and show or hide it. It is not cancelable, so the user cannot close it while a
     * request runs.
     */
    private void initProgress(){
    	mProgDialog = new ProgressDialog(mContext);
    	mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
    	mProgDialog.setCancelable(false);
    	
    	mProgDialog.hide();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed rather than hidden so the progress window does not stay on screen after the
		// fragment's view is gone.
		if (mProgDialog != null) {
			mProgDialog.dismiss();
		}
	}

	public void initView() {
		oldPwdET = (EditText) window.findViewById(R.id.old_account_passwordET);
		newPwdET = (EditText) window.findViewById(R.id.new_account_pwdET);
		beSureNewPwdET = (EditText) window
				.findViewById(R.id.new_account_besurepwdET);
	}

	/**输入框的判断
	 * 
	 * @return true if all inputs are valid
	 */
	public boolean checkEdit() {
		// Checks run in a fixed order and stop at the first failure, each showing one toast: old
		// password, then new, then confirmation, then the cross-field rules. Lengths are measured
		// on the raw text while validatePassword sees the trimmed text; for example "abc12" (5
		// characters) fails the six-character rule before its format is looked at.
		if (oldPwdET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.original_password_null_warning));
			return false;
		} else if (oldPwdET.getText().toString().length() < 6) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_six_less_warning));
			return false;
		}else if(oldPwdET.getText().toString().length() > 20){
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_twenty_greater_warning));
			return false;
		}
		else if (!(CheckInputUtil.validatePassword(oldPwdET.getText().toString().trim()))) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_format_error_warning));
			return false;
		}else if(EmojiUtil.containsEmoji(oldPwdET.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
			return false;
		}else if (newPwdET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.new_password_null_warning));
			return false;
		} else if (newPwdET.getText().toString().length() < 6) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_six_less_warning));
			return false;
		}else if(newPwdET.getText().toString().length() > 20){
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_num_twenty_greater_warning));
			return false;
		}
		else if (!(CheckInputUtil.validatePassword(newPwdET.getText().toString().trim()))) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_format_error_warning));
			return false;
		}else if(EmojiUtil.containsEmoji(newPwdET.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
			return false;
		}
		
		else if (beSureNewPwdET.getText().toString().equals("")) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.ensure_password_input_warning));
			return false;
		}else if(EmojiUtil.containsEmoji(beSureNewPwdET.getText().toString())){
			ToastUtil.showToast(mContext, mContext.getString(R.string.Expression_contained_warning));
			return false;
		}else if (!newPwdET.getText().toString().equals(beSureNewPwdET.getText().toString())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_input_different_warning));
			return false;
		} else if (newPwdET.getText().toString().equals(oldPwdET.getText().toString())) {
			ToastUtil.showToast(mContext, mContext.getString(R.string.password_old_new_different_warning));
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 提交密码
	 */
	public void submitPwd() {
		// The user id comes from the account data held by the application, and the request is
		// serialized with the application's shared Gson and sent as the form field "req".
		UpdatePwdRequest mUpdatePwdRequest = new UpdatePwdRequest();
		mUpdatePwdRequest.setUserId(ProjectionApplication.getInstance()
				.getAccountData().getUserId());
		mUpdatePwdRequest.setUserNewPwd(newPwdET.getText().toString());
		mUpdatePwdRequest.setUserPwd(oldPwdET.getText().toString());
		mUpdatePwdRequest.setType("1");
		String requestStr = ProjectionApplication.getGson().toJson(
				mUpdatePwdRequest);

		HttpParams params = new HttpParams();
		params.put("req", requestStr);
		params.put("token", "YOUR_API_TOKEN");
		
		RxVolley.post("https://203.0.113.10/rest/json.jhtml", params,
				new HttpCallback() {
					@Override
					public void onPreStart() {
						super.onPreStart();
						if(mProgDialog!=null){
							mProgDialog.setMessage(mContext.getString(R.string.submitIng));
							mProgDialog.show();
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
						if(mProgDialog!=null){
							mProgDialog.hide();
						}
					}
					
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						// A body containing an HTML doctype is treated as a server error page
						// rather than a JSON reply and is reported without parsing.
						if(content.contains("<!DOCTYPE html")){
							ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
							return;
						}
						
						// A JSON parse failure becomes null so it takes the same error toast as an
						// empty parse result.
						try {
							mUpdatePwdResponse = ProjectionApplication
									.getGson().fromJson(content,
											UpdatePwdResponse.class);
						} catch (JsonParseException e) {
							mUpdatePwdResponse = null;
						}
						if (mUpdatePwdResponse == null) {
							ToastUtil.showToast(mContext,mContext.getString(R.string.Common_service_error));
							return;
						}
						// Comparing with "100".equals sends a missing result code to the error
						// branch. On success the passwords are read from the fields again and
						// given to the listener before the dialog is dismissed.
						if ("100".equals(mUpdatePwdResponse.getResultCode())) {
							if(mListener!=null){
								
								mListener.onInputComplete(oldPwdET.getText().toString(), newPwdET.getText().toString());
							}
							
							
							dialog.dismiss();
						} else {
							// Any other code goes to ErrorPrompt and the dialog stays open for
							// another try.
							ErrorPrompt.showErrorPrompt(mContext,
									mUpdatePwdResponse.getResultCode());
						}
					}

				});
	}
	
	/**
	 * Receives the old and new passwords after the server has accepted the change.
	 */
	public interface ChangePasswordListener {
		public void onInputComplete(String oldPassword,String newPassword);
	}
	
}
