/*
 * Binds each MessageSwitchEntity into a system_setting_item row; BaseQuickAdapter calls convert
 * once per item as it binds.
 */
package cn.melsavan.icfw.message_module.mvp.ui.adapter;

import android.graphics.Color;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageSwitchEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

public class MessageSwitchAdapter extends BaseQuickAdapter<MessageSwitchEntity, BaseViewHolder> {

    public MessageSwitchAdapter(List<MessageSwitchEntity> data) {
        super(R.layout.system_setting_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSwitchEntity item) {

        // Title takes a string resource and value text the content; the icon is drawn from an icon
        // font at 40dp in grey with 5dp padding.
        helper.setText(R.id.title,item.getStrRes())
                .setText(R.id.valueText,item.getContent())
                .setImageDrawable(R.id.image,new IconicsDrawable(mContext, item.getIconRes()).sizeDp(40).color(Color.parseColor("#666666")).paddingDp(5));
    }
}
