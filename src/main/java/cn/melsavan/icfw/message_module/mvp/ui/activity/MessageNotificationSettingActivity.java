/*
 * Screen for one message type's notification settings, where the MessageSwitchEntity passed as the
 * "messageData" extra picks which sub-types the three switches control. initActivity reads that
 * entity and wires the switches. Each flip sends "1" or "0" to the presenter together with all of
 * the entity's sub-types. Every resume asks the presenter to query the current switches, and
 * showMessageSwitch sets the switches from the reply. The main message switch also shows or hides
 * the push and voice rows, both when it is flipped and when it is loaded.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.message_module.dagger.component.DaggerMessageComponent;
import cn.melsavan.icfw.message_module.dagger.module.MessageModule;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageSwitchEntity;
import cn.melsavan.icfw.message_module.mvp.presenter.MessagePresenter;
import cn.melsavan.icfw.ui.SlideSwitch;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

public class MessageNotificationSettingActivity extends LmkjBaseActivity<MessagePresenter> implements MessageContract.MessageView {

    @BindView(R.id.messageNotify_ss)
    SlideSwitch mMsgNotifySlide;
    @BindView(R.id.newMessageNotify_ss)
    SlideSwitch mPushNotifySlide;
    @BindView(R.id.voiceMessageNotify_ss)
    SlideSwitch mVoiceNotifySlide;

    @BindView(R.id.newMessageLayout)
    RelativeLayout pushMessageLayout;

    @BindView(R.id.voiceMessageLayout)
    RelativeLayout voiceMessageLayout;




    @Override
    protected void initActivity(Bundle savedInstanceState) {
      // The entity must be set before any listener fires, because every listener reads its
      // sub-types.
      mItem = (MessageSwitchEntity) getIntent().getSerializableExtra("messageData");
      setSlideSwitchListener();
    }

    private void setSlideSwitchListener() {
        mMsgNotifySlide.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // Turning messages on reveals the push and voice rows, and turning them off hides
                // them, so those switches can be reached only while messages are enabled.
                mPresenter.updateMsgSwitch(mItem.getSubTypes(),"1");

                pushMessageLayout.setVisibility(View.VISIBLE);
                voiceMessageLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void close() {
                mPresenter.updateMsgSwitch(mItem.getSubTypes(),"0");

                pushMessageLayout.setVisibility(View.GONE);
                voiceMessageLayout.setVisibility(View.GONE);
            }
        });

        mPushNotifySlide.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                // The push and voice switches send only their own state and change no other view.
                mPresenter.updatePushSwitch(mItem.getSubTypes(),"1");
            }

            @Override
            public void close() {
                mPresenter.updatePushSwitch(mItem.getSubTypes(),"0");
            }
        });

        mVoiceNotifySlide.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                mPresenter.updateVoiceSwitch(mItem.getSubTypes(),"1");
            }

            @Override
            public void close() {
                mPresenter.updateVoiceSwitch(mItem.getSubTypes(),"0");
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
      DaggerMessageComponent.builder().appComponent(appComponent).messageModule(new MessageModule(this)).build().inject(this);
    }

    @Override
    protected void onResume() {
      super.onResume();
      // The query runs on every resume, so values changed on another screen show again on return.
      mPresenter.queryMessageSwitch();
    }

    @Override
    protected int backButtonVisibility() {
      return View.VISIBLE;
    }

    @Override
    protected String titleName() {
      // The entity's string resource becomes the title. If no entity was passed, or that string is
      // empty, the generic message alert title is used.
      String titleName = mItem !=null ? getString(mItem.getStrRes()) : "";
      if(TextUtils.isEmpty(titleName)) {
        titleName = getString(R.string.messageAlertSetting);
      }
      return titleName;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
      return R.layout.activity_message_notification_setting;
    }

    @Override
    public void showMessageSwitch(QueryMsgSwitchResponse responseEntity) {
      if(mItem != null && responseEntity != null) {
          // Only the first sub-type is the lookup key, so the entity shows that sub-type's state
          // even though updates send every sub-type.
          String subType = mItem.getSubTypes()[0];
          if(responseEntity.getMessagePushSwitchMap().get(subType).equals("1")) {
            mPushNotifySlide.update(true);
          } else {
            mPushNotifySlide.update(false);
          }

          if(responseEntity.getVoiceSwitchMap().get(subType).equals("1")) {
            mVoiceNotifySlide.update(true);
          } else {
            mVoiceNotifySlide.update(false);
          }

          // The main switch also sets the visibility of the push and voice rows, matching what its
          // listener does.
          if(responseEntity.getMsgSwitchMap().get(subType).equals("1")) {
           pushMessageLayout.setVisibility(View.VISIBLE);
            voiceMessageLayout.setVisibility(View.VISIBLE);
            mMsgNotifySlide.update(true);
          } else {
            pushMessageLayout.setVisibility(View.GONE);
            voiceMessageLayout.setVisibility(View.GONE);
            mMsgNotifySlide.update(false);
          }
      }
    }

    /**
     * Set from the launch intent in initActivity. It can be null if the extra was absent, and
     * titleName and showMessageSwitch check for that.
     */
    MessageSwitchEntity mItem;
  }
