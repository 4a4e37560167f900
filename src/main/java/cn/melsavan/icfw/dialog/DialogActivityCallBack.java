/*
 * Declares callbacks for positive and negative dialog button clicks.
 */
package cn.melsavan.icfw.dialog;

public interface DialogActivityCallBack {
    void positiveClick();
    void rePositiveClick();
    void negativeClick();
}
