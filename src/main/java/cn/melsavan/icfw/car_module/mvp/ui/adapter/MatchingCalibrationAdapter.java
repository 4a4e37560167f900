/*
 * Shows calibration entries in a RecyclerView, choosing one of two row layouts by each item's
 * type: 0 for a title-and-text row and 1 for a step row.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.MatchingItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MatchingCalibrationAdapter extends BaseMultiItemQuickAdapter<MatchingItem, BaseViewHolder> {

    public MatchingCalibrationAdapter(List<MatchingItem> datas) {
        super(datas);
        addItemType(0, R.layout.item_matching_calibration);
        addItemType(1, R.layout.item_matching_calibration_step);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchingItem matchingItem) {
        int type = matchingItem.getItemType();
        // Type 1 step rows show only the title, type 0 rows also show the text, and any other type
        // binds nothing.
        switch (type) {
            case 1:
                helper.setText(R.id.tv_title, matchingItem.getTitle());
                break;
            case 0:
                helper.setText(R.id.tv_title, matchingItem.getTitle());
                helper.setText(R.id.tv_text, matchingItem.getText());
                break;
        }
    }
}
