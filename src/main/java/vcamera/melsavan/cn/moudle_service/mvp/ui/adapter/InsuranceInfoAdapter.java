/*
 * Lists ClaimEntity items in the layout passed in and sets only each item's text into the title
 * view. Any other view in that layout keeps what the layout itself defines.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.ClaimEntity;

/**
 * @Description 保险报价详情
 */

public class InsuranceInfoAdapter extends BaseQuickAdapter<ClaimEntity, BaseViewHolder> {

    public InsuranceInfoAdapter(int layoutResId, List<ClaimEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClaimEntity item) {
        helper.setText(R.id.title,item.getText());
    }
}
