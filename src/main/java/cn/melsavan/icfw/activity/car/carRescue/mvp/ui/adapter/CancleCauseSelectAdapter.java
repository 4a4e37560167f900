/*
 * Shows a list of cancellation causes, each with a label and a checkbox, and keeps each entry's
 * selected flag in the CauseEntity itself. Tapping the row flips the flag and rebinds that row.
 * Tapping the checkbox copies the box's new state into the entity. getReasons later reads those
 * flags and joins the selected names.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter;

import android.widget.CheckBox;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.CauseEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CancleCauseSelectAdapter extends BaseQuickAdapter<CauseEntity , BaseViewHolder> {

    public CancleCauseSelectAdapter(List<CauseEntity> data) {
        super(R.layout.select_cancle_cause_adapter_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CauseEntity item) {
        helper.setText(R.id.valueText, item.getName());
        helper.setChecked(R.id.selected_ck, item.isSecleted());
        // The position is read when the click happens rather than at bind time, so it still points
        // at the right entity after rows move.
        helper.itemView.setOnClickListener(v -> {
            int position = helper.getAdapterPosition();
            CauseEntity causeEntity = getItem(position);
            causeEntity.setSecleted(!causeEntity.isSecleted());
            // Rebinding the row makes the checkbox show the flipped flag.
            notifyItemChanged(position);
        });
        helper.getView(R.id.selected_ck).setOnClickListener(buttonView -> {
            int position = helper.getAdapterPosition();
            CauseEntity causeEntity = getItem(position);
            // No rebind is needed here because the checkbox already shows the state just stored.
            causeEntity.setSecleted(((CheckBox)buttonView).isChecked());
        });
    }

    /**
     * Joins the selected names in list order; with A, B, C where A and C are selected the result
     * is "A、C", and with nothing selected it is an empty string.
     */
    public String getReasons(){

        final StringBuffer buffer = new StringBuffer();
        for (CauseEntity causeEntity : getData()){
            if(causeEntity.isSecleted()){
                // The separator goes only before the second and later names, so there is none at
                // either end.
                if(buffer.length() != 0){
                    buffer.append("、");
                }
                buffer.append(mContext.getString(causeEntity.getName()));
            }
        }

        return buffer.toString();
    }
}
