// Stand-in for the Umeng share SDK: how the share board is shown.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 2;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int position;
    private int menuItemBackgroundShape;
    private boolean cancelButtonVisible;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public int getShareboardPostion() {
        return position;
    }

    /**
     * The board here lists its buttons as text, so the icon shape is kept but not drawn.
     */
    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
