/*
 * Contract for views that show or cancel a loading dialog and receive a presenter paired with a
 * string.
 */
package cn.melsavan.icfw.base;

public interface BaseView {
    void showLoadingDialog();

    void cancelLoadingDialog();

    public void setPresenter(String s, BasePresenter presenter);

}
