/*
 * Builds a side-by-side product comparison for a sticky-header list. Each row is one parameter,
 * and each row's value list holds one entry per product in the order the products were added. The
 * first product fixes the rows and their groups; later products are matched to rows by position
 * only, not by name. Group index strings link rows to header names in mListHeadDatas.
 * mSectionIndices stores each group's cumulative end position, which the section lookups use. A
 * header scroll view passed in at construction drives the horizontal scroll of every row.
 * hideTheSameItem drops rows whose values all match and rebuilds the sections.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.showroom.ParameterData;
import cn.melsavan.icfw.domain.response.showroom.ParameterGroupData;
import cn.melsavan.icfw.domain.response.showroom.ProductData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.sample.views.MyHScrollView;

public class ProductExhibitionModelsCompareAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private String TAG = ProductExhibitionModelsCompareAdapter.class.getSimpleName();
	private Context mContext;
	private RelativeLayout mHead;

	/**
	 * Cumulative end positions: groups of 3, 2 and 4 rows give [3, 5, 9], so section 1 covers
	 * positions 3 and 4.
	 */
	private List<Integer> mSectionIndices;
	private List<DisplayData> mlistCellDatas = null;
	/**
	 * Maps group index strings ("0", "1", ...) to group names; hideTheSameItem leaves it alone, so
	 * headers keep their names after rows are removed.
	 */
	private Map<String, String> mListHeadDatas = null;
	private Map<String, String> dispMap = null;

	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Moves the row's scroll view to the header's offset whenever the header scrolls,
			// keeping all columns aligned.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}

	class DisplayData {
		String headId;
		String name;
		/**
		 * Element i is the display value for the i-th product in the comparison.
		 */
		List<String> valueStrings = new ArrayList<String>();

		public void addValue(String str) {
			valueStrings.add(str);
		}

		public void removeValue(int pos) {
			valueStrings.remove(pos);
		}
	}

	class CellViewHolder extends RelativeLayout {
		TextView compare_item_type;
		HorizontalScrollView scrollView;
		List<TextView> testViewList = new ArrayList<TextView>();
		/**
		 * Six cells, so a row can show at most six values; setData ignores any beyond that.
		 */
		int[] resArray = {R.id.compare_tv_1, R.id.compare_tv_2, R.id.compare_tv_3, R.id.compare_tv_4, R.id.compare_tv_5, R.id.compare_tv_6};

		public CellViewHolder(Context context, RelativeLayout head) {
			super(context);
			LayoutInflater.from(mContext).inflate(R.layout.product_exhibition_models_compare_item, this);
			MyHScrollView scrollView = (MyHScrollView) findViewById(R.id.horizontalScrollView1);
			compare_item_type = (TextView) findViewById(R.id.compare_item_type);
			for (int res : resArray) {
				TextView testView = (TextView) findViewById(res);
				testViewList.add(testView);
			}
			// Each row built with a header registers one more listener on the header's scroll
			// view, so the header drives the horizontal scroll of every row.
			if (head != null) {
				MyHScrollView headScrollView = (MyHScrollView) head.findViewById(R.id.horizontalScrollView1);
				headScrollView
				        .AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
			}
		}

		void setData(DisplayData data) {
			try {
				compare_item_type.setText(data.name);
				int count = data.valueStrings.size();
				for (int i = 0; i < testViewList.size(); i++) {
					TextView testView = testViewList.get(i);
					// With 3 values, cells 0 to 2 show them, cell 3 stays visible but blank, and
					// cells 4 and 5 are hidden.
					if (i < count) {
						testView.setVisibility(View.VISIBLE);
						testView.setText(data.valueStrings.get(i));
					} else {
						if (i == count) {
							testView.setVisibility(View.VISIBLE);
							testView.setText("");
						} else {
							testView.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception e) {
				Log.d(TAG, e.getMessage());
			}
		}
	}

	class HeaderViewHolder {
		TextView compare_main_item_tv;
	}

	public ProductExhibitionModelsCompareAdapter(Context context,
	        RelativeLayout head, List<ProductData> products) {
		super();
		this.mContext = context;
		this.mHead = head;
		if (products != null && products.size() > 0) {
			initData(products);
		}
	}

	public void setData(List<ProductData> products) {
		if (products != null && products.size() > 0) {
			initData(products);
			this.notifyDataSetChanged();
		} else {
			// An empty or null list is handled by removing the first product's column rather than
			// clearing the rows.
			removeProduct(0);
			this.notifyDataSetChanged();
		}
	}

	public void addProduct(ProductData productData) {
		addDisplayData(productData);
		this.notifyDataSetChanged();
	}

	public void removeProduct(int pos) {
		removeDisplayData(pos);
		this.notifyDataSetChanged();
	}

	public void addDisplayData(ProductData productData) {
		int index = 0;
		int listSize = mlistCellDatas == null ? 0 : mlistCellDatas.size();
		try {
			List<ParameterGroupData> param = productData.getParameterGroups();
			// Goes through parameters in group order and fills row index by index, so a product
			// with the same parameters in another order ends up in the wrong rows.
			for (ParameterGroupData groupData : param) {
				for (ParameterData data : groupData
				        .getParameters()) {
					if (index < listSize) {
						DisplayData displayData = mlistCellDatas.get(index);
						displayData.addValue(convertVolueByType(data.getType(), data.getValue()));
					} else {
						// Extra parameters beyond the rows set up by the first product are
						// dropped.
						return;
					}
					index++;
				}
			}
		} catch (Exception e) {
		}
	}

	public void removeDisplayData(int pos) {
		if (mlistCellDatas == null) {
			return;
		}
		// Removes column pos from every row, shifting later products left by one.
		for (DisplayData dsipData : mlistCellDatas) {
			dsipData.removeValue(pos);
		}
	}

	public void hideTheSameItem() {
		List<DisplayData> tmpListDatas = new ArrayList<DisplayData>();
		for (DisplayData data : mlistCellDatas) {
			List<String> valueStrings = data.valueStrings;
			// Keeps a row only when some later value is non-null and differs from the first, so
			// rows holding a single value are dropped.
			String orgString = valueStrings.get(0);
			for (int i = 1; i < valueStrings.size(); i++) {
				String targetString = valueStrings.get(i);
				if (targetString != null && !targetString.equals(orgString)) {
					tmpListDatas.add(data);
					break;
				}
			}
		}
		// Rebuilds the section ends from the kept rows: headIds 0,0,2,2,2 give [2, 5], so the
		// section numbers now follow runs of groups, not the original group indexes.
		int length = 1;
		String orgString = tmpListDatas != null
		        && tmpListDatas.size() > 0
		        && tmpListDatas.get(0) != null ? tmpListDatas.get(0).headId : "";
		mSectionIndices = new ArrayList<Integer>();
		for (int i = 1; i < tmpListDatas.size(); i++) {
			String targetString = tmpListDatas.get(i).headId;
			if (!orgString.equals(targetString)) {
				mSectionIndices.add(length);
				orgString = targetString;
			}
			length++;
		}
		mSectionIndices.add(length);
		mlistCellDatas = tmpListDatas;
		this.notifyDataSetChanged();
	}

	void initData(List<ProductData> products) {
		// The first product decides which rows exist and how they are grouped.
		ProductData productData = products.get(0);
		List<ParameterGroupData> messages = productData.getParameterGroups();
		if (mlistCellDatas == null) {
			mlistCellDatas = new ArrayList<DisplayData>();
		} else {
			mlistCellDatas.clear();
		}

		if (mListHeadDatas == null) {
			mListHeadDatas = new HashMap<String, String>();
		} else {
			mListHeadDatas.clear();
		}

		if (messages != null && messages.size() > 0) {
			int length = messages.size();
			mSectionIndices = new ArrayList<Integer>();
			for (int i = 0; i < length; i++) {
				ParameterGroupData groupData = messages.get(i);
				mListHeadDatas.put(String.valueOf(i), groupData.getName());
				List<ParameterData> parameterDatas = groupData.getParameters();
				if (i == 0) {
					// Each entry adds this group's size to the previous end, so the list grows as
					// running totals.
					mSectionIndices.add(parameterDatas.size());
				} else {
					int value = parameterDatas.size()
					        + mSectionIndices.get(i - 1);
					mSectionIndices.add(value);
				}
				for (ParameterData parameterData : parameterDatas) {
					DisplayData dispData = new DisplayData();
					dispData.name = parameterData.getName();
					dispData.valueStrings.add(convertVolueByType(parameterData.getType(), parameterData.getValue()));
					dispData.headId = String.valueOf(i);
					mlistCellDatas.add(dispData);
				}
			}
		}
		Log.d(TAG, "listSize = " + products.size());
		// Starts at 1 because the first product's values were already added when its rows were
		// built.
		for (int i = 1; i < products.size(); i++) {
			addDisplayData(products.get(i));
		}
	}

	@Override
	public int getCount() {
		return mlistCellDatas == null ? 0 : mlistCellDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistCellDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			convertView = new CellViewHolder(mContext, mHead);
		}
		CellViewHolder holder = (CellViewHolder) convertView;
		holder.setData((DisplayData) getItem(position));
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
			        R.layout.product_exhibition_models_compare_mainitem,
			        parent, false);
			holder.compare_main_item_tv = (TextView) convertView
			        .findViewById(R.id.cardetailstype);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// header text is the name of the parameter group

		int headId = (int) getHeaderId(position);
		holder.compare_main_item_tv.setText(mListHeadDatas.get(String
		        .valueOf(headId)));

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// headers are based on the parameter group index
		DisplayData data = (DisplayData) getItem(position);
		// headId is a group index string, so rows of the same group share one header id.
		return Long.valueOf(data.headId);
	}

	@Override
	public int getPositionForSection(int section) {

		// Out-of-range sections are clamped; section 0 starts at 0, and section n starts where
		// section n-1 ends.
		if (section >= mSectionIndices.size()) {
			section = mSectionIndices.size() - 1;
		} else if (section < 0) {
			section = 0;
		}
		return section == 0 ? 0 : mSectionIndices.get(section - 1);
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.size(); i++) {
			// Returns the first section whose end is past position: with [3, 5, 9], position 4
			// gives 1, and anything from 9 up falls back to the last section.
			if (position < mSectionIndices.get(i)) {
				return i;
			}
		}
		return mSectionIndices.size() - 1;
	}

	@Override
	public Object[] getSections() {
		// The sections are the Integer end positions, not labels.
		return mSectionIndices.toArray();
	}

	String convertVolueByType(String typeStr, String str) {
		// The type must be an integer string, otherwise Integer.valueOf throws
		// NumberFormatException; type 1 is mapped to a symbol, type 2 is rewritten by convertDisp,
		// and any other type shows the value as is.
		int type = Integer.valueOf(typeStr);
		String ret = str;
		switch (type) {
			case 1:
				ret = getDispValue(str);
				break;
			case 2:
				ret = convertDisp(str);
				break;
			default:
				break;
		}
		return ret;
	}

	String getDispValue(String type) {
		// Built on first use and reused; a code other than "0", "1" or "2" gives null.
		if (dispMap == null) {
			dispMap = new HashMap<String, String>();
			dispMap.put("2", "○");
			dispMap.put("1", "●");
			dispMap.put("0", "-");
		}
		return dispMap.get(type);
	}

	String convertDisp(String value) {
		String ret = "";
		try {
			Log.d(TAG, "value =" + value);

			// Turns ";" into "/" and each ",0", ",1", ",2" into its symbol, so "A,1;B,0" becomes
			// "A●/B-"; if anything fails, "" is returned.
			ret = value.replace(";", "/");
			ret = ret.replace(",0", getDispValue("0"));
			ret = ret.replace(",1", getDispValue("1"));
			ret = ret.replace(",2", getDispValue("2"));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return ret;
	}
}
