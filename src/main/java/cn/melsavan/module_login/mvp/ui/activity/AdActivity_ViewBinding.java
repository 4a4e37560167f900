/*
 * Binds AdActivity's three views by id with ButterKnife and routes clicks on the time label and
 * the image to onTimeViewClick and onImageviewClick. The two clickable views are kept so that
 * unbind can remove their listeners. unbind clears every reference and may be called only once.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.module_login.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View timeClickableView;
  private View imageClickableView;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // With no source view given, lookups start from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.time, "field 'timeView' and method 'onTimeViewClick'");
    target.timeView = Utils.castView(view, R.id.time, "field 'timeView'", TextView.class);
    timeClickableView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'onImageviewClick'");
    target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", ImageView.class);
    imageClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageviewClick(p0);
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.imageView = null;
    target.contentView = null;

    timeClickableView.setOnClickListener(null);
    timeClickableView = null;
    imageClickableView.setOnClickListener(null);
    imageClickableView = null;
  }
}
