/*
 * Flattens a list of car brands into one list of their series for a sticky-header list, with one
 * header per brand. convertData copies each brand's series into productSeriesDatas in brand order
 * and records in mSectionIndices the running end offset of each brand's block. getHeaderId,
 * getSectionForPosition and getPositionForSection map between row positions and brand indexes
 * through those offsets. Header views find their brand by the row's series brandId, and rows and
 * headers load images from a fixed host plus a relative path.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.showroom.BrandData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProductExhibitionHallMainAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	String TAG = ProductExhibitionHallMainAdapter.class.getSimpleName();
	private Context mContext;
	/**
	 * All series of all brands in brand order; cleared and refilled by convertData.
	 */
	private List<SeriesData> productSeriesDatas = new ArrayList<SeriesData>();
	private List<BrandData> brandDatas = new ArrayList<BrandData>();
	/**
	 * Brand indexes 0 to n−1, returned as the section objects.
	 */
	private Integer[] headIds ;
	/**
	 * Exclusive end offset of each brand's rows: brands with 2, 3 and 1 series give [2, 5, 6].
	 */
	private int[] mSectionIndices;
	public ProductExhibitionHallMainAdapter(Context ctx,
			List<BrandData> messages) {
		mContext = ctx;
		convertData(messages);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesData proData = productSeriesDatas.get(position);
		if (convertView == null) {
			convertView = new CellView(mContext,
					R.layout.product_exhibition_list_item);
		}
		// Any recycled view passed here was made by this method as a CellView, so the cast holds.
		CellView cellView = (CellView) convertView;
		cellView.setData(proData);
		return convertView;
	}

	class CellView extends LinearLayout {
		TextView productexhibition_tv_brands;
		TextView productexhibition_tv_price;
		TextView productexhibition_tv_models;
		ImageView logo ;
		public CellView(Context context, int res) {
			super(context);
			LayoutInflater.from(context)
					.inflate(res, this);
			productexhibition_tv_brands = (TextView) findViewById(R.id.productexhibition_tv_brands);
			productexhibition_tv_price = (TextView) findViewById(R.id.productexhibition_tv_price);
			productexhibition_tv_models = (TextView) findViewById(R.id.productexhibition_tv_models);
			logo = (ImageView) findViewById(R.id.contactitem_avatar);
		}

		public void setData(SeriesData data) {
			// The outer catch discards any exception, so a failing step leaves the later fields
			// with whatever the recycled cell showed before.
			try {
				productexhibition_tv_brands.setText(data.getName());
				DecimalFormat fmt = new DecimalFormat("##,###,###,###,###");
				// Integer.valueOf throws on non-integer text; the raw text is shown instead, so the
				// fields after it in this block are still updated.
				String price;
				try {
					// The pattern groups digits in threes: "1234567" shows as "1,234,567".
					price = fmt.format(Integer.valueOf(data.getLowestPrice()));
				} catch (NumberFormatException e) {
					price = data.getLowestPrice();
				}
				productexhibition_tv_price.setText(price);
				productexhibition_tv_models.setText(data.getCount() + mContext.getString(R.string.styleStr));
				DisplayImageOptions   mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user)
				.showImageForEmptyUri(R.drawable.default_user)
				.showImageOnFail(R.drawable.default_user)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
				ImageLoader.getInstance().displayImage("http://203.0.113.1" + data.getImage(), logo , mDisplayImageOptions);
			} catch (Exception e) {}
		}
	}

	/*
	 * 上层发送数据处理
	 */
	public void setData(List<BrandData> msgs) {
		convertData(msgs);
		notifyDataSetChanged();
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last. The value returned is the
		// section's start: with [2, 5, 6], section 1 gives 2.
		if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
		return section == 0 ? 0 : mSectionIndices[section - 1];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the same section as getHeaderId for in-range positions. With [2, 5, 6],
		// positions 0–1 give 0 and 2–4 give 1.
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
	
	/**
	 * 获取每个Header的ID,对于同一个Header，它的id应该相同
	 */
	@Override
	public long getHeaderId(int position) {
		// Starts at the brand count, so a position past the last offset gets an id one beyond the
		// last brand: with [2, 5, 6], position 6 gives 3.
		int section = mSectionIndices.length;
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                section = i;
                break;
            }
        } 
        return section;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		Log.e("CMjun", "getHeaderView");
		if (convertView == null) {
			convertView = new HeadView(mContext,
					R.layout.product_exhibition_hall_head_item);
		}
		// The brand is found through the row's series brandId rather than the header id, so this
		// relies on each series carrying its brand's id.
		BrandData data = getBrandDataByID(productSeriesDatas.get(position)
				.getBrandId());
		HeadView view = (HeadView) convertView;
		view.setData(data);
		return convertView;
	}

	class HeadView extends LinearLayout {
		TextView car_bandTextView;
		TextView counTextView;
		ImageView imageView;
		public HeadView(Context context, int res) {
			super(context);
			LayoutInflater.from(context)
					.inflate(res, this);
			car_bandTextView = (TextView) findViewById(R.id.car_brand);
			counTextView = (TextView) findViewById(R.id.saleCount);
			imageView = (ImageView) findViewById(R.id.car_logo);
		}

		public void setData(BrandData data) {
			Log.e("CMjun", "#"+data.getLogo());
			try {
				car_bandTextView.setText(data.getName());
				counTextView.setText(data.getCount() + mContext.getString(R.string.styleOnSale));
				DisplayImageOptions   mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_defult)
				.showImageForEmptyUri(R.drawable.pic_defult)
				.showImageOnFail(R.drawable.pic_defult)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer())
				.build();
				ImageLoader.getInstance().displayImage("http://203.0.113.1" + data.getLogo(), imageView , mDisplayImageOptions);
			} catch (Exception e) {}
			
		}
	}

	void convertData(List<BrandData> brandDatas) {
		// The list is kept by reference and searched later by getBrandDataByID.
		this.brandDatas = brandDatas;
		if(brandDatas!=null&&brandDatas.size()!=0){
			Log.e("cmJUN",brandDatas.get(0).getLogo());	
		}
		// Existing rows are cleared first, but headIds and mSectionIndices are rebuilt only for a
		// non-empty list; a null or empty list leaves their earlier values, which are null before
		// the first non-empty list.
		if (productSeriesDatas != null) {
			productSeriesDatas.clear();
		}
		if (brandDatas != null && brandDatas.size() > 0) {
			int mSize = brandDatas.size();
			headIds = new Integer[mSize];
			Log.e("CMjun", "headIds.size="+headIds.length);
			mSectionIndices = new int[mSize];
			for (int i = 0; i < mSize; i++) {
				headIds[i] = i;
				Log.e("CMjun", "headIds[i] "+i);
				// This local shadows the field of the same name, which is why the add below goes
				// through this.
				List<SeriesData> productSeriesDatas = brandDatas.get(i)
						.getSeries();
				if(i==0){
					mSectionIndices[i]=productSeriesDatas.size();
				}
				else{
					Log.e("CMjun", "mSectionIndices[i]=1");
					// Each offset adds this brand's series count to the previous one: counts 2
					// then 3 give offsets 2 then 5.
					mSectionIndices[i]=mSectionIndices[i-1]+productSeriesDatas.size();
				}
				for (SeriesData productSeriesData : productSeriesDatas) {
					Log.e("CMjun", "productSeriesDatas add="+productSeriesData.getBrandId());
					this.productSeriesDatas.add(productSeriesData);
				}
			}

		}

	}

	/**
	 * Linear search by id that returns the first match, or null when no brand matches.
	 */
	BrandData getBrandDataByID(String brandId) {
		BrandData ret = null;
		for (BrandData data : brandDatas) {
			if (data.getId().equals(brandId)) {
				ret = data;
				break;
			}
		}
		return ret;
	}
}
