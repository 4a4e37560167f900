/*
 * Lists fences by name and shows a small car marker on each fence whose car ids include carId.
 * Tapping a row's edit icon passes that fence's id to the edit listener. The optional click and
 * long-click listeners receive the row view and its position. setData replaces the whole list and
 * rebinds every row.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.Fence;

import java.util.ArrayList;
import java.util.List;

public class FenceRecyclerAdapter extends RecyclerView.Adapter<FenceRecyclerAdapter.MyViewHolder> {
    public Context context;
    public String carId;
    public List<Fence> fenceList = new ArrayList<>();

    public FenceRecyclerAdapter(Context context, List<Fence> fenceList, String carId) {
        this.context = context;
        this.carId = carId;
        this.fenceList = fenceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fence_list_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Fence fence = fenceList.get(position);
        holder.tv_name.setText(fence.getName());
        // The marker is hidden first because holders are reused. It is then shown only if some car
        // id equals carId. A null id list leaves it hidden.
        holder.iv_little_car.setVisibility(View.GONE);

        if (fence.getCarIds() != null) {
            for (String id : fence.getCarIds()) {
                if (id.equals(carId)) {
                    holder.iv_little_car.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // The edit listener is called without a null check, so setOnEditFenceClickListener must be
        // called before any edit icon can be tapped.
        holder.right_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditFenceClick(fence.getId());
            }
        });

        // Click and long-click handlers are attached only if their listener was set when the row
        // was bound. Rows bound earlier gain one only when they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(holder.itemView, position);
                    // 如果返回false 系统认为长按没有处理逻辑，同时也出触发点击事件
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fenceList.size();
    }

    /**
     * The list reference is replaced, not copied, and every row is rebound against it.
     */
    public void setData(List<Fence> list) {
        fenceList = list;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_little_car, right_edit;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_fencename);
            iv_little_car = itemView.findViewById(R.id.iv_little_car);
            right_edit = itemView.findViewById(R.id.right_edit);
        }
    }

    public interface OnEditFenceClickListener {
        public void onEditFenceClick(String id);
    }

    OnEditFenceClickListener listener;

    public void setOnEditFenceClickListener(OnEditFenceClickListener listener) {
        this.listener = listener;
    }

    // 点击事件
    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // 长按事件
    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int pos);
    }

    OnItemLongClickListener itemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
}
