// Stand-in for BaseRecyclerViewAdapterHelper's IExpandable: an item whose children the adapter can show or hide.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
