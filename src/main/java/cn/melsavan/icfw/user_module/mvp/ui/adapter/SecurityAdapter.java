/*
 * Binds each SecurityAdapterEntity into a row, setting its content text along with the title and
 * subtitle, which come from the entity's ListItem type rather than from stored fields.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecurityAdapter extends BaseQuickAdapter<SecurityAdapterEntity, BaseViewHolder> {
    public SecurityAdapter(int layoutResId, List<SecurityAdapterEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecurityAdapterEntity item) {
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.subtitle, item.getSubTitle());
    }
}
