/*
 * Looks up the city list RecyclerView for a CityListActivity and clears that reference again on
 * unbind.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  public CityListActivity_ViewBinding(CityListActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
