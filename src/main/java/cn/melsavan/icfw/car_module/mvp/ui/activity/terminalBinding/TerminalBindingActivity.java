/*
 * Lets the user add, list, configure and unbind vehicle terminals and connect to one over
 * Bluetooth. A scanned code goes to the presenter's bindTerminal, and its reply arrives in
 * bindTerminalSuccess. That reply waits in addData until Save appends it to the injected list
 * marked as not real. Unbinding removes local-only entries directly and sends real ones through
 * the presenter. Connecting first stores the chosen terminal in TerminalHelper, then registers or
 * reconnects it through the BtTerminalManager singleton, whose state changes arrive as EventBus
 * events on the main thread. On back, the list and two change flags go back to the caller.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.ActivityManager;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.manager.BtTerminalManager;
import cn.melsavan.icfw.btTerminal.terminal.BtTerminal;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarTerminalComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalBindPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.TerminalBindAdapter;
import cn.melsavan.icfw.utils.TerminalHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;

/**
 * Description: 车机绑定页面
 */
public class TerminalBindingActivity extends LmkjBaseActivity<TerminalBindPresenter> implements CarTerminalContract.TerminalView {

    /**
     * Set on each successful lookup in bindTerminalSuccess: true when that terminal's type is "4",
     * false for any other type; it is returned to the caller in onBackClick.
     */
    private boolean isUpdateBlueObd = false;
    /**
     * Becomes true after a lookup with a type, a successful unbind, or a config result flagged as
     * changed; nothing here sets it back to false.
     */
    private boolean isHaveUpdate = false;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.listViewTitle)
    TextView listTitleView;
    @BindView(R.id.inputText)
    TextView inputText;
    @BindView(R.id.ICCIDText)
    TextView ICCIDText;
    /**
     * Filled by the component built in setupActivityComponent, together with mTerminalDataList and
     * mPresenter.
     */
    @Inject
    TerminalBindAdapter mAdapter;
    @Inject
    List<TerminalData> mTerminalDataList;
    /**
     * Serves two roles: the request code for the scanner, and the result code that onBackClick
     * sets for the caller.
     */
    public final static int TBOX_BUNDING_ACTIVITY = 1024;
    /**
     * Terminal from the last lookup, held until Save adds it; tapping the filled input row sets it
     * back to null.
     */
    private TerminalData addData;
    /**
     * Holds the terminal chosen for Bluetooth; connectOBD writes it and connectDevice,
     * unBindTerminalSuccess and the connect event read it back.
     */
    private TerminalHelper mHelper;//设备列表数据存取工具类
    //终端配置,规则管理requestCode
    public static final int TerminalConfigRequestCode = 5678;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Must run before initActivity, because that method uses mPresenter, mAdapter and
        // mTerminalDataList, which inject fills; the module is given this activity as the view.
        DaggerCarTerminalComponent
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
    protected String titleName() {
        return getString(R.string.bingdingEquipment);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tbox_binding;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // An absent extra leaves the injected list as it was; otherwise the caller's terminals are
        // appended to it.
        List<TerminalData> terminalDatas = (List<TerminalData>) getIntent().getSerializableExtra("terminalDatas");
        if (terminalDatas != null) {
            mTerminalDataList.addAll(terminalDatas);
        }
        // The presenter receives the same launch intent.
        mPresenter.init(this.getIntent());
        mHelper = TerminalHelper.getInstance(getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds an 8 pixel gap below each list item and no other offset.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 8);
            }

        };
        mRecyclerView.addItemDecoration(decoration);
        // Routes each child click by view id: connect, unbind, or open that item's configuration.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.connect:
                    connectOBD((TerminalData) adapter.getItem(position));
                    break;
                case R.id.unBind:
                    showUnbindDialog((TerminalData) adapter.getItem(position));
                    break;
                //  跳转终端配置页面
                case R.id.terminalConfigurationLayout:
                    // This local shadows the addData field, so the pending scanned terminal is not
                    // touched here.
                    TerminalData addData=(TerminalData) adapter.getItem(position);
                    List<TerminalCapacityCategory> terminalCapacities=addData.getTerminalCapacities();
                    // The position travels with the list so that the result can be written back to
                    // the same index in onActivityResult.
                    terminalConfig(position,terminalCapacities);
                    break;
                default:
                    break;
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        refreshListView();
    }

    @Override
    public void bindTerminalSuccess(TerminalData terminalData) {
        // A null reply counts as a failed lookup and only shows the error text.
        if (terminalData != null) {
            addData = terminalData;
            // A missing or empty type gives the same error and returns before the flags and input
            // fields are set.
            if(addData.getType()==null||addData.getType().equals("")){
                showMessage(R.string.InputTerminalSnError);
                return;
            }
            isHaveUpdate = true;
            // Type "4" is treated as a Bluetooth OBD; its MAC is checked with
            // checkBluetoothAddress, but a bad address only shows a warning and does not stop the
            // binding.
            if (addData.getType().equals("4")) {
            isUpdateBlueObd = true;
                boolean valid = BluetoothAdapter.checkBluetoothAddress(addData.getMacAddress());
                if (!valid) {
                    showMessage("蓝牙mac地址不可用，可能导致蓝牙无法连接");
                }
            } else {
                isUpdateBlueObd = false;
            }
            inputText.setText(addData.getNumber());
            // Picks the ICCID from the comm card first, then the SIM ICCID, and otherwise blanks
            // the field.
            if (addData.getCommCard() != null && !TextUtils.isEmpty(addData.getCommCard().getIccid())) {
                ICCIDText.setText(addData.getCommCard().getIccid());
            } else if (!TextUtils.isEmpty(addData.getSimIccid())) {
                ICCIDText.setText(addData.getSimIccid());
            } else {
                ICCIDText.setText("");
            }
        } else {
            showMessage(R.string.InputTerminalSnError);
        }
    }

    /**
     * Confirming on an entry that is not real (added only by Save) just drops it from the list. A
     * real entry goes to the presenter's unbindTerminal, whose success lands in
     * unBindTerminalSuccess. Cancel only dismisses the dialog.
     */
    void showUnbindDialog(TerminalData terminalData) {
        TDialog dialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.dialog_title, R.string.visitor_title)
                        .setText(R.id.tv_content, R.string.deviceunbound))
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            if (!terminalData.isReal()) {
                                mTerminalDataList.remove(terminalData);
                                refreshListView();
                                return;
                            }
                            mPresenter.unbindTerminal(terminalData);
                            break;
                    }
                }).create();
        dialog.show();
    }


    //配置终端,传入规则对象的list,跳转到相应的终端配置页面
    void terminalConfig(int pos ,List<TerminalCapacityCategory> terminalCapacities){
        // Opens the configuration screen for one list item; its reply is handled under
        // TerminalConfigRequestCode.
        Intent intent=new Intent();
        intent.setClass(this,CarTerminalConfigActivity.class);
        //传入位置和终端配置对象集合
        intent.putExtra("posi",pos);
        intent.putExtra("terminalCapacities", (Serializable) terminalCapacities);
        startActivityForResult(intent, TerminalConfigRequestCode);
    }

    @Override
    public void unBindTerminalSuccess(TerminalData terminalData) {
         // When the unbound terminal is the one stored for Bluetooth, the stored entry is cleared
         // and connectDevice(false) unregisters it from the manager before the list is updated.
         TerminalData terminalDataTem = mHelper.getBlueToothTerminalData();
        if (terminalData.getNumber().equals(terminalDataTem.getNumber())) {
            mHelper.clearBlueToothTerminalData();
            connectDevice(false);
        }
        isHaveUpdate = true;
        mTerminalDataList.remove(terminalData);
        refreshListView();
    }

    @Override
    public void showMessage(int res) {
        showMessage(getString(res));
    }

    @OnClick(R.id.buyEquipment)
    void buyEquipment() {
        // Opens the web product page through ARouter, passing the product type.
        ARouter.getInstance().build("/web/JsBaseActivity").withSerializable("type", JS_TYPE.JS_PRODUCT_GOOS).navigation(this);
    }

    @OnClick(R.id.inputLayout)
    void inputTerminalNum() {
        // The input row acts as a toggle. When it holds a number, a tap clears the number, the
        // ICCID and the pending addData. When it is empty, a tap opens the scanner.
        if (inputText.getText().toString().length() != 0) {
            inputText.setText("");
            ICCIDText.setText("");
            addData = null;
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, TBOX_BUNDING_ACTIVITY);
        }
    }

    @OnClick(R.id.submit)
    void onSaveClick(View v) {
        // Save appends the pending terminal with real set to false, so connectOBD refuses it and
        // unbinding only removes it locally. Text with a null addData does nothing.
        if (inputText.getText().toString().length() != 0) {
            if (addData != null) {
                addData.setReal(false);
                mTerminalDataList.add(addData);
                inputText.setText("");
                ICCIDText.setText("");
                refreshListView();
            }
        } else {
            showMessage("当前没有新增设备，无法保存");
        }

    }

    @Override
    protected void onBackClick(View view) {
        hideKeyboard();
        // Hands the whole list and both flags back to the caller, so changes made here reach it
        // only through this result.
        Intent data = new Intent();
        data.putExtra("terminalDatas", (Serializable) mTerminalDataList);
        data.putExtra("isUpdateBlueObd", isUpdateBlueObd);
        data.putExtra("isHaveUpdate", isHaveUpdate);
        setResult(TBOX_BUNDING_ACTIVITY, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackClick so that the result is set before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log("onActivityResult");
        switch (requestCode) {
            // After the user agrees to enable Bluetooth, this connects to the terminal that
            // connectOBD stored.
            case REQUEST_ENABLE_BLUETOOTH:
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.e(TAG, "onActivityResult RESULT_OK");
                    connectDevice(true);
                }
                break;
            case TBOX_BUNDING_ACTIVITY:
                //  解析二维码获取tbox
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text from the "result" extra goes to the presenter; its reply
                    // comes back through bindTerminalSuccess.
                    String barcode = data.getStringExtra("result");
                    mPresenter.bindTerminal(barcode);
                }
                break;
            //  TBox配置返回
            case TerminalConfigRequestCode:
                // Only a reply carrying CAR_TERMINAL_CONFIG as its result code is applied; any
                // other result code leaves the list untouched.
                if(resultCode==CarTerminalConfigActivity.CAR_TERMINAL_CONFIG){
                    /**
                     * 终端配置相关的设置
                     */
                    boolean valid =data.getBooleanExtra("isHaveUpdate", false);
                        //需要更新
                    if (valid) {
                        isHaveUpdate =  data.getBooleanExtra("isHaveUpdate", false);
                    }
                    List<TerminalCapacityCategory> strings=(List<TerminalCapacityCategory>)data.getSerializableExtra("terminalCapacities");
                    // A default of -1 means no position came back and the list is not changed. For
                    // example, posi 2 gives the item at index 2 the returned capacities and puts
                    // it back at index 2.
                    int posi=data.getIntExtra("posi",-1);
                    if(posi>-1) {
                        TerminalData  terminalData=  mTerminalDataList.get(posi);
                        terminalData.setTerminalCapacities(strings);
                        // The same object is removed and reinserted at the same index, so the
                        // order is kept.
                        mTerminalDataList.remove(posi);
                        mTerminalDataList.add(posi,terminalData);
                        refreshListView();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;//使用EventBus
    }

    /**
     * 刷新绑定设备
     */
    void refreshListView() {
        // Hides the list title when no terminals remain, then redraws the adapter.
        if (mTerminalDataList.size() == 0) {
            listTitleView.setVisibility(View.GONE);
        } else {
            listTitleView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }


    //创建Eventbus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BtTerminalManager.ManagerStateCode err) {

        // Events are handled only while this activity is the current one in ActivityManager, so
        // other screens' connections do not raise messages here.
        if (ActivityManager.getInstance().getCurrentActivity() == this){
            Log("是当前activity");

        switch (err) {
            case CNT_CONNECTED:
                Log(" CNT_CONNECTED");
                if(btTerminalManager==null){
                    btTerminalManager = BtTerminalManager.getInstance();
                }
                if (btTerminalManager.getCurrentTerminal() != null) {
                    BtTerminal btTerminal = btTerminalManager.getCurrentTerminal();
                    TerminalData terminalDataTem = mHelper.getBlueToothTerminalData();
                    // Success is shown only when the manager's current terminal id matches the
                    // stored number; any mismatch, or no stored terminal, shows a failure message.
                    // No current terminal shows nothing.
                    if (terminalDataTem != null && !btTerminal.getTerminalId().isEmpty() && btTerminal.getTerminalId().equals(terminalDataTem.getNumber())) {
                        showMessage(R.string.connectSuccess);
                    }else{
                        showMessage("连接失败");
                    }
                }

                break;
            case CNT_LOST:
                showMessage(R.string.connectBreak);
                break;
            case CNT_FAILED:
                // The failure count decides what showBleConnectDialog offers.
                bluetootHFailCount++;
                showBleConnectDialog();
                break;
            case REG_REGISTERED:
                showMessage("已经有设备注册");
                break;
            case REG_PARAMS_ERROR:
                showMessage("注册设备参数错误");
                break;
            case BT_DISABLE:
                showMessage("蓝牙未使能");
                break;
        }
    }
    }
    //  蓝牙连接
    void connectOBD(TerminalData terminalData) {
        try {
            // Only real (server-bound) entries can connect. A null MAC skips the address check,
            // but a present invalid one stops here.
            if (terminalData != null && terminalData.isReal()) {
                /**
                 * 判断蓝牙地址是否可用
                 */
                if(terminalData.getMacAddress()!=null&&!BluetoothAdapter.checkBluetoothAddress(terminalData.getMacAddress())){
                    showMessage(R.string.notAValidBluetoothAddress);
                    return;
                }
                // 将需要连接的设备写入本地
                mHelper.setBlueToothTerminalData( terminalData, ArmsUtils.obtainAppComponentFromContext(this).userService().getUserId());
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no adapter or Bluetooth off, the user is asked to enable it, and the
                // connection resumes in onActivityResult.
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                    connectDevice(true);
                } else {
                    showEnableBlueTooth();
                }
            } else {
                showMessage("设备列表为空");
                return;
            }
        } catch (Exception e) {
            // Any exception while preparing the connection ends in the Bluetooth-unavailable
            // message.
            showMessage(R.string.bluetoothUnable);
            e.printStackTrace();
        }

    }

    /**
     * Incremented on each CNT_FAILED event and reset to 0 when the dialog shows the third-failure
     * text.
     */
    private int bluetootHFailCount = 0;
    /**
     * Filled lazily from BtTerminalManager.getInstance() by whichever method needs it first.
     */
    private BtTerminalManager btTerminalManager = null;

    void showBleConnectDialog() {
        TDialog dialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title);
                    // Example: failures 1 and 2 offer a connect retry; failure 3 shows the other
                    // text and resets the count to 0, so the next failure counts as 1 again.
                    if (bluetootHFailCount < 3) {
                        viewHolder.setText(R.id.tv_content, R.string.connectBreakIsRetry);
                        viewHolder.setText(R.id.tv_confirm, R.string.connect);
                    } else {
                        bluetootHFailCount = 0;
                        viewHolder.setText(R.id.tv_content, R.string.connectBreakRetry);
                        viewHolder.setText(R.id.tv_confirm, R.string.reTry);
                    }
                    viewHolder.setText(R.id.tv_cancel, R.string.cancel);
                })
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            if(btTerminalManager==null){
                                btTerminalManager = BtTerminalManager.getInstance();
                            }
                            // Confirm retries the connection on the terminal that is already
                            // registered with the manager.
                            btTerminalManager.connectToTerminal();
                            break;
                    }
                }).create();
        dialog.show();
    }

    //注册终端相关
    private void connectDevice(boolean set) {
        // With true, reads the stored terminal and registers it, reconnects it, or reports it as
        // connected; with false, only unregisters from the manager.
        LogUtils.e(TAG, "@connectDevice() = " + set);
        BtTerminal.TerminalType terminalType = BtTerminal.TerminalType.UNKNOWN;
        if(btTerminalManager==null){
            btTerminalManager = BtTerminalManager.getInstance();
        }

        if (set) {
            //读取本地连接数据
            TerminalData terminalDataTem = mHelper.getBlueToothTerminalData();
            // Type "5" maps to TBOX, and every other type, including "4", maps to OBDII.
            if (terminalDataTem.getType().equals("5")) {
                terminalType = BtTerminal.TerminalType.TBOX;
            } else {
                terminalType = BtTerminal.TerminalType.OBDII;
            }
            if (btTerminalManager.getCurrentTerminal() != null) {
                BtTerminal btTerminal = btTerminalManager.getCurrentTerminal();
                // Same terminal id as the current one: report it if connected, otherwise reconnect
                // without registering again.
                if (btTerminal.getTerminalId().equals(terminalDataTem.getNumber())) {
                    if (btTerminal.getTerminalState() == BtTerminal.TerminalState.STATE_CONNECTED) {
                        showMessage(R.string.TerminalIsConnected);
                    } else {
                        btTerminalManager.connectToTerminal();
                        showMessage(R.string.connectingPlasewait);
                    }
                } else {
                    // A different terminal is registered, so it is unregistered first and the
                    // stored one is then registered with its number and MAC.
                    btTerminalManager.unregister();
                    //注册设备,连接蓝牙
                    btTerminalManager.register(terminalType, terminalDataTem.getNumber(), terminalDataTem.getMacAddress());
                    showMessage(R.string.connectingPlasewait);
                }
            } else {
                //注册设备,连接蓝牙
                btTerminalManager.register(terminalType, terminalDataTem.getNumber(), terminalDataTem.getMacAddress());
                showMessage(R.string.connectingPlasewait);
            }
        } else {
            btTerminalManager.unregister();
        }
    }

    /**
     * Request code for the system Bluetooth-enable prompt, matched in onActivityResult.
     */
    public final static int REQUEST_ENABLE_BLUETOOTH = 11;

    void showEnableBlueTooth() {
        TDialog dialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(this, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.dialog_title, R.string.visitor_title)
                        .setText(R.id.tv_content, R.string.needBlueTooth))
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            // 请求使能蓝牙
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // The system answer arrives in onActivityResult under
                            // REQUEST_ENABLE_BLUETOOTH, and only RESULT_OK goes on to connect.
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);

                            break;
                    }
                }).create();
        dialog.show();
    }
}
