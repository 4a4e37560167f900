/*
 * Connects a FenceMapActivity to its layout. The constructor looks up the circle fence, the
 * rectangle fence and the right-hand text view by id and assigns them to the activity's fields. It
 * also routes taps on that text view and on the back button to the activity's onClickView. unbind
 * undoes all of this: it nulls the fields and detaches both listeners. It may run only once,
 * because a second call throws.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.view.CircleFence;
import cn.melsavan.icfw.car_module.mvp.ui.view.RectangleFence;

public class FenceMapActivity_ViewBinding implements Unbinder {
  private FenceMapActivity target;

  private View tvRight1View;

  private View ibBackView;

  @UiThread
  public FenceMapActivity_ViewBinding(FenceMapActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenceMapActivity_ViewBinding(final FenceMapActivity target, View source) {
    this.target = target;

    View view;
    target.mcircleFence = Utils.findRequiredViewAsType(source, R.id.cricleView, "field 'mcircleFence'", CircleFence.class);
    // tv_right1 gets both a field and a click handler, so the raw view is also kept in
    // tvRight1View, where unbind can find it to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'tv_right1' and method 'onClickView'");
    target.tv_right1 = Utils.castView(view, R.id.tv_right1, "field 'tv_right1'", TextView.class);
    tvRight1View = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mRectangle = Utils.findRequiredViewAsType(source, R.id.rectangle, "field 'mRectangle'", RectangleFence.class);
    // The back button is wired for clicks only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClickView'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FenceMapActivity target = this.target;
    // Clearing target before anything else means a repeated unbind fails here instead of nulling
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcircleFence = null;
    target.tv_right1 = null;
    target.mRectangle = null;

    tvRight1View.setOnClickListener(null);
    tvRight1View = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
