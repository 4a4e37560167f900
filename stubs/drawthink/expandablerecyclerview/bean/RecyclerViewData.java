// Stand-in for drawthink ExpandableRecyclerView's RecyclerViewData: one group with its children for the expandable adapter.
package drawthink.expandablerecyclerview.bean;

import java.util.List;

public class RecyclerViewData<T, S> {
    private final GroupItem<T, S> groupItem;

    public RecyclerViewData(T groupData, List<S> childDatas, boolean isExpand) {
        this.groupItem = new GroupItem<>(groupData, childDatas, isExpand);
    }

    public GroupItem<T, S> getGroupItem() {
        return groupItem;
    }

    public T getGroupData() {
        return groupItem.getGroupData();
    }

    public S getChild(int childPosition) {
        return groupItem.getChildDatas().get(childPosition);
    }
}
