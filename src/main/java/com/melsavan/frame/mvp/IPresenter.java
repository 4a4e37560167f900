package com.melsavan.frame.mvp;

public interface IPresenter {

    void onStart();

    /**
     * Called by the owning activity or fragment when it is destroyed.
     */
    void onDestroy();
}
