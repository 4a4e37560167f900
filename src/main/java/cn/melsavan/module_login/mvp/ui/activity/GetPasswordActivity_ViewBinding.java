/*
 * Connects GetPasswordActivity's layout to its fields and handlers, and detaches everything on
 * unbind. Two EditTexts get watchers that forward afterTextChanged to the text-change handlers,
 * which drive the delete buttons and the next button's state. The code label, the two delete
 * buttons and the next button get debounced click listeners. Each wired view and watcher is kept
 * in a private field so unbind can remove exactly those listeners.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.module_login.R;

public class GetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind throws on it.
   */
  private GetPasswordActivity target;

  private View view2131427435;

  private TextWatcher view2131427435TextWatcher;

  private View view2131427437;

  private TextWatcher view2131427437TextWatcher;

  private View view2131427344;

  private View view2131427436;

  private View view2131427439;

  private View view2131427337;

  /**
   * Searches from the window's decor view, so the layout must already be set.
   */
  public GetPasswordActivity_ViewBinding(GetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetPasswordActivity_ViewBinding(final GetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the layout lacks this id, naming the field and handler in
    // the message.
    view = Utils.findRequiredView(source, R.id.et_login_userName, "field 'accountMobileET' and method 'OnUsernameTextChanged'");
    target.accountMobileET = Utils.castView(view, R.id.et_login_userName, "field 'accountMobileET'", EditText.class);
    view2131427435 = view;
    view2131427435TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.OnUsernameTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427435TextWatcher);
    // The code input is the view with id et_login_userPwd, so smsCheckcodeET refers to that layout
    // view.
    view = Utils.findRequiredView(source, R.id.et_login_userPwd, "field 'smsCheckcodeET' and method 'OnValideCodeTextChanged'");
    target.smsCheckcodeET = Utils.castView(view, R.id.et_login_userPwd, "field 'smsCheckcodeET'", EditText.class);
    view2131427437 = view;
    view2131427437TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.OnValideCodeTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131427437TextWatcher);
    // Tapping the code label calls getValidCode. During a countdown, setClickable(false) in
    // getValidCodeSucess keeps touch taps from reaching this listener.
    view = Utils.findRequiredView(source, R.id.Verification_code, "field 'tv_view' and method 'getValidCode'");
    target.tv_view = Utils.castView(view, R.id.Verification_code, "field 'tv_view'", TextView.class);
    view2131427344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getValidCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_userName_delete, "field 'userNameDeleteBtn' and method 'clearInput'");
    // No cast here: the field is typed View, and the activity only toggles its visibility and
    // reads its id.
    target.userNameDeleteBtn = view;
    view2131427436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_valide_delete, "field 'valideDeleteBtn' and method 'clearInput'");
    target.valideDeleteBtn = view;
    view2131427439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput(p0);
      }
    });
    // Uses the same debounced wiring, and loginBtnClick moves on only when the presenter accepts
    // the code.
    view = Utils.findRequiredView(source, R.id.LoginBtn, "field 'btn' and method 'loginBtnClick'");
    target.btn = Utils.castView(view, R.id.LoginBtn, "field 'btn'", Button.class);
    view2131427337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears this.target before detaching anything, so a repeated call fails at the null check.
    GetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, then removes both watchers and all four click listeners in
    // constructor order.
    target.accountMobileET = null;
    target.smsCheckcodeET = null;
    target.tv_view = null;
    target.userNameDeleteBtn = null;
    target.valideDeleteBtn = null;
    target.btn = null;

    ((TextView) view2131427435).removeTextChangedListener(view2131427435TextWatcher);
    view2131427435TextWatcher = null;
    view2131427435 = null;
    ((TextView) view2131427437).removeTextChangedListener(view2131427437TextWatcher);
    view2131427437TextWatcher = null;
    view2131427437 = null;
    view2131427344.setOnClickListener(null);
    view2131427344 = null;
    view2131427436.setOnClickListener(null);
    view2131427436 = null;
    view2131427439.setOnClickListener(null);
    view2131427439 = null;
    view2131427337.setOnClickListener(null);
    view2131427337 = null;
  }
}
