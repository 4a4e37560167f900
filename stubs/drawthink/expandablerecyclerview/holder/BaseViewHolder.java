// Stand-in for drawthink ExpandableRecyclerView's BaseViewHolder: a row holder that knows whether it shows a group or a child.
package drawthink.expandablerecyclerview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    public final Context ctx;
    public final int viewType;

    public BaseViewHolder(Context ctx, View itemView, int viewType) {
        super(itemView);
        this.ctx = ctx;
        this.viewType = viewType;
    }

    /** Id of the child layout's root view. */
    public abstract int getChildViewResId();

    /** Id of the group layout's root view. */
    public abstract int getGroupViewResId();

    /** The view that takes this row's clicks: the group or child root if found, else the row. */
    public View getClickView() {
        int id = viewType == VIEW_TYPE_PARENT ? getGroupViewResId() : getChildViewResId();
        View view = itemView.getId() == id ? itemView : itemView.findViewById(id);
        return view != null ? view : itemView;
    }
}
