/*
 * Binds the activity's recycler view field to the view with that id under a root view and clears
 * it on unbind; a second unbind throws.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vcamera.melsavan.cn.moudle_service.R;

public class InsuranceInfoActivity_ViewBinding implements Unbinder {
  private InsuranceInfoActivity target;

  @UiThread
  public InsuranceInfoActivity_ViewBinding(InsuranceInfoActivity target) {
    // Searches from the window's decor view, so the recycler view must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceInfoActivity_ViewBinding(InsuranceInfoActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceInfoActivity target = this.target;
    // Guards against double unbinding by failing loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
