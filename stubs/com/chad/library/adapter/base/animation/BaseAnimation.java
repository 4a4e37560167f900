// Stand-in for BaseRecyclerViewAdapterHelper's BaseAnimation: gives the animators run on a row when it first shows.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
