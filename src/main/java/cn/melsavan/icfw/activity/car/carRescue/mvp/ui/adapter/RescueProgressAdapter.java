/*
 * Renders rescue progress records as a numbered timeline. Each record's stage string picks a title
 * and a multi-line description built from its time, location, car plate and rescuer.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.RescueProgressData;
import cn.melsavan.icfw.domain.response.MemberData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RescueProgressAdapter extends BaseQuickAdapter<RescueProgressData, BaseViewHolder> {
    public RescueProgressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueProgressData item) {
        // The step number counts data rows only: with one header view, the first record sits at
        // layout position 1 and shows "1".
        helper.setText(R.id.tv_stepFlag,  String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1));
        String status = item.getStage();
        String statusTime = item.getHappenDate();
        String happenLocation = item.getLocation();
        CarData car = item.getCar();
        MemberData rescuer = item.getRescuer();
        // In this library, setGone with true makes the view visible. Both views are reset to
        // visible on every bind because holders are reused, and only "reviewed" hides them again.
        helper.setGone(R.id.stepLine, true);
        helper.setGone(R.id.tv_stepContent, true);

        // A stage not listed here sets no title or content.
        switch (status) {
            case "unimplemented":
                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_start));
                // The car is read only in this case, for its plate number.
                helper.setText(R.id.tv_stepContent,car.getPlateNumber()+ " 发起救援请求\n" + "时间: " + statusTime + "\n地点: " + happenLocation);
                break;
            case "reviewed":

                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_evaluate));
                // A reviewed step shows just its title, with no connecting line or description.
                helper.setGone(R.id.stepLine,false);
                helper.setGone(R.id.tv_stepContent,false);
                break;
            case "implemented":
                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_complete));
                helper.setText(R.id.tv_stepContent,"进展: 救援完成"+"\n时间: " + statusTime);

                break;
            case "canceled":
                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_cancel));
                helper.setText(R.id.tv_stepContent,"该救援已取消"+"\n时间: " + statusTime);
                break;
            // "manual" and "auto" differ only in the dispatch-type text. Both use the rescuer's
            // name from Common.getName and the rescuer's mobile number.
            case "manual":
                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_dispatch));
                helper.setText(R.id.tv_stepContent,"派单类型: 手动派单" +"\n任务发给用户: " + Common.getName(rescuer) +"\n电话: "+rescuer.getMobile()+"\n时间:" + statusTime);
                break;
            case "auto":
                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_dispatch));
                helper.setText(R.id.tv_stepContent,"派单类型: 自动派单"+"\n任务发给用户: " + Common.getName(rescuer) +"\n电话: "+rescuer.getMobile()+ "\n时间:" + statusTime);
                break;
            // "started" and "arrived" share the progress title and differ only in the description
            // line.
            case "started":
                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_progress));
                helper.setText(R.id.tv_stepContent, "进展: 救援人员开始救援" + "\n时间: " + statusTime);
                break;
            case "arrived":
                helper.setText(R.id.tv_stepTitile, mContext.getString(R.string.rescue_progress));
                helper.setText(R.id.tv_stepContent,  "进展: 到达救援地点" + "\n时间: " + statusTime);
                break;
        }

    }
}
