/*
 * Runs RxJava interval timers whose ticks are delivered to a callback on the Android main thread.
 * Each started timer puts its Disposable into one shared CompositeDisposable, and into the timers
 * map when a key is given. closeTimer() stops every timer at once, while closeTimer(key) stops
 * just the one stored under that key. A countdown timer removes itself from both collections when
 * it finishes.
 */
package com.melsavan.frame.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class RxTimerUtils {
    /**
     * Maps a key to the timer last started with it; a new timer under the same key takes over the
     * entry.
     */
    HashMap<String,Disposable> timers = new HashMap<>();
    /**
     * Created lazily by addDisposable and set back to null by closeTimer(), so the next timer gets
     * a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * 毫秒后执行下一步
     *
     * @param next
     */
    public void startCountTimer(String key, final long delay, long period, final int count, final RxTimerUtilsCallBack next) {
        // interval emits 0, 1, 2… after delay and then every period; take(count + 1) keeps exactly
        // count + 1 ticks before completing.
        Observable.interval(delay,period, TimeUnit.MILLISECONDS)
                .take(count +1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        // Turns the tick index into a remaining count; with count 3 the callback
                        // receives 3, 2, 1, 0 and the timer then completes.
                        return  (count - aLong);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Kept so onComplete can tell whether the map entry still belongs to this
                    // timer.
                    private Disposable mDisposable;
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                        if (key != null){
                            timers.put(key, disposable);
                        }
                        addDisposable(disposable);
                    }
                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.onTimer(aLong);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Only the timer that finished is forgotten; other timers keep running.
                        if (key != null && timers.get(key) == mDisposable) {
                            timers.remove(key);
                        }
                        // delete removes the finished timer without disposing it, so the composite
                        // does not keep ended timers.
                        if (mCompositeDisposable != null) {
                            mCompositeDisposable.delete(mDisposable);
                        }
                    }
                });
    }
    /**
     * Timer without a key, so it can be stopped only through closeTimer().
     */
    public void startCountTimer(final long delay, long period, final int count, final RxTimerUtilsCallBack next) {
         startCountTimer(null,delay,period,count,next);
    }

    public void startLoopTimer(final long delay, long period, final RxTimerUtilsCallBack next) {
        startLoopTimer(null,delay,period,next);
    }

    /**
     * Raw tick indices 0, 1, 2… go to the callback with no upper limit.
     */
    public void startLoopTimer(String key, final long delay, long period, final RxTimerUtilsCallBack next) {
        Observable.interval(delay,period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (key != null){
                            timers.put(key, disposable);
                        }
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (next != null) {
                            next.onTimer(aLong);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Ends every timer held by this instance, not just this one.
                        closeTimer();
                    }

                });
    }

    /**
     * Disposes all timers and forgets all keys; when no timer has ever been added, the map is left
     * as it is.
     */
    public void closeTimer(){
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
            timers.clear();
        }
    }

    /**
     * Disposing does not call onComplete, so the entry stays in the map and the composite until
     * replaced or closeTimer() runs.
     */
    public void closeTimer(String key){
        Disposable disposable = timers.get(key);
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }


    /**
     * Creates the container on first use, including after closeTimer() has reset it.
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public interface RxTimerUtilsCallBack{
        void onTimer(Long value);
    }

    /**
     * A timer callback that takes the tick as a plain long.
     */
    public interface IRxNext extends RxTimerUtilsCallBack {
        /**
         * Implementers receive the tick as a primitive long; the default onTimer unboxes it.
         */
        void doNext(long number);

        @Override
        default void onTimer(Long value) {
            doNext(value);
        }
    }
}
