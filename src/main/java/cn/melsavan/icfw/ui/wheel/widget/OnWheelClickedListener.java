package cn.melsavan.icfw.ui.wheel.widget;

/**
 * Wheel clicked listener interface.
 * 定义选项点击时的回调接口
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view whose state has changed
     * @param itemIndex the index of clicked item
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
