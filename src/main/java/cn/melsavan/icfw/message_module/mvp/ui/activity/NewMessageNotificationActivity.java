/*
 * Top-level new-message alert screen with a master switch and three rows for car, service and
 * system messages. initActivity wires the switch, sets the row titles, then asks the presenter
 * once for the switches. showMessageSwitch keeps the reply and uses its master value to turn the
 * switch on or off and show or hide the group of rows. Flipping the switch sends a boolean to the
 * presenter. Tapping a row opens MessageSettingActivity for that row's category.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.dagger.component.DaggerMessageComponent;
import cn.melsavan.icfw.message_module.dagger.module.MessageModule;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;
import cn.melsavan.icfw.message_module.mvp.presenter.MessagePresenter;
import cn.melsavan.icfw.ui.SlideSwitch;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

public class NewMessageNotificationActivity extends LmkjBaseActivity<MessagePresenter>
    implements MessageContract.MessageView {

  @BindView(R.id.newMessageAlert_ss)
  SlideSwitch newMessageAlert_SS;

  @BindView(R.id.carMessageNotify_ly)
  LinearLayout carMessageNotifyLy;

  @BindView(R.id.serviceMessageNotify_ly)
  LinearLayout serviceMessageNotifyLy;

  @BindView(R.id.systemMessageNotify_ly)
  LinearLayout systemMessageNotifyLy;

  @BindView(R.id.newMessageAlertGroup_ly)
  LinearLayout newMessageAlertGroupLy;

  /**
   * These are the values passed to SlideSwitch.update for on and off.
   */
  private final boolean SLIDE_SWITCH_0PEN = true;

  private final boolean SLIDE_SWITCH_CLOSE = false;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerMessageComponent.builder()
        .appComponent(appComponent)
        .messageModule(new MessageModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected int backButtonVisibility() {
    return View.VISIBLE;
  }

  @Override
  protected String titleName() {
    return getString(R.string.newMessageAlert);
  }

  @Override public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_new_message_notification;
  }

  @Override protected void initActivity(Bundle savedInstanceState) {
    initView();

    // The query is made only here, not on resume, so this screen shows the reply received at
    // creation.
    mPresenter.queryMessageSwitch();
  }

  /**
   * Holds the last reply. It stays null until showMessageSwitch first runs and is passed on when a
   * row is tapped.
   */
  QueryMsgSwitchResponse mMessageSwith;

  @Override
  public void showMessageSwitch(QueryMsgSwitchResponse switchResponse) {
    mMessageSwith = switchResponse;
        // Writing "1".equals this way keeps a null master value from throwing. Any value but "1"
        // counts as off.
        if ("1".equals(switchResponse.getMessageMasterSwitch())) {
          newMessageAlert_SS.update(SLIDE_SWITCH_0PEN);
          newMessageAlertGroupLy.setVisibility(View.VISIBLE);
        } else {
          newMessageAlert_SS.update(SLIDE_SWITCH_CLOSE);
          newMessageAlertGroupLy.setVisibility(View.GONE);
        }
    }


  /**
   * Unlike the overridden initView(Bundle), which only returns the layout, this overload does the
   * view setup.
   */
  private void initView() {
    newMessageAlert_SS.setSlideListener(new SlideSwitch.SlideListener() {
      @Override
      public void open() {
        mPresenter.updateMessageSwitch(true);
      }

      @Override
      public void close() {
        mPresenter.updateMessageSwitch(false);
      }
    });

    // Each row layout holds a child with id title, so looking that id up inside the row finds the
    // row's own TextView.
    TextView txt = (TextView)  carMessageNotifyLy.findViewById(R.id.title);
    txt.setText(R.string.carMessageNotify);
    txt = (TextView)  serviceMessageNotifyLy.findViewById(R.id.title);
    txt.setText(R.string.serviceMessageNotify);
    txt = (TextView)  systemMessageNotifyLy.findViewById(R.id.title);
    txt.setText("系统消息通知");

  }

  @OnClick({R.id.carMessageNotify_ly, R.id.serviceMessageNotify_ly, R.id.systemMessageNotify_ly})
  void onClick(View view) {
    // Only the three row ids bound in @OnClick reach this switch.
    switch(view.getId()) {
      case R.id.carMessageNotify_ly:
        showSubView(MessageCategory.CAR);
        break;
      case R.id.serviceMessageNotify_ly:
        showSubView(MessageCategory.SERVICE);
        break;
      case R.id.systemMessageNotify_ly:
        showSubView(MessageCategory.SYSTEM);
        break;
    }
  }

    private void showSubView(MessageCategory category) {
          Intent subSettingAct = new Intent(this,MessageSettingActivity.class);
          subSettingAct.putExtra("categoryType",category);
          // The reply is passed as "messageData". It is null if a row is tapped before the query
          // has answered.
          subSettingAct.putExtra("messageData",mMessageSwith);
          launchActivity(subSettingAct);
  }

}
