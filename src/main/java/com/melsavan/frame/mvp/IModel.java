/*
 * Model side of MVP; BasePresenter.onDestroy calls onDestroy on it.
 */
package com.melsavan.frame.mvp;

public interface IModel {

    void onDestroy();
}
