/*
 * Binds the activity's rightview and mRecyclerView fields to the views with ids iv_right1 and
 * listView, searching the window's decor view unless another root is given, and clears both fields
 * on unbind.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.appointment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

import com.mikepenz.iconics.view.IconicsImageView;

public class FireAppointmentListActivity_ViewBinding implements Unbinder {
  private FireAppointmentListActivity target;

  public FireAppointmentListActivity_ViewBinding(FireAppointmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FireAppointmentListActivity_ViewBinding(FireAppointmentListActivity target, View source) {
    this.target = target;

    target.rightview = Utils.findRequiredViewAsType(source, R.id.iv_right1, "field 'rightview'", IconicsImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FireAppointmentListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightview = null;
    target.mRecyclerView = null;
  }
}
