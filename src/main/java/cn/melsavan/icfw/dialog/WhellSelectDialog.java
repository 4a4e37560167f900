/*
 * Offers a wheel picker in a DialogFragment and sends the wheel's current index to a
 * WhellSelectListener when OK is pressed. The items feed an ArrayWheelAdapter, and the wheel shows
 * all of them at once. Cancel and OK close the AlertDialog directly. A fragment rebuilt without a
 * context closes itself in onCreate before any dialog is built.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.wheel.widget.WheelView;
import cn.melsavan.icfw.ui.wheel.widget.adapters.ArrayWheelAdapter;

public class WhellSelectDialog extends DialogFragment  {
	private String mTitle;
	private Context mContext;
	private WhellSelectListener mWhellSelectListener;
	private String[] items;
	private WheelView mWheelView;	
	
	public WhellSelectDialog() {
	}

	public WhellSelectDialog(Context context ,String title,String[] items ,WhellSelectListener callback){		
		this.mContext = context;
		this.mWhellSelectListener = callback;
		this.mTitle = title;
		this.items = items;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored by the framework with the empty constructor: the caller's items and listener are
		// gone, so it closes instead of showing a wheel whose choice would reach no one.
		if (mContext == null) {
			setShowsDialog(false);
			dismiss();
		}
	}
	
	  @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // The buttons come from the custom layout, not from the builder, so each click handler
	        // has to dismiss this AlertDialog itself.
	        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
	        LayoutInflater inflater = getActivity().getLayoutInflater();
	        View view = inflater.inflate(R.layout.dialog_whell_select_layout, null);
	        TextView title = (TextView) view.findViewById(R.id.dialog_title);
	        title.setText(mTitle);
	        mWheelView = (WheelView) view.findViewById(R.id.WheelView1);
			// Visible rows equal the item count, so five items make a five-row wheel.
			mWheelView.setVisibleItems(items.length);
			mWheelView.setViewAdapter(new ArrayWheelAdapter<String>(mContext, items));
			TextView alert_cancel = (TextView) view.findViewById(R.id.alert_cancel);
			TextView alert_ok = (TextView) view.findViewById(R.id.alert_ok);
	        dialog.setView(view);
	        
	        alert_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if (mWhellSelectListener!=null) {
		                   // Reports the index under the wheel's selection at the moment of the
		                   // tap; nothing is tracked while scrolling.
		                   mWhellSelectListener.onSelect(mWheelView.getCurrentItem());
		            	}
					 dialog.dismiss();
				}
			});
	        alert_cancel.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	        return dialog;
	    }
	public interface WhellSelectListener{
		public void onSelect(int index);
	}
}
