/*
 * Binds each AboutUsAdapterEntity into a list row of the layout passed in, putting its content
 * into valueText and its title into title, where getTitle may first fill the title from the entity
 * type.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AboutUsAdapter extends BaseQuickAdapter<AboutUsAdapterEntity, BaseViewHolder>{
    public AboutUsAdapter(int layoutResId, List<AboutUsAdapterEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutUsAdapterEntity item) {
        helper.setText(R.id.valueText, item.getContent());
        helper.setText(R.id.title, item.getTitle());

    }
}
