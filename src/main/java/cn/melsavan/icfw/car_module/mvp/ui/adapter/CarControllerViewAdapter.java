/*
 * Binds each remote-control menu entry to a square tile. The entry's ability value picks the tile
 * background and icon tint, and its state value picks between the open and closed icon and label.
 * Icons come from the VfacFont icon font through makeIconicsDarawable.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

import java.util.List;

/**
 * 车辆远程控制适配器
 */
public class CarControllerViewAdapter extends BaseQuickAdapter<CarControlMenuItem, BaseViewHolder> {
    public CarControllerViewAdapter(int layoutResId, List<CarControlMenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarControlMenuItem item) {
        IconicsImageView iconView = helper.getView(R.id.iv_item);
        int color;
        // An ability value of "2" gives the selected background with grey icons. Any other value
        // gives the normal background with white icons.
        if (item.getAbilityValue().equals("2")) {
            helper.setBackgroundRes(R.id.ll_item, R.drawable.btn_controller_square_selected);
            color = R.color.grey;
        } else {
            helper.setBackgroundRes(R.id.ll_item, R.drawable.btn_controller_square_nor);
            color = R.color.white;
        }
        // State "1" shows the open icon and name; "0" and every other value fall through to the
        // closed pair.
        switch (item.getStateValue()) {
            case "1":
                iconView.setIcon(makeIconicsDarawable(item.getOpenStateIcon(), color));
                helper.setText(R.id.tv_item, item.getOpenStateName());
                break;
            case "0":
            default:
                iconView.setIcon(makeIconicsDarawable(item.getCloseStateIcon(), color));
                helper.setText(R.id.tv_item, item.getCloseStateName());
                break;
        }
    }

    IconicsDrawable makeIconicsDarawable(VfacFont.Icon icon, int color) {
        // color holds a color resource id, which is resolved to an actual color here; icons are
        // fixed at 25 dp.
        return new IconicsDrawable(mContext, icon).sizeDp(25).color(mContext.getResources().getColor(color));
    }

}
