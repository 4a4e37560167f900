package com.melsavan.frame.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.integration.lifecycle.Lifecycleable;
import com.melsavan.frame.mvp.IPresenter;
import com.melsavan.frame.utils.ArmsUtils;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Base of the MVP activities. onCreate injects the activity (setupActivityComponent), sets the
 * layout returned by initView, binds the ButterKnife views and then calls initData. onDestroy
 * unbinds the views and destroys the presenter.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements Lifecycleable {
    protected final String TAG = this.getClass().getSimpleName();
    private final BehaviorSubject<Event> mLifecycleSubject = BehaviorSubject.create();
    private Unbinder mUnbinder;

    @Inject
    @Nullable
    protected P mPresenter;

    /**
     * Builds this screen's component from the app-wide one and injects this activity.
     */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /**
     * The layout to set, or 0 to set none.
     */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Whether this activity receives EventBus events while it exists.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Writes msg to the debug log under this activity's class name.
     */
    protected void Log(String msg) {
        Log.d(TAG, msg);
    }

    @NonNull
    @Override
    public final Subject<Event> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(Event.CREATE);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(Event.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(Event.RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleSubject.onNext(Event.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(Event.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(Event.DESTROY);
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }
}
