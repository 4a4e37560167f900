/*
 * Shows rescue reasons as label-and-checkbox items, and section headers are left unbound. The
 * checkbox only displays the entity's flag. Selection changes happen elsewhere through item
 * clicks, so redrawing after a change is the caller's job.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter;

import android.widget.CheckBox;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.RescueReasonAdapterEntity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RescueReasonAdapter extends BaseSectionQuickAdapter<RescueReasonAdapterEntity, BaseViewHolder> {
    public RescueReasonAdapter(int layoutResId, int sectionHeadResId, List<RescueReasonAdapterEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RescueReasonAdapterEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueReasonAdapterEntity item) {
        helper.setText(R.id.valueText, item.getmMemberRescueReasonData().getContent());
        CheckBox button = helper.getView(R.id.selected_ck);
        // A non-clickable box lets taps go to the row's item click and stops the box from toggling
        // on its own.
        button.setClickable(false);
        // Both states are set explicitly, so a reused holder never keeps the previous item's
        // check.
        if (item.getSelectReason()){
            button.setChecked(true);
        }else {
            button.setChecked(false);
        }
    }

}
