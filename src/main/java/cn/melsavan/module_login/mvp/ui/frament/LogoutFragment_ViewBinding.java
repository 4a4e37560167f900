/*
 * Wires the logoutBtn view to LogoutFragment.logout and removes that wiring on unbind. The view is
 * kept in logoutBtnView so that unbind can clear its listener after the fragment reference is
 * gone. A second unbind call throws.
 */
package cn.melsavan.module_login.mvp.ui.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.module_login.R;

public class LogoutFragment_ViewBinding implements Unbinder {
  private LogoutFragment target;

  private View logoutBtnView;

  @UiThread
  public LogoutFragment_ViewBinding(final LogoutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'logout'");
    logoutBtnView = view;
    // The debouncing listener filters rapid repeated taps. The callback uses the final constructor
    // parameter rather than the field, so it still reaches the fragment, and unbind removes the
    // listener so no call arrives afterwards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
