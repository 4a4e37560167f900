/*
 * Shows car bill entries in one of three layouts chosen by pattern. 0 is a trip with shortened
 * addresses and a time span, 1 is a day number and 2 is a month number, and every layout shows the
 * oil cost after a yuan sign. getView reads pattern on each bind. setPattern does not refresh the
 * list, so the new layout appears only after setData or another redraw. The last row's divider is
 * hidden.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.CarBillData;

import java.util.List;

public class OrderBillListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<CarBillData> carBills;
    /**
     * 0 is a trip row, 1 a day row and 2 a month row. Any other value leaves the content and price
     * as they were on a recycled row.
     */
    private int pattern = 0; //0,1,2

    static class Holder {
        TextView content; //地址或日期
        TextView time;//时间段
        TextView price;//费用
        View divider;
    }

    public OrderBillListViewAdapter(Context context, List<CarBillData> carBills, int nPattern) {
        this.mContext = context;
        this.pattern = nPattern; //0,1,2
        this.carBills = carBills;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null bill list gives zero rows, so getView is never called for it.
        int _return = 0;
        if (carBills != null) {
            Log.d("carBills ", carBills.size() + "");
            _return = carBills.size();
        }
        return _return;
    }

    @Override
    public Object getItem(int position) {
        return carBills != null ? carBills.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("getView", "/" + position);
        final CarBillData carBillData = carBills.get(position);
        Holder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_bill_day_item, null);
            holder = new Holder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();

        // Shown again on every bind, because patterns 1 and 2 hide it and a recycled row may carry
        // that hidden state.
        holder.time.setVisibility(View.VISIBLE);
        // The last row has no divider under it, and every other row gets its divider back after
        // recycling.
        if (getCount() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        switch (pattern) {
            case 0: {
                String SLocation_begin = carBillData.getBeginAddress();
                String SLocation_End = carBillData.getEndAddress();
                if (null == SLocation_begin) SLocation_begin = "";
                if (null == SLocation_End) SLocation_End = "";
                // Addresses longer than 6 characters lose their first six characters, so a
                // 9-character address keeps its last 3. Shorter ones are shown whole.
                if (6 < SLocation_begin.length())
                    SLocation_begin = SLocation_begin.substring(6);
                if (6 < SLocation_End.length())
                    SLocation_End = SLocation_End.substring(6);
                holder.content.setText(SLocation_begin + "-" + SLocation_End);
                holder.time.setVisibility(View.VISIBLE);

                String begin_time = carBillData.getBeginTime();
                String end_time = carBillData.getEndTime();
                if (null == begin_time) begin_time = "";
                if (null == end_time) end_time = "";
                // Both times must be at least 17 characters long. If their first 10 characters
                // match, the text is begin characters 5–15 plus end characters 11–15. If they
                // differ, both show characters 5–15. Shorter or null times show the placeholder.
                if (16 < begin_time.length() && 16 < end_time.length()) {
                    if (begin_time.substring(0, 10).equals(end_time.substring(0, 10)))
                        holder.time.setText(begin_time.substring(5, 16) + "-" + end_time.substring(11, 16));
                    else
                        holder.time.setText(begin_time.substring(5, 16) + "-" + end_time.substring(5, 16));
                } else {
                    holder.time.setText("00:00-00:00");
                }
                holder.price.setText("￥" + carBillData.getOilCost());

                break;
            }
            case 1: {
                holder.time.setVisibility(View.GONE);
                // The index is parsed as an int, so "07" is shown as 7. A non-numeric or null
                // index throws NumberFormatException.
                holder.content.setText(Integer.parseInt(carBillData.getIndex()) + mContext.getString(R.string.day));
                holder.price.setText("￥" + carBillData.getOilCost());
                break;
            }
            case 2: {
                holder.time.setVisibility(View.GONE);
                holder.content.setText(Integer.parseInt(carBillData.getIndex()) + mContext.getString(R.string.month));
                holder.price.setText("￥" + carBillData.getOilCost());
                break;
            }
            default: {

                break;
            }
        }
        return convertView;
    }

    /**
     * 设置数据
     */
    public void setData(List<CarBillData> carBillDatas) {
        // The list is kept by reference and the view refreshes at once. Null gives an empty list.
        carBills = carBillDatas;
        notifyDataSetChanged();
    }

    /**
     * 设置数据怎么显示
     */
    public void setPattern(int pattern) {
        // No notifyDataSetChanged is called here, so visible rows keep the old layout until the
        // next redraw.
        this.pattern = pattern;
    }

}
