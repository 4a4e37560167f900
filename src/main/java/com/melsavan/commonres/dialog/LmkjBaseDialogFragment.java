/*
 * Fragments extending this class supply a layout id and a setup method. onCreateView inflates,
 * binds, then calls initView, so bound fields are ready inside it. onDestroyView undoes both the
 * subscriptions and the binding.
 */
package com.melsavan.commonres.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's dialog fragments: inflates viewResource(), binds its views with ButterKnife,
 * then lets initView fill them. Work registered with addDispose is cancelled when the view goes.
 */
public abstract class LmkjBaseDialogFragment extends DialogFragment {
    private Unbinder mUnbinder;
    private CompositeDisposable mDisposables;

    public abstract int viewResource();

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(viewResource(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * The container is created on first use.
     */
    protected void addDispose(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        if (mDisposables != null) {
            // clear() disposes the held work but keeps the container usable, so work added after
            // the view is rebuilt is still tracked.
            mDisposables.clear();
        }
        // Unbinder.EMPTY is never unbound; the field is reset either way.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        super.onDestroyView();
    }
}
