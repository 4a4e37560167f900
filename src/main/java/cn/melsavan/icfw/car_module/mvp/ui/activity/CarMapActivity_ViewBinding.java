/*
 * Binds the map activity's three lists, map view and search layout to the views with matching
 * layout ids, and clears all five again on unbind. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType throws if a view is missing or has the wrong type,
 * and names the quoted field in its message.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.view.PoiSearch.NaviPoiSearchLayout;

import com.baidu.mapapi.map.MapView;

public class CarMapActivity_ViewBinding implements Unbinder {
  private CarMapActivity target;

  @UiThread
  public CarMapActivity_ViewBinding(CarMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarMapActivity_ViewBinding(CarMapActivity target, View source) {
    this.target = target;

    // The bottom list is the view with id recyclerView, not one with a "bottom" id.
    target.mBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mBottomRecyclerView'", RecyclerView.class);
    target.mRightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rightRecyclerView, "field 'mRightRecyclerView'", RecyclerView.class);
    target.mLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.leftRecyclerView, "field 'mLeftRecyclerView'", RecyclerView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.naviLayout = Utils.findRequiredViewAsType(source, R.id.naviLayout, "field 'naviLayout'", NaviPoiSearchLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarMapActivity target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomRecyclerView = null;
    target.mRightRecyclerView = null;
    target.mLeftRecyclerView = null;
    target.mapView = null;
    target.naviLayout = null;
  }
}
