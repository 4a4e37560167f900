/*
 * Binds each terminal to one list row showing its name, its plate number (or an empty string when
 * there is none) and a "默认" tag.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TerminalListAdapter extends BaseQuickAdapter<TerminalData, BaseViewHolder> {


    public TerminalListAdapter(List<TerminalData> data) {
        super(R.layout.termianl_list_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalData item) {

        // Only the exact string "1" marks the default. setVisible hides the tag as INVISIBLE, so
        // the row keeps its space.
        boolean isDefault = !TextUtils.isEmpty(item.getIsDefault()) && item.getIsDefault().equals("1");
        String plateNumber = !TextUtils.isEmpty(item.getCarPlateNumber()) ? item.getCarPlateNumber(): "";
        helper.setText(R.id.name, item.getName())
                .setText(R.id.plateNumber, plateNumber)
                .setVisible(R.id.defaultTerminal, isDefault)
                .setText(R.id.defaultTerminal, "默认");

    }
}
