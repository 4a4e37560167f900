/*
 * Builds a system-level alert around an AlertDialog that the constructor creates and shows at
 * once. It then replaces that window's content with a custom layout holding a title, a message and
 * two buttons. The message and both buttons start hidden, and each setter reveals its part when it
 * is given. The outer Dialog only holds the view references, and dismiss closes the inner
 * AlertDialog.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.melsavan.icfw.R;

public class SystemTextAlertDialog extends Dialog  {
	Context context;
	AlertDialog ad;
	TextView titleView, messageView, alertOk, alertCancel;
	
	public SystemTextAlertDialog(Context context, boolean cancelable, 
			int cancelListener) {  
		
		super(context);
		this.context = context;
		ad = new AlertDialog.Builder(context).setCancelable(cancelable)  
				.create();  
		// The window type has to be set before show adds the window; TYPE_SYSTEM_ALERT draws above
		// other apps and needs the overlay permission.
		ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);  
		ad.show(); 
		
		Window window = ad.getWindow();           
        // Set after show so the custom layout replaces the AlertDialog's own content; the lookups
        // below read from this layout.
        window.setContentView(R.layout.dialog_common_alert_layout); 
        titleView = (TextView)window.findViewById(R.id.dialog_title);
        messageView = (TextView)window.findViewById(R.id.detail_message);
        messageView.setVisibility(View.GONE);
        alertOk = (TextView)window.findViewById(R.id.alert_ok);
        alertCancel = (TextView)window.findViewById(R.id.alert_cancel);
        alertOk.setVisibility(View.GONE);
        alertCancel.setVisibility(View.GONE);
        
	}  
	
	public SystemTextAlertDialog(Context context, SystemTextAlertDialog listener) {  
		
		super(context);
		this.context = context;
		// Same setup as the other constructor, but it leaves the builder's cancelable setting at
		// its default.
		ad = new AlertDialog.Builder(context).create();  
		ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);  
		ad.show(); 
		
		Window window = ad.getWindow();           
        window.setContentView(R.layout.dialog_common_alert_layout); 
        titleView = (TextView)window.findViewById(R.id.dialog_title);
        messageView = (TextView)window.findViewById(R.id.detail_message);
        messageView.setVisibility(View.GONE);
        alertOk = (TextView)window.findViewById(R.id.alert_ok);
        alertCancel = (TextView)window.findViewById(R.id.alert_cancel);
        alertOk.setVisibility(View.GONE);
        alertCancel.setVisibility(View.GONE);
        
	}  
	
	public void setTitle(int resId){
		titleView.setText(resId);
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	public void setMessage(int resId){
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(resId);
	}
	
	public void setMessage(String msg){
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(msg);
	}
	
	public void setNegativeButton(String btnText, android.view.View.OnClickListener listener){
		alertCancel.setOnClickListener(listener);
		alertCancel.setVisibility(View.VISIBLE);
		// A null label falls back to the shared cancel string; the same rule gives the OK button
		// its default text.
		if(btnText != null){
        	alertCancel.setText(btnText);
        }else{
        	alertCancel.setText(context.getString(R.string.Common_cancel));
        }
	}
	
	public void setPositiveButton(String btnText, android.view.View.OnClickListener listener){
		alertOk.setOnClickListener(listener);
		alertOk.setVisibility(View.VISIBLE);
        if(btnText != null){
        	alertOk.setText(btnText);
        }else{
        	alertOk.setText(context.getString(R.string.OKBtn));
        }
	}

	/**
	 * Overrides Dialog.dismiss so callers close the visible AlertDialog rather than the outer
	 * dialog, which is never shown here.
	 */
	public void dismiss(){
		ad.dismiss();
	}
}
