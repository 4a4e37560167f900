/*
 * Reuses the weekday picker screen's layout, adapter and save flow, but fills the list with eight
 * start durations from 5 to 40 minutes in steps of 5 and allows only one selection. makeData marks
 * the duration passed in under During_key as selected. Both click handlers clear every other row,
 * so at most one item stays selected. onSaveClick returns that item's index, or an empty string,
 * under the same key with RESULT_OK.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.appointment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarAppointmentItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mikepenz.iconics.view.IconicsCheckableTextView;

import java.util.ArrayList;

/**
 * 基本一样，数据不一样
 */
public class AppointmentFireDuringActivity extends AppointmentSelectActivity {

    /**
     * Serves as the key for both the incoming current duration and the returned choice.
     */
    public static String During_key  = "During_key";

    @Override
    protected void onSaveClick(View view) {
        Intent intent = new Intent();
        // Stays empty when nothing is selected; FireAppointmentActivity then ignores the result
        // and keeps its previous duration.
        String mDuring = "";
        for (CarAppointmentItem item : mList) {
            if (item.isSelected()) {
                mDuring = item.getIndex();
                // Only the first selected item is returned, which is enough because the click
                // handlers keep at most one selected.
                break;
            }
        }
        intent.putExtra(During_key, mDuring);
        setResult(RESULT_OK , intent);
        finish();
    }

    /**
     * A row tap toggles the tapped item and deselects all others, so tapping the already selected
     * row leaves nothing selected; a full refresh is needed because any row may have changed.
     */
    @Override
    protected void onItemSelect(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < mList.size(); i++) {
            CarAppointmentItem appointmentItem = (CarAppointmentItem) adapter.getItem(i);
            if(i != position){
                appointmentItem.setSelected(false);
            }else {
                appointmentItem.setSelected(!appointmentItem.isSelected());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void makeData() {
        mList = new ArrayList<>();
        String [] item1 = new String[]{"5" , "10" , "15" , "20" , "25" , "30" , "35" , "40"};
        String mDuring = getIntent().getStringExtra(During_key);
        for (String item : item1){
            // The index is the bare number and the label adds the minute suffix, e.g. "15" is
            // shown as "15分钟" and returned as "15".
            CarAppointmentItem appointmentItem =  new CarAppointmentItem(item , item + "分钟");
            // A missing or empty extra leaves every item unselected.
            if(!TextUtils.isEmpty(mDuring)){
                if (item.equals(mDuring)){
                    appointmentItem.setSelected(true);
                }
            }
            mList.add(appointmentItem);
        }
    }

    @Override
    protected void checkItemViewClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < mList.size(); i++) {
            CarAppointmentItem appointmentItem = (CarAppointmentItem) adapter.getItem(i);
            if(i != position){
                appointmentItem.setSelected(false);
            }else {
                // Copies the checkbox's own checked state instead of toggling, so the item matches
                // what the checkbox already shows, while the other rows are cleared.
                appointmentItem.setSelected(((IconicsCheckableTextView)view).isChecked());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String titleName() {
        return "启动时长";
    }
}
