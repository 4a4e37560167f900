/*
 * Collects and submits a new payment password as the second step of the change. The user types the
 * password twice, each field with its own show/hide toggle; OK runs checkEditText and, only if it
 * passes, submitPwd sends a PUT to the password endpoint. On success the listener receives the new
 * password text and the dialog closes; on failure an error toast appears and the dialog stays open
 * for another attempt.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.module_login.mvp.model.api.UpdatePwdInfo;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;

import http.LmkjHttpUtil;

import iconfont.VfacFont;

/**
 * 更换支付密码第二个窗口，设置新的支付密码
 */
public class ChangePayPwdDialog2 extends DialogFragment {

	/**
	 * New password field and its confirmation field; despite the names, neither holds an SMS code.
	 */
	private EditText getcheckCodeET, getcheckCodeET_sure;

	private AlertDialog dialog;

	private BaseResponse mUpdatePwdResponse;

	private ProgressDialog mProgDialog;

	private EditText phoneET;

	private Button sendSmsBtn;

	private Context mContext;

	private SetPayPwdListener mListener = null;

	private String hasSetPayPassword = "0";

	/**
	 * Receives the new password exactly as typed, after the server has accepted it.
	 */
	public interface SetPayPwdListener {
		public void onInputComplete(String checkcode);
	}

	public ChangePayPwdDialog2(){
	}

	/**
	 * Stores a flag given by the caller; the no-argument constructor keeps the default of "0".
	 */
	public ChangePayPwdDialog2(String  hasSetPayPassword){
		this.hasSetPayPassword =  hasSetPayPassword;
	}

	public void setPayPwdListener(SetPayPwdListener l) {
		this.mListener = l;
	}

	/**
	 * Input Password Dialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_change_paypwd2, null);
		dialog = new AlertDialog.Builder(mContext).setView(view).create();

		IconicsImageView showPwd = (IconicsImageView) view.findViewById(R.id.showPwd);
		// Tag "true" means the text is hidden. Tapping a toggle whose tag is "true" switches it to
		// "false" and shows the text; tapping again restores hiding.
		showPwd.setTag("true");
		showPwd.setIcon(getIcon(VfacFont.Icon.fon_login_hide_password, 20,
				mContext.getResources().getColor(R.color.commonRes_textHintColor)));

		IconicsImageView showPwd_sure = (IconicsImageView) view.findViewById(R.id.showPwd_sure);
		showPwd_sure.setTag("true");
		showPwd_sure.setIcon(getIcon(VfacFont.Icon.fon_login_hide_password, 20,
				mContext.getResources().getColor(R.color.commonRes_textHintColor)));

		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);

		TextView cancelButton = (TextView) view.findViewById(R.id.alert_cancel);
		TextView okButton = (TextView) view.findViewById(R.id.alert_ok);

		showPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A null tag falls through to the show branch, the same as "true".
				if(showPwd.getTag() !=null && !showPwd.getTag().equals("true")) {
					showPwd.setTag("true");
					getcheckCodeET.setInputType(InputType.TYPE_CLASS_TEXT |  InputType.TYPE_TEXT_VARIATION_PASSWORD);
					showPwd.setIcon(getIcon(VfacFont.Icon.fon_login_hide_password, 20, mContext.getResources().getColor(R.color.commonRes_textHintColor)));
				}else{
					showPwd.setTag("false");
					getcheckCodeET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					showPwd.setIcon(getIcon(VfacFont.Icon.fon_login_show_password, 20, mContext.getResources().getColor(R.color.body)));
				}
			}

		});
		// Same toggle logic as above, applied to the confirmation field.
		showPwd_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(showPwd_sure.getTag() !=null && !showPwd_sure.getTag().equals("true")) {
					showPwd_sure.setTag("true");
					getcheckCodeET_sure.setInputType(InputType.TYPE_CLASS_TEXT |  InputType.TYPE_TEXT_VARIATION_PASSWORD);
					showPwd_sure.setIcon(getIcon(VfacFont.Icon.fon_login_hide_password, 20, mContext.getResources().getColor(R.color.commonRes_textHintColor)));
				}else{
					showPwd_sure.setTag("false");
					getcheckCodeET_sure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					showPwd_sure.setIcon(getIcon(VfacFont.Icon.fon_login_show_password, 20, mContext.getResources().getColor(R.color.body)));
				}
			}

		});



		dialog_title.setText("设置支付密码");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		// submitPwd dismisses the dialog itself on success, so this handler only validates and
		// submits.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (checkEditText()) {
					submitPwd();
				}
			}
		});


		initView(view);
		initProgress();

		return dialog;
	}

	/**
	 * Builds a font icon of the given size in dp and color for the toggle buttons.
	 */
	private IconicsDrawable getIcon(IIcon icon,int sizeDp,int color){
		return new IconicsDrawable(mContext)
				.icon(icon)
				.sizeDp(sizeDp)
				.color(color);
	}

