/*
 * Binds a list of CouponData to ticket-style rows, each row being a HolderView that inflates
 * order_card_list_item into itself and is then reused as the recycled view. getView fetches the
 * item, calls setData to fill in the text and then style the row by the item's numeric state, and
 * tags the row with the item. setData chooses a colour scheme through setBackground: states 1 and
 * 2 use yellow for coupons and red for every other type, while states 3 and 4 use grey. refresh
 * swaps the list reference and asks the list to redraw.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.CouponData;

import java.util.List;

public class OrderCardAdapter extends BaseAdapter {
	List<CouponData> listData;
	Context mContext;
	/**
	 * Colour flags passed to setBackground; because they are final with constant values they can
	 * serve as switch case labels there.
	 */
	public final int red = 1;
	public final int yellow = 2;
	public final int gray = 0;
	public static String coupon = "1"; // Type为1时表示是优惠券

	public OrderCardAdapter(Context mContext, List<CouponData> listData) {
		this.listData = listData;
		this.mContext = mContext;

	}

	/**
	 * Replaces the list reference rather than copying it; a null list shows no rows because
	 * getCount returns 0 for it.
	 */
	public void refresh(List<CouponData> listData) {
		this.listData = listData;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public CouponData getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow an item when refresh reorders the
		// list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row arrives as the HolderView created here, so the cast below relies on this
		// adapter producing every convertView it is given.
		if (null == convertView) {
			convertView = new HolderView(mContext);
		}
		CouponData orderCardData = getItem(position);
		if (orderCardData != null) {
			((HolderView) convertView).setData(orderCardData);
			// The row's tag is the bound CouponData, so item-click handlers can read the data
			// straight from the view.
			convertView.setTag(orderCardData);
		}
		return convertView;
	}

	// 数据载体
	class HolderView extends LinearLayout {
		public EditText cardValue;// 面值
		public TextView cardType;// 标题
		public TextView cardCondition;// 满足条件
		public TextView cardState;// 状态
		public ImageView imageView;// 图标
		public TextView cardDiscribe;// 内容描述
		public TextView cardTime;// 有效时间
		public RelativeLayout leftlayout;// 面值布局

		public HolderView(Context context) {
			super(context);
			// Inflating with this as root attaches the layout's children to the holder, so the
			// lookups below search the inflated tree inside this view.
			View view = LayoutInflater.from(context).inflate(
					R.layout.order_card_list_item, this);
			cardValue = (EditText) view.findViewById(R.id.cardValue);
			cardCondition = (TextView) view.findViewById(R.id.cardCondition);
			cardType = (TextView) view.findViewById(R.id.cardType);
			cardState = (TextView) view.findViewById(R.id.cardState);
			cardDiscribe = (TextView) view.findViewById(R.id.cardDiscribe);
			cardTime = (TextView) view.findViewById(R.id.cardTime);
			imageView = (ImageView) view.findViewById(R.id.image);
			leftlayout = (RelativeLayout) view.findViewById(R.id.leftlayout);

		}

		void setData(CouponData data) {
			cardValue.setText(data.getAmount());
			cardType.setText(data.getName());
			cardDiscribe.setText(data.getDesc());

			// The null check comes first, so an item without a type gets an empty condition line.
			if (data.getType() != null && coupon.equals(data.getType())) {
				// 满足条件显示优惠内容
				cardCondition.setText(data.getCouponDesc());
			} else {
				cardCondition.setText("");
			}

			// Builds the validity text from the OrderCardActivity_time resource, passing the begin
			// date and then the end date as format arguments.
			cardTime.setText(String.format(
					getResources()
							.getString(R.string.OrderCardActivity_time),
					data.getBeginDate(), data.getEndDate()));
			// If converting the state throws, the catch only logs it, so the badge, colours and
			// background keep whatever this recycled row last showed; states outside 1 to 4 also
			// match no case and change none of them.
			try {
				switch (Integer.valueOf(data.getState())) {
				// Every case sets the badge text, colour, background, gravity and size plus the
				// title and condition colours, because a recycled row would otherwise keep the
				// look of its previous item.
				case 1: {// 可使用
					cardState.setText(mContext
							.getString(R.string.card_state_Get));
					cardState.setTextColor(getResources().getColor(
							R.color.body));
					cardState
							.setBackgroundResource(R.drawable.order_card_button_border_red_shape);
					cardState.setGravity(Gravity.CENTER);
					cardState.setTextSize(10);
					cardType.setTextColor(getResources().getColor(
							R.color.black_deep));
					cardCondition.setTextColor(getResources().getColor(
							R.color.text_color_gray_m));
					// 判断是否为优惠券
					if (null != data.getType()
							&& coupon.equals(data.getType())) {
						setBackground(yellow);
					} else {
						setBackground(red);
					}
					break;
				}
				// State 2 keeps the same title colours and background choice as state 1, but shows
				// plain right-aligned 12sp text with no border.
				case 2: {// 未使用
					cardState.setText(R.string.card_state_unused);
					cardState.setTextColor(getResources().getColor(
							R.color.order_card_yellow));
					cardState.setBackgroundResource(R.drawable.none);
					cardState.setGravity(Gravity.RIGHT);
					cardState.setTextSize(12);
					cardType.setTextColor(getResources().getColor(
							R.color.black_deep));
					cardCondition.setTextColor(getResources().getColor(
							R.color.text_color_gray_m));
					// 判断是否为优惠券
					if (null != data.getType()
							&& coupon.equals(data.getType())) {
						setBackground(yellow);
					} else {
						setBackground(red);
					}

					break;
				}
				// States 3 and 4 differ only in their label; both grey out the badge, title and
				// condition and use the grey background.
				case 3: {// 已过期
					cardState.setText(R.string.card_state_passed);
					cardState.setTextColor(getResources().getColor(
							R.color.text_light_gray));
					cardState.setBackgroundResource(R.drawable.none);
					cardState.setGravity(Gravity.RIGHT);
					cardState.setTextSize(12);
					cardType.setTextColor(getResources().getColor(
							R.color.text_light_gray));
					cardCondition.setTextColor(getResources().getColor(
							R.color.order_card_grey_already_receive));
					setBackground(gray);
					break;
				}
				case 4: { // 已消费
					cardState.setText(R.string.card_state_used);
					cardState.setTextColor(getResources().getColor(
							R.color.text_light_gray));
					cardState.setBackgroundResource(R.drawable.none);
					cardState.setGravity(Gravity.RIGHT);
					cardState.setTextSize(12);
					cardType.setTextColor(getResources().getColor(
							R.color.text_light_gray));
					cardCondition.setTextColor(getResources().getColor(
							R.color.order_card_grey_already_receive));
					setBackground(gray);
					break;
				}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The defaults are the grey drawables, so gray and any unknown flag both end up grey; red
		 * and yellow replace the ticket image and the rounded left panel together.
		 */
		void setBackground(int flag) {
			int imageViewBackground = R.drawable.pic_ticket_bg_grey;
			int leftlayoutBackground = R.drawable.yuanjiao_order_left_grey;
			switch (flag) {
			case red:// 红色
				imageViewBackground = R.drawable.pic_ticket_bg_red;
				leftlayoutBackground = R.drawable.yuanjiao_order_left_red;
				break;
			case yellow:// 黄色
				imageViewBackground = R.drawable.pic_ticket_bg_yellow;
				leftlayoutBackground = R.drawable.yuanjiao_order_left_yellow;
				break;
			case gray:// 灰色
				break;
			}
			imageView.setImageDrawable(getResources().getDrawable(
					imageViewBackground));
			leftlayout.setBackgroundResource(leftlayoutBackground);
		}
	}
}
