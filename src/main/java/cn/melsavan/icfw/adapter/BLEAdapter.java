/*
 * Binds each string of the given list to the tv_log text view of one adapter_ble_log_item row, so
 * every log line shows as its own row.
 */
package cn.melsavan.icfw.adapter;

import cn.melsavan.icfw.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BLEAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public BLEAdapter(List<String> data) {
        super(R.layout.adapter_ble_log_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_log,item);
    }
}
