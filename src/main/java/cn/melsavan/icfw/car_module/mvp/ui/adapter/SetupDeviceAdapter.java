/*
 * Shows device setup entries in four layouts keyed by item type: 0 for title, text and arrow, 1
 * for title and text, -1 for a title only, and -2 for an empty row.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.SetupDeviceItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SetupDeviceAdapter extends BaseMultiItemQuickAdapter<SetupDeviceItem, BaseViewHolder> {

    public SetupDeviceAdapter(List<SetupDeviceItem> datas) {
        super(datas);
        addItemType(0, R.layout.item_title_text_arrow);
        addItemType(1, R.layout.item_title_text);
        addItemType(-1, R.layout.item_title);
        addItemType(-2, R.layout.item_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetupDeviceItem item) {
        int type = item.getItemType();
        // Types 0 and 1 share one binding because both layouts hold tv_title and tv_text; type -2
        // binds nothing.
        switch (type) {
            case -2:
                break;
            case -1:
                helper.setText(R.id.tv_title, item.getName());
                break;
            case 0:
            case 1:
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_text, item.getInfo());
                break;
        }
    }
}
