/*
 * Generic result callback: onFailure takes the error, onSuccess the typed result.
 */
package com.obnoria.handler;

public interface Callback<T> {
    void onFailure(Throwable t);
    void onSuccess(T data);
}
