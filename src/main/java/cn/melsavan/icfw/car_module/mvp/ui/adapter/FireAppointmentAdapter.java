/*
 * Binds a list of scheduled appointments in a fixed row layout showing time, duration in minutes,
 * repeat days and an on/off switch. Flipping the switch writes "1" or "0" into the item's state.
 * The item and value are then forwarded to the listener set through setSlideSwitchListenter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.adapter;

import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.util.AppointmentUtils;
import cn.melsavan.icfw.domain.ControlAppointmentData;
import cn.melsavan.icfw.ui.SlideSwitch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FireAppointmentAdapter extends BaseQuickAdapter<ControlAppointmentData, BaseViewHolder> {
    AppointmentUtils mUtils=new AppointmentUtils();
    SlideSwitchListenter mSlideSwitchListenter;



    public FireAppointmentAdapter(List<ControlAppointmentData> data) {
        super(R.layout.item_fire_appointment_list,data);
    }

    public void setSlideSwitchListenter(SlideSwitchListenter listenter){
        mSlideSwitchListenter=listenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ControlAppointmentData item) {

        helper.addOnClickListener(R.id.switchView);
        helper.setText(R.id.tv_time,item.getHour()+":"+item.getMinute());
        helper.setText(R.id.tv_duration,item.getDuration()+"分钟");
        helper.setText(R.id.tv_repeat, mUtils.getDisplayString(item.getDays()));

        boolean state=true;
        // An empty state, or any value other than "0", counts as on.
        if(TextUtils.isEmpty(item.getState()) || !item.getState().equals("0")) {
            state = true;
        }else{
            state = false;
        }

       SlideSwitch slideSwitch=helper.getView(R.id.switchView);
       slideSwitch.setStateView(state);
       // A new listener is made on each bind, so it refers to this row's current item rather than
       // one from a recycled view.
       slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
           @Override
           public void open() {
               onItemValueChange(item,"1");
           }

           @Override
            public void close() {
               onItemValueChange(item,"0");
           }

       });

    }

    /**
     * The item is updated before the callback runs, so the listener already sees the new state
     * stored on it.
     */
    void onItemValueChange(ControlAppointmentData item, String value){
       item.setState(value);
       if(mSlideSwitchListenter != null){
           mSlideSwitchListenter.changeItemValue(item,value);
       }
    }

    public interface  SlideSwitchListenter{
        public void changeItemValue(ControlAppointmentData item, String value);
    }


}
