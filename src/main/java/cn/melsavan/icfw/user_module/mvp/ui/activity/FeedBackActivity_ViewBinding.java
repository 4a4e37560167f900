/*
 * Binds FeedBackActivity's views and clicks: the constructor looks up each required view in
 * source, stores it in the activity's fields, and routes taps on five buttons and four type views
 * through one debouncing listener to the activity's handlers by view id. unbind undoes this once
 * by clearing the fields and listeners, and a second call throws.
 */
package cn.melsavan.icfw.user_module.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

import com.mikepenz.iconics.view.IconicsCheckableTextView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * The advice type views, in the order they fill madviseTypeViews; clickViews names indexes 0 to
   * 3 one by one, so it expects exactly four ids here.
   */
  private static final int[] TYPE_IDS = {R.id.text_dqrcx, R.id.text_xjsc, R.id.text_czsc, R.id.text_qt};

  private FeedBackActivity target;

  private View[] clickViews;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The activity's decor view is the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the text argument
    // names the field in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'mContentEdit'", EditText.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_contact, "field 'mTextView'", TextView.class);
    target.mValueText = Utils.findRequiredViewAsType(source, R.id.text_valueText, "field 'mValueText'", TextView.class);
    target.mValueText1 = Utils.findRequiredViewAsType(source, R.id.text_valueText1, "field 'mValueText1'", TextView.class);
    target.madviseTypeViews = new IconicsCheckableTextView[TYPE_IDS.length];
    for (int i = 0; i < TYPE_IDS.length; i++) {
      target.madviseTypeViews[i] = Utils.findRequiredViewAsType(source, TYPE_IDS[i],
          "field 'madviseTypeViews' and method 'selectTypeView'", IconicsCheckableTextView.class);
    }

    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.btn_submit, "method 'submitClick'"),
        Utils.findRequiredView(source, R.id.ln_contact, "method 'changeContactName'"),
        Utils.findRequiredView(source, R.id.ln_contact1, "method 'callts'"),
        Utils.findRequiredView(source, R.id.btn_call_phone, "method 'callTelphone'"),
        Utils.findRequiredView(source, R.id.btn_online, "method 'callOnline'"),
        target.madviseTypeViews[0], target.madviseTypeViews[1], target.madviseTypeViews[2], target.madviseTypeViews[3]};
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Any view that matches none of the five button ids is taken to be a type view and cast to
        // IconicsCheckableTextView.
        int id = p0.getId();
        if (id == R.id.btn_submit) {
          target.submitClick(p0);
        } else if (id == R.id.ln_contact) {
          target.changeContactName();
        } else if (id == R.id.ln_contact1) {
          target.callts(p0);
        } else if (id == R.id.btn_call_phone) {
          target.callTelphone(p0);
        } else if (id == R.id.btn_online) {
          target.callOnline(p0);
        } else {
          target.selectTypeView(Utils.castParam(p0, "doClick", 0, "selectTypeView", 0, IconicsCheckableTextView.class));
        }
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled first, so a repeated unbind finds null and throws.
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContentEdit = null;
    target.mTextView = null;
    target.mValueText = null;
    target.mValueText1 = null;
    target.madviseTypeViews = null;

    // Listeners are detached before clickViews is dropped, so the views no longer call back into
    // the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