	/**
	 * The spinner starts hidden and is shown only while submitPwd's request runs.
	 */
	private void initProgress() {
		mProgDialog = new ProgressDialog(mContext);
		mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
		mProgDialog.setCancelable(false);
		mProgDialog.cancel();
	}

	public void initView(View view) {

		getcheckCodeET = (EditText) view.findViewById(R.id.changephone_sms_check_key);
		// Both fields start masked, matching the initial "true" tags on their toggles.
		getcheckCodeET.setInputType(InputType.TYPE_CLASS_TEXT |  InputType.TYPE_TEXT_VARIATION_PASSWORD);

		getcheckCodeET_sure = (EditText) view.findViewById(R.id.changephone_sms_check_key_sure);
		getcheckCodeET_sure.setInputType(InputType.TYPE_CLASS_TEXT |  InputType.TYPE_TEXT_VARIATION_PASSWORD);

		getcheckCodeET.setHint("请输入新的支付密码");
		getcheckCodeET_sure.setHint("确认新的支付密码");

	}



	/**
	 * Sends only the first field's text; the confirmation has already been checked equal in
	 * checkEditText.
	 */
	public void submitPwd() {

		LmkjHttpUtil lmkjHttpUtil = ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil();

		UpdatePwdInfo updatePwdInfo = new UpdatePwdInfo();
		updatePwdInfo.setUserNewPwd(getcheckCodeET.getText().toString());
		updatePwdInfo.setType("2");
		// doOnSubscribe shows the spinner when the request starts and doFinally cancels it after
		// either outcome, so it cannot stay on screen after an error.
		lmkjHttpUtil.putRequest("/rest/member/password.jhtml").upJson(LmkjHttpUtil.gson.toJson(updatePwdInfo)).execute(BaseResponse.class).doOnSubscribe(disposable -> {
			if(mProgDialog != null){
				mProgDialog.setMessage(mContext.getString(R.string.submitIng));
				mProgDialog.show();
			}
		}).doFinally(()->{
			if(mProgDialog != null){
				mProgDialog.cancel();
			}

		}).subscribe(new BaseSubscriber<BaseResponse>() {
			@Override
			public void onError(ApiException e) {
				// The error is shown as a toast without dismissing, so the user can retry with the
				// same input.
				ArmsUtils.makeText(mContext, e.getMessage());
			}

			@Override
			public void onNext(BaseResponse response) {
				if (mListener != null) {
					mListener.onInputComplete(getcheckCodeET.getText().toString());
				}

				dialog.dismiss();
			}
		});
	}


	/**
	 * Checks run in order: empty, shorter than 6 characters, then mismatch with the confirmation;
	 * for example "12345" stops at the length rule even if both fields match.
	 */
	private boolean checkEditText() {
		if (getcheckCodeET.getText().toString().equals("")) {
			ArmsUtils.makeText(mContext, mContext.getString(R.string.messege_code_input_warning));
			return false;
		} else if (getcheckCodeET.getText().toString().length() == 0) {
			ArmsUtils.makeText(mContext, "新密码不能为空");
			return false;
		}else if (getcheckCodeET.getText().toString().length() < 6) {
			ArmsUtils.makeText(mContext, "新密码不能小于6位");
			return false;
		}else if (!getcheckCodeET.getText().toString().equals(getcheckCodeET_sure.getText().toString())) {
			ArmsUtils.makeText(mContext, "两次输入的密码不一致");
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

}
