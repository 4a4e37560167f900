/*
 * Binds HomeFragment's service grid and message list to views found in the inflated layout, and
 * clears them again. The constructor fails when either view is missing or of the wrong type;
 * unbind nulls both fields and refuses a second call by throwing IllegalStateException.
 */
package cn.melsavan.icfw.home.mvp.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.FunctionGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.ll_services_grid = Utils.findRequiredViewAsType(source, R.id.ll_services_grid, "field 'll_services_grid'", FunctionGridView.class);
    target.lv_messageList = Utils.findRequiredViewAsType(source, R.id.lv_messageList, "field 'lv_messageList'", ListView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_services_grid = null;
    target.lv_messageList = null;
  }
}
