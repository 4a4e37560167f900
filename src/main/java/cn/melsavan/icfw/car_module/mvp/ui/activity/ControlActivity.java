/*
 * Remote-control screen for one vehicle or terminal, driven by the EquipmentControlData in the
 * launching intent. On creation it shows the logo and name and warns if the device is offline. It
 * then builds a paged grid of control items and asks the presenter for the car's abilities. The
 * presenter answers through view callbacks that update GPS, voltage, lock, SOS, body images and
 * warnings. With network, a timer polls body states every four seconds between onResume and
 * onPause. Without network, a Bluetooth link to the terminal carries control commands instead.
 * Body states also arrive as events, which are filtered to this equipment.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.utils.BLEControlUtil;
import cn.melsavan.icfw.car_module.dagger.component.DaggerControlComponent;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.EquipmentControlData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.ControlPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.appointment.FireAppointmentListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;
import cn.melsavan.icfw.domain.CarStateChangeEvent;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.weight.widget.PagerGridLayoutManager;
import cn.melsavan.icfw.weight.widget.PagerGridSnapHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.commonsdk.utils.LMImageLoader;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxTimerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;

/**
 * 车辆远程控制页面
 **/
@Route(path = "/car/ControlActivity")
public class ControlActivity extends LmkjBaseActivity<ControlPresenter>
    implements CarContract.ControlView, BLEControlUtil.BLEControlListener, CarContract.CarCheckView {

  @BindView(R.id.carController_listView_chechstand)
  RecyclerView mRecyclerView;
  @BindView(R.id.iv_controler_logo) ImageView iv_logo;
  @BindView(R.id.tv_controler_plate_num) TextView tv_plateNum;
  @BindView(R.id.iv_controler_gps) ImageView iv_gps;
  @BindView(R.id.iv_contoler_v) Button iv_v;
  @BindView(R.id.iv_controler_warning) ImageView iv_warning;
  @BindView(R.id.tv_contoler_state) TextView tv_state;
  @BindView(R.id.iv_controler_sos) ImageView iv_sos;
  @BindView(R.id.iv_contoler_lock) ImageView lockView;
  @BindView(R.id.iv_contoler_unlock) ImageView handBrakeview;
  @BindView(R.id.btn_vehicle_status_radio) RadioGroup radio;

  /**
   * Ten status images in this order; updateVehicleImg fills them by index, so reordering the ids
   * changes which picture each slot gets.
   */
  @BindViews({
      R.id.controler_state_doorlf, R.id.controler_state_doorlb, R.id.controler_state_doorrf,
      R.id.controler_state_doorrb, R.id.controler_state_lock, R.id.controler_state_tailgate,
      R.id.controler_state_tyrelf, R.id.controler_state_tyrerf, R.id.controler_state_tyrelb,
      R.id.controler_state_tyrerb
  })
  ImageView[] carStateViews;
  private ImageLoader mImageLoader;
  BLEControlUtil bleControlUtil;
  /**
   * Injected in setupActivityComponent; updateFunctionGrid redraws it after its items change.
   */
  @Inject CarControllerViewAdapter mAdapter;
  EquipmentControlData mEquipmentControlData;
  RxTimerUtils mTimer;
  private LoginService mService;
  CarCheckPresenter mCheckPresenter;

  @Override public int initView(Bundle savedInstanceState) {
    return R.layout.activity_controller;
  }

  @Override public void setupActivityComponent(AppComponent appComponent) {
    DaggerControlComponent.builder()
        .appComponent(appComponent)
        .controlModule(new ControlModule(this))
        .build()
        .inject(this);
    // The check presenter is built directly, with a fresh model over the app's repository manager
    // and this activity as its view; onDestroy releases it.
    mCheckPresenter = new CarCheckPresenter(new CarHomeMapModel(appComponent.repositoryManager()),this);
    mImageLoader = appComponent.imageLoader();
    mService = appComponent.userService();
  }

  @Override protected void initActivity(Bundle savedInstanceState) {
    // The extra is required: it is keyed by the class's simple name, and every later step,
    // including the lifecycle callbacks, dereferences it without a null check.
    mEquipmentControlData = (EquipmentControlData) getIntent().getSerializableExtra(
        EquipmentControlData.class.getSimpleName());
    // The shared layout may contain a title bar; this screen hides it and uses its own close
    // button instead.
    View view = findViewById(R.id.title);
    if (view != null) {
      view.setVisibility(View.GONE);
    }
    bleControlUtil = new BLEControlUtil(this);
    // The logo path is appended to the user service's download URL. An empty path skips the
    // request and shows the default logo, which also stands in for load errors and null results.
    if (!TextUtils.isEmpty(mEquipmentControlData.getBrandLogo())) {
      RequestOptions requestOptions = new RequestOptions().error(R.drawable.default_car_logo)
          .placeholder(R.drawable.default_car_logo)
          .fallback(R.drawable.default_car_logo);
      LMImageLoader.loadImage(ControlActivity.this,
          ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
              .userService()
              .getDownloadUrl() + mEquipmentControlData.getBrandLogo(), requestOptions, iv_logo);
    } else {
      iv_logo.setImageResource(R.drawable.default_car_logo);
    }
    tv_plateNum.setText(mEquipmentControlData.getName());
    // The grid and adapter are bound before the presenter calls, so any callback that refreshes
    // the adapter finds it already attached.
    checkDeviceIsOffline();
    initRecylerView();
    mPresenter.setCarType(mEquipmentControlData.getCarImageType());
    mPresenter.queryCarAbility(mEquipmentControlData.getProduceType(),
        mEquipmentControlData.getId());
  }

  void initRecylerView() {
    PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, 1);
    mRecyclerView.setLayoutManager(layoutManager);
    PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
    snapHelper.attachToRecyclerView(mRecyclerView);
    // Only two page indicators exist: page 0 checks the first radio button, and every other page
    // checks the second.
    layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
      @Override public void onPageSizeChanged(int pageSize) {
      }

      @Override public void onPageSelect(int pageIndex) {
        if (pageIndex == 0) {
          ((RadioButton) radio.getChildAt(0)).setChecked(true);
          ((RadioButton) radio.getChildAt(1)).setChecked(false);
        } else {
          ((RadioButton) radio.getChildAt(0)).setChecked(false);
          ((RadioButton) radio.getChildAt(1)).setChecked(true);
        }
      }
    });
    mRecyclerView.setAdapter(mAdapter);
    // Types 98, 99 and 97 open the data-flow page, the appointment list and the fault check. Type
    // 96 only runs isValid. Any other type is sent as a control command through sendControl.
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      CarControlMenuItem item = mAdapter.getItem(position);
      switch (item.getType()) {
        case "98":
          stateDataflow(item);
          break;
        case "99":
          startAppointment(item);
          break;
        case "97":
          statCheck(item);
          break;
        case "96":
          setting(item);
          break;
        default:
          sendControl(item);
          break;
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Without network, connect to the terminal over Bluetooth unless already connected; with
    // network, start polling instead. This choice is made again on every resume.
    if (!CommonUitl.isNetWorkConnected(this)) {
      if (!bleControlUtil.checkConnected(mEquipmentControlData.getTerminalNumber())) {
        bleControlUtil.connectBle(mEquipmentControlData.getTerminalNumber());
      }
    } else {
      startTimer();
    }
  }

  @Override protected void onPause() {
    // Disables the transition animation, and stops the timer so body states are not polled while
    // the screen is hidden.
    overridePendingTransition(0, 0);
    super.onPause();
    stopTimer();
  }

  @Override protected String titleName() {
    return "";
  }

  @Override protected int backButtonVisibility() {
    return View.GONE;
  }

  private void startTimer() {
    // Checked again because onNetWorkConnected also calls this method: without network, polling is
    // refused and any running timer is stopped.
    if (!CommonUitl.isNetWorkConnected(this)) {
      stopTimer();
      return;
    }
    // An existing timer object is reused rather than replaced.
    if (mTimer == null) mTimer = new RxTimerUtils();
    // The period is 4 * 1000 = 4000 ms. Each tick asks the presenter for fresh body states and is
    // skipped once the presenter is gone.
    mTimer.startLoopTimer(0, 4 * 1000, new RxTimerUtils.RxTimerUtilsCallBack() {
      @Override public void onTimer(Long time) {
        if (mPresenter != null) {
          mPresenter.loadBodyStates(mEquipmentControlData.getProduceType(),
              mEquipmentControlData.getId());
        }
      }
    });
  }

  private void stopTimer() {
    if (mTimer != null) {
      mTimer.closeTimer();
      // Nulled so that the next startTimer builds a new timer.
      mTimer = null;
    }
  }

  /**
   * 判断当前设备是否离线，离线则给出提示
   */
  private void checkDeviceIsOffline() {
    // A status of "0" or an empty string counts as offline. The status must not be null, since
    // equals is called on it.
    if (mEquipmentControlData.getDeviceStatus().equals("0") ||
        mEquipmentControlData.getDeviceStatus().isEmpty()) {
      showMessage("当前设备处于离线状态");
    }
  }

  @OnClick(R.id.vehicle_status_close) void onBack() {
    // RESULT_OK is set on every exit through the close button or the back key.
    setResult(Activity.RESULT_OK);
    this.finish();
  }

  public void onSosClick(View view) {
    new TDialog.Builder(getSupportFragmentManager()).setLayoutRes(
        R.layout.commonres_dialog_common_layout)
        .setScreenWidthAspect(getContext(), 0.7f)
        .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
        .setOnBindViewListener(holder -> {
          holder.setText(R.id.dialog_title, "温馨提示");
          holder.setText(R.id.tv_content, R.string.cancelsos);
          holder.setText(R.id.tv_confirm, "立即取消");
          holder.setText(R.id.tv_cancel, "暂不取消");
        })
        .setOnViewClickListener(new OnViewClickListener() {
          @Override public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
            // Only the confirm button cancels the SOS through the presenter; either button
            // dismisses the dialog.
            switch (view.getId()) {
              case R.id.tv_confirm:
                mPresenter.cancelSos(mEquipmentControlData.getProduceType(),
                    mEquipmentControlData.getId());
                break;
            }
            tDialog.dismiss();
          }
        })
        .create()
        .show();
  }

  @Override public void enableBT(Intent enableBtIntent) {
    startActivityForResult(enableBtIntent, 8765);
  }

  @Override public FragmentManager getDialogManager() {
    return getSupportFragmentManager();
  }

  @Override public void updateGPS(boolean gps) {
    if (gps) {
      iv_gps.setBackground(getDrawable(R.drawable.icon_gps_hightlight));
    } else {
      iv_gps.setBackground(getDrawable(R.drawable.icon_gps_grey));
    }
  }

  @Override public void updateVoltage(String s) {
    if (!TextUtils.isEmpty(s)) {
      iv_v.setText(s);
      iv_v.setBackground(getDrawable(R.drawable.icon_battery_hightlight));
    } else {
      iv_v.setText("");
      iv_v.setBackground(getDrawable(R.drawable.icon_battery_grey));
    }
  }

  @Override public void updateVehicleImg(int[] imgs, List<String> images) {
    // Pairs each default drawable with the image path at the same index. Example: 12 drawables and
    // 3 paths load real URLs into slots 0 to 2. Slots 3 to 9 get the bare download URL with their
    // drawable as placeholder. The loop stops at index 10 because only ten views are bound.
    for (int i = 0; i < imgs.length; i++) {
      String str = i < images.size() ? images.get(i) : "";
      if (i >= carStateViews.length) break;
      mImageLoader.loadImage(this, ImageConfigImpl.builder()
          .placeholder(imgs[i])
          .errorPic(imgs[i])
          .fallback(imgs[i])
          .url(mService.getDownloadUrl() + str)
          .imageView(carStateViews[i])
          .build());
    }
  }

  @Override public void updateHandBreak(boolean handBreak) {
    if (handBreak) {
      handBrakeview.setVisibility(View.VISIBLE);
    } else {
      handBrakeview.setVisibility(View.GONE);
    }
  }

  @Override public void updateLock(boolean lock) {
    if (lock) {
      lockView.setVisibility(View.VISIBLE);
    } else {
      lockView.setVisibility(View.GONE);
    }
  }

  @Override public void updateSos(boolean sos) {
    if (sos) {
      iv_sos.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the SOS icon's space in the layout.
      iv_sos.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void refreshExceptionData(String data) {
    // Non-empty text shows the warning icon with the message; empty or null text hides the icon
    // and clears the label.
    if (!TextUtils.isEmpty(data)) {
      iv_warning.setVisibility(View.VISIBLE);
      tv_state.setText(data);
    } else {
      iv_warning.setVisibility(View.GONE);
      tv_state.setText("");
    }
  }

  @Override public void updateFunctionGrid() {
    mAdapter.notifyDataSetChanged();
  }

  void setting(CarControlMenuItem item) {
    if (!isValid(item)) return;
  }

  /**
   * 解析车辆车身状态数据
   */
  Gson mGson = new Gson();

  /**
   * Delivered on the main thread. Events for other equipment are ignored by comparing both product
   * type and id with this screen's data.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      CarStateChangeEvent stateChangeEvent) {
    try {
      if (mEquipmentControlData.getProduceType()
          .equals(stateChangeEvent.getEqupmentType())
          && mEquipmentControlData.getId().equals(stateChangeEvent.getId())) {
        String carState = stateChangeEvent.getCarState();
        // The TypeToken keeps the List<BodyState> element type at runtime, so Gson builds
        // BodyState objects rather than generic maps.
        List<BodyState> bodyStates = mGson.fromJson(carState, new TypeToken<List<BodyState>>() {
        }.getType());
        mPresenter.updateView(bodyStates);
      }
    } catch (Exception e) {
      // Any failure, such as malformed JSON or a null product type, is logged and the event
      // dropped, so one bad message does not end the screen.
      LogUtils.e(TAG, e);
    }
  }

  @Override public void onStateDataRefresh(List<BodyState> states) {
    // Bluetooth callback: states read over the link go to the presenter's offline update path, and
    // are ignored once the presenter is gone.
    if (mPresenter != null) mPresenter.updateBodyStatesOffLine(states);
  }

  @Override public void onNetWorkConnected() {
    // Resumes polling when connectivity returns.
    startTimer();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back is consumed on key down and routed through onBack, so the result code is set the same
    // way as with the close button.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      onBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean useEventBus() {
    return true;
  }

  @Override public Context getContext() {
    return this;
  }

  @Override protected void onDestroy() {
    // Releases the timer, the Bluetooth helper and the check presenter; the null checks let this
    // run even if those objects were never created.
    super.onDestroy();
    stopTimer();
    if (bleControlUtil != null) {
      bleControlUtil.onDestory();
      bleControlUtil = null;
    }
    if(mCheckPresenter!=null){
      mCheckPresenter.onDestroy();
    }
    mCheckPresenter = null;
  }


  void startAppointment(CarControlMenuItem item){
    if(!isValid(item)) return;
    Intent  nIntent =new Intent(this, FireAppointmentListActivity.class);
    // isCarType is true for every product type except "1"; these key names must match what the
    // receiving screen reads.
    nIntent.putExtra("termianalId", mEquipmentControlData.getId());
    nIntent.putExtra("isCarType", !mEquipmentControlData.getProduceType().equals("1"));
    startActivity(nIntent);

  }

  void statCheck(CarControlMenuItem item){
    if(!isValid(item)) return;
    // The fault check reuses the terminal list held by the control presenter.
    mCheckPresenter.startCheckCarTrouble(mEquipmentControlData.getProduceType(),mEquipmentControlData.getId(),mPresenter.getTerminals());
  }
  void  stateDataflow(CarControlMenuItem item){
    if(!isValid(item)) return;
    // Product type "1" sends the id as terminalId, and any other type as carid; for example, type
    // "2" with id "15" gives carid=15.
    String extra= mEquipmentControlData.getProduceType().equals("1")?"terminalId":"carid";
    ARouter.getInstance()
        .build("/web/JsBaseActivity")
        .withSerializable("type", JS_TYPE.JS_DATA_FLOW)
        .withString(extra, mEquipmentControlData.getId())
        .navigation(this);
  }

  void sendControl(CarControlMenuItem item){
    if(!isValid(item)) return;
    // Offline: a connected link with a current device sends the command with that device's
    // address. A link reported connected but with no device shows a failure message. No link
    // starts connecting and does not send the command. Online: the command goes through the
    // presenter over the network.
    if (!CommonUitl.isNetWorkConnected(this)) {
      if (bleControlUtil.checkConnected(mEquipmentControlData.getTerminalNumber())) {
        if (bleControlUtil.getCurrentDevice() != null) {
          mPresenter.carControlOffline(item, bleControlUtil.getCurrentDevice().getAddress());
        } else {
          showMessage("设备连接失败");
        }
      } else {
        bleControlUtil.connectBle(mEquipmentControlData.getTerminalNumber());
      }
    } else {
      mPresenter.carControl(mEquipmentControlData.getProduceType(), mEquipmentControlData.getId(), item);
    }
  }


  boolean isValid(CarControlMenuItem item){
    boolean valid = true;
    // Ability "2" blocks the item and shows the controlValiable message. State "1" fills in the
    // open-state name, while "0" and any other state use the close-state name. Example: ability
    // "2" with state "1" shows the message with getOpenStateName() and returns false. The state
    // must be non-null here, since a switch on a null string throws.
    if("2".equals(item.getAbilityValue())) {
      switch (item.getStateValue()) {
        case "1":
          showMessage(String.format(getString(R.string.controlValiable), item.getOpenStateName()));
          break;
        case "0":
          showMessage(String.format(getString(R.string.controlValiable), item.getCloseStateName()));
          break;
        default:
          showMessage(String.format(getString(R.string.controlValiable), item.getCloseStateName()));
          break;

      }
      valid=false;
    }
    return valid;
  }

}
