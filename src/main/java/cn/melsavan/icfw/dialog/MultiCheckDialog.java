/*
 * Shows a list of appointment item names in an AlertDialog where each tap toggles a check mark,
 * and returns the check states when OK is pressed. items and checked run in parallel, so
 * checked[i] belongs to items.get(i). The array is the caller's own: row taps toggle it in place,
 * and onMultiSelect gets back that same object. CheckedAdapter draws every row from these two
 * fields and is told to redraw after each toggle.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.AppointmentItemData;
import cn.melsavan.icfw.utils.ViewHolder;

import java.util.List;

public class MultiCheckDialog extends DialogFragment {

	private ListView mListView;
	private MultiCheckedListener mCheckedListener;
	private String mTitle;
	private List<AppointmentItemData> items = null;
	private Context mContext;
	/**
	 * Must have at least items.size() entries, since each row position is used directly as an
	 * index into it.
	 */
	boolean[] checked ;

	public MultiCheckDialog() {
	}

	public MultiCheckDialog(Context context, String title,List<AppointmentItemData> items, boolean[] checked,MultiCheckedListener callback) {
		mContext = context;
		mCheckedListener = callback;
		mTitle = title;
		this.items = items;
		this.checked = checked;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored by the framework with the empty constructor: the caller's items, checks and
		// listener are gone, so it closes instead of showing a list whose choice would reach no one.
		if (mContext == null) {
			setShowsDialog(false);
			dismiss();
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_list_layout, null);
		((TextView)view.findViewById(R.id.dialog_title)).setText(mTitle);
		mListView = (ListView) view.findViewById(R.id.listview);
		final CheckedAdapter checkedAdapter = new CheckedAdapter();
		mListView.setAdapter(checkedAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Example: with checked {false, true, false}, tapping row 0 gives {true, true,
				// false} and the redraw shows row 0's mark.
				checked[position] = !checked[position];
				checkedAdapter.setData();
			}
		});
		
		builder.setView(view)
				// Add action buttons
				.setPositiveButton(mContext.getString(R.string.OKBtn),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (mCheckedListener != null) {
									mCheckedListener.onMultiSelect(checked);
								}
							}
						})
				.setNegativeButton(mContext.getString(R.string.Common_cancel),
						new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog; toggles already made remain in the caller's
					// array.
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
		return builder.create();
	}
	
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}



	/**
	 * getItem and getItemId return fixed values (null and 0), so rows are drawn from their
	 * positions alone.
	 */
	class CheckedAdapter extends BaseAdapter
	{
		public void setChecked(int checked) {
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Log.d("check is checked2", ""+checked);
			// Recycled row views are reused, so both the text and the mark's visibility are set
			// below for every row, never left over from the previous item.
			if (view == null) { 
				view = LayoutInflater.from(mContext).inflate(R.layout.custom_check_item, null);
			}
			TextView tv_name = ViewHolder.get(view,R.id.tv_head);
			final ImageView iv_checked = ViewHolder.get(view, R.id.iv_checked);
			tv_name.setText(items.get(position).getName());
			final int pos = position;
			// Re-applies the current state of checked without changing it; toggling happens only
			// in the list's item click handler.
			iv_checked.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (checked[pos]) {
						iv_checked.setVisibility(View.VISIBLE);
					} else {
						iv_checked.setVisibility(View.GONE);
					}
				}
			});
			if (checked[position]) {
				iv_checked.setVisibility(View.VISIBLE);
			} else {
				iv_checked.setVisibility(View.GONE);
			}
			
			return view;
		}
		
		/**
		 * Called after each toggle; notifyDataSetChanged makes the ListView call getView again for
		 * the visible rows.
		 */
		public void setData(){
			notifyDataSetChanged();
		}
		
	}
	
    /**
     * Receives the same checked array the dialog was given, with the user's toggles applied.
     */
    public interface MultiCheckedListener{
        void onMultiSelect(boolean[] checked);
    }
}
