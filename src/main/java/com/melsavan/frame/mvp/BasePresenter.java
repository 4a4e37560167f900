package com.melsavan.frame.mvp;

import android.util.Log;

import com.melsavan.frame.utils.RxLifecycleUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the model and the view. A presenter that returns true from useEventBus is registered on
 * the default EventBus when it is created and unregistered in onDestroy. Subscriptions handed to
 * addDispose are disposed in onDestroy.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected final String TAG = this.getClass().getSimpleName();
    private CompositeDisposable mCompositeDisposable;
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        onStart();
    }

    public BasePresenter(V rootView) {
        this.mRootView = rootView;
        onStart();
    }

    public BasePresenter() {
        onStart();
    }

    @Override
    public void onStart() {
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters from EventBus, destroys the model and drops the model and the view.
     */
    @Override
    public void onDestroy() {
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * Keeps the subscription so that onDestroy disposes it.
     */
    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Writes msg to the debug log under this presenter's class name.
     */
    protected void Log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Shows the view's loading indicator while the request runs (hidden again on success, error
     * or disposal) and ends the request when the view's lifecycle ends.
     */
    public <T> ObservableTransformer<T, T> showLoadingTransform() {
        V view = mRootView;
        return observable -> observable
                .doOnSubscribe(disposable -> view.showLoading())
                .doFinally(view::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }
}
