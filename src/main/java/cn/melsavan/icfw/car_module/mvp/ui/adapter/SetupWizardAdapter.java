/*
 * Shows installed terminals in a list with one row layout, registered for type 0, giving each
 * terminal's name and its mode as text.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SetupWizardAdapter extends BaseMultiItemQuickAdapter<InstalledTerminalData, BaseViewHolder> {

    public SetupWizardAdapter(List<InstalledTerminalData> data) {
        super(data);
        addItemType(0, R.layout.item_title_text_arrow);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstalledTerminalData item) {
        // Text is set from terminal data when present, and cleared otherwise.
        if (item.getTerminalData() != null) {
            helper.setText(R.id.tv_title, item.getTerminalData().getName());
            helper.setText(R.id.tv_text, getMode(item.getTerminalData().getTerminalMode()));
        } else {
            helper.setText(R.id.tv_title, "");
            helper.setText(R.id.tv_text, "");
        }
    }

    /**
     * Maps the mode code to a label: null is treated as "0", "0" gives "工程模式", "1" gives "安装模式",
     * and any other value, such as "2", gives "用户模式".
     */
    String getMode(String mode) {
        if (mode==null)
        {
            mode="0";
        }
        return mode.equals("0") ? "工程模式" : mode.equals("1") ? "安装模式" : "用户模式";
    }
}
