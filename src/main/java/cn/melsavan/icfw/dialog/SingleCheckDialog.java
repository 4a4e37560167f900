/*
 * Shows a titled single-choice list in a DialogFragment and reports the chosen index to a
 * CheckedListener when the confirm button is pressed. Tapping a row stores its position in checked
 * and refreshes the CheckedAdapter. The adapter draws a tick only beside that position and colours
 * each row grey, red or black. Rows in grayPositionArrayList cannot be chosen, and confirming with
 * no choice shows a toast and keeps the dialog open. Only items goes into the saved state; the
 * title, listener and row marks are not saved.
 */
package cn.melsavan.icfw.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.ViewHolder;

public class SingleCheckDialog extends DialogFragment  {
	private String mTitle;
	private Context mContext;
	private CheckedListener mCheckedListener;
	/**
	 * Sentinel meaning nothing is checked; confirm is refused while checked still equals it.
	 */
	private final int checkedDefaultValue = 999;
	private int checked = checkedDefaultValue;
	private String[] items;
	TextView alertCancel,alertSure;
	private CheckedAdapter checkedAdapter;
	private ListView mListView;
	private int redPosition=-1;//需要显示为红色的
	/**
	 * Rows at these positions are drawn grey and cannot be checked.
	 */
	private ArrayList<Integer> grayPositionArrayList = new ArrayList<>();
	
	/**
	 * Kept so that repeated confirm taps reuse one toast and change its text instead of queueing
	 * new toasts.
	 */
	private Toast toast;
	
	public SingleCheckDialog() {
	}

	/**
	 * checked is the index ticked at first; passing 999 starts with nothing chosen, so confirm
	 * must wait for a tap.
	 */
	public SingleCheckDialog(Context context ,String title,String[] items ,int checked,CheckedListener callback){ 
		this.mContext = context;
		this.mCheckedListener = callback;
		this.mTitle = title;
		this.items = items;
		this.checked = checked;
	}

	/**
	 * Same as the five-argument form, plus one row index whose text is drawn red unless that row
	 * is also grey.
	 */
	public SingleCheckDialog(Context context ,String title,String[] items ,int checked,CheckedListener callback,int redPosition){
		this.mContext = context;
		this.mCheckedListener = callback;
		this.mTitle = title;
		this.items = items;
		this.checked = checked;
		this.redPosition = redPosition;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreateDialog reads this array back when items is null after the fragment is recreated.
		outState.putStringArray("items", items);
	}
	
	
	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public void setCheckedListener(CheckedListener callback) {
		this.mCheckedListener = callback;
	}

	public void setGrayPositionArrayList(ArrayList<Integer> grayPositionArrayList) {
		// A null list becomes an empty one, so the contains checks in item clicks and getView
		// never meet null.
		this.grayPositionArrayList = grayPositionArrayList == null ? new ArrayList<Integer>() : grayPositionArrayList;
	}

	  @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Falls back to the host activity when the fragment was built through the empty
	        // constructor.
	        if (mContext == null) {
	            mContext = getActivity();
	        }
	        if (items == null && savedInstanceState != null) {
	            items = savedInstanceState.getStringArray("items");
	        }
	        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	        LayoutInflater inflater = getActivity().getLayoutInflater();
	        View view = inflater.inflate(R.layout.dialog_list_layout, null);
	        TextView title = (TextView) view.findViewById(R.id.dialog_title);
	        title.setText(mTitle);
	       
	        alertCancel = (TextView) view.findViewById(R.id.alert_cancel);
	        alertCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
	        alertSure = (TextView) view.findViewById(R.id.alert_sure);
	        alertSure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
					// Either no row has been tapped or the initial checked was the sentinel: warn
					// and keep the dialog open.
					if(checked==checkedDefaultValue){
						if(toast ==null){
							toast = Toast.makeText(mContext, mContext.getString(R.string.plaseCheck),Toast.LENGTH_SHORT);
						}else{
							toast.setText(mContext.getString(R.string.plaseCheck));
						}
						 
						toast.show();
					} else{
						// The listener is optional; the dialog closes either way once a choice
						// exists.
						if(mCheckedListener!=null){
			                   mCheckedListener.onSelect(checked);
							}
							dismiss();
					}
					
					
				}
			});
	        mListView = (ListView) view.findViewById(R.id.listview);
	        // The ViewStub footer takes no space; real rows still get click positions 0 to
	        // items.length - 1.
	        mListView.addFooterView(new ViewStub(mContext));
	        checkedAdapter = new CheckedAdapter();
			
			mListView.setAdapter(checkedAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Taps on grey rows are ignored, so the previous choice stays in place.
					if (grayPositionArrayList.contains(position)) {
						return;
					}
					 
					checked = position;
					// Shows the tick on the tapped row at once; notifyDataSetChanged then redraws
					// every row, and getView's position==checked test hides the old row's tick.
					ImageView iv_checked=(ImageView)view.findViewById(R.id.iv_checked);
					iv_checked.setVisibility(View.VISIBLE);
					checkedAdapter.notifyDataSetChanged();
				}
			});
	        builder.setView(view);
	        
	        return builder.create();
	    }
	  
	  
	  public void show (FragmentManager manager, String tag)
	  {
	      super.show(manager, tag);
	  }
	  
	
	  /**
	   * getItem and getItemId carry no data, because clicks and drawing work from the position
	   * alone.
	   */
	  class CheckedAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				return items.length;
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
			public View getView(int position, View convertView, ViewGroup parent) {
				Log.d("check is checked2", checked+"");
				// Rows are recycled, so each call sets the colour and tick visibility afresh
				// rather than keeping them from an earlier row.
				if(convertView == null){
					convertView =LayoutInflater.from(mContext).inflate(R.layout.custom_check_item, null);
				}
					TextView tv_name = (TextView)ViewHolder.get(convertView, R.id.tv_head);
					ImageView iv_checked = (ImageView)ViewHolder.get(convertView, R.id.iv_checked);
					
					
					// Grey takes priority over red: with redPosition 2 and 2 in the grey list, row
					// 2 is drawn grey.
					if(grayPositionArrayList.contains(position)){
						tv_name.setTextColor(mContext.getResources().getColor(R.color.text_light_gray));
					}else if(position==redPosition){
						tv_name.setTextColor(mContext.getResources().getColor(R.color.red_type_1));
					}else{
						tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color_black_type_1));
					}
					
					tv_name.setText(items[position]);
					if(position==checked){
						iv_checked.setVisibility(View.VISIBLE);
					}else{
						iv_checked.setVisibility(View.GONE);
					}
				
				return convertView;
			}
			
			public void setChecked(int checked){
			}
			
		}
	  
	public interface CheckedListener{
		public void onSelect(int index);
	}
}
