/*
 * Feeds a list of message-setting rows, each a map of strings, into an AdapterView, building each
 * new row as an inner compound view that inflates car_message_setting_list_item. getView rebinds
 * the switch, row and count-button callbacks to the row's position on every call, then passes the
 * edit-mode flag and the row's map to setData, which decides what is visible. In edit mode a row
 * shows its on/off switch; otherwise it shows an unread-message count badge. The three callback
 * interfaces let the host react to switch toggles, row taps and badge taps by position.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.SlideSwitch;

import java.util.List;
import java.util.Map;

public class CarMessageSettingListAdapter extends BaseAdapter {
	Context mContext = null;
	boolean isEditMode = false;
	
	/**
	 * May be null, in which case getCount reports zero rows; getItem and getView index into it
	 * without a null check.
	 */
	List<Map<String, String>> dataList;
	SwitchViewClickListener switchViewClickListener;
	MessageListItemClickListener listItemClickListener;
	ClearMsgNoClickListener clearMsgNoClickListener;
	
	public void setSwitchListener(SwitchViewClickListener listener){
		switchViewClickListener = listener;
	}

	public void setListItemClickListener(MessageListItemClickListener listener){
		listItemClickListener = listener;
	}
	
	public void setClearMsgNoClickListener(ClearMsgNoClickListener clearListener){
		clearMsgNoClickListener = clearListener;
	}
	
	public CarMessageSettingListAdapter(Context context, List<Map<String, String>> list){
		this.mContext = context;
		this.dataList = list;
	}
	
	/**
	 * The adapter keeps the caller's list itself rather than a copy, so later changes to that list
	 * show on the next redraw.
	 */
	public void refresh(List<Map<String,String>> list){
		this.dataList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList==null?0:dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		// A row is only built when none is recycled; a recycled MenuItem is reused and all of its
		// content is reset below.
		if(convertView==null){
			convertView = new MenuItem(mContext);
		}
		
		// listeners are bound on every call so recycled rows report their current position
		((MenuItem)convertView).getSlideSwitch().setSlideListener(new SlideSwitch.SlideListener(){
			@Override
			public void open() {
				if(switchViewClickListener != null){
					switchViewClickListener.onSwitchViewClick(position, true);
				}
			}

			@Override
			public void close() {
				if(switchViewClickListener != null){
					switchViewClickListener.onSwitchViewClick(position, false);
				}
			}
		});
		
		((MenuItem)convertView).getBaseLayout().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(listItemClickListener != null){
					listItemClickListener.onMessageListItemClick(position);
				}
			}
		});

		
		((MenuItem)convertView).getBaseLayout().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(listItemClickListener != null){
					listItemClickListener.onMessageListItemClick(position);
				}
			}
		});

		//未读消息清除按钮
		((MenuItem)convertView).getMsgBtn().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(clearMsgNoClickListener != null){
					clearMsgNoClickListener.onClearMsgNoClickListener(position);
				}
			}
		});
		
		((MenuItem)convertView).setData(isEditMode, dataList.get(position));
		
		return convertView;
	}
	
	/**
	 * Only sets the flag and does not notify, so rows change only after refresh or
	 * notifyDataSetChanged.
	 */
	public void setEditMode(boolean flag){
		this.isEditMode = flag;
	}

	class MenuItem extends LinearLayout{
		LinearLayout baseLayout;
		ImageView imageView;
		TextView titleView, subtitleView;
		SlideSwitch swithcView;
		LinearLayout switchLayout, msgLayout;
		Button msgCountBtn;
		
		public MenuItem(Context context) {
			super(context);
			LayoutInflater mLayoutInflater = LayoutInflater.from(context);
			mLayoutInflater.inflate(R.layout.car_message_setting_list_item,this);
			baseLayout = (LinearLayout) findViewById(R.id.full_layout);
			imageView = (ImageView) baseLayout.findViewById(R.id.imageiew);
			titleView = (TextView) baseLayout.findViewById(R.id.titileView);
			subtitleView = (TextView) baseLayout.findViewById(R.id.subtitle);
			swithcView = (SlideSwitch) baseLayout.findViewById(R.id.switchView);
			switchLayout = (LinearLayout) baseLayout.findViewById(R.id.switchLayout);
			msgLayout = (LinearLayout) baseLayout.findViewById(R.id.msgLayout);
			msgCountBtn = (Button) baseLayout.findViewById(R.id.msgCount);
			
		}
		
		/**
		 * The map must hold an "imaage" value that parses as a drawable resource id, since
		 * Integer.valueOf throws on null or non-numeric text; "isOpen" equal to "1" counts as on,
		 * and anything else, including null, counts as off.
		 */
		public void setData(Boolean isEditMode, Map<String, String> data){
			titleView.setText(data.get("title"));
			imageView.setImageResource(Integer.valueOf(data.get("imaage")));
			String isOpen = data.get("isOpen");
			// Edit mode shows the switch and hides the message area; the subtitle keeps whatever
			// visibility the last non-edit bind gave it.
			if(isEditMode){
				switchLayout.setVisibility(View.VISIBLE);
				swithcView.setVisibility(View.VISIBLE);
				msgLayout.setVisibility(View.GONE);
				if("1".equals(isOpen)){
					swithcView.setState(true);
				}else{
					swithcView.setState(false);
				}
			}else{
				swithcView.setVisibility(View.GONE);
				msgLayout.setVisibility(View.VISIBLE);
				String num = data.get("msgNo");
				// A missing or non-numeric msgNo falls back to 0, which hides the badge.
				int iCount = 0;
				if(num != null){
					try {
			            iCount = Integer.valueOf(num);
					} catch (NumberFormatException e) {
					}
				}
				// When the entry is off, the badge is hidden here, but the count check below runs
				// afterwards and shows it again if the count is positive, so the count decides.
				if("1".equals(isOpen)){
					subtitleView.setVisibility(View.GONE);
				}else{
					subtitleView.setVisibility(View.VISIBLE);
					msgCountBtn.setVisibility(View.INVISIBLE);
				}
				if(iCount>0){
					msgCountBtn.setVisibility(View.VISIBLE);
					//大于99显示“99+”
					if(iCount>99){
						num="99+";
					}
					msgCountBtn.setText(num);
				}else{
					msgCountBtn.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		public SlideSwitch getSlideSwitch(){
			return swithcView;
		}
		
		public LinearLayout getBaseLayout(){
			return baseLayout;
		}
		/**
		 * The badge button, which getView wires to the clear-unread callback.
		 */
		public Button getMsgBtn(){
			return msgCountBtn;
		}
	}
	
	/**
	 * position is the adapter position at bind time; open is true when the switch slid to on.
	 */
	public interface SwitchViewClickListener{
		public void onSwitchViewClick(int position, boolean open);
	}
	
	public interface MessageListItemClickListener{
		public void onMessageListItemClick(int position);
	}
	
	public interface ClearMsgNoClickListener{
		public void onClearMsgNoClickListener(int position);
	}
}
