/*
 * A DialogFragment that shows a title and up to two text buttons, all configured through setters
 * before it is shown. onCreate applies a transparent style with no action bar. onCreateView
 * inflates the layout, then applies the stored title, button labels and listeners. A button whose
 * listener was never set is hidden. The setters only store values, so anything set after the view
 * is created never reaches the screen.
 */
package cn.melsavan.icfw.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import utils.LogUtils;

public class AppealDialog extends DialogFragment{

	private final String  TAG   = "AppealDialog";
	/**
	 * Defaults to true; read only in onCreateView, so it must be set before the view is created.
	 */
	private boolean canceledOnTouchOutside = true;
	private OnClickListener  pListener;          
	private OnClickListener  nListener;
	TextView alertOk;
	TextView alertCancel;
	TextView titleView;
	private String titleString;
	private String  pString;
	private String  nString;
	
    public AppealDialog() {
        super();
    }

  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG,"onCreate");
        setStyle(DialogFragment.STYLE_NORMAL,R.style.Holo_Dialog_NoActionBar_TransparentStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtils.e(TAG,"onCreateDialog");
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.e(TAG,"onCreateView");
        // getDialog() is the dialog made by onCreateDialog; the setter only stores the flag, so
        // this is where it takes effect.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        View view = inflater.inflate(R.layout.dialog_appeal_dialog, container, false);
		titleView = (TextView)view.findViewById(R.id.dialog_title);
		// A null or empty title leaves the layout's own title text in place.
		if (!TextUtils.isEmpty(titleString)){
			titleView.setText(titleString);
		}
        alertOk = (TextView)view.findViewById(R.id.alert_ok);
        // The button is wired directly to the caller's listener, so a tap does not dismiss the
        // dialog unless that listener does.
        if (pListener!=null) {
            if (!TextUtils.isEmpty(pString)){
                alertOk.setText(pString);
            }
            alertOk.setOnClickListener(pListener);
        }else {
			alertOk.setVisibility(View.GONE);
		}
        alertCancel = (TextView)view.findViewById(R.id.alert_cancel);
        if (nListener!=null) {
            if (!TextUtils.isEmpty(nString)){
                alertCancel.setText(nString);
            }
            alertCancel.setOnClickListener(nListener);
        }else {
			alertCancel.setVisibility(View.GONE);
		}
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e(TAG,"onStart");
    }
    
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

	public OnClickListener getpListener() {
		return pListener;
	}

	/**
	 * Setting a listener is what makes the positive button visible; its label comes separately
	 * from setpString.
	 */
	public void setPositiveButton(OnClickListener pListener) {
		this.pListener = pListener;
	}
	public OnClickListener getnListener() {
		return nListener;
	}

	public void setNegativeButton(OnClickListener nListener) {
		this.nListener = nListener;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}
	public String getpString() {
		return pString;
	}

	public void setpString(String pString) {
		this.pString = pString;
	}

	public String getnString() {
		return nString;
	}

	public void setnString(String nString) {
		this.nString = nString;
	}
}
