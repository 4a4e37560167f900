// Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity: a list row that is either a section header or holds an item.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
