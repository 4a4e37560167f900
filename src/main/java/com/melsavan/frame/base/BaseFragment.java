/*
 * Mirrors each lifecycle callback into a BehaviorSubject of Event values, so observers can tie
 * work to the fragment's state. Injection comes before EventBus registration in onCreate. Views
 * are bound only when initView returns one and are released in onDestroyView. initData waits until
 * onActivityCreated.
 */
package com.melsavan.frame.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Base of the MVP fragments. onCreate injects the fragment (setupFragmentComponent), onCreateView
 * takes the view from initView and binds the ButterKnife views, onActivityCreated calls initData.
 * onDestroy destroys the presenter.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements Lifecycleable {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * A BehaviorSubject replays its latest value, so a subscriber joining after onResume
     * immediately receives RESUME.
     */
    private final BehaviorSubject<Event> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Set only when initView returned a view, and cleared in onDestroyView because the fragment
     * can outlive its view and later get a new one.
     */
    private Unbinder mUnbinder;

    @Inject
    @Nullable
    protected P mPresenter;

    /**
     * Builds this screen's component from the app-wide one and injects this fragment.
     */
    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Hands data to the fragment from outside (e.g. from its activity).
     */
    public abstract void setData(@Nullable Object data);

    /**
     * Whether this fragment receives EventBus events while it exists.
     */
    public boolean useEventBus() {
        return false;
    }

    @NonNull
    @Override
    public final Subject<Event> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(Event.CREATE);
        // Runs before initView and initData, so both can already use the injected mPresenter; the
        // component is found through the host activity's context.
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(getActivity()));
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Emitted before initView, so subscribers see CREATE_VIEW even when no view is returned.
        mLifecycleSubject.onNext(Event.CREATE_VIEW);
        View view = initView(inflater, container, savedInstanceState);
        // A null view means a fragment without UI: nothing is bound and mUnbinder stays null.
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here rather than in onCreateView, after the host activity has finished
        // creating, so both the view and the activity exist.
        initData(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(Event.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(Event.RESUME);
    }

    @Override
    public void onPause() {
        // PAUSE and STOP go out before super, and START and RESUME after it, so subscribers react
        // while the fragment is still in the state being left.
        mLifecycleSubject.onNext(Event.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(Event.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mLifecycleSubject.onNext(Event.DESTROY_VIEW);
        super.onDestroyView();
        // Unbinder.EMPTY is ButterKnife's placeholder for a target with no bindings, so it is
        // skipped.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(Event.DESTROY);
        super.onDestroy();
        // Checks registration instead of useEventBus, so a fragment registered by other means is
        // also removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            // The presenter is released last, after the DESTROY event and EventBus removal, and
            // the field is nulled so later reads see null.
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }
}
