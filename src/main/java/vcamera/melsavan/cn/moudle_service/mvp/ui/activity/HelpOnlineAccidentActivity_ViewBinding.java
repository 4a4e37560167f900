/*
 * Ties the accident-help screen's views to its activity with Butter Knife. The constructor looks
 * up each view by id in the source view, stores seven of them in the activity's fields, and
 * attaches debounced click listeners that call back into the activity. Each clickable view is also
 * kept in a field here so that unbind can detach its listener and null the activity's fields. The
 * one-argument constructor binds against the window's decor view, so the activity's layout must
 * already be set before binding.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vcamera.melsavan.cn.moudle_service.R;

public class HelpOnlineAccidentActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and a second unbind sees the null and throws.
   */
  private HelpOnlineAccidentActivity target;

  /**
   * This field and the ten below each hold one view that got a click listener. They are kept only
   * so unbind can remove those listeners.
   */
  private View view2430;

  private View view2426;

  private View view2416;

  private View view2439;

  private View view2431;

  private View view2427;

  private View view2429;

  private View view2432;

  private View view2437;

  private View view2438;

  private View view2428;

  public HelpOnlineAccidentActivity_ViewBinding(HelpOnlineAccidentActivity target) {
    // Binds against the whole window content. If the activity's content view is not set yet, the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HelpOnlineAccidentActivity_ViewBinding(final HelpOnlineAccidentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, if the id is not in the source tree.
    // A layout missing any of these ids therefore fails at bind time rather than later.
    target.seriousAccLayout = Utils.findRequiredView(source, R.id.seriousAccident, "field 'seriousAccLayout'");
    target.simpleAccLayout = Utils.findRequiredView(source, R.id.simpleAccident, "field 'simpleAccLayout'");
    // Ambulance, police, rescue, insurance and insuranceName all go to the same mackCall handler.
    // The clicked view passed along is the only thing that tells the handler which one was
    // pressed.
    view = Utils.findRequiredView(source, R.id.ambulance, "field 'ambulance' and method 'mackCall'");
    // castView checks that the found view is a TextView and fails with the field description
    // otherwise.
    target.ambulance = Utils.castView(view, R.id.ambulance, "field 'ambulance'", TextView.class);
    view2430 = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one was accepted,
    // so a quick double tap does not call mackCall twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mackCall(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.police, "field 'police' and method 'mackCall'");
    target.police = Utils.castView(view, R.id.police, "field 'police'", TextView.class);
    view2426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mackCall(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rescue, "field 'rescue' and method 'mackCall'");
    target.rescue = Utils.castView(view, R.id.rescue, "field 'rescue'", TextView.class);
    view2416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mackCall(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance, "field 'insurance' and method 'mackCall'");
    target.insurance = Utils.castView(view, R.id.insurance, "field 'insurance'", TextView.class);
    view2439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mackCall(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.insuranceName, "field 'insuranceName' and method 'mackCall'");
    target.insuranceName = Utils.castView(view, R.id.insuranceName, "field 'insuranceName'", TextView.class);
    view2431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mackCall(clickedView);
      }
    });
    // From here on, views are bound only for clicks. No activity field is set for them, so unbind
    // only clears their listeners.
    view = Utils.findRequiredView(source, R.id.seriousAccImg, "method 'sericousAccImgClick'");
    view2427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sericousAccImgClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.simpleAcc, "method 'simpleAccImgClick'");
    view2429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.simpleAccImgClick(clickedView);
      }
    });
    // Two different views open the same insurer list. showInsureList takes no view argument, so it
    // cannot tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.insuranceNameList, "method 'showInsureList'");
    view2432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showInsureList();
      }
    });
    view = Utils.findRequiredView(source, R.id.insuranceNameList2, "method 'showInsureList'");
    view2437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showInsureList();
      }
    });
    view = Utils.findRequiredView(source, R.id.textcamera, "method 'takePicture'");
    view2438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.takePicture();
      }
    });
    // Unlike takePicture and showInsureList, showRescueList receives the clicked view.
    view = Utils.findRequiredView(source, R.id.rescueList, "method 'showRescueList'");
    view2428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showRescueList(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HelpOnlineAccidentActivity target = this.target;
    // Guards against a double unbind. target is cleared before anything else, so a second call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven field bindings are nulled on the activity, since the click-only views were
    // never stored there.
    target.seriousAccLayout = null;
    target.simpleAccLayout = null;
    target.ambulance = null;
    target.police = null;
    target.rescue = null;
    target.insurance = null;
    target.insuranceName = null;

    // The listeners are anonymous classes that capture the activity, so removing them stops the
    // views from holding on to it.
    view2430.setOnClickListener(null);
    view2430 = null;
    view2426.setOnClickListener(null);
    view2426 = null;
    view2416.setOnClickListener(null);
    view2416 = null;
    view2439.setOnClickListener(null);
    view2439 = null;
    view2431.setOnClickListener(null);
    view2431 = null;
    view2427.setOnClickListener(null);
    view2427 = null;
    view2429.setOnClickListener(null);
    view2429 = null;
    view2432.setOnClickListener(null);
    view2432 = null;
    view2437.setOnClickListener(null);
    view2437 = null;
    view2438.setOnClickListener(null);
    view2438 = null;
    view2428.setOnClickListener(null);
    view2428 = null;
  }
}
