/*
 * Binds each HelpOnlineEntity to a row built from the layout passed in. The row shows an icon-font
 * glyph tinted with R.color.body and drawn at 25dp, plus the entity's text label.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.entity.HelpOnlineEntity;

public class HelpOnlineMainAdapter extends BaseQuickAdapter<HelpOnlineEntity, BaseViewHolder> {

    public HelpOnlineMainAdapter(int layoutResId, List<HelpOnlineEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpOnlineEntity item) {
        IconicsImageView image = (IconicsImageView)helper.getView(R.id.image);
        // A new IconicsDrawable is built on every bind, so a recycled row always gets the current
        // item's glyph. sizeDp converts 25dp to pixels using the view's own context.
        image.setIcon(new IconicsDrawable((image).getContext()).icon(item.getIcon()).color(image.getContext().getResources().getColor(R.color.body)).sizeDp(25));
        helper.setText(R.id.text,item.getText());
    }
}
