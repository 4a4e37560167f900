/*
 * Shows a rescue's history as a numbered timeline in a RecyclerView, one row per progress record.
 * Each row's title is a string resource chosen by the record's stage, and its body text is built
 * from the record's time, place, car plate and assigned rescuer. The application instance supplies
 * the context for string lookups, so the adapter can be built before any view exists.
 */
package cn.melsavan.icfw.adapter.rescue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.RescueProgressData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.MemberData;

import java.util.List;

public class RescueProgressAdapter extends RecyclerView.Adapter<RescueProgressAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<RescueProgressData> listDatas;
    Context mContext;
    public  RescueProgressAdapter(List<RescueProgressData> listDatas){
        this.listDatas=listDatas;
        mContext= ProjectionApplication.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recuse_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RescueProgressData data= listDatas.get(position);
        // Step numbers start at 1, so position 0 shows "1".
        holder.tv_stepFlag.setText(String.valueOf(position + 1));
        // Both views are made visible again on each bind because the reviewed stage hides them and
        // holders are reused; without this a reused row would keep them hidden.
        holder.stepLine.setVisibility(View.VISIBLE);
        holder.tv_stepContent.setVisibility(View.VISIBLE);
        String stage = data.getStage();

        String date=data.getHappenDate();
        String address=data.getLocation();
        CarData carData=data.getCar();
        MemberData rescuer= data.getRescuer();

            // The stage must be non-null, since switching on a null String throws
            // NullPointerException.
            switch (stage) {
                case "unimplemented":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_start));
                    // This stage reads the plate number, so the record's car must be set.
                    holder.tv_stepContent.setText(carData.getPlateNumber() + " 发起救援请求\n时间: " + date + "\n地点: " + address);
                    break;
                // Auto and manual dispatch share one title and differ only in the dispatch type
                // label; both read the rescuer's name and phone number.
                case "auto":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_dispatch));
                    holder.tv_stepContent.setText("派单类型: 自动派单\n" +
                            "任务发给用户: " + Common.getName(rescuer) + "\n" +
                            "电话: " + rescuer.getMobile() + "\n" +
                            "时间:" + date);
                    break;
                case "manual":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_dispatch));
                    holder.tv_stepContent.setText("派单类型: 手动派单\n" +
                            "任务发给用户: " + Common.getName(rescuer) + "\n" +
                            "电话: " + rescuer.getMobile() + "\n" +
                            "时间:" + date);
                    break;
                case "canceled":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_cancel));
                    holder.tv_stepContent.setText("该救援已取消\n时间: " + date);
                    break;
                case "implemented":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_complete));
                    holder.tv_stepContent.setText("进展: 救援完成\n时间: " + date);
                    break;
                case "reviewed":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_evaluate));
                    // The review step shows only its number and title, with no connecting line or
                    // body text.
                    holder.stepLine.setVisibility(View.GONE);
                    holder.tv_stepContent.setVisibility(View.GONE);
                    break;
                // Started and arrived share the progress title and differ only in the body text.
                case "started":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_progress));
                    holder.tv_stepContent.setText("进展: 救援人员开始救援\n时间: " + date);
                    break;
                case "arrived":
                    holder.tv_stepTitile.setText(mContext.getString(R.string.rescue_progress));
                    holder.tv_stepContent.setText("进展: 到达救援地点\n时间: " + date);
                    break;
            }
    }
    @Override
    public int getItemCount() {
        return listDatas!=null?listDatas.size():0;
    }

    /**
     * Looks up the four row views once per inflated row so binding does no searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_stepFlag,tv_stepTitile,tv_stepContent;
        private View stepLine;

        public ViewHolder(View v) {
            super(v);
            tv_stepFlag=(TextView)v.findViewById(R.id.tv_stepFlag);
            tv_stepTitile=(TextView)v.findViewById(R.id.tv_stepTitile);
            tv_stepContent=(TextView)v.findViewById(R.id.tv_stepContent);
            stepLine=v.findViewById(R.id.stepLine);
        }
    }
}
