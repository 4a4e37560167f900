/*
 * Adapts one page of car-control buttons to a grid. Each item carries a type and a value string:
 * "0" draws the normal state, "1" the selected state, and "2" the unavailable state with a grey
 * icon. Types "2" and "11" show the opposite label and icon in states "0" and "1". A tap reports
 * position, page index and type to the listener from setOnGridItemClickListener. refreshData swaps
 * the list and redraws.
 */
package cn.melsavan.icfw.car.carControl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car.carControl.CarControlUtil;
import cn.melsavan.icfw.domain.CarControlStateData;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.List;

public class CarControllerGridAdapter extends BaseAdapter  {
    Context context;
    List<CarControlStateData> mList =new ArrayList<CarControlStateData>();
    /**
     * Index 0 is the background for unavailable items ("2"); index 1 is used for both "0" and "1".
     */
    int[] bgImg=new int[]{R.drawable.btn_controller_square_selected,R.drawable.btn_controller_square_nor};
    /**
     * Passed back on each click so a caller with several pages can tell which page was tapped.
     */
    int pageIndex;
    CarControlUtil carControlUtil;
    OnGridItemClickListener onGridItemClickListener;

    public CarControllerGridAdapter(Context context,int pageIndex,List<CarControlStateData> list){
        this.context=context;
        this.mList=list;
        this.pageIndex=pageIndex;
        carControlUtil =CarControlUtil.getInstance();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CarControlStateData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled through the ViewHolder, so every field below is reset on each bind.
        if (convertView==null){
            holder =new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.car_controller_view_item, null);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.iv_item = (IconicsImageView) convertView.findViewById(R.id.iv_item);
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Text colour is reset here because a recycled view may carry another item's styling.
        holder.tv_item.setTextColor(context.getResources().getColor(R.color.text_color_3));
        // A new listener is attached on each bind so the captured position matches the item now
        // shown. The click listener must be set before any tap, since it is called without a null
        // check.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridItemClickListener.onGridItemClick(position,pageIndex, mList.get(position).getType());
            }
        });
        // The value must be non-null. A value other than "0", "1" or "2" leaves the recycled
        // view's previous label, icon and background in place.
        if(mList.get(position).getValue().equals("0")){//普通
            holder.tv_item.setText(carControlUtil.getFunctionNameNormal(mList.get(position).getType()));
            holder.ll_item.setBackground(context.getResources().getDrawable(bgImg[1]));
            holder.iv_item.setIcon(new IconicsDrawable(context, carControlUtil.getFunctionResNormal(mList.get(position).getType()))
                    .sizeDp(20)
                    .color(context.getResources().getColor(R.color.white)));
            // For types "2" and "11" the normal state shows the selected label and icon. For
            // example, type "11" with value "0" displays getFunctionNameSelected.
            if(mList.get(position).getType().equals("2")||mList.get(position).getType().equals("11")){
                holder.iv_item.setIcon(new IconicsDrawable(context, carControlUtil.getFunctionResSelected(mList.get(position).getType()))
                        .sizeDp(20)
                        .color(context.getResources().getColor(R.color.white)));
                holder.tv_item.setText(carControlUtil.getFunctionNameSelected(mList.get(position).getType()));
            }
            holder.ll_item.setClickable(true);
        }else if(mList.get(position).getValue().equals("1")){//选中
            holder.tv_item.setText(carControlUtil.getFunctionNameSelected(mList.get(position).getType()));
            holder.ll_item.setBackground(context.getResources().getDrawable(bgImg[1]));
            holder.iv_item.setIcon(new IconicsDrawable(context, carControlUtil.getFunctionResSelected(mList.get(position).getType()))
                    .sizeDp(20)
                    .color(context.getResources().getColor(R.color.white)));
            // The reverse swap applies here: in the selected state these two types show their
            // normal label and icon.
            if(mList.get(position).getType().equals("2")||mList.get(position).getType().equals("11")){
                holder.iv_item.setIcon(new IconicsDrawable(context, carControlUtil.getFunctionResNormal(mList.get(position).getType()))
                        .sizeDp(20)
                        .color(context.getResources().getColor(R.color.white)));
                holder.tv_item.setText(carControlUtil.getFunctionNameNormal(mList.get(position).getType()));
            }
            holder.ll_item.setClickable(true);
        }else if(mList.get(position).getValue().equals("2")){//不可用
            holder.tv_item.setText(carControlUtil.getFunctionNameNormal(mList.get(position).getType()));
            holder.ll_item.setBackground(context.getResources().getDrawable(bgImg[0]));
            holder.iv_item.setIcon(new IconicsDrawable(context, carControlUtil.getFunctionResNormal(mList.get(position).getType()))
                    .sizeDp(20)
                    .color(context.getResources().getColor(R.color.grey)));
            // Unavailable items stay clickable like the other states; only the background and icon
            // colour differ.
            holder.ll_item.setClickable(true);
        }
        return convertView;
    }


    public class ViewHolder{
        LinearLayout ll_item;
        IconicsImageView iv_item;
        TextView tv_item;
    }


    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    public interface OnGridItemClickListener {
        public void onGridItemClick(int position,int pageIndex, String type);
    }

    /**
     * Keeps the passed list itself rather than a copy, then asks the grid to rebind every visible
     * item.
     */
    public void refreshData(List<CarControlStateData> list) {
        mList=list;
        this.notifyDataSetChanged();
    }
}
