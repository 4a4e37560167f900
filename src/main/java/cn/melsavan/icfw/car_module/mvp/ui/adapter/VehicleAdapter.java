/*
 * Binds vehicle selection entries into one list, using a separate layout for each item type. Each
 * row shows the entry's name and a checkbox matching its checked flag.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.widget.CheckBox;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.VehicleItemEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VehicleAdapter extends BaseMultiItemQuickAdapter<VehicleItemEntity, BaseViewHolder> {

    public VehicleAdapter(List<VehicleItemEntity> data) {
        super(data);
        addItemType(0, R.layout.vehicle_item_brand);
        addItemType(1, R.layout.vehicle_item_serie);
        // Registered keys are 0, 1 and 3, with no layout for 2; every layout must contain tv_text
        // and check.
        addItemType(3, R.layout.vehicle_item_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleItemEntity item) {
        helper.setText(R.id.tv_text, item.getName());

        CheckBox cb = helper.getView(R.id.check);
        // Set on every bind so a recycled row never keeps a previous entry's tick.
        cb.setChecked(item.isChecked());


    }
}
