package cn.melsavan.icfw.ui.tree;

/**
 * One entry of a terminal configuration tree: its id, its parent's id ("-1" for a top entry), its
 * name, whether it is a leaf, whether it is set by a switch, and its value. The child count
 * passed in is not kept: the tree adapter finds the children from the parent ids.
 */
public class Node {
    private String id;
    private String pId;
    private String name;
    private boolean isLeaf;
    private boolean isSwitch;
    private String value;

    public Node(String id, String pId, String name, int childCount, boolean isLeaf, boolean isSwitch, String value) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.isLeaf = isLeaf;
        this.isSwitch = isSwitch;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
