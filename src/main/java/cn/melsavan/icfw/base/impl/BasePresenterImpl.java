package cn.melsavan.icfw.base.impl;

import java.lang.ref.WeakReference;

import cn.melsavan.icfw.base.BasePresenter;

/**
 * Holds the presenter's view weakly; onDestory detaches it, after which isAttach is false.
 */
public abstract class BasePresenterImpl<V> implements BasePresenter {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isAttach() {
        return getView() != null;
    }

    /**
     * The base has nothing to prepare; presenters that do override this.
     */
    @Override
    public void init() {
    }

    @Override
    public void onDestory() {
        detachView();
    }
}
