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

/**
 * Each row is a MenuItem filled from a map with the keys "title", "imaage", "isOpen" and "msgNo".
 */
public class ServiceMessageListAdapter extends BaseAdapter {
	Context mContext;
	List<Map<String, String>> dataList = null;
	boolean isEditMode = false;
	SwitchViewClickListener switchViewClickListener;
	/**
	 * listview的item点击事件
	 */
	MessageListItemClickListener listItemClickListener;
	/**
	 * 清除该类型消息数
	 */
	ClearMsgNoClickListener clearMsgNoClickListener;
	
	/**
	 * 开关item的单击事件
	 * @param listener
	 */
	public void setSwitchListener(SwitchViewClickListener listener){
		this.switchViewClickListener = listener;
	}
	public void setListItemClickListener(MessageListItemClickListener listener){
		this.listItemClickListener =listener;
	}
	/**
	 * 清除该类型消息条数
	 * @param listener
	 */
	public void setClearMsgNoClickListener(ClearMsgNoClickListener listener){
		this.clearMsgNoClickListener = listener;
	}
	public ServiceMessageListAdapter(Context context, List<Map<String, String>> list) {
		super();
		this.mContext = context;
		this.dataList = list;
	}
	/**
	 * 更新数据
	 * @param list
	 */
	public void refresh(List<Map<String, String>> list){
		dataList = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {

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
		if (convertView == null) {
			convertView = new MenuItem(mContext);

			// 设置开关的监听
			((MenuItem) convertView).getSlideSwitch().setSlideListener(new SlideSwitch.SlideListener() {
				@Override
				public void open() {
					if (switchViewClickListener != null) {
						switchViewClickListener.onSwitchViewClick(position, true);
					}
				}

				@Override
				public void close() {
					if (switchViewClickListener != null) {
						switchViewClickListener.onSwitchViewClick(position, false);
					}
				}
			});
			// 设置item的点击事件
			((MenuItem) convertView).getBaseLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listItemClickListener != null) {
						listItemClickListener.onMessageListItemClick(position);
					}
				}
			});
			// 设置item的点击事件
			((MenuItem) convertView).getBaseLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listItemClickListener != null) {
						listItemClickListener.onMessageListItemClick(position);
					}
				}
			});
			// 清除该类消息事件
			((MenuItem)convertView).getMsgBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clearMsgNoClickListener != null) {
						clearMsgNoClickListener.onClearMsgNoClickListener(position);
					}
				}
			});
		}

		MenuItem item = (MenuItem) convertView;
		item.setData(isEditMode, dataList.get(position));

		return convertView;
	}

	/**
	 * 设置编辑模式
	 * 
	 * @param flag
	 */
	public void setEditMode(boolean flag) {
		// Does not call notifyDataSetChanged. Rows switch mode only when they are next bound, for
		// example after refresh.
		this.isEditMode = flag;
	}

	/**
	 * Row view for one message type. getView casts convertView back to it, so every row must be a
	 * MenuItem.
	 */
	class MenuItem extends LinearLayout {

		LinearLayout baseLayout;
		ImageView imageView;
		TextView titleView;
		/**
		 * 未开启时显示，开启时不用显示
		 */
		TextView subtitleView;

		SlideSwitch swithcView;

		/**
		 * 开关布局
		 */
		LinearLayout switchLayout;
		/**
		 * 消息布局
		 */
		LinearLayout msgLayout;
		/**
		 * 消息条数
		 */
		Button msgCountBtn;

		public MenuItem(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.service_message_list_item, this);

			// Child views are looked up inside full_layout, which also receives the row click.
			baseLayout = (LinearLayout) findViewById(R.id.full_layout);

			imageView = (ImageView) baseLayout.findViewById(R.id.imageiew);
			titleView = (TextView) baseLayout.findViewById(R.id.titileView);
			subtitleView = (TextView) baseLayout.findViewById(R.id.subtitle);

			swithcView = (SlideSwitch) baseLayout.findViewById(R.id.switchView);
			switchLayout = (LinearLayout) baseLayout.findViewById(R.id.switchLayout);
			msgLayout = (LinearLayout) baseLayout.findViewById(R.id.msgLayout);

			msgCountBtn = (Button) baseLayout.findViewById(R.id.msgCount);
		}
		public void setData(Boolean isEditMode, Map<String, String> data) {
			// The "imaage" value must be a drawable resource id written as a number.
			// Integer.valueOf throws for a missing or non-numeric value.
			titleView.setText(data.get("title"));

			/** 设置图片 */
			imageView.setImageResource(Integer.valueOf(data.get("imaage")));

			// Only "1" counts as open. Null or any other value is treated as closed.
			String isOpen = data.get("isOpen");
			// 编辑模式，显示开关
			if (isEditMode) {
				// Edit mode shows the switch and hides the whole message area with GONE, so that
				// area takes no space.
				switchLayout.setVisibility(View.VISIBLE);

				swithcView.setVisibility(View.VISIBLE);

				msgLayout.setVisibility(View.GONE);

				// 设置开关状态
				if ("1".equals(isOpen)) {
					swithcView.setState(true);
				} else {
					swithcView.setState(false);
				}
			} else {
				// 非编辑模式，只能查看数量
				swithcView.setVisibility(View.GONE);

				msgLayout.setVisibility(View.VISIBLE);
				// 设置消息数
				String num = data.get("msgNo");
				// A missing or non-numeric "msgNo" counts as 0, which hides the badge.
				int iCount = 0;

				if (num != null) {
					try {
						iCount = Integer.valueOf(num);
					} catch (NumberFormatException e) {
						iCount = 0;
					}
				}
				// 未开启时显示副标题并隐藏消息数
				if ("1".equals(isOpen)) {
					subtitleView.setVisibility(View.GONE);
				} else {

					subtitleView.setVisibility(View.VISIBLE);
					msgCountBtn.setVisibility(View.INVISIBLE);
				}

				// INVISIBLE keeps the badge's space, so the row layout does not shift. Counts
				// above 99 are capped in the text: "150" shows "99+", "7" shows "7".
				if (iCount > 0) {
					msgCountBtn.setVisibility(View.VISIBLE);
					if (iCount > 99) {
						num = "99+";
					}
					msgCountBtn.setText(num);
				} else {
					msgCountBtn.setVisibility(View.INVISIBLE);
				}
			}

		}

		public SlideSwitch getSlideSwitch() {
			return this.swithcView;
		}

		public LinearLayout getBaseLayout() {
			return this.baseLayout;
		}

		public Button getMsgBtn() {
			return msgCountBtn;
		}
	}

	public interface SwitchViewClickListener {
		void onSwitchViewClick(int position, boolean isOpen);
	}

	public interface MessageListItemClickListener {
		void onMessageListItemClick(int position);
	}

	public interface ClearMsgNoClickListener {
		void onClearMsgNoClickListener(int position);
	}

}
