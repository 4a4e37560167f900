/*
 * Settings page for one message category, received as the "categoryType" extra. initActivity
 * builds the category's MessageSwitchEntity list from MessageSwitchStore and shows it in a
 * RecyclerView. It also wires a category switch that shows or hides the list and sends "1" or "0"
 * to the presenter. Tapping an item opens MessageNotificationSettingActivity with that entity.
 * Each resume queries the switches, and showMessageSwitch sets the category switch and writes a
 * summary into every item before refreshing the list.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.dagger.component.DaggerMessageComponent;
import cn.melsavan.icfw.message_module.dagger.module.MessageModule;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContract;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageSwitchEntity;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageSwitchStore;
import cn.melsavan.icfw.message_module.mvp.presenter.MessagePresenter;
import cn.melsavan.icfw.message_module.mvp.ui.adapter.MessageSwitchAdapter;
import cn.melsavan.icfw.ui.SlideSwitch;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;
import java.util.Map;

import vcamera.melsavan.cn.moudle_service.mvp.ui.adapter.ColorDividerItemDecoration;

public class MessageSettingActivity extends LmkjBaseActivity<MessagePresenter> implements MessageContract.MessageView {

  MessageCategory categoryType;
  /**
   * These entities back mAdapter. showMessageSwitch edits them in place and then calls
   * notifyDataSetChanged on that adapter.
   */
  List<MessageSwitchEntity> mDatas;

  @Override
  protected void initActivity(Bundle savedInstanceState) {
    Intent intent = getIntent();
    categoryType = (MessageCategory) intent.getSerializableExtra("categoryType");
    MessageSwitchStore store = new MessageSwitchStore();
    mDatas = store.getSwitchList(categoryType);
    mAdapter = new MessageSwitchAdapter(mDatas);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(new ColorDividerItemDecoration());
    mRecyclerView.setAdapter(mAdapter);
    mMessageSlide.setSlideListener(new SlideSwitch.SlideListener() {
      @Override
      public void open() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mPresenter.updateCategorySwitch(categoryType,"1");
      }

      @Override
      public void close() {
        mRecyclerView.setVisibility(View.GONE);
        mPresenter.updateCategorySwitch(categoryType,"0");
      }
    });
    // Inside the lambda, this is the activity, so it serves as the Intent's context. The tapped
    // entity is passed whole as the "messageData" extra that MessageNotificationSettingActivity
    // reads.
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      MessageSwitchEntity entity = (MessageSwitchEntity) adapter.getItem(position);
      Intent notificationSetting = new Intent(this, MessageNotificationSettingActivity.class);
      notificationSetting.putExtra("messageData",entity);
      launchActivity(notificationSetting);
    });
  }

  @Override
  protected int backButtonVisibility() {
    return View.VISIBLE;
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_car_message_setting;
  }

  MessageSwitchAdapter mAdapter;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerMessageComponent.builder().appComponent(appComponent).messageModule(new MessageModule(this)).build().inject(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.queryMessageSwitch();
  }
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.permitMessageAlert_ss)
  SlideSwitch mMessageSlide;

  @Override
  protected String titleName() {
    String pageTitle = "";
    // A category value without a case here keeps the empty title.
    switch (categoryType) {
      case CAR:
        pageTitle = getString(R.string.carMessageNotify);
        break;
      case COMMUNITY:
        pageTitle = getString(R.string.communityMessageNotify);
        break;
      case SERVICE:
        pageTitle = getString(R.string.serviceMessageNotify);
        break;
      case SYSTEM:
        pageTitle = getString(R.string.systemMessageNotify);
        break;
    }
    return pageTitle;
  }

  @Override
  public void showMessageSwitch(QueryMsgSwitchResponse response) {

    if(response != null && categoryType !=null) {
      if(response.getMessageCategorySwitchMap() != null) {
        // The category map is keyed by categoryType.getType(). A missing key or any value other
        // than "1" counts as off, which turns the switch off and hides the list.
        String categorySwitch = response.getMessageCategorySwitchMap().get(categoryType.getType());
        if(categorySwitch != null && categorySwitch.equals("1")){
          mMessageSlide.update(true);
          mRecyclerView.setVisibility(View.VISIBLE);
        } else {
          mMessageSlide.update(false);
          mRecyclerView.setVisibility(View.GONE);
        }
      }

      Map<String, String> messageMap = response.getMsgSwitchMap();
      Map<String, String> voiceMap = response.getVoiceSwitchMap();
      Map<String, String> pushMap = response.getMessagePushSwitchMap();

      // Item summaries are rewritten only when all three maps are present. Otherwise the entities
      // keep their earlier text, though the list is still refreshed below.
      if(messageMap != null && voiceMap != null && pushMap != null) {
        for(MessageSwitchEntity entity : mDatas) {
          // Only each entity's first sub-type is looked up in the maps.
          String subType = entity.getSubTypes()[0];
          String messageSwitch = messageMap.get(subType);
          String voiceSwitch = voiceMap.get(subType);
          String pushSwitch = pushMap.get(subType);
          // Example: message "1", voice "0" and push "1" give the message label, then "、", then
          // the notice label. With message off, the default mask string is kept whatever voice and
          // push say.
          String content = getString(R.string.messageSwitchMask);
          if(messageSwitch!= null  && messageSwitch.equals("1") ) {
            content = getString(R.string.messageSwitchMessage);
            if(voiceSwitch!= null  && voiceSwitch.equals("1")) {
              content =  content + "、" + getString(R.string.messageSwitchVoice);
            }

            if(pushSwitch!= null  && pushSwitch.equals("1")) {
              content =  content + "、" + getString(R.string.messageSwitchNotice);
            }
          }
          entity.setContent(content);
        }
      }
      mAdapter.notifyDataSetChanged();
    }
  }
}
