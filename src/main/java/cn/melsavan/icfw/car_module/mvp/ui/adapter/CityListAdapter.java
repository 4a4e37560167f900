/*
 * Fills each row of a city list with the area's name, using the layout passed in by the caller.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.AreaData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityListAdapter extends BaseQuickAdapter<AreaData, BaseViewHolder> {

    public CityListAdapter(int layoutResId, List<AreaData> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AreaData item) {
        // Only the name is bound; no other AreaData field is shown.
        helper.setText(R.id.tv_city,item.getName());
    }
}
