/*
 * Lists scheduled appointments, each shown as a time, its repeat days and a duration in minutes.
 * getView turns day codes into Chinese weekday names joined by a full-width comma. Its delete icon
 * calls the listener with the row index, which the caller uses to remove the entry and then passes
 * a new list to setData.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ControlAppointmentData;

import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.List;

public class FireAppointmentAdapter extends BaseAdapter {

    Context mContext;
    List<ControlAppointmentData> appointmentData=new ArrayList<>();
    OnDeleteListener onDeleteListener;
    public FireAppointmentAdapter(Context context, List<ControlAppointmentData> list, OnDeleteListener onDeleteListener) {
        this.mContext = context;
        this.appointmentData=list;
        this.onDeleteListener=onDeleteListener;
    }

    @Override
    public int getCount() {
        return appointmentData.size();
    }

    @Override
    public ControlAppointmentData getItem(int i) {
        return appointmentData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    public void setData(List<ControlAppointmentData> list){
        this.appointmentData=list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final  ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_fire_appointment_list,null);
            holder.tv_time=view.findViewById(R.id.tv_time);
            holder.tv_repeat=view.findViewById(R.id.tv_repeat);
            holder.tv_duration=view.findViewById(R.id.tv_duration);
            holder.delete=view.findViewById(R.id.delete);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }

        // Hour and minute are joined with a colon, and no padding is added here. For example, 7
        // and 30 give "7:30".
        holder.tv_time.setText(getItem(i).getHour()+":"+getItem(i).getMinute());
        List<String> tempDays=getItem(i).getDays();
        if(tempDays!=null&&tempDays.size()>0){
            // Any list of exactly seven entries shows "每天" (every day), whatever its codes are.
            if(tempDays.size()==7){
                holder.tv_repeat.setText("每天");
            }else {
                StringBuffer days=new StringBuffer();
                // The codes "1" to "6" map to Sunday through Friday, and any other string maps to
                // Saturday. For example, ["2","4"] builds "周一，周三，", and the trailing comma is
                // removed below to give "周一，周三".
                for(int z=0;z<tempDays.size();z++){
                    if(tempDays.get(z).equals("1")){
                        days.append("周日，");
                    }else if(tempDays.get(z).equals("2")){
                        days.append("周一，");
                    }else if(tempDays.get(z).equals("3")){
                        days.append("周二，");
                    }else  if(tempDays.get(z).equals("4")){
                        days.append("周三，");
                    }else  if(tempDays.get(z).equals("5")){
                        days.append("周四，");
                    }else  if(tempDays.get(z).equals("6")){
                        days.append("周五，");
                    }else {
                        days.append("周六，");
                    }
                }
                if (days.length()>0){
                    // Drops the final full-width comma left by the loop.
                    String sDays=days.substring(0,days.length()-1).toString();
                    holder.tv_repeat.setText(sDays);
                }
            }
        }else {
            holder.tv_repeat.setText("");
        }

        holder.tv_duration.setText(getItem(i).getDuration()+"分钟");
        // The handler is attached again on each bind with that call's index. The listener passed
        // to the constructor must not be null.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteListener.delete(i);
            }
        });

        return view;
    }

    class  ViewHolder{
        TextView tv_time;
        TextView tv_repeat;
        TextView tv_duration;
        IconicsImageView delete;
    }
    public interface OnDeleteListener{
        public void delete(int i);
    }
}
