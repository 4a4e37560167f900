/*
 * Works like the plain model list adapter, with one more row field: the preferential price, which
 * is market price minus price, shown in units of 10000 with a 万 suffix. Each row can open a
 * test-drive appointment for its product or open the dialer on the shop's mobile number. The
 * caller's list is held by reference. setData replaces it, and the price, sales and attribute
 * sorts reorder it in place before notifyDataSetChanged redraws the list.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarTestDriveAppointmentActivity;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.domain.response.showroom.ProductData;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ViewHolder;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductExhibitionHallModelsPromotionListAdapter extends
		BaseAdapter {
	private Context mContext;
	private List<ProductData> messages;

	public ProductExhibitionHallModelsPromotionListAdapter(Context context,
			List<ProductData> messages) {
		super();
		this.mContext = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows can be recycled, so all four price and name fields and both listeners are rebuilt
		// on every bind.
		final ProductData msgInfo = messages.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.product_exhibition_models_promotion_list_mainlist,
					null);
		}

		TextView modelslist_tv_detailname = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_detailname);
		TextView modelslist_tv_oriprice = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_oriprice);
		TextView modelslist_tv_mineprice = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_mineprice);
		TextView modelslist_tv_preferentialprice = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_preferentialrice); // 优惠价
		modelslist_tv_detailname.setText(msgInfo.getFullName());

		modelslist_tv_oriprice.setText(CommonUitl.priceFormat(msgInfo
				.getMarketPrice()));// 原价
		modelslist_tv_mineprice
				.setText(CommonUitl.priceFormat(msgInfo.getPrice()));

		// Derived from the same two strings shown in the fields above, so the three prices on a
		// row always come from one item.
		modelslist_tv_preferentialprice.setText(calculatePreferentialPrice(
				msgInfo.getMarketPrice(), msgInfo.getPrice()));
		TextView modelslist_tv_testdrive = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_testdrive);
		modelslist_tv_testdrive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CarTestDriveAppointmentActivity.class);
				// msgInfo is final and captured per bind, so the extra carries the id of the
				// product currently on this row.
				intent.putExtra("productID", msgInfo.getId());
				mContext.startActivity(intent);
			}
		});
		TextView modelslist_tv_customerservice = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_customerservice);
		modelslist_tv_customerservice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopData shopData = ProjectionApplication.getInstance()
						.getAccountData().getSpData();
				// Nothing happens when there is no shop data or its mobile is empty; ACTION_DIAL
				// opens the dialer without calling.
				if (shopData != null
						&& !TextUtils.isEmpty(shopData.getMobile())) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + shopData.getMobile());
					intent.setData(data);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Swaps the list reference without copying; later sorts reorder this new list.
	 */
	public void setData(List<ProductData> msgs) {
		messages = msgs;
		this.notifyDataSetChanged();
	}

	public void sortByPrice(final boolean isAscending) {
		Collections.sort(messages, new Comparator<ProductData>() {

			@Override
			public int compare(ProductData lhs, ProductData rhs) {
				Double lhsPrice = parsePrice(lhs.getPrice());
				Double rhsPrice = parsePrice(rhs.getPrice());
				int ret;
				// Parsing as double means "9" sorts before "10"; entries that fail to parse sort
				// after all numeric ones.
				if (lhsPrice != null && rhsPrice != null) {
					ret = lhsPrice.compareTo(rhsPrice);
				} else if (lhsPrice != null) {
					ret = -1;
				} else if (rhsPrice != null) {
					ret = 1;
				} else {
					// Only reached when both prices are unparseable, which falls back to plain
					// string order.
					ret = lhs.getPrice().compareTo(rhs.getPrice());
				}
				// The flip also moves the unparseable group, so descending order lists non-numeric
				// prices first.
				if (!isAscending) {
					if (ret > 0) {
						ret = -1;
					} else if (ret < 0) {
						ret = 1;
					}
				}
				return ret;
			}
		});
		this.notifyDataSetChanged();
	}

	/**
	 * Returns null for non-numeric text so the comparator can group such prices rather than fail.
	 */
	private static Double parsePrice(String price) {
		try {
			return Double.valueOf(price);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Orders by the natural compareTo of getSales' return type; descending maps any positive to -1
	 * and any negative to 1.
	 */
	public void sortBySales(final boolean isAscending) {
		Collections.sort(messages, new Comparator<ProductData>() {

			@Override
			public int compare(ProductData lhs, ProductData rhs) {
				int ret = lhs.getSales().compareTo(rhs.getSales());
				if (!isAscending) {
					if (ret > 0) {
						ret = -1;
					} else if (ret < 0) {
						ret = 1;
					}
				}
				return ret;
			}
		});
		this.notifyDataSetChanged();
	}

	public void sortByPl(final boolean isAscending) {
		Collections.sort(messages, new Comparator<ProductData>() {

			@Override
			public int compare(ProductData lhs, ProductData rhs) {
				int ret = lhs.getAttributeValue0().compareTo(
						rhs.getAttributeValue0());
				if (!isAscending) {
					if (ret > 0) {
						ret = -1;
					} else if (ret < 0) {
						ret = 1;
					}
				}
				return ret;
			}
		});
		this.notifyDataSetChanged();
	}

	private String calculatePreferentialPrice(String originalPrice,
			String favorablePrice) {
		// The placeholder returned when either price fails to parse as a whole number, for example
		// "230000.50".
		String preferentialPrice = "--万";
		try {
			// Integer.valueOf rejects decimals, so only whole-number prices reach the subtraction.
			double intOriginalPrice = Integer.valueOf(originalPrice);
			double intFavorablePrice = Integer.valueOf(favorablePrice);
			intFavorablePrice = intOriginalPrice - intFavorablePrice;
			// An exact zero returns "0万" directly instead of the ".##" format, which would print
			// an empty integer part.
			if (0 == intFavorablePrice) {
				preferentialPrice = "0万";
				return preferentialPrice;
			}
			// ".##" has no required integer digit and drops trailing zeros: a difference of 15500
			// gives "1.55万", 20000 gives "2万", and 5000 gives ".5万".
			DecimalFormat df = new DecimalFormat(".##");
			intFavorablePrice = intFavorablePrice / 10000;
			preferentialPrice = df.format(intFavorablePrice) + "万";
		} catch (Exception e) {

		}
		// Any exception above leaves the "--万" placeholder, so a bad price never stops the row
		// from binding.
		return preferentialPrice;
	}

}
