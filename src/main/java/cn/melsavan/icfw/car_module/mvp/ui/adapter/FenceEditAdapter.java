/*
 * Binds the rows of a fence editing list from one layout and switches child views by each item's
 * type. Type 6 is an on/off switch row, type 7 is a delete-only row, and every other type shows a
 * title, subtitle and right arrow. A switch listener stored through setSlideListener is attached
 * to switch rows as they are bound. Delete taps reach the child-click listener.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.ui.SlideSwitch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FenceEditAdapter extends BaseQuickAdapter<FenceDispLayData, BaseViewHolder> {

    SlideSwitch.SlideListener mlistener;

    public FenceEditAdapter(int layoutResId, List<FenceDispLayData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FenceDispLayData item) {
        // Every branch sets the visibility of each child it uses, because views are recycled
        // across rows of different types.
        switch (item.getType()) {
            case 6:
                helper.setGone(R.id.deleteFence,false);
                helper.setGone(R.id.rightArrow,false);
                helper.setVisible(R.id.switchView, true);
                helper.setVisible(R.id.titileView, true);
                helper.setVisible(R.id.subtitle, true);
                helper.setText(R.id.titileView, item.getTitle());
                SlideSwitch switchSlideButton = helper.getView(R.id.switchView);
                // Switch rows bound before setSlideListener is called keep whatever listener they
                // already had until they are rebound.
                if(mlistener!= null) {
                    switchSlideButton.setSlideListener(mlistener);
                }
                // A subtitle of "0" means off and anything else means on; the subtitle must not be
                // null for type 6 rows.
                if(item.getSubTitle().equals("0")){
                    switchSlideButton.update(false);
                    helper.setText(R.id.subtitle, R.string.switchOff);
                }else {
                    switchSlideButton.update(true);
                    helper.setText(R.id.subtitle, R.string.switchOn);
                }

                break;
            default:
                helper.setGone(R.id.deleteFence,false);
                helper.setVisible(R.id.rightArrow,true);
                helper.setGone(R.id.switchView, false);
                helper.setVisible(R.id.titileView, true);
                helper.setVisible(R.id.subtitle, true);
                helper.setText(R.id.titileView, item.getTitle());
                helper.setText(R.id.subtitle, item.getSubTitle());
                break;
            case 7:
                helper.setVisible(R.id.deleteFence,true);
                helper.setGone(R.id.rightArrow,false);
                helper.setGone(R.id.switchView, false);
                helper.setGone(R.id.titileView, false);
                helper.setGone(R.id.subtitle, false);
                helper.addOnClickListener(R.id.deleteFence);
                break;


        }


    }


    public void setSlideListener(SlideSwitch.SlideListener listener){
        mlistener =listener;
    }


}
