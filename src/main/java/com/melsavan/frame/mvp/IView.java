package com.melsavan.frame.mvp;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.melsavan.frame.utils.ArmsUtils;

/**
 * The view side of MVP. Loading indicators are optional; messages must be shown by every view.
 */
public interface IView {

    default void showLoading() {
    }

    default void showLoading(String message) {
        showLoading();
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    /**
     * An activity or fragment starts the intent itself; any other view goes through the current
     * activity.
     */
    default void launchActivity(@NonNull Intent intent) {
        if (this instanceof Activity) {
            ((Activity) this).startActivity(intent);
        } else if (this instanceof Fragment && ((Fragment) this).getActivity() != null) {
            ((Fragment) this).startActivity(intent);
        } else {
            ArmsUtils.startActivity(intent);
        }
    }
}
