/*
 * Binds the activity's recycler view and title text view to the views with matching ids under a
 * root view, and nulls both fields again when unbound.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vcamera.melsavan.cn.moudle_service.R;

public class InsuranceDataListActivity_ViewBinding implements Unbinder {
  private InsuranceDataListActivity target;

  @UiThread
  public InsuranceDataListActivity_ViewBinding(InsuranceDataListActivity target) {
    // Uses the window's decor view as the search root, so both views must exist in the activity's
    // content by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceDataListActivity_ViewBinding(InsuranceDataListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceDataListActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_title = null;
  }
}
