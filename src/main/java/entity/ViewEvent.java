package entity;

/**
 * 界面修改事件  用来改变 其他通知栏的显示逻辑
 */

public enum ViewEvent {
    /**我的页面刷新**/
    MineFragment
}
