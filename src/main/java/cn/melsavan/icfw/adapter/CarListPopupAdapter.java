/*
 * Feeds a ListView-style list of the account's cars, with one text row per Equipment showing its
 * name. setData swaps in a new list and triggers a redraw, and until it is called the adapter
 * reports zero rows. getView reuses convertView and keeps the holder in its tag, so each recycled
 * row inflates car_list_popup_item only once.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;

import java.util.List;

/**
 * Description: 账号关联车辆信息适配器
 */
public class CarListPopupAdapter extends BaseAdapter {

    // 车信息
    private List<? extends Equipment> popCarList;
    private Context mContext;
    
    public CarListPopupAdapter(Context context){
        // Keeps only the application context; inflation and color lookups both use it.
        mContext = context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return popCarList != null ? popCarList.size() : 0;
    }

    @Override
    public Equipment getItem(int position) {
        return popCarList != null ? popCarList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params declared on the root of the item
            // layout are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_list_popup_item, null);
            holder.carNo = (TextView) convertView.findViewById(R.id.carNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list without a null check; getView is only called for positions below
        // getCount, which is zero while the list is null.
        Equipment car = popCarList.get(position);
        // 车锁在线状态，0-断线，1-在线
        if(!"1".equals(car.getRunningStatus()))
        {
            holder.carNo.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else
        {
            holder.carNo.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        holder.carNo.setText(car.getName());

        return convertView;
    }

    // 绑定车信息，刷新数据
    public void setData(List<? extends Equipment> dataList){
        this.popCarList = dataList;
        notifyDataSetChanged();
    }

    final class ViewHolder {
        TextView carNo;
    }
}
