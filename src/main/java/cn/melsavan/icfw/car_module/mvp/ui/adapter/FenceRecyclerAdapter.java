/*
 * Binds each fence as a row showing its name, plus a small car marker only when isShow is true.
 * Taps on the edit control go to the adapter's child-click listener.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.Fence;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FenceRecyclerAdapter extends BaseQuickAdapter<Fence, BaseViewHolder> {

    public FenceRecyclerAdapter(int layoutResId, List<Fence> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fence item) {
        helper.setText(R.id.tv_fencename, item.getName());
        helper.addOnClickListener(R.id.right_edit);
        helper.setVisible(R.id.iv_little_car,item.isShow());
    }


}
