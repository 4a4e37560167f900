/*
 * Wraps a ProgressDialog behind IDialog and skips show calls when the activity is missing or
 * finishing. Both constructors build the dialog at once with its message; the two-argument one
 * makes it non-cancelable.
 */
package cn.melsavan.icfw.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * loading dialog 
 */
public class LoadingDialog implements IDialog{

	private Activity activity;
	private ProgressDialog mProgDialog;
	
	public LoadingDialog(Activity activity,String message) {
		this.activity = activity;
		mProgDialog = new ProgressDialog(activity);
		mProgDialog.setMessage(message);
		mProgDialog.setCancelable(false);
		mProgDialog.cancel();
	}
	public LoadingDialog(Activity activity,String message,boolean cancelAble) {
		this.activity = activity;
		mProgDialog = new ProgressDialog(activity);
		mProgDialog.setMessage(message);
		mProgDialog.setCancelable(cancelAble);
		mProgDialog.cancel();
	}

	@Override
	public void show() {
		// After dismiss() the activity is null, so show and showMessage do nothing from then on.
		if (activity != null&&!activity.isFinishing() && mProgDialog != null) {
			mProgDialog.show();
		}
	}
	@Override
	public void showMessage(String msg) {
		if (activity != null&&!activity.isFinishing() && mProgDialog != null) {
			mProgDialog.setMessage(msg);
			mProgDialog.show();
		}
	}
	@Override
	public void hide() {
	
		// Unlike dismiss(), hide keeps the activity reference, so show can be called again later.
		if (mProgDialog != null ) {
			mProgDialog.cancel();
		}
	}



	@Override
	public void dismiss() {
		if (mProgDialog != null ) {
			mProgDialog.dismiss();
			activity = null;
		}
	}
	@Override
	public void setMessage(String message) {
		if (mProgDialog != null ) {
			mProgDialog.setMessage(message);
		}
		
	}

}
