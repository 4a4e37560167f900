/*
 * Binds MessageContentActivity's message list, swipe-refresh layout, empty-state layout and back
 * button to views in its layout, and clears those references when unbind is called.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

@Keep
public class MessageContentActivity_ViewBinding implements Unbinder {
  private MessageContentActivity target;

  @UiThread
  public MessageContentActivity_ViewBinding(MessageContentActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageContentActivity_ViewBinding(MessageContentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", RelativeLayout.class);
    target.ib_back = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageContentActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views after unbinding.
    target.message_list = null;
    target.swipeRefreshLayout = null;
    target.layout_empty = null;
    target.ib_back = null;
  }
}
