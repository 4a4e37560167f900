// Stand-in for drawthink ExpandableRecyclerView's GroupItem: a group's data, its children and whether they are shown.
package drawthink.expandablerecyclerview.bean;

import java.util.List;

public class GroupItem<T, S> {
    private final T groupData;
    private final List<S> childDatas;
    private boolean isExpand;

    public GroupItem(T groupData, List<S> childDatas, boolean isExpand) {
        this.groupData = groupData;
        this.childDatas = childDatas;
        this.isExpand = isExpand;
    }

    public T getGroupData() {
        return groupData;
    }

    public List<S> getChildDatas() {
        return childDatas;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Switches between shown and hidden children. */
    public void onExpand() {
        isExpand = !isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getChildCount() {
        return childDatas == null ? 0 : childDatas.size();
    }
}
