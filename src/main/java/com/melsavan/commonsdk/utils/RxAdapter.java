/*
 * Turns item clicks on a BaseQuickAdapter into a stream of positions and throttles it so that only
 * the first click in each time window reaches the callback. Subscribing installs the adapter's
 * click listener and must run on the main thread.
 */
package com.melsavan.commonsdk.utils;

import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxAdapter {
  /**
   * 设置item点击
   */
  public static  void setOnClickListeners(long time, Action1<Integer> action1,BaseQuickAdapter view) {
    // With time 500, clicks at 0, 200 and 600 ms deliver the positions from 0 and 600, because 200
    // falls inside the first window.
    onClick(view).throttleFirst(time, TimeUnit.MILLISECONDS).subscribe(new Consumer<Integer>() {
      @Override
      public void accept(Integer integer) throws Exception {
        action1.onClick(integer);
      }
    });
  }

  /**
   * item 点击
   */
  private static Observable<Integer> onClick(BaseQuickAdapter view) {
    checkNotNull(view, "view == null");
    return Observable.create(new RxAdapterItemClick(view));
  }

  static class RxAdapterItemClick implements ObservableOnSubscribe<Integer> {
    BaseQuickAdapter mBaseQuickAdapter;

    RxAdapterItemClick(BaseQuickAdapter baseQuickAdapter) {
      mBaseQuickAdapter = baseQuickAdapter;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
      checkUiThread();
      // This replaces any item click listener the adapter already had, and positions stop flowing
      // once the subscription is disposed.
      mBaseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
        if (!emitter.isDisposed()) {
          emitter.onNext(position);
        }
      });



    }
  }

  public interface Action1<T> {
    void onClick(T item);
  }

  private static <T> T checkNotNull(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
  }

  private static void checkUiThread() {
    // A thread without a looper gets null from myLooper, so it fails this check too.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new IllegalStateException("Must be called from the main thread. Was: "
          + Thread.currentThread());
    }
  }
}
