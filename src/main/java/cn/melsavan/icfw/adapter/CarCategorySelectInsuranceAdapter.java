/*
 * Lists insurance data objects by name in the shared plain text layout. getItem returns the name
 * string, not the object, and getView shows that same string, so what a caller reads always
 * matches the row. A null list shows no rows.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.InsuranceData;

/**
 * The insurance companies to choose from; each row shows, and getItem gives, the company name.
 */
public class CarCategorySelectInsuranceAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<InsuranceData> mList;

    public CarCategorySelectInsuranceAdapter(Context context, List<InsuranceData> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        // Callers that need the whole InsuranceData object must index the list they passed in.
        return mList.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.text_list_item, parent, false);
        }
        // Goes through getItem so the shown text and the returned item come from one place.
        ItemViews.text(convertView, R.id.LIST_ITEM_TEXT).setText(getItem(position));
        return convertView;
    }
}
