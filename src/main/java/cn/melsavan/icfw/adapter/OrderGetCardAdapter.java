/*
 * Shows promotions that each wrap a CouponData as the same ticket-style rows, with the state badge
 * acting as a claim button. getView creates a HolderView only for a new row and attaches one click
 * listener to its badge. On every bind it stores the current position in the badge's tag, so the
 * listener reports the row currently shown. A click from a visitor account opens Login, and any
 * other role triggers OnFunctionButtonClick with that position. setData styles the row by state
 * and enables the badge only in state 1, and setBackground maps the colour flag to drawables.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.Intent;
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

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.Login;
import cn.melsavan.icfw.domain.CouponData;
import cn.melsavan.icfw.domain.PromotionData;
import cn.melsavan.icfw.role.RoleManager;

import java.util.List;

public class OrderGetCardAdapter extends BaseAdapter {
	List<PromotionData> listData;
	/**
	 * Receives badge clicks; when it is null, clicks do nothing at all.
	 */
	FunctionButtonClickListener listener;
	Context mContext;
	public final int red = 1;
	public final int yellow = 2;
	public final int gray = 0;
	public static String coupon = "1"; // Type为1时表示是优惠券
	public static String redwallet = "0";// 红包

	public OrderGetCardAdapter(Context mContext, List<PromotionData> listData,
			FunctionButtonClickListener listener) {
		this.listData = listData;
		this.mContext = mContext;
		this.listener = listener;

	}

	/**
	 * Replaces the list reference without copying; a null list yields zero rows through getCount.
	 */
	public void refresh(List<PromotionData> listData) {
		this.listData = listData;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public PromotionData getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// The listener is attached only when the row is created; it reads the position from
			// the badge tag instead of capturing position, which would go stale once the row is
			// recycled for another item.
			convertView = new HolderView(mContext);
			((HolderView) convertView).cardState
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (null != listener) {
								// The role is checked at click time, so a visitor is sent to Login
								// and the same rows call the listener once the account has another
								// role.
								if (ProjectionApplication
										.getInstance()
										.getAccountData()
										.getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
									mContext.startActivity(new Intent(mContext,
											Login.class));
								} else {
									// The tag is the Integer stored during the latest bind; the
									// two trailing arguments are always 0 from this adapter.
									listener.OnFunctionButtonClick(
											(Integer) view.getTag(), 0, 0);
								}

							}
						}
					});
		}
		((HolderView) convertView).cardState.setTag(position);
		PromotionData promotionData = getItem(position);
		if (promotionData != null) {
			// The row is filled from the wrapped coupon, while the row's tag holds the whole
			// PromotionData.
			CouponData couponDate = promotionData.getCoupon();
			((HolderView) convertView).setData(couponDate);
			convertView.setTag(promotionData);
		}
		return convertView;
	}

	// 数据载体
	class HolderView extends LinearLayout {
		public EditText cardValue;// 面值
		public TextView cardType;// 标题
		public TextView cardCondition;// 满足条件
		public TextView cardState;// 领取按钮
		public ImageView imageView;// 图标
		public TextView cardDiscribe;// 内容描述
		public TextView cardTime;// 有效时间
		public RelativeLayout leftlayout;// 面值布局

		public HolderView(Context context) {
			super(context);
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

			// The null check comes first, so a coupon without a type shows an empty condition
			// line.
			if (data.getType() != null && coupon.equals(data.getType())) {
				// 满足条件显示优惠内容
				cardCondition.setText(data.getCouponDesc());
			} else {
				cardCondition.setText("");
			}

			cardTime.setText(String.format(
					getResources()
							.getString(R.string.OrderCardActivity_time),
					data.getBeginDate(), data.getEndDate()));
			try {
				// Each case resets text, enabled flag, colours, gravity, size and background
				// because rows are recycled; if converting the state throws, the catch only logs
				// it and those properties stay as the row last had them.
				switch (Integer.valueOf(data.getState())) {
				// Only state 1 enables the badge, so it is the only state whose clicks reach the
				// listener; coupons get the yellow background and other types red.
				case 1: {// 可领取
					cardState.setText(mContext
							.getString(R.string.card_state_Get));
					cardState.setEnabled(true);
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
				// Claimed items keep the centred 10sp button shape but use the grey border, a
				// disabled badge and a fully greyed row.
				case 2: {// 已领取
					cardState.setText(R.string.card_state_Getted);
					cardState.setEnabled(false);
					cardState.setTextColor(getResources().getColor(
							R.color.text_light_gray));
					cardState
							.setBackgroundResource(R.drawable.order_card_button_border_gray_shape);
					cardState.setGravity(Gravity.CENTER);
					cardState.setTextSize(10);
					// 显示灰色
					cardType.setTextColor(getResources().getColor(
							R.color.text_light_gray));
					cardCondition.setTextColor(getResources().getColor(
							R.color.order_card_grey_already_receive));
					setBackground(gray);
					break;
				}
				// States 3 and 4 show plain right-aligned 12sp text with no button background and
				// differ only in their label.
				case 3: {// 已过期
					cardState.setText(R.string.card_state_passed);
					cardState.setEnabled(false);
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
					cardState.setEnabled(false);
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
		 * Grey is the default, so gray and any unknown flag both end up grey; red and yellow swap
		 * the ticket image and the rounded left panel together.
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

	/**
	 * Callback for badge clicks; the first argument is the adapter position read from the badge
	 * tag, and this adapter passes 0 for the other two.
	 */
	public interface FunctionButtonClickListener {
		public void OnFunctionButtonClick(int position, int param1, int param2);
	}
}
