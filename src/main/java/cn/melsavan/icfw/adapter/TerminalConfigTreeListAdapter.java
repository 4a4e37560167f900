/*
 * Shows a flat list of configuration nodes as an indented tree. The constructor indexes nodes by
 * id, marks nodes that have children, works out each node's depth, expands those above the default
 * level, then builds mVisible, the nodes whose ancestors are all expanded, in the given order. It
 * also takes over the list's item clicks to toggle expansion and rebuild. getView indents by depth
 * and shows either a switch or a value; a switch change is written into the node and reported to
 * the listener, and getAllNodes hands back every node with its current value.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.melsavan.icfw.ui.SlideSwitch;
import cn.melsavan.icfw.ui.tree.Node;

/**
 * The terminal configuration as a tree in a ListView. Nodes come parent first, each naming its
 * parent's id ("-1" for a top node). Tapping a node with children expands or collapses it; nodes
 * up to defaultExpandLevel (1 = top level) start expanded. A switch node shows a switch (value
 * "1" is on, "0" off); flipping it stores the value and tells the listener.
 */
public class TerminalConfigTreeListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * mVisible keeps this order, so rows read as a tree only when each node is followed by its own
     * subtree.
     */
    private final List<Node> mAllNodes;
    /**
     * Id lookup for parent links; a node whose parent id is not a key here, such as "-1", counts
     * as a top node. With duplicate ids the later node wins.
     */
    private final Map<String, Node> mById = new HashMap<String, Node>();
    /**
     * Depth per node, 0 for a top node; used for the indentation.
     */
    private final Map<Node, Integer> mLevels = new HashMap<Node, Integer>();
    /**
     * A node with children not in this set is collapsed.
     */
    private final Set<Node> mExpanded = new HashSet<Node>();
    /**
     * Only these nodes get the expand icon and react to taps.
     */
    private final Set<Node> mHasChildren = new HashSet<Node>();
    /**
     * The rows actually shown; getCount, getItem and getView read this, and it is rebuilt after
     * every toggle.
     */
    private final List<Node> mVisible = new ArrayList<Node>();
    private final int mIconExpand;
    private final int mIconNoExpand;
    private OnSwitchSlideListener mListener;

    public interface OnSwitchSlideListener {
        void onSwitchSlide();
    }

    public TerminalConfigTreeListAdapter(ListView listView, Context context, List<Node> nodes, int defaultExpandLevel,
                                         int iconExpand, int iconNoExpand) {
        mContext = context;
        mAllNodes = nodes != null ? nodes : new ArrayList<Node>();
        mIconExpand = iconExpand;
        mIconNoExpand = iconNoExpand;
        for (Node node : mAllNodes) {
            // Every node is indexed before any parent lookup, so the later loops resolve parents
            // whatever the input order.
            mById.put(node.getId(), node);
        }
        for (Node node : mAllNodes) {
            Node parent = mById.get(node.getpId());
            if (parent != null) {
                mHasChildren.add(parent);
            }
        }
        for (Node node : mAllNodes) {
            int level = levelOf(node);
            mLevels.put(node, level);
            // With defaultExpandLevel 1 only level-0 nodes are expanded, so top nodes and their
            // direct children show; 0 collapses all, 2 opens two levels.
            if (level < defaultExpandLevel) {
                mExpanded.add(node);
            }
        }
        buildVisible();
        // Replaces any click listener already set on the list view.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions include header rows; subtracting them maps onto mVisible, and taps on
            // headers or footers fall outside and are ignored.
            int index = position - listView.getHeaderViewsCount();
            if (index < 0 || index >= mVisible.size()) {
                return;
            }
            Node node = mVisible.get(index);
            if (mHasChildren.contains(node)) {
                // remove returns false when the node was collapsed, so this one step toggles
                // either way.
                if (!mExpanded.remove(node)) {
                    mExpanded.add(node);
                }
                // The visible list must be rebuilt before notifying, or the list would redraw with
                // the old rows.
                buildVisible();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts the parents up the chain: a top node is 0, its child 1, a grandchild 2.
     */
    private int levelOf(Node node) {
        int level = 0;
        Node parent = mById.get(node.getpId());
        // The cap at the node count ends the walk if parent ids ever form a loop.
        while (parent != null && level < mAllNodes.size()) {
            level++;
            parent = mById.get(parent.getpId());
        }
        return level;
    }

    private void buildVisible() {
        mVisible.clear();
        for (Node node : mAllNodes) {
            boolean shown = true;
            // Walks every ancestor; one collapsed ancestor hides the node even when its own parent
            // is expanded.
            Node parent = mById.get(node.getpId());
            while (parent != null) {
                if (!mExpanded.contains(parent)) {
                    shown = false;
                    break;
                }
                parent = mById.get(parent.getpId());
            }
            if (shown) {
                mVisible.add(node);
            }
        }
    }

    public void setOnSwitchSlideListener(OnSwitchSlideListener listener) {
        mListener = listener;
    }

    /** Every node, shown or not, with its current value. */
    public List<Node> getAllNodes() {
        // The same list the adapter works on, so values written by switches are seen in it.
        return mAllNodes;
    }

    @Override
    public int getCount() {
        return mVisible.size();
    }

    @Override
    public Node getItem(int position) {
        return mVisible.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            holder = new Holder();
            holder.icon = new ImageView(mContext);
            holder.name = new TextView(mContext);
            holder.value = new TextView(mContext);
            holder.slideSwitch = new SlideSwitch(mContext);
            row.addView(holder.icon);
            row.addView(holder.name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(holder.value);
            row.addView(holder.slideSwitch);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Node node = mVisible.get(position);
        // Ten density-independent pixels in physical pixels, e.g. 20 at density 2.
        int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        // Two pads of indent per level: at density 2 a level-2 node gets 20 + 80 = 100 px of left
        // padding.
        convertView.setPadding(pad + mLevels.get(node) * pad * 2, pad, pad, pad);
        if (mHasChildren.contains(node)) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(mExpanded.contains(node) ? mIconExpand : mIconNoExpand);
        } else {
            // INVISIBLE keeps the icon's space, so names of leaves and parents at one level line
            // up.
            holder.icon.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(node.getName());
        if (node.isSwitch()) {
            holder.value.setVisibility(View.GONE);
            holder.slideSwitch.setVisibility(View.VISIBLE);
            // Only "1" is on; any other value, null included, shows off.
            holder.slideSwitch.setStateView("1".equals(node.getValue()));
            // A fresh listener on each bind ties a recycled switch to the node it now shows.
            holder.slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
                @Override
                public void open() {
                    changeValue(node, "1");
                }

                @Override
                public void close() {
                    changeValue(node, "0");
                }
            });
        } else {
            holder.slideSwitch.setVisibility(View.GONE);
            // A non-switch node shows its value only when it is a leaf; otherwise the row holds
            // just the name.
            holder.value.setVisibility(node.isLeaf() ? View.VISIBLE : View.GONE);
            holder.value.setText(node.getValue());
        }
        return convertView;
    }

    private void changeValue(Node node, String value) {
        // Written into the shared node, so getAllNodes returns the new value.
        node.setValue(value);
        if (mListener != null) {
            mListener.onSwitchSlide();
        }
    }

    private static class Holder {
        ImageView icon;
        TextView name;
        TextView value;
        SlideSwitch slideSwitch;
    }
}
