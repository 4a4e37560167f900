/*
 * Binds three views of a JsBaseFragment by id when constructed and clears them in unbind; an
 * instance can be unbound only once.
 */
package cn.melsavan.icfw.module_h5.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.module_h5.R;

/** @see JsBaseFragment*/
public class JsBaseFragment_ViewBinding implements Unbinder {
  private JsBaseFragment target;

  public JsBaseFragment_ViewBinding(JsBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or, for typed lookups, if the view has
    // the wrong class; the quoted text names the field in that error.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    target.loadingLayout = Utils.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.jsbackButton, "field 'backBtn'", Button.class);
  }

  @Override
  public void unbind() {
    JsBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.loadingLayout = null;
    target.backBtn = null;
  }
}
