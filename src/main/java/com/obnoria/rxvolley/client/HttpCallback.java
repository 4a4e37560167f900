package com.obnoria.rxvolley.client;

/**
 * Hooks of one request. onPreStart, onSuccess or onFailure, then onFinish run on the main
 * thread in that order; onSuccessInAsync runs on the worker thread before onSuccess.
 */
public abstract class HttpCallback {

    public void onPreStart() {
    }

    public void onSuccessInAsync(byte[] body) {
    }

    public void onSuccess(String body) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
