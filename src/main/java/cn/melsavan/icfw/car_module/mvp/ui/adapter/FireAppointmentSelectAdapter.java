/*
 * Binds a checklist of selectable entries, showing each title with a checkbox set from isSelected.
 * Taps on the checkbox go to the child-click listener; the adapter does not change the selection
 * itself.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarAppointmentItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FireAppointmentSelectAdapter extends BaseQuickAdapter<CarAppointmentItem, BaseViewHolder> {

    public FireAppointmentSelectAdapter(List<CarAppointmentItem> data) {
        super(R.layout.item_days_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarAppointmentItem item) {
        helper.setText(R.id.text,item.getTitle());
        helper.setChecked(R.id.check,item.isSelected());
        helper.addOnClickListener(R.id.check);
    }


}
