/*
 * Binds each SystemAdapterEntity into a row of the given layout, its content going to valueText
 * and its title to title, the same view ids the about-us adapter uses.
 */
package cn.melsavan.icfw.user_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemSettingAdapter  extends BaseQuickAdapter<SystemAdapterEntity, BaseViewHolder> {
    public SystemSettingAdapter( int layoutResId, List<SystemAdapterEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemAdapterEntity item) {
        helper.setText(R.id.valueText, item.getContent());
        helper.setText(R.id.title, item.getTitle());

    }

}
