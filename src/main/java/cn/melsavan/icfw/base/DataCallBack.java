/*
 * Generic callback reporting a request's start, a failure with code and message, or the typed
 * result.
 */
package cn.melsavan.icfw.base;

public interface DataCallBack<T> {
    void onStart();

    void onFail(int code,String msg);

    void onSuccess(T data);
}
