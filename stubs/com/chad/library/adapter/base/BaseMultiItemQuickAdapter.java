// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter: picks each row's layout from the item's type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();
    private int defaultLayoutResId;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** Layout for item types that have no layout of their own. */
    protected void setDefaultViewTypeLayout(int layoutResId) {
        defaultLayoutResId = layoutResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Here any item type that has no layout registered falls back to the default layout, while
        // the library uses that layout only for items that are not MultiItemEntity.
        int layoutResId = layouts.get(viewType, defaultLayoutResId);
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
