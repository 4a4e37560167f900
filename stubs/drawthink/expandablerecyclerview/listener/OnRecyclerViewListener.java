// Stand-in for drawthink ExpandableRecyclerView's OnRecyclerViewListener: click callbacks for group and child rows.
package drawthink.expandablerecyclerview.listener;

import android.view.View;

public interface OnRecyclerViewListener {
    interface OnItemClickListener {
        /** Called before the group is expanded or collapsed. */
        void onGroupItemClick(int position, int groupPosition, View view);

        void onChildItemClick(int position, int groupPosition, int childPosition, View view);
    }
}
