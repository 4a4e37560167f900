// Stand-in for drawthink ExpandableRecyclerView's BaseRecyclerViewAdapter: shows groups and, once a group is clicked, its children.
package drawthink.expandablerecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import drawthink.expandablerecyclerview.bean.GroupItem;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the group data, S the child data. Each group takes one row, followed by one row per child
 * while the group is expanded.
 */
public abstract class BaseRecyclerViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context ctx;
    protected List<RecyclerViewData> allDatas;
    private OnRecyclerViewListener.OnItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.allDatas = datas == null ? new ArrayList<RecyclerViewData>() : datas;
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPos, int childCount, T groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPos, int childPos, int childCount, S childData);

    /** When false, expanding a group collapses every other group. */
    public boolean canExpandAll() {
        return true;
    }

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAllDatas(List<RecyclerViewData> datas) {
        this.allDatas = datas == null ? new ArrayList<RecyclerViewData>() : datas;
        notifyDataSetChanged();
    }

    /** Redraws all rows after group data or expand states changed. */
    public void notifyRecyclerViewData() {
        notifyDataSetChanged();
    }

    private GroupItem group(int groupPos) {
        return allDatas.get(groupPos).getGroupItem();
    }

    private int shownChildCount(int groupPos) {
        GroupItem item = group(groupPos);
        return item.isExpand() ? item.getChildCount() : 0;
    }

    /** {groupPos, childPos} for an adapter position; childPos is -1 for a group row. */
    private int[] locate(int position) {
        int row = 0;
        for (int g = 0; g < allDatas.size(); g++) {
            if (position == row) {
                return new int[]{g, -1};
            }
            int children = shownChildCount(g);
            if (position <= row + children) {
                return new int[]{g, position - row - 1};
            }
            row += 1 + children;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < allDatas.size(); g++) {
            count += 1 + shownChildCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final VH holder, int position) {
        int[] at = locate(position);
        final int groupPos = at[0];
        GroupItem<T, S> item = group(groupPos);
        if (at[1] < 0) {
            onBindGroupHolder(holder, groupPos, item.getChildCount(), item.getGroupData());
            holder.getClickView().setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onGroupItemClick(adapterPosition, groupPos, v);
                }
                toggleGroup(groupPos);
            });
        } else {
            final int childPos = at[1];
            onBindChildpHolder(holder, groupPos, childPos, item.getChildCount(), item.getChildDatas().get(childPos));
            holder.getClickView().setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onChildItemClick(adapterPosition, groupPos, childPos, v);
                }
            });
        }
    }

    private void toggleGroup(int groupPos) {
        GroupItem item = group(groupPos);
        if (!item.isExpand() && !canExpandAll()) {
            for (RecyclerViewData data : allDatas) {
                data.getGroupItem().setExpand(false);
            }
        }
        item.onExpand();
        notifyDataSetChanged();
    }
}
