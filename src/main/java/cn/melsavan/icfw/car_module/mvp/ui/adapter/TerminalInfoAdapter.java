/*
 * Reuses the terminal binding from TerminalBindAdapter. It then shows the checkbox area only for
 * the default terminal, keeps the unbind control visible, and routes taps on the default checkbox
 * to the adapter's child-click listener.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TerminalInfoAdapter extends TerminalBindAdapter {

    public TerminalInfoAdapter(List<TerminalData> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalData item) {
        super.convert(helper, item);
        boolean isDefault = !TextUtils.isEmpty(item.getIsDefault()) && item.getIsDefault().equals("1");
        helper.setGone(R.id.checkBoxLayout, !isDefault);
        helper.setGone(R.id.unBind, false);
        helper.addOnClickListener(R.id.default_car_selected_CK);
    }
}
