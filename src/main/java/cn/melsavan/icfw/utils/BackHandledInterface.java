package cn.melsavan.icfw.utils;

/**
 * This interface is to expose a method which allow children Fragment to set itself as primary Fragment as it want.
 */
public interface BackHandledInterface{
    /**
     * 设置被选择的Fragment
     * @param selectedFragment the selected Fragment,The Fragment want to handle back event.
     */
    public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
