/*
 * Lifecycle contract for presenters: set up in init, release in onDestory.
 */
package cn.melsavan.icfw.base;

public interface  BasePresenter {
    /**
     * 在这里prensenter初始化的东西
     */
    void init();

    void onDestory();
}
