/*
 * Flattens a list of brands, each holding series, into one list for a sticky-header list view,
 * with one header section per brand. convertData builds the flat series list and a table of
 * cumulative section ends, and the header and section methods search that table. For example,
 * brands with 2, 3 and 1 series give ends [2, 5, 6]. Positions 0–1 then belong to section 0, 2–4
 * to section 1 and 5 to section 2. getHeaderView finds each header's brand by matching the series'
 * brandId against the kept brand list.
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

public class OrderBillAdapter extends BaseAdapter implements StickyListHeadersAdapter,SectionIndexer {
    String TAG = OrderBillAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Section objects 0..n-1, one per brand, returned by getSections.
     */
    private Integer[] headIds;
    private List<SeriesData> productSeriesDatas = new ArrayList<SeriesData>();
    private List<BrandData> brandDatas = new ArrayList<BrandData>();
    /**
     * Entry i is the exclusive end position of brand i's series in productSeriesDatas. It is only
     * rebuilt when convertData gets a non-empty list, so the section methods depend on an earlier
     * non-empty load.
     */
    private int[] mSectionIndices;
    /**
     * Row view that inflates the given layout into itself, so the view passed back for recycling
     * can be cast straight back to CellView.
     */
    class CellView extends LinearLayout {
        TextView title;
        TextView subTextView;
        TextView valueText;

        public CellView(Context context, int res) {
            super(context);
            LayoutInflater lif = LayoutInflater.from(context);
            lif.inflate(res, this);
            title = (TextView) findViewById(R.id.title);
            valueText=(TextView) findViewById(R.id.valueText);
            subTextView=(TextView) findViewById(R.id.subtitle);
        }

        /**
         * The series name fills both the title and the subtitle, and the lowest price fills the
         * value. Any exception is swallowed, which leaves the row's earlier text in place.
         */
        public void setData(SeriesData proData) {
            try {
                title.setText(proData.getName());
                valueText.setText(proData.getLowestPrice());
                subTextView.setText(proData.getName());
            } catch (Exception e) {
            }
        }
    }
    

    class HeadView extends LinearLayout {
        TextView account_book_date_tv;

        public HeadView(Context context, int res) {
            super(context);
            LayoutInflater lif = LayoutInflater.from(context);
            lif.inflate(res, this);
            account_book_date_tv = (TextView) findViewById(R.id.account_book_date_tv);
        }
        public void setData(BrandData brandData) {
            try {
                account_book_date_tv.setText(brandData.getName());
            } catch (Exception e) {
            }
        }
    }

    public OrderBillAdapter(Context context, List<BrandData> messages) {
        mContext = context;
        convertData(messages);
    }

    @Override
    public int getCount() {
        return productSeriesDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return productSeriesDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SeriesData proData = productSeriesDatas.get(i);
        if (view == null) {
            view = new CellView(mContext, R.layout.vehiclecalc_taxes_fees_list_item);
        }
        CellView cellView = (CellView) view;
        cellView.setData(proData);
        return view;
    }

    public void setData(final List<BrandData> msgs) {
        convertData(msgs);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range section numbers are clamped to the first or last section. With ends [2, 5, 6],
     * section 0 returns 0, section 2 returns 5, and section 9 is clamped to 2 and also returns 5.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int section = sectionIndex;
        if (sectionIndex >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            section = 0;
        }
        return section == 0 ? 0 : mSectionIndices[section - 1];
    }

    /**
     * Returns the first section whose end is greater than the position. With [2, 5, 6], position 3
     * gives 1, and positions past the end give the last section, 2.
     */
    @Override
    public int getSectionForPosition(int position) {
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
     * Uses the same search as getSectionForPosition, but a position past every end gets the id
     * mSectionIndices.length rather than the last section.
     */
    @Override
    public long getHeaderId(int i) {
        int headerId = mSectionIndices.length;
        for (int j = 0; j < mSectionIndices.length; j++) {
            if (i < mSectionIndices[j]) {
                headerId = j;
                break;
            }
        }
        return headerId;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new HeadView(mContext, R.layout.car_account_book_head_item);
        }
        // Finds the header's brand from the series at this position. If no brand id matches, the
        // result is null, and HeadView.setData swallows the exception and keeps the old text.
        BrandData brandData=getBrandDataByID(productSeriesDatas.get(i).getBrandId());
        HeadView headView = (HeadView) view;
        headView.setData(brandData);
        return view;
    }
    
    /**
     * Adds series in brand order, which keeps the flat list aligned with mSectionIndices. The
     * brand list is kept even when it is null or empty, but the tables are then left as they were.
     */
    void convertData(List<BrandData> brDatas) {
        brandDatas = brDatas;
        if (productSeriesDatas != null) {
            productSeriesDatas.clear();
        }
        if(brDatas!=null&&brDatas.size()>0){
            int headCount=brDatas.size();
            headIds=new Integer[headCount];
            mSectionIndices = new int[headCount];
            for (int i = 0; i < headCount; i++) {
                headIds[i]=i;
                List<SeriesData> series_list = brDatas.get(i).getSeries();
                if(i==0){
                    mSectionIndices[i] = series_list.size();
                }else{
                    // A running sum: for series sizes 2, 3, 1 the entries become 2, 2+3=5 and
                    // 5+1=6.
                    mSectionIndices[i] = series_list.size()+mSectionIndices[i-1];
                }
                for (SeriesData productSeriesData : series_list) {
                    productSeriesDatas.add(productSeriesData);
                }
            }
        }
    }
    
    /**
     * Linear search that returns the first brand with an equal id, or null. Every brand's id must
     * be non-null, since equals is called on it.
     */
    BrandData getBrandDataByID(String brandId){
        BrandData brandData=null;
        for (BrandData brData : brandDatas) {
            if(brData.getId().equals(brandId)){
                brandData=brData;
                break;
            }
        }
        return brandData;
    }
}
