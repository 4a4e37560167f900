/*
 * Fills each row of the layout passed in with a WaringLightItem's label and its drawable resource.
 * The item's id is not read here, so callers that need it must get it from the item itself.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.WaringLightItem;

public class WaringLightAdapter extends BaseQuickAdapter<WaringLightItem, BaseViewHolder> {

    public WaringLightAdapter(int layoutResId, List<WaringLightItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaringLightItem item) {
        helper.setText(R.id.text,item.getText());
        helper.setImageResource(R.id.image,item.getImageRes());
    }
}
