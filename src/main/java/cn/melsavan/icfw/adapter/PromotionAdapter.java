/*
 * Binds promotion records to list rows, where each row shows a type label, a title, a description,
 * a start-to-end time, an action button whose text, colour and clickability follow the record's
 * state, and a cover image. The cover is loaded through Universal Image Loader from a fixed host
 * prefix plus the record's cover path. Holder is both the row view and its view holder. getView
 * attaches a fresh click listener to the action button before binding data, and that listener
 * reports the row position to the ItemClickListener given to the constructor.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import cn.melsavan.icfw.domain.PromotionData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/***
 * 促销活动列表
 */
public class PromotionAdapter extends BaseAdapter {
	
	Context mContext;
	List<PromotionData> dataList;
    ItemClickListener listener;

	public PromotionAdapter(Context context, List<PromotionData> list, ItemClickListener listener) {
		mContext = context;
		dataList = list;
        this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty for the row count.
		return dataList == null ? 0 : dataList.size();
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
		View view = convertView != null ? convertView : new Holder(mContext);
		
		// A new listener is made on each bind and captures this call's position, so a recycled
		// button reports its current row.
		View.OnClickListener viewClickListener = new View.OnClickListener() {   
		    @Override
		    public void onClick(View v) {
		        if (listener != null) {
		        	// The position is passed as both the position and the id.
		        	listener.OnItemClick(position, position);
		        }
		    }   
		};  
		Holder viewHolder = (Holder) view;
		// The listener is set before setData, because setting a click listener makes the view
		// clickable; setState runs afterwards and can still turn clickability off for not-started
		// or ended promotions.
		viewHolder.getActionButton().setOnClickListener(viewClickListener);
		viewHolder.setData(dataList.get(position));
		return viewHolder;
	}
	
	/**
     * 当数据有更新时调用
     */
    public void refresh(List<PromotionData> list) {
        dataList = list;
        notifyDataSetChanged();
    }


    class Holder extends LinearLayout {
		
		TextView actionTypeView;
        TextView actionButton;
        TextView actionNameView;
        TextView actionDetailView;
        TextView actionTimeView;
        ImageView actionImageView;
        ColorStateList defaultButtonColors;

		public void setType(String typeValue){
            // The type value is parsed as an int and mapped to an enum; any enum value outside
            // these five cases leaves actionTypeView unchanged, so a recycled row keeps its
            // previous label.
            int i = Integer.valueOf(typeValue);
            ActivityDefine.ActivityType type = ActivityDefine.getActivityTypeByValue(i);
			switch (type){
                case discount://折扣
                    // Each case fills the same state template with a different type label.
                    actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_discount)));
                    break;
                case recruit://招募
                    actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_recruit)));
                    break;
                case groupPurchase: //团购
                    actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_groupPurchase)));
                    break;
                case seckill://秒杀
                    actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_seckill)));
                    break;
                case vip://会员
                    actionTypeView.setText(String.format(getResources().getString(R.string.SalesPromotionActivity_state), getResources().getString(R.string.SalesPromotionDetailActivity_VIP)));
                    break;
            }
		}

        public Holder(Context context) {
			super(context);
			View view = LayoutInflater.from(context).inflate(R.layout.promotion_data_list_item, this);
			actionTypeView = (TextView) view.findViewById(R.id.actionType);
            actionButton = (TextView) view.findViewById(R.id.actionButton);
            // The inflated default text colours are captured once, so setState can restore them
            // after the continued state has set the highlight colour.
            defaultButtonColors = actionButton.getTextColors();
            actionNameView = (TextView) view.findViewById(R.id.actionName);
            actionDetailView = (TextView) view.findViewById(R.id.actionDetail);
            actionTimeView = (TextView) view.findViewById(R.id.actionTime);
            actionImageView = (ImageView) view.findViewById(R.id.promotion_data_list_item_image);
		}
		
		public void setData(PromotionData data){
			// A null record returns at once and leaves the row showing its previous values.
			if (data == null) {
				return;
			}
			// Any exception is dropped; a bad type or state skips only that step, and other
			// failures skip the steps after the failing one for this row.
			try {
				try {
					setType(data.getType());
				} catch (Exception e) {
				}
                actionNameView.setText(data.getTitle());
                actionDetailView.setText(data.getDesc());
                // The shared time template is filled with the begin date and then the end date.
                String timeString = String.format(getResources().getString(R.string.Common_time_start_end), data.getBeginDate(), data.getEndDate());
                actionTimeView.setText(timeString);
                try {
                    setState(data.getState());
                } catch (Exception e) {
                }
                // The options are rebuilt for each bind; the same placeholder shows while loading,
                // for an empty URI and on failure, and images are cached in memory and on disk.
                DisplayImageOptions mDisplayImageOptions=new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.pic_default_ad)      //设置图片在下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.pic_default_ad)  //设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.pic_default_ad)       //设置图片加载/解码过程中错误时候显示的图片
                        .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                        .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .bitmapConfig(Bitmap.Config.RGB_565)        //设置图片的解码类型
                        .displayer(new SimpleBitmapDisplayer())
                        .build();
                // The URL is the fixed prefix joined directly to the cover path, so the cover path
                // must carry its own leading separator.
                ImageLoader.getInstance().displayImage("http://203.0.113.10"+data.getCover(),actionImageView,mDisplayImageOptions);
			} catch (Exception e) {
			}
                    
		}
		
		/***
		 * 活动状态，值域请参考ActivityState
		 */
		public void setState(String stateValue){
            // The state value is parsed and mapped to ActivityState; only the three handled states
            // change the button.
            int i = Integer.valueOf(stateValue);
            ActivityDefine.ActivityState state = ActivityDefine.getActivityStateByValue(i);
			switch (state) {
                case notStart: //未开始
                    // Not-started and ended states disable the button and restore its default
                    // colours; only the continued state makes it clickable and sets the highlight
                    // colour.
                    actionButton.setClickable(false);
                    actionButton.setText(R.string.SalesPromotionActivity_notStart_action);
                    actionButton.setTextColor(defaultButtonColors);
                    break;
                case continued: //继续
                    actionButton.setClickable(true);
                    actionButton.setText(R.string.SalesPromotionDetailActivity_continued);
                    actionButton.setTextColor(mContext.getResources().getColor(R.color.order_card_yellow));
                    break;
                case end://结束
                    actionButton.setClickable(false);
                    actionButton.setText(R.string.SalesPromotionActivity_finishe);
                    actionButton.setTextColor(defaultButtonColors);
                    break;
            }

		}

		/**
		 * Exposes the action button so the adapter can attach its per-position click listener.
		 */
		public TextView getActionButton(){
			return actionButton;
		}

		
	}
    /**
     * Callback for action button taps; this adapter passes the row position as both arguments.
     */
    public interface ItemClickListener {
        void OnItemClick(int position, int id);
    }

}
