/*
 * Connects a MultiCarSelectedActivity to its layout. It looks up the list, the search box, the
 * save text view and the select-all checkbox by id and stores them in the activity's fields.
 * Clicks on the save view go to onSave, and clicks on the checkbox go to allCarSelected. unbind
 * nulls those fields and detaches both listeners, and it throws if called a second time.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class MultiCarSelectedActivity_ViewBinding implements Unbinder {
  private MultiCarSelectedActivity target;

  private View tvRight1View;

  private View allCarSelectedView;

  @UiThread
  public MultiCarSelectedActivity_ViewBinding(MultiCarSelectedActivity target) {
    // Views are searched from the decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiCarSelectedActivity_ViewBinding(final MultiCarSelectedActivity target, View source) {
    this.target = target;

    View view;
    target.mRcyelerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRcyelerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'mSearchView'", SearchView.class);
    // The save view is both stored and given a click handler, so the raw view is also kept in
    // tvRight1View for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'rightView' and method 'onSave'");
    target.rightView = Utils.castView(view, R.id.tv_right1, "field 'rightView'", TextView.class);
    tvRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    // The checkbox gets an OnClickListener, not a checked-change listener. allCarSelected
    // therefore runs only on user taps, and the setChecked call in the activity's refreshView does
    // not trigger it.
    view = Utils.findRequiredView(source, R.id.all_car_selected, "field 'mAllSelectedView' and method 'allCarSelected'");
    target.mAllSelectedView = Utils.castView(view, R.id.all_car_selected, "field 'mAllSelectedView'", CheckBox.class);
    allCarSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a CheckBox before the call; if the type does not
        // match, it fails with a message naming allCarSelected.
        target.allCarSelected(Utils.castParam(p0, "doClick", 0, "allCarSelected", 0, CheckBox.class));
      }
    });
  }

  @Override
  public void unbind() {
    MultiCarSelectedActivity target = this.target;
    // target is nulled before the views are released, so a repeated unbind is caught by this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyelerView = null;
    target.mSearchView = null;
    target.rightView = null;
    target.mAllSelectedView = null;

    tvRight1View.setOnClickListener(null);
    tvRight1View = null;
    allCarSelectedView.setOnClickListener(null);
    allCarSelectedView = null;
  }
}
