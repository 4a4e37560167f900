/*
 * Binds the help home screen's recycler view and title text view to the activity's fields, and
 * clears them on unbind. No click listeners are involved.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vcamera.melsavan.cn.moudle_service.R;

public class HelpOnlineMainActivity_ViewBinding implements Unbinder {
  private HelpOnlineMainActivity target;

  public HelpOnlineMainActivity_ViewBinding(HelpOnlineMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpOnlineMainActivity_ViewBinding(HelpOnlineMainActivity target, View source) {
    this.target = target;

    // Both lookups are required and type-checked. A missing id or a view of the wrong class throws
    // here, during binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpOnlineMainActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_title = null;
  }
}
