/*
 * Looks up the views of a fragment's inflated layout by resource id, stores some of them in the
 * fragment's fields, and routes their clicks to the fragment's handler methods. The constructor
 * does all lookups and listener wiring in one pass. It keeps each clickable view in a private
 * field so that unbind() can later detach the listeners and clear the fragment's fields.
 * Construction must come first, and unbind() may run only once per instance. A second call throws,
 * because the stored target acts as the "still bound" marker.
 */
package cn.melsavan.icfw.user_module.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

/**
 * One instance serves one bound view hierarchy. The fragment's fields stay valid from the end of
 * the constructor until unbind() returns.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() reads it and then clears it, so a null here means the bindings
   * were already released.
   */
  private MineFragment target;

  /**
   * The twenty-eight View fields below exist only so unbind() can reach each view that got a
   * listener and detach it. Views that only fill a fragment field and have no listener are not
   * kept here.
   */
  private View view2131296361;

  private View view2131296716;

  private View view2131297450;

  private View view2131296484;

  private View view2131297443;

  private View view2131297414;

  private View view2131297418;

  private View view2131297325;

  private View view2131297374;

  private View view2131297163;

  private View view2131297381;

  private View view2131296957;

  private View view2131296956;

  private View view2131296943;

  private View view2131296977;

  private View view2131296526;

  private View view2131297077;

  private View view2131297300;

  private View view2131296586;

  private View view2131297130;

  private View view2131296428;

  private View view2131296332;

  private View view2131296721;

  private View view2131297454;

  private View view2131296986;

  private View view2131297027;

  private View view2131296415;

  private View view2131297165;

  /**
   * Every lookup below is required, so a layout without one of these ids, or with an id on an
   * incompatible view type, fails here with an exception. The fragment is not left half bound. The
   * target is stored before any lookup so unbind() has it even for views bound later.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message when the id is absent from
    // source. It names both the field and the handler that depend on the view.
    view = Utils.findRequiredView(source, R.id.balanceLayout, "field 'balanceLayout' and method 'onClickBalance'");
    // castView checks the found view against RelativeLayout and throws with the field description
    // on a mismatch. Otherwise it returns the same view object that is also kept in the private
    // field on the next line.
    target.balanceLayout = Utils.castView(view, R.id.balanceLayout, "field 'balanceLayout'", RelativeLayout.class);
    view2131296361 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted its
    // re-enable step. A quick double tap therefore reaches doClick once, and this holds across all
    // such listeners together, not per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener holds a reference to the fragment until unbind() removes it from the view.
        target.onClickBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.integralLayout, "field 'integralLayout' and method 'onClickIntegral'");
    target.integralLayout = Utils.castView(view, R.id.integralLayout, "field 'integralLayout'", RelativeLayout.class);
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIntegral();
      }
    });
    view = Utils.findRequiredView(source, R.id.vbeanLayout, "field 'vbeanLayout' and method 'onClickVbean'");
    target.vbeanLayout = Utils.castView(view, R.id.vbeanLayout, "field 'vbeanLayout'", RelativeLayout.class);
    view2131297450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVbean();
      }
    });
    view = Utils.findRequiredView(source, R.id.couponLayout, "field 'couponLayout' and method 'onClickCoupon'");
    target.couponLayout = Utils.castView(view, R.id.couponLayout, "field 'couponLayout'", RelativeLayout.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoupon();
      }
    });
    // The layout id user_photo is bound to the fragment field iv_head. The field name and the id
    // differ, so renaming either one must keep this pairing.
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'iv_head' and method 'onAccountSettingClick'");
    target.iv_head = Utils.castView(view, R.id.user_photo, "field 'iv_head'", ImageView.class);
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view as a plain View, without any cast.
        target.onAccountSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'onShowNameClick'");
    target.tv_username = Utils.castView(view, R.id.tv_username, "field 'tv_username'", TextView.class);
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to TextView before the call and throws, naming
        // doClick and onShowNameClick, if the view is not one. Here p0 is the tv_username view
        // itself.
        target.onShowNameClick(Utils.castParam(p0, "doClick", 0, "onShowNameClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vipRule, "field 'tv_vipRule' and method 'onMemberClick'");
    target.tv_vipRule = Utils.castView(view, R.id.tv_vipRule, "field 'tv_vipRule'", TextView.class);
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberClick();
      }
    });
    // These two views are only read into fields and get no click listener, so no private View
    // field is kept for them and unbind() only nulls the fragment's references.
    target.tv_signText = Utils.findRequiredViewAsType(source, R.id.tv_signText, "field 'tv_signText'", TextView.class);
    target.addOne = Utils.findRequiredViewAsType(source, R.id.addOne, "field 'addOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bonusPoint, "field 'tv_bonusPoint' and method 'onVBeanTask'");
    target.tv_bonusPoint = Utils.castView(view, R.id.tv_bonusPoint, "field 'tv_bonusPoint'", TextView.class);
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same cast step as for onShowNameClick: the clicked tv_bonusPoint view reaches
        // onVBeanTask typed as TextView.
        target.onVBeanTask(Utils.castParam(p0, "doClick", 0, "onVBeanTask", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moreText, "field 'tv_moreText' and method 'onmoreTextClick'");
    target.tv_moreText = Utils.castView(view, R.id.tv_moreText, "field 'tv_moreText'", TextView.class);
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmoreTextClick();
      }
    });
    // The four value texts are display-only. Their surrounding layouts, bound above, are what
    // carry the balance, integral, vbean and coupon clicks.
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_vbean = Utils.findRequiredViewAsType(source, R.id.tv_vbean, "field 'tv_vbean'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    // Method-only binding: the setting view gets a listener but is not written into any fragment
    // field, so the fragment can reach it only through the click argument, which
    // onUserSettingClick does not receive.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onUserSettingClick'");
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserSettingClick();
      }
    });
    // tv_orderTitle, orderTitleArrow, orderAllText and the four status layouts all call
    // onOrderClick. The clicked view passed as p0 is the only thing that tells the seven sources
    // apart.
    view = Utils.findRequiredView(source, R.id.tv_orderTitle, "method 'onOrderClick'");
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderTitleArrow, "method 'onOrderClick'");
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderAllText, "method 'onOrderClick'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notPayLayout, "method 'onOrderClick'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payLayout, "method 'onOrderClick'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discussLayout, "method 'onOrderClick'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.returnedLayout, "method 'onOrderClick'");
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    // Seven layouts, from trolleyLayout through verifiedLayout, share onMemberCenterClick in the
    // same way, with the clicked view as the only distinguishing argument.
    view = Utils.findRequiredView(source, R.id.trolleyLayout, "method 'onMemberCenterClick'");
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favLayout, "method 'onMemberCenterClick'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveMoneyLayout, "method 'onMemberCenterClick'");
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeGoodsLayout, "method 'onMemberCenterClick'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adviseLayout, "method 'onMemberCenterClick'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoiceLayout, "method 'onMemberCenterClick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verifiedLayout, "method 'onMemberCenterClick'");
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenterClick(p0);
      }
    });
    // The last four clickable layouts each have their own no-argument handler, so the clicked view
    // is not passed on.
    view = Utils.findRequiredView(source, R.id.phonecardLayout, "method 'onPhoneCardClick'");
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrCodeLayout, "method 'onMoveCarQRCode'");
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveCarQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.carManagerLayout, "method 'showCarInfo'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCarInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.setupWizardLayout, "method 'showsetupWizard'");
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showsetupWizard();
      }
    });
    // arrayOf keeps argument order, so orderViews[0] is notPayCountText, [1] payCountText, [2]
    // discussCountText and [3] returnedCountText. This matches the order of the notPay, pay,
    // discuss and returned layouts above. Reordering these arguments changes which count lands in
    // which slot.
    target.orderViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.notPayCountText, "field 'orderViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.payCountText, "field 'orderViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.discussCountText, "field 'orderViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.returnedCountText, "field 'orderViews'", TextView.class));
  }

  /**
   * Releases everything the constructor set up, so the fragment's fields and these views no longer
   * point at each other once the view hierarchy is gone.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() on the same instance lands here, because the first call set the field to
    // null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's own fields are touched, so the double-call check
    // holds even if later steps fail.
    this.target = null;

    // Sixteen fragment fields are nulled, orderViews included. The fragment then holds no
    // reference to the old views, and code that reads them after this point sees null.
    target.balanceLayout = null;
    target.integralLayout = null;
    target.vbeanLayout = null;
    target.couponLayout = null;
    target.iv_head = null;
    target.tv_username = null;
    target.tv_vipRule = null;
    target.tv_signText = null;
    target.addOne = null;
    target.tv_bonusPoint = null;
    target.tv_moreText = null;
    target.tv_balance = null;
    target.tv_integral = null;
    target.tv_vbean = null;
    target.tv_coupon = null;
    target.orderViews = null;

    // Each listener is detached before its field is cleared. Each anonymous listener captures the
    // fragment, so leaving one on a view would keep the fragment reachable through that view.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131297450.setOnClickListener(null);
    view2131297450 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    // The last of the twenty-eight listener views. After this line the instance holds no views and
    // no target.
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
  }
}
