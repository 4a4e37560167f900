/*
 * Flattens a list of parameter groups into one list of parameter rows for a sticky-header list.
 * Alongside, it keeps each group's cumulative end offset, so headers and section indexing can map
 * a flat position back to its group. initData rebuilds both the flat list and the offsets; the
 * constructor and setData call it, and setData then notifies the list. Row values are converted by
 * a type code: code 1 turns a digit into a symbol, and code 2 rewrites separators and ",digit"
 * pairs into symbols. Rows and headers are LinearLayout subclasses that serve directly as the
 * recycled convert views.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.showroom.ParameterData;
import cn.melsavan.icfw.domain.response.showroom.ParameterGroupData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProductExhibitionModelsDetailsAdapter extends BaseAdapter
        implements StickyListHeadersAdapter, SectionIndexer {
    private Context mContext;
    private List<ParameterGroupData> messages;
    /**
     * Section objects, one per group, holding the group index i, so the header id and the section
     * index both address messages directly.
     */
    private Integer[] headIds;
    private List<ParameterData> parameterDatas = new ArrayList<>();
    /**
     * Cumulative end offsets, one per group: group sizes 3, 2, 4 give [3, 5, 9]; entry i is one
     * past the last flat position of group i.
     */
    private int[] mSectionIndices;
    private String TAG = ProductExhibitionModelsDetailsAdapter.class.getSimpleName();

    private Map<String, String> dispMap = null;

    public ProductExhibitionModelsDetailsAdapter(Context context, List<ParameterGroupData> messages) {
        mContext = context;
        this.messages = messages;
        initData();
    }

    void initData() {
        // The flat list is cleared first so that a rebuild from setData does not append a second
        // copy of the rows.
        if (parameterDatas != null) {
            parameterDatas
                    .clear();
        }
        // With a null or empty list, headIds and mSectionIndices are not reassigned and keep what
        // they held before, while the flat list is left empty.
        if (messages != null && messages.size() > 0) {
            int length = messages.size();
            headIds = new Integer[length];
            mSectionIndices = new int[length];
            for (int i = 0; i < length; ++i) {
                headIds[i] = i;
                List<ParameterData> productDatas = messages.get(i).getParameters();
                if (i == 0) {
                    mSectionIndices[i] = productDatas.size();
                } else {
                    // Running total: with sizes 3, 2, 4 this adds 2 to 3 giving 5, then 4 to 5
                    // giving 9.
                    mSectionIndices[i] = productDatas.size() + mSectionIndices[i - 1];
                }
                for (ParameterData productDataTmp : productDatas) {
                    parameterDatas.add(productDataTmp);
                }

            }
        }

    }

    @Override
    public int getCount() {
        return parameterDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return parameterDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // If the position is at or beyond the last offset, the loop never breaks and the result
        // stays at the group count.
        int offset = mSectionIndices.length;
        for (int i = 0; i < mSectionIndices.length; ++i) {
            // First offset greater than the position wins: with [3, 5, 9], position 4 is not below
            // 3 but is below 5, so the header id is 1.
            if (position < mSectionIndices[i]) {
                offset = i;
                break;
            }
        }
        return offset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParameterData msgInfo = parameterDatas
                .get(position);
        if (convertView == null) {
            // Only views created here are passed back as convertView, so the cast below always
            // sees a ViewHolder.
            convertView = new ViewHolder(mContext);
        }
        ViewHolder holder = (ViewHolder) convertView;
        holder.setData(msgInfo.getName(),
                convertVolueByType(msgInfo.getType(), msgInfo.getValue()));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new HeadView(mContext, R.layout.product_exhibition_models_compare_mainitem);
        }
        HeadView view = (HeadView) convertView;
        // The header id is the group index, so it indexes messages for that group's name.
        int headId = (int) getHeaderId(position);
        view.setData(messages.get(headId).getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return headIds;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range section indexes are clamped to the first or the last group.
        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        // A section starts where the previous one ends: with [3, 5, 9], section 2 starts at 5 and
        // section 0 at 0.
        return sectionIndex == 0 ? 0 : mSectionIndices[sectionIndex - 1];
    }

    @Override
    public int getSectionForPosition(int position) {

        for (int i = 0; i < mSectionIndices.length; ++i) {
            if (position < mSectionIndices[i]) {
                return i;
            }
        }
        // Unlike getHeaderId, positions past the end map to the last section rather than to the
        // group count.
        return mSectionIndices.length - 1;
    }

    public void setData(List<ParameterGroupData> messages) {
        this.messages = messages;
        initData();
        notifyDataSetChanged();
    }

    String convertVolueByType(String typeStr, String value) {
        // The type string is parsed as an int; codes other than 1 and 2 return the value
        // unchanged.
        int type = Integer.valueOf(typeStr);
        String ret = value;
        switch (type) {
            case 1:
                ret = getDispValue(value);
                break;
            case 2:
                ret = convertDisp(value);
                break;
        }
        return ret;
    }

    /**
     * @Description: 根据数值转换成相关的符号
     */
    String getDispValue(String type) {
        // The symbol map is built once, on first use; any key other than "0", "1" or "2" returns
        // null.
        if (dispMap == null) {
            dispMap = new HashMap<>();
            dispMap.put("2", "○");
            dispMap.put("1", "●");
            dispMap.put("0", "-");
        }
        return dispMap.get(type);

    }

    String convertDisp(String value) {
        String ret = "";
        try {
            //参数转化
            Log.d(TAG, "value =" + value);
            // Semicolons become slashes first, then each comma-digit pair becomes its symbol:
            // "a,1;b,0" becomes "a,1/b,0" and then "a●/b-".
            ret = value.replace(";", "/").replace(",0", getDispValue("0"))
                    .replace(",1", getDispValue("1"))
                    .replace(",2", getDispValue("2"));
        } catch (Exception e) {
            // On an exception, the empty string set above is returned.
            Log.e(TAG, e.getMessage());
        }
        return ret;
    }

    class HeadView extends LinearLayout {
        TextView main_item_type_tv;

        public HeadView(Context context, int res) {
            super(context);
            LayoutInflater.from(context).inflate(res, this);
            main_item_type_tv = (TextView) findViewById(R.id.cardetailstype);
        }

        public void setData(String name) {
            main_item_type_tv.setText(name);
        }
    }

    class ViewHolder extends LinearLayout {
        TextView item_type_tv;
        TextView item_details_tv;

        public ViewHolder(Context context) {
            super(context);
            // Inflates into this view with the adapter's context, so the layout's children become
            // children of this row.
            LayoutInflater.from(mContext)
                    .inflate(R.layout.product_exhibition_models_details_item, this);
            item_type_tv = (TextView) findViewById(R.id.details_tv_type);
            item_details_tv = (TextView) findViewById(R.id.details_tv_info);

        }

        /**
         * Any exception while setting the texts is logged, and the row keeps whatever text it
         * already had.
         */
        public void setData(String name, String value) {
            try {
                item_type_tv.setText(name);
                item_details_tv.setText(value);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
    }

}
