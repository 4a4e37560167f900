/*
 * Binds a product list to rows showing each product's full name, market price and price, each row
 * with two actions: a test-drive button that opens CarTestDriveAppointmentActivity with the
 * product id, and a service button that opens the dialer on the shop's mobile number. The adapter
 * keeps the caller's list by reference. setData swaps that list, and the three sort methods
 * reorder it in place, then call notifyDataSetChanged so the view redraws.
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductExhibitionHallModelsListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Not copied, so sorting here also reorders the caller's list; getCount calls size() on it, so
	 * it must not be null.
	 */
	private List<ProductData> messages;

	public ProductExhibitionHallModelsListAdapter(Context context,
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
		// The row view may be recycled from another position, so every text and listener below is
		// set again on each call.
		final ProductData msgInfo = messages.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.product_exhibition_models_list_mainlist, null);
		}
		TextView modelslist_tv_detailname = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_detailname);
		TextView modelslist_tv_oriprice = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_oriprice);
		TextView modelslist_tv_mineprice = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_mineprice);
		modelslist_tv_detailname.setText(msgInfo.getFullName());
		modelslist_tv_oriprice.setText(CommonUitl.priceFormat(msgInfo
				.getMarketPrice()));// 原价
		modelslist_tv_mineprice.setText(CommonUitl.priceFormat(msgInfo
				.getPrice()));
		TextView modelslist_tv_testdrive = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_testdrive);
		// The listener captures this position's msgInfo; setting it on every bind stops a recycled
		// row from opening the test drive for the product it showed before.
		modelslist_tv_testdrive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent=new Intent(mContext,CarTestDriveAppointmentActivity.class);
				 intent.putExtra("productID",msgInfo.getId());
				 mContext.startActivity(intent);
			}
		});
		TextView modelslist_tv_customerservice = ViewHolder.get(convertView,
				R.id.productexhibitionmodelslist_tv_customerservice);
		modelslist_tv_customerservice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shop data is read when the button is tapped, not when the row is bound.
				ShopData shopData = ProjectionApplication.getInstance()
						.getAccountData().getSpData();
				// With no shop data or an empty mobile, the tap does nothing; ACTION_DIAL only
				// fills the number into the dialer and does not place the call.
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

	public void setData(List<ProductData> msgs) {
		messages = msgs;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Compares prices as numbers, so "9" sorts before "10"; plain string order would put them the
	 * other way round.
	 */
	public void sortByPrice(final boolean isAscending) {
		Collections.sort(messages, new Comparator<ProductData>() {

			@Override
			public int compare(ProductData lhs, ProductData rhs) {
				Double lhsPrice = parsePrice(lhs.getPrice());
				Double rhsPrice = parsePrice(rhs.getPrice());
				int ret;
				if (lhsPrice != null && rhsPrice != null) {
					ret = lhsPrice.compareTo(rhsPrice);
				} else if (lhsPrice != null) {
					ret = -1;
				} else if (rhsPrice != null) {
					ret = 1;
				} else {
					ret = lhs.getPrice().compareTo(rhs.getPrice());
				}
				// Descending only flips the sign, so the unparseable group moves too: "12" and
				// "abc" give 12, abc ascending and abc, 12 descending.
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
	 * Non-numeric text gives null instead of an exception, and the comparator treats null as the
	 * unparseable group.
	 */
	private static Double parsePrice(String price) {
		try {
			return Double.valueOf(price);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Uses the natural compareTo of the type that getSales returns, flipped for descending.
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
				int ret = lhs.getAttributeValue0().compareTo(rhs.getAttributeValue0());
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
}
