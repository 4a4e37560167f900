/*
 * Lets the user add a terminal device by scanning a code, reviewing the device the presenter
 * finds, configuring it and submitting it. A scan result goes to the presenter's bindTerminal,
 * whose answer arrives in bindTerminalSuccess and replaces mData and the one-row list. The default
 * checkbox and the configuration screen edit that data in place, and onSaveClick sends mData to
 * addTerminal. saveTerminalScuess posts an UpdateTerminalEvent and closes the screen. The toolbar
 * back button and the back key both go through onBack, which asks before leaving while a valid
 * device is loaded.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarTerminalComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.event.UpdateTerminalEvent;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.TerminalUpdateData;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalManagerPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.CarTerminalConfigActivity;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalInfoAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;

@Route(path = "/car/TerminalAddActivity")
public class TerminalAddActivity extends LmkjBaseActivity<TerminalManagerPresenter>
    implements CarTerminalContract.TerminalView {

  /**
   * Built in initActivity over mTerminalDataList, so it shows that list's contents.
   */
  TerminalInfoAdapter mListAdapter;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @Inject
  List<TerminalData> mTerminalDataList;
  @BindView(R.id.inputText)
  TextView inputText;
  @BindView(R.id.ICCIDText)
  TextView ICCIDText;
  @BindView(R.id.mydevice)
  TextView mydevice;
  /**
   * The device last returned by bindTerminal. It is null until a lookup returns one and again
   * after the input is cleared, and submission sends this object.
   */
  TerminalData mData;
  /**
   * True only while a device with a non-empty type is loaded; it decides whether leaving prompts
   * to save.
   */
  private boolean isHaveUpdate =false;

  @Override
  protected String titleName() {
    return "添加设备";
  }

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    DaggerCarTerminalComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .carTerminalModule(new CarTerminalModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected int backButtonVisibility() {
    return View.VISIBLE;
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_terminal_add;
  }

  @Override
  protected void initActivity(@Nullable Bundle savedInstanceState) {
    mListAdapter = new TerminalInfoAdapter(mTerminalDataList);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each row gets a 2-pixel bottom offset, which leaves a thin gap between rows.
        outRect.set(0, 0, 0, 2);
      }
    });
    mRecyclerView.setAdapter(mListAdapter);
    mListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      int viewId = view.getId();
      // Toggling writes "1" or "0" into mData's isDefault. After bindTerminalSuccess the single
      // row is mData itself, so this edits the shown device. With no device loaded, nothing is
      // recorded.
      if (viewId == R.id.default_car_selected_CK) {
        CheckBox checkBox = (CheckBox) view;
        Log("default_car_selected_CK" + checkBox.isChecked());
        if (mData != null) {
          String isDefault = "0";
          if (checkBox.isChecked()) {
            isDefault = "1";

          } else {
            isDefault = "0";
          }
          mData.setIsDefault(isDefault);
        }
      } else if (viewId == R.id.terminalConfigurationLayout) {
        // Opens configuration for the tapped row's capabilities; the edited list comes back in
        // onActivityResult under request 5678.
        TerminalData terminalData=(TerminalData)adapter.getItem(position);
        terminalConfig(position,terminalData.getTerminalCapacities());
      }
    });
  }

  /**
   * Passes the row position so the returned capabilities can be written back to the same row. The
   * list is cast to Serializable, so its runtime type must be serializable or the cast throws.
   */
  void terminalConfig(int posi,List<TerminalCapacityCategory> terminalCapacities) {
    Intent intent = new Intent();
    intent.setClass(this, CarTerminalConfigActivity.class);
    intent.putExtra("posi", posi);
    intent.putExtra("terminalCapacities", (Serializable) terminalCapacities);
    startActivityForResult(intent, 5678);
  }

  @OnClick(R.id.inputLayout)
  void inputTerminalNum() {
    // The input row acts as a toggle. When empty it launches the scanner; otherwise it clears the
    // text fields, mData and the update flag.
    if (inputText.getText().toString().length() == 0) {
      Intent intent = new Intent(this, CaptureActivity.class);
      startActivityForResult(intent, 0x400);
    } else {
      inputText.setText("");
      ICCIDText.setText("");
      mData = null;
      isHaveUpdate = false;
    }
  }

  @OnClick(R.id.buyEquipment)
  void buyEquipment() {
    ARouter.getInstance()
        .build("/web/JsBaseActivity")
        .withSerializable("type", JS_TYPE.JS_PRODUCT_GOOS)
        .navigation(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 0x400: {
        if (resultCode == Activity.RESULT_OK) {
          // The scanned text under the "result" extra goes to the presenter. A cancelled scan does
          // nothing.
          mPresenter.bindTerminal(data.getStringExtra("result"));
        }
        break;
      }
      case 5678: {
        // Only the config screen's CAR_TERMINAL_CONFIG result is accepted. posi defaults to -1,
        // which skips the update.
        if (resultCode == CarTerminalConfigActivity.CAR_TERMINAL_CONFIG) {
            List<TerminalCapacityCategory> terminalCapacities=(List<TerminalCapacityCategory>)data.getSerializableExtra("terminalCapacities");
            int posi= data.getIntExtra("posi",-1);
            if(posi>-1){
              // The row object is updated in place and then removed and re-inserted at the same
              // index, so the list size and order stay the same.
              TerminalData terminalData=mTerminalDataList.get(posi);
              terminalData.setTerminalCapacities(terminalCapacities);
              mTerminalDataList.remove(posi);
              mTerminalDataList.add(posi,terminalData);
            }
        }
      }
    }

  }

  @Override
  public void saveTerminalScuess() {
    LogUtils.d(TAG, getString(R.string.addScuess));
    // The event is posted before finish, so any UpdateTerminalEvent subscribers are notified that
    // a terminal was added.
    EventBus.getDefault().post(new UpdateTerminalEvent());
    finish();
  }

  @Override
  public void bindTerminalSuccess(TerminalData mData) {
    // A non-null result replaces the list with that one device before validation. A device with no
    // type is still shown, while isHaveUpdate stays false.
    if (mData != null){
      this.mData = mData;
      mTerminalDataList.clear();
      mTerminalDataList.add(this.mData);
      mListAdapter.notifyDataSetChanged();
    }else {
      showMessage(R.string.InputTerminalSnError);
      mydevice.setVisibility(View.GONE);
      isHaveUpdate = false;
      return;
    }
    // For example, a type of "" shows the error, hides mydevice and returns before the number and
    // ICCID fields are filled.
    if(mData==null || mData.getType()==null || mData.getType().equals("") ){
      showMessage(R.string.InputTerminalSnError);
      mydevice.setVisibility(View.GONE);
      isHaveUpdate = false;
      return;
    }
    isHaveUpdate = true;
    inputText.setText(mData.getNumber());
    // The ICCID comes from the comm card first, then from simIccid; otherwise the field is
    // cleared.
    if (mData.getCommCard()!=null && !TextUtils.isEmpty(mData.getCommCard().getIccid())) {
      ICCIDText.setText(mData.getCommCard().getIccid());
    }else{
      if(!TextUtils.isEmpty(mData.getSimIccid())){
        ICCIDText.setText(mData.getSimIccid());
      }else{
        ICCIDText.setText("");
      }
    }
    mydevice.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.submit)
  void onSaveClick() {
    // Without a looked-up device, a message is shown and nothing is sent.
    if(mData!=null){
        mPresenter.addTerminal(new TerminalUpdateData(mData));
    }else{
      showMessage("未找到有效设备");
    }
  }

  public void onBack() {
    // With a valid device loaded, a dialog asks whether to save. Cancel leaves without saving.
    // Confirm submits through onSaveClick, and the screen closes only when saveTerminalScuess is
    // called.
    if (isHaveUpdate) {
      new TDialog.Builder(getSupportFragmentManager())
          .setLayoutRes(R.layout.commonres_dialog_common_layout)
          .setScreenWidthAspect(this, 0.7f)
          .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
          .setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder viewHolder) {
              viewHolder.setText(R.id.dialog_title, R.string.visitor_title);
              viewHolder.setText(R.id.tv_content, R.string.isSaveUpdate);
              ((TextView) viewHolder.getView(R.id.tv_content)).setTextSize(15f);
              viewHolder.setText(R.id.tv_confirm, R.string.saveStr);
              viewHolder.setText(R.id.tv_cancel, R.string.cancel);
              viewHolder.setTextColor(R.id.tv_cancel, getResources().getColor(R.color.text_color_black_type_3));
            }
          })
          .setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
              switch (view.getId()) {
                case R.id.tv_cancel:
                  finish();
                  break;
                case R.id.tv_confirm:
                  onSaveClick();
                  break;
              }
              // Both buttons close the dialog after their action.
              tDialog.dismiss();
            }
          })
          .create()
          .show();
    } else {
      finish();
    }
  }

  @Override
  protected void onBackClick(View v) {
    onBack();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Super is not called for back, so the default back handling does not run and onBack alone
    // decides whether to finish.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      onBack();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

}
