package com.melsavan.frame.utils;

import com.melsavan.frame.integration.lifecycle.Lifecycleable;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Ties Observables to the lifecycle of an activity or fragment.
 */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /**
     * Ends the stream (disposing the upstream) when the view's lifecycle ends. The view must be a
     * Lifecycleable, as the framework's activities and fragments are.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (!(view instanceof Lifecycleable)) {
            throw new IllegalArgumentException("view isn't Lifecycleable: " + view);
        }
        return bindToLifecycle((Lifecycleable) view);
    }

    /**
     * Ends the stream when the owner reports DESTROY_VIEW or DESTROY. If that already happened,
     * the stream ends at once.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Lifecycleable lifecycleable) {
        Observable<Lifecycleable.Event> end = lifecycleable.provideLifecycleSubject()
                .filter(event -> event == Lifecycleable.Event.DESTROY_VIEW
                        || event == Lifecycleable.Event.DESTROY);
        return upstream -> upstream.takeUntil(end);
    }
}
