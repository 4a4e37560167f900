/*
 * Flattens a list of brands into one list of all their series, so a sticky-header list shows each
 * series as a row under its brand's name. convertData builds that flat list and mSectionIndices,
 * which holds the cumulative end position of each brand. Both header lookup and section indexing
 * search that array. Rows use CellView and headers use HeadView; each inflates its layout into
 * itself and is reused as the recycled view. setData rebuilds everything and asks the list to
 * redraw.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.showroom.BrandData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class OrderWalletAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private Context mContext;
	String TAG = OrderWalletAdapter.class.getSimpleName();
	/**
	 * mSectionIndices[i] is the exclusive end position of brand i in the flat list; series counts
	 * 3, 2 and 4 give [3, 5, 9].
	 */
	private int[] mSectionIndices;
	/**
	 * Section objects returned by getSections; each one is simply the brand's index.
	 */
	private Integer[] headIds;

	private List<SeriesData> productSeriesDatas = new ArrayList<SeriesData>();
	private List<BrandData> brandDatas = new ArrayList<BrandData>();

	public OrderWalletAdapter(Context context, List<BrandData> data) {
		mContext = context;
		convertData(data);
	}

	@Override
	public int getCount() {
		return productSeriesDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return productSeriesDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SeriesData mBean = productSeriesDatas.get(position);
		if (view == null) {
			view = new CellView(mContext,
					R.layout.vehiclecalc_taxes_fees_list_item);
		}
		((CellView) view).setData(mBean);
		return view;
	}

	public void setData(List<BrandData> data) {
		convertData(data);
		notifyDataSetChanged();
	}

	class CellView extends LinearLayout {

		TextView title;
		TextView subTextView;
		TextView valueText;

		public CellView(Context context, int layout_id) {
			super(context);
			LayoutInflater.from(context).inflate(layout_id, this);
			title = (TextView) this.findViewById(R.id.title);
			valueText = (TextView) this.findViewById(R.id.valueText);
			subTextView = (TextView) this.findViewById(R.id.subtitle);
		}

		/**
		 * Title and subtitle both show the series name; any exception thrown while filling the
		 * fields is swallowed.
		 */
		public void setData(SeriesData data) {
			try {
				title.setText(data.getName());
				valueText.setText(data.getLowestPrice());
				subTextView.setText(data.getName());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int getPositionForSection(int section) {
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return section == 0 ? 0 : mSectionIndices[section - 1];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first section whose end lies beyond position; with [3, 5, 9], position 4
		// falls in section 1, and any position at or past 9 clamps to section 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return headIds;
	}

	@Override
	public long getHeaderId(int position) {
		// Runs the same search as getSectionForPosition, but a position past every end yields the
		// section count instead of the last section.
		int groupID = mSectionIndices.length;
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				groupID = i;
				break;
			}
		}
		return groupID;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		// The header's brand is found by matching the row's series brand id; with no match mBean
		// is null, and HeadView.setData's catch leaves the text as it was.
		BrandData mBean = getBrandDataByID(productSeriesDatas.get(position)
				.getBrandId());
		if (view == null) {
			view = new HeadView(mContext,
					R.layout.car_account_book_head_item);
		}
		((HeadView) view).setData(mBean);
		return view;
	}

	void convertData(List<BrandData> dataList) {
		brandDatas = dataList;
		// brandDatas keeps the caller's list itself, while the series are copied into the
		// adapter's own list, which is cleared first so each call starts fresh.
		if (productSeriesDatas != null) {
			productSeriesDatas.clear();
		}
		if (dataList != null && dataList.size() > 0) {
			int count = dataList.size();
			headIds = new Integer[count];
			mSectionIndices = new int[count];
			for (int i = 0; i < count; i++) {
				headIds[i] = i;
				List<SeriesData> productSeriesList = dataList.get(i)
						.getSeries();
				// Running sum: the first brand's end is its own series count, and each later brand
				// adds its count to the previous end.
				if (i == 0)
					mSectionIndices[i] = productSeriesList.size();
				else
					mSectionIndices[i] = productSeriesList.size()
							+ mSectionIndices[i - 1];
				for (SeriesData tmp : productSeriesList) {
					this.productSeriesDatas.add(tmp);
				}
			}
		}
	}

	/**
	 * Linear scan that returns the first brand whose id equals brandID, or null when none does.
	 */
	BrandData getBrandDataByID(String brandID) {
		BrandData result = null;
		for (BrandData tmp : brandDatas) {
			if (tmp.getId().equals(brandID)) {
				result = tmp;
				break;
			}
		}
		return result;
	}

	class HeadView extends LinearLayout {
		TextView account_book_date_tv;

		public HeadView(Context context, int layout_id) {
			super(context);
			LayoutInflater.from(context).inflate(layout_id, this);
			account_book_date_tv = (TextView) this
					.findViewById(R.id.account_book_date_tv);
		}

		public void setData(BrandData data) {
			try {
				account_book_date_tv.setText(data.getName());
			} catch (Exception e) {
			}
		}
	}

}
