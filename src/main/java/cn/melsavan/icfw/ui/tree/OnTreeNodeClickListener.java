/*
 * Callback for a click on a tree node, passed with its list position.
 */
package cn.melsavan.icfw.ui.tree;

public interface OnTreeNodeClickListener {
    void onClick(Node node, int position);
}
