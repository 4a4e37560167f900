/*
 * Feeds a list of promotion activities into a list view, one row per activity. Each row shows
 * type, title, summary, date range, cover image, attendee count and an action button that depends
 * on state. getView reuses or creates a Holder, which is itself the row view, and fills it through
 * Holder.setData. It also wires the button to a click handler that rereads the item's state. Type
 * and state arrive as numeric strings mapped through ActivityDefine; parse and lookup failures are
 * caught so a row still renders.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.ActivityDefine;
import cn.melsavan.icfw.domain.response.ActivityData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 优惠促销卡包 列表
 */
public class SalesPromotionAdapter extends BaseAdapter{
	Context mContext;
	/**
	 * Receives OnItemClick only for items whose state maps to continued; when null, clicks do
	 * nothing.
	 */
	ItemClickListener listener;
	
	/**
	 * Held by reference; getCount treats null as empty, but getItem and getView index it directly.
	 */
	List<ActivityData> dataList =null;
		
	public SalesPromotionAdapter(Context context,List<ActivityData> list,ItemClickListener listener) {
		super();
		mContext = context;
		dataList = list;
		this.listener=listener;
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final Holder viewHolder;
		// Holder inflates its layout into itself, so a recycled convertView is the Holder and is
		// cast directly; this holds only while the list hands back views this adapter created.
		if(convertView ==null){
			viewHolder = new Holder(mContext);
		}else{
			viewHolder = (Holder) convertView;
		}
		
		// A new listener is built on every bind and replaces the one left on a recycled button, so
		// the captured position matches the row now shown.
		View.OnClickListener viewClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(listener!=null){
					// The state string is parsed again on each click. A null, non-numeric or
					// unknown value is ignored here.
					ActivityDefine.ActivityState state = getState(position);
					if(state==null){
						return;
					}
					switch(state){
					case continued:
						// Both arguments get the row position; tapping row 3 calls OnItemClick(3,
						// 3).
						listener.OnItemClick(position, position);
						break;
					// The end state has no case here and, like these two, produces no callback.
					case notStart :
					case salesEnd :
						
						break;
					}
				}
			}
		};
		viewHolder.getActionButton().setOnClickListener(viewClickListener);
 		
		// A null item leaves the recycled row's previous contents in place.
		viewHolder.setData(dataList.get(position));

		return viewHolder;
	}
	/**
	 * 刷新数据
	 * @param list
	 */
	public void refresh(List<ActivityData> list){
		// A null list is allowed and shows as empty through getCount.
		dataList = list;
		notifyDataSetChanged();
	}
	/**
	 * 获取item的state
	 * @param pos
	 * @return
	 */
	private  ActivityDefine.ActivityState getState(int pos){
		ActivityData data = dataList.get(pos);
		String str = data.getState();
		int index;
		try{
			index =Integer.valueOf(str);
		}catch(NumberFormatException e){
			return null;
		}
		return ActivityDefine.getActivityStateByValue(index);
	}
	
	/**
	 * Acts as both the row view and its view cache: child views are looked up once in the
	 * constructor and reused on every rebind.
	 */
	class Holder extends LinearLayout
	{
		/** 
		 * 活动类型
		 */ 
		TextView actionTypeView;
		TextView actionButton;
		/**
		 * 活动名称
		 */
		TextView actionNameView;
		/**
		 * 详细信息
		 */
		TextView actionDetailView;
		/**
		 * 活动时间，只显示年月日
		 */
		TextView actionTimeView;
		/**
		 * 已有人数
		 */
		TextView attendCountTextView;
		/**
		 * 头部图片
		 */
		ImageView actionImageView;

		public Holder(Context context) {
			super(context);
			// Passing this as root attaches the inflated views as children of the Holder.
			View view = LayoutInflater.from(context).inflate(R.layout.sales_promotion_list_item,this);  
			
			actionTypeView=	(TextView) view.findViewById(R.id.actionType);
			actionButton=	(TextView) view.findViewById(R.id.actionButton);
			actionNameView=	(TextView) view.findViewById(R.id.actionName);
			actionDetailView=	(TextView) view.findViewById(R.id.actionDetail);
			actionTimeView=	(TextView) view.findViewById(R.id.actionTime);
			actionImageView=	(ImageView) view.findViewById(R.id.promotion_data_list_item_image);
			attendCountTextView=(TextView) view.findViewById(R.id.attendCountTextView);
		}

		public void setData(ActivityData data) {
			if(data!=null){
				// A bad type or state string clears only the texts it sets, so a recycled row
				// still shows this item's other fields and image.
				try{
					setType(data.getType());
				}catch(Exception e){
					actionTypeView.setText("");
				}
				// An exception anywhere below stops the remaining steps and blanks the button and
				// count texts; a failure in the date format, for example, also skips the image
				// load and state.
				try{
					actionNameView.setText(data.getTitle());
					actionDetailView.setText(data.getSummary());
					
					// The format resource takes two arguments, begin date then end date.
					String timeString = String.format(getResources().getString(R.string.Common_time_start_end), data.getBeginDate(), data.getEndDate());
					actionTimeView.setText(timeString);
					
					// The same placeholder shows while loading, for an empty URI and on failure;
					// RGB_565 uses half the bitmap memory of ARGB_8888.
					DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default_ad) // 设置图片在下载期间显示的图片
							.showImageForEmptyUri(R.drawable.pic_default_ad) // 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.pic_default_ad) // 设置图片加载/解码过程中错误时候显示的图片
							.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
							.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new SimpleBitmapDisplayer())
							.build();
					// getCover is appended to a fixed server prefix, so it is used as a path
					// rather than a full URL.
					ImageLoader.getInstance().displayImage("http://203.0.113.10" +  data.getCover(), actionImageView, mDisplayImageOptions);
					setState(data);
				}catch(Exception e){
					actionButton.setText("");
					attendCountTextView.setText("");
					
				}

				
				
			}
			
		}
		/**
		 * 设置活动状态
		 * @param data
		 */
		public void setState(ActivityData data){
			String stateStr = data.getState();
			// Non-numeric text throws NumberFormatException, and an unmapped value makes the
			// switch on null throw NullPointerException; both reach setData's catch.
			int index = Integer.valueOf(stateStr);
			ActivityDefine.ActivityState state= ActivityDefine.getActivityStateByValue(index);
			switch(state){
			case notStart:
				actionButton.setBackgroundResource(R.drawable.gray_button_background_selector);
				actionButton.setText(R.string.SalesPromotionActivity_notStart_action);
				// notStart, continued and end fill the same count template; only salesEnd uses the
				// attendCount_end resource.
				attendCountTextView.setText(String.format(mContext.getString(R.string.SalesPromotionActivity_attendCount),  data.getAttendCount()));
				break;
			case continued:
				actionButton.setBackgroundResource(R.drawable.red_button_background_selector);
				actionButton.setText(R.string.SalesPromotionActivity_applay_normal);
				attendCountTextView.setText(String.format(mContext.getString(R.string.SalesPromotionActivity_attendCount),  data.getAttendCount()));
				break;
			case end:
				actionButton.setBackgroundResource(R.drawable.gray_button_background_selector);
				actionButton.setText(R.string.SalesPromotionActivity_applay_already);
				attendCountTextView.setText(String.format(mContext.getString(R.string.SalesPromotionActivity_attendCount),  data.getAttendCount()));
				break;
			case salesEnd:
				actionButton.setBackgroundResource(R.drawable.gray_button_background_selector);
				actionButton.setText(R.string.SalesPromotionActivity_finishe);
				attendCountTextView.setText(String.format(mContext.getString(R.string.SalesPromotionActivity_attendCount_end),  data.getAttendCount()));
				break;
			}
		}
		
		/**
		 * 设置活动类型
		 * @param str
		 */
		public void setType(String str){
			// Fails the same way as setState, and setData's first catch then blanks the type
			// label.
			int index =Integer.valueOf(str);
			ActivityDefine.ActivityType type = ActivityDefine.getActivityTypeByValue(index);
			switch(type){
			case discount:
				actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_discount)));
				break;
			case recruit:
				actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_recruit)));
				break;
			case groupPurchase:
				actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_groupPurchase)));
				break;
			case seckill:
				actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_seckill)));
				break;
			case vip:
				actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_VIP)));
				break;
			}
		}
		/**
		 * Lets getView attach the click listener to the button of a recycled row.
		 */
		public TextView getActionButton(){
			return this.actionButton;
		}
	}	
	
	public interface ItemClickListener{
		/**
		 * The adapter passes the row position in both parameters.
		 */
		void OnItemClick(int type,int position);
	}
	

	
}
