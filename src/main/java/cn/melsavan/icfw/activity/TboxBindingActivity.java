/*
 * Lets a user manage the terminals bound to one car: scan a QR code to look a terminal up, add it
 * to the list, change a row's communication type or capabilities, unbind it, and connect to it
 * over Bluetooth. The car fields and the starting terminal list arrive as intent extras, and the
 * edited list goes back to the caller with two update flags whenever the screen is left. The bind
 * presenter answers lookups and unbinds through the callback methods near the end. Scanner,
 * Bluetooth-enable and config-screen results come back through onActivityResult, keyed by request
 * code. Bluetooth state arrives as EventBus events; a connecting T-Box gets a check presenter, and
 * its trouble codes are posted and shown in a dialog.
 */
package cn.melsavan.icfw.activity;


import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.CarTerminalConfigActivity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ActivityManager;
import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.TboxBindAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.btTerminal.manager.BtTerminalManager;
import cn.melsavan.icfw.btTerminal.terminal.BtTerminal;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.dialog.SingleCheckDialog;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.terminal.dataSource.TermianlRepository;
import cn.melsavan.icfw.terminal.dataSource.localData.TerminalLocalDataSource;
import cn.melsavan.icfw.terminal.dataSource.remoteData.TerminalRemoteDataSource;
import cn.melsavan.icfw.car_module.mvp.presenter.TerminalBindPresenter;
import cn.melsavan.icfw.btTerminal.terminal.TBoxBluetooth.TBoxDataEvent;
import cn.melsavan.icfw.domain.response.QueryTBoxFaultListResponse;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxCommonData;
import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataDefine;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataFlow;
import cn.melsavan.icfw.terminal.entity.ResultMessage;
import cn.melsavan.icfw.terminal.presenter.TerminalTboxCheckPrenster;
import cn.melsavan.icfw.ui.CustomListView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.TerminalHelper;
import cn.melsavan.icfw.utils.ToastUtil;

import com.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;

/**
 * Serves as the view for both presenters, as the adapter's row callback and as the click listener
 * for the three tapped views, so presenters reach it only through the contract methods implemented
 * below.
 */
public class TboxBindingActivity extends BaseActivity implements CarTerminalContract.TerminalBindView, CarTerminalContract.TerminalTboxCheckView, TboxBindAdapter.FunctionCallBack, View.OnClickListener {
    //    ---------------------数据对象--------------------

    private static final int TBOX_BUNDING_ACTIVITY = 1024;

    /**
     * Terminal returned by the last successful lookup and waiting for submit; null when nothing is
     * pending, and reset to null whenever the input is cleared or submitted.
     */
    private TerminalData addData;
    /**
     * Reused for the enable-Bluetooth prompt and the connection-failure prompt, so it holds only
     * the most recent one, which onDestroy dismisses.
     */
    private CommonTextAlertDialog bluetoothAlertDialog;//蓝牙对话框
    /**
     * Fetched lazily from the manager singleton by connectDevice and the event handlers, so every
     * path null-checks it before use.
     */
    private BtTerminalManager btTerminalManager = null;
    private String carId;
    private String carBrand;
    private String carSeries;
    private String carType;
    /**
     * Taken from the intent; when false, scanning, submitting, unbinding and row edits only show
     * the editCarAlert toast, while connecting stays allowed.
     */
    private Boolean iscreator = false;
    /**
     * Returned to the caller; set by a successful lookup, a changed communication type, a config
     * result reporting changes, or a successful unbind, and never reset to false here.
     */
    private boolean isHaveUpdate = false;
    /**
     * Returned to the caller; follows the type of the last looked-up terminal, true only for type
     * "4".
     */
    private boolean isUpdateBlueObd = false;
    /**
     * Rows shown by the adapter, which holds this same list, so every change must be followed by
     * refreshListView to show up; never null after initView.
     */
    private List<TerminalData> lists;
    /**
     * Assigned only in setPresenter, which is why every use below checks it for null first.
     */
    private CarTerminalContract.TerminalBindPresenter terminalBindPresenter;
    /**
     * Checks the T-Box connected last; created when a T-Box connects.
     */
    private CarTerminalContract.TerminalTboxCheckPresenter tboxCheckPresenter;
    //    ---------------------布局元素--------------------
    private CustomListView listview;
    private TboxBindAdapter adapter;
    private RelativeLayout inputLayout;
    private TextView inputText;
    private TextView ICCIDText;
    private Button submit;
    /**
     * Counts connection failures so the retry prompt changes wording on the third one; reset to 0
     * at that point.
     */
    private int bluetoothFailCount = 0;
    private TextView buyEquipment;
    /**
     * Holds the terminal chosen for Bluetooth; the connect, connection-event, check and unbind
     * paths all read it back from here.
     */
    private TerminalHelper mHelper;
    private TextView listViewTitle;

    /**
     * Creates the shared non-cancelable progress dialog in a hidden state; the loading-dialog
     * methods later change its message and show or cancel it.
     */
    private void initProgress() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * The order matters: EventBus is registered before any connection event can arrive, views are
     * looked up before initView attaches listeners, and the progress dialog exists before any
     * presenter callback can ask for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbox_binding);
        EventBus.getDefault().register(this);
        initPresenter();
        mHelper = TerminalHelper.getInstance(getApplicationContext());
        findViewById();
        initProgress();
        initView();
    }

    void initPresenter() {
        // The presenter is not kept here; terminalBindPresenter is filled in only when
        // setPresenter is called with it.
        new TerminalBindPresenter(TermianlRepository.getInstance(TerminalRemoteDataSource.getInstance(), new TerminalLocalDataSource()), this);
    }

    private void findViewById() {
        inputLayout = (RelativeLayout) $(R.id.inputLayout);
        inputText = (TextView) $(R.id.inputText);
        ICCIDText = (TextView) $(R.id.ICCIDText);
        listview = (CustomListView) $(R.id.listview);
        submit = (Button) $(R.id.submit);
        // The submit button gets the same label as the screen title.
        submit.setText(mContext.getString(R.string.bingdingEquipment));
        buyEquipment = (TextView) $(R.id.buyEquipment);
        listViewTitle = (TextView) $(R.id.listViewTitle);
    }


    /**
     * Reads the car identity and starting list from the intent; a missing terminalDatas extra
     * yields an empty list rather than null, so later list calls need no null check.
     */
    private void initView() {
        inputLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
        buyEquipment.setOnClickListener(this);
        initTitleView();
        Intent intent = getIntent();
        carId = intent.getStringExtra("carId");
        carBrand = intent.getStringExtra("carBrand");
        carSeries = intent.getStringExtra("carSeries");
        carType = intent.getStringExtra("carType");
        iscreator = intent.getBooleanExtra("iscreator", false);
        // Unchecked cast: the extra is trusted to be a serializable list of TerminalData.
        lists = (List<TerminalData>) intent.getSerializableExtra("terminalDatas");
        if (lists == null) {
            lists = new ArrayList<>();
        }
        refreshListView();
    }


    /**
     * The title above the list is hidden for an empty list; the adapter is built once on the first
     * call and only notified afterwards, since it holds the same list.
     */
    private void refreshListView() {
        if (lists.size() == 0) {
            listViewTitle.setVisibility(View.GONE);
        } else {
            listViewTitle.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new TboxBindAdapter(mContext, lists, this);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置标题栏
     */
    private void initTitleView() {
        setTitle(mContext.getString(R.string.bingdingEquipment));
        final ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {

            // Leaving by the back arrow returns the same extras as the hardware back key: the
            // current list plus both update flags.
            @Override
            public void onClick(View v) {
                hideKeyboard();
                Intent intent = new Intent();
                intent.putExtra("terminalDatas", (Serializable) lists);
                intent.putExtra("isUpdateBlueObd", isUpdateBlueObd);
                intent.putExtra("isHaveUpdate", isHaveUpdate);
                setResult(TBOX_BUNDING_ACTIVITY, intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buyEquipment:
                Intent intent = new Intent(mContext, JsBaseActivity.class);
                intent.putExtra("type", JSWebUtil.JS_TYPE.JS_PRODUCT_GOOS);
                mContext.startActivity(intent);
                break;
            case R.id.inputLayout:
                if (iscreator) {
                    // The input row is a toggle: if a number is shown, a tap discards the pending
                    // terminal, otherwise it launches the QR scanner whose result lands in
                    // onActivityResult under the same request code.
                    if (inputText.getText().toString().length() != 0) {
                        inputText.setText("");
                        ICCIDText.setText("");
                        addData = null;
                    } else {
                        Intent i = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(i, TBOX_BUNDING_ACTIVITY);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.submit:
                if (iscreator) {
                    // Submitting needs both shown text and a looked-up terminal; text with a null
                    // addData does nothing and shows no message.
                    if (inputText.getText().toString().length() != 0) {
                        if (addData != null) {
                            // Marking the row not real means unbinding it later removes it locally
                            // without a server call, and the connect action refuses it.
                            addData.setReal(false);
                            lists.add(addData);
                            inputText.setText("");
                            ICCIDText.setText("");
                            addData = null;
                            refreshListView();
                        }
                    } else {
                        ToastUtil.showToast(mContext, "\u5f53\u524d\u6ca1\u6709\u65b0\u589e\u8bbe\u5907\uff0c\u65e0\u6cd5\u4fdd\u5b58");
                    }

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }


    @Override
    public void onclickFunction(final int pos, Operation operation) {
        final TerminalData data = lists.get(pos);
        switch (operation) {
            case unBind:
                if (iscreator) {
                    Log.e(TAG, "data=" + data.getNumber() + "#" + data.getCommunicationType() + "#" + data.getType());
                    // Unbinding always goes through a confirmation dialog first.
                    ShowUnboundWaring(data);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }

                break;
            case selectCommunicationType:
                if (iscreator) {
                    String[] strAarray = mContext.getResources().getStringArray(R.array.communicationType);
                    SingleCheckDialog singleCheckDialog = new SingleCheckDialog();
                    singleCheckDialog.setTitle(getString(R.string.communicationType));
                    // Positions 1, 2 and 3 of the communicationType array are shown greyed out and
                    // cannot be chosen.
                    final ArrayList<Integer> gray = new ArrayList<>();
                    gray.add(1);
                    gray.add(2);
                    gray.add(3);
                    singleCheckDialog.setGrayPositionArrayList(gray);
                    singleCheckDialog.setItems(strAarray);
                    final String type = data.getCommunicationType();
                    // The stored type is a string index; if it doesn't parse, for example null or
                    // empty, position 1 is pre-checked instead.
                    try {
                        singleCheckDialog.setChecked(Integer.parseInt(type));
                    } catch (Exception e) {
                        singleCheckDialog.setChecked(1);
                        e.printStackTrace();
                    }
                    singleCheckDialog.setCheckedListener(new SingleCheckDialog.CheckedListener() {
                        @Override
                        public void onSelect(int which) {
                            // Despite its name, isUnable true means the choice is allowed: picking
                            // 0 leaves it true and stores "0", while picking 2 matches the grey
                            // list, flips it false and only shows a toast.
                            boolean isUnable = true;
                            for (Integer i : gray
                                    ) {
                                if (which == i) {
                                    isUnable = false;
                                }
                            }

                            if (isUnable) {
                                data.setCommunicationType(which + "");
                                refreshListView();
                                // Only an actual change of type marks the screen as updated;
                                // reselecting the stored value leaves isHaveUpdate as it was.
                                if (!data.getCommunicationType().equals(type)) {
                                    isHaveUpdate = true;
                                }
                            } else {
                                ToastUtil.showToast(mContext, "\u6682\u4e0d\u652f\u6301");
                            }
                        }
                    });
                    singleCheckDialog.show(getSupportFragmentManager(), "selectCommunicationType");
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }

                break;
            case terminalConfiguration:
                if (iscreator) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CarTerminalConfigActivity.class);
                    // The row index travels to the config screen and back as "posi", so the result
                    // can be written to the same row.
                    intent.putExtra("posi", pos);
                    intent.putExtra("terminalCapacities", (Serializable) data.getTerminalCapacities());
                    startActivityForResult(intent, 5678);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.editCarAlert), Toast.LENGTH_SHORT).show();
                }

                break;
            case connect:
                try {
                    TerminalData item = lists.get(pos);
                    // Only server-bound rows can connect; null or locally added rows fall to the
                    // toast below.
                    if (item != null && item.isReal()) {
                        //mac地址不可用
                        if (item.getMacAddress() != null && !BluetoothAdapter.checkBluetoothAddress(item.getMacAddress())) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.notAValidBluetoothAddress));
                        } else {
                            // The row is stored in the helper before connecting because
                            // connectDevice, including the call after the enable-Bluetooth result,
                            // reads the terminal from there.
                            mHelper.setBlueToothTerminalData(item, ProjectionApplication.getInstance().getAccountData().getUserId());
                            final BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                            if (blueadapter != null && blueadapter.isEnabled()) {
                                connectDevice(true);
                            } else {
                                bluetoothAlertDialog = new CommonTextAlertDialog(mContext);
                                bluetoothAlertDialog.setTitle(R.string.visitor_title);
                                bluetoothAlertDialog.setMessage(R.string.needBlueTooth);
                                bluetoothAlertDialog.setPositiveButton(mContext.getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        // Request code 11 brings the user's answer back to
                                        // onActivityResult, which connects on RESULT_OK.
                                        startActivityForResult(enableBtIntent, 11);
                                        bluetoothAlertDialog.dismiss();
                                    }
                                });
                                bluetoothAlertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        bluetoothAlertDialog.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtil.showToast(mContext, "\u8bbe\u5907\u5217\u8868\u4e3a\u7a7a");
                    }

                } catch (Exception e) {
                    //蓝牙适配器不可用
                    ToastUtil.showToast(mContext, mContext.getString(R.string.bluetoothUnable));
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Three request codes arrive here: 11 from the Bluetooth-enable request, TBOX_BUNDING_ACTIVITY
     * from the scanner, and 5678 from the terminal config screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        LogUtils.e(TAG, "onActivityResult");
        switch (requestCode) {
            case 11:
//                用户请求打开蓝牙
                if (resultCode == RESULT_OK) {
                    LogUtils.e(TAG, "onActivityResult RESULT_OK");
                    // Bluetooth is now on, so the terminal stored by the connect action is
                    // connected.
                    connectDevice(true);
                }
                break;
            case TBOX_BUNDING_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    LogUtils.d("deviceAddActivity", "paramInt2 == RESULT_OK");
                    // The scanner returns its text in the "result" extra.
                    String deviceNumFromAdd = data.getExtras().getString(
                            "result");

                    if (deviceNumFromAdd != null) {
                        LogUtils.d("\u4e8c\u7ef4\u7801\u626b\u9762\u5b57\u7b26\u521b", "deviceNumFromAdd =" + deviceNumFromAdd);
                        // checkResult returns null for rejected codes, after showing its own
                        // toast, and the device number otherwise.
                        deviceNumFromAdd = checkResult(deviceNumFromAdd);
                        if (deviceNumFromAdd != null && !deviceNumFromAdd.equals("")) {
                            if (terminalBindPresenter != null) {
                                // The number is sent upper-cased, so "ab12" is looked up as
                                // "AB12"; the answer comes back through InputTerminalSnSuccess or
                                // InputTerminalSnFailed.
                                terminalBindPresenter.InputTerminalSn(deviceNumFromAdd.toUpperCase(), carId, carBrand, carSeries, carType);
                            }
                        } else {
                            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.equipmentCodeNotIdentify));
                        }
                    } else {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.noScanResult));
                    }
                }
                break;
            case 5678:
                // The config screen answers with its own result code rather than RESULT_OK.
                if (resultCode == CarTerminalConfigActivity.CAR_TERMINAL_CONFIG) {
                    // The flag is only ever raised here, so a config result without changes cannot
                    // clear an earlier update.
                    if (data.getBooleanExtra("isHaveUpdate", false)) {
                        this.isHaveUpdate = data.getBooleanExtra("isHaveUpdate", false);
                    }
                    List<TerminalCapacityCategory> terminalCapacities = (List<TerminalCapacityCategory>) data.getSerializableExtra("terminalCapacities");
                    // -1 is the default when "posi" is missing, in which case the list is left
                    // alone.
                    int pos = data.getIntExtra("posi", -1);
                    if (pos > -1) {
                        TerminalData terminalData = lists.get(pos);
                        terminalData.setTerminalCapacities(terminalCapacities);
                        // Removing and re-inserting at the same index keeps the row's place; the
                        // list length is unchanged.
                        lists.remove(pos);
                        lists.add(pos, terminalData);
                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Releases both presenters and unregisters from EventBus, matching the registration in
     * onCreate so no events reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (bluetoothAlertDialog != null) {
            bluetoothAlertDialog.dismiss();
        }
        if (terminalBindPresenter != null) {
            terminalBindPresenter.onDestory();
        }
        terminalBindPresenter = null;
        if (tboxCheckPresenter != null) {
            tboxCheckPresenter.onDestory();
        }
        tboxCheckPresenter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Rows added on this screen only exist locally and are simply dropped; server-bound rows are
     * unbound through the presenter, which answers in CarTerminalUnbindingSuccess or
     * CarTerminalUnbindingFailed.
     */
    private void CarTerminalUnbinding(final TerminalData terminalData) {
        if (!terminalData.isReal()) {
            lists.remove(terminalData);
            refreshListView();
        } else {
            if (terminalBindPresenter != null) {
                terminalBindPresenter.CarTerminalUnbinding(terminalData, carId);
            }
        }
    }

    /**
     * Kept in a field so the button listeners can dismiss the dialog they belong to.
     */
    CommonTextAlertDialog commonTextAlertDialog;

    void ShowUnboundWaring(final TerminalData terminalData) {
        commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(R.string.visitor_title);
        commonTextAlertDialog.setMessage(R.string.deviceunbound);
        commonTextAlertDialog.setNegativeButton(getString(R.string.cancelBtn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonTextAlertDialog.dismiss();
            }
        });
        commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonTextAlertDialog.dismiss();
                // The dialog is dismissed before unbinding, so it is gone by the time the local or
                // remote removal runs.
                CarTerminalUnbinding(terminalData);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("terminalDatas", (Serializable) lists);
                intent.putExtra("isUpdateBlueObd", isUpdateBlueObd);
                intent.putExtra("isHaveUpdate", isHaveUpdate);
                setResult(TBOX_BUNDING_ACTIVITY, intent);
                finish();
                break;
        }
        return false;
    }


    /**
     * .connect device
     *
     * @param flag true为连接，false为断开
     */
    private void connectDevice(boolean flag) {
        LogUtils.e(TAG, "@connectDevice() = " + flag);
        // The manager is a singleton, so this only caches the shared instance.
        if (btTerminalManager == null) {
            btTerminalManager = BtTerminalManager.getInstance();
        }
        if (flag) {
            // The terminal comes from the helper, so setBlueToothTerminalData must have been
            // called before connecting.
            TerminalData data = mHelper.getBlueToothTerminalData();//获取设备
            BtTerminal.TerminalType type = BtTerminal.TerminalType.UNKNOWN;
            // Type "5" is treated as a T-Box and every other type as OBD-II; UNKNOWN is only the
            // starting value.
            if (data.getType().equals("5")) {
                type = BtTerminal.TerminalType.TBOX;
            } else {
                type = BtTerminal.TerminalType.OBDII;
            }
            // Four outcomes: same terminal and already connected gives a toast, same terminal not
            // connected reconnects, a different registered terminal is replaced, and with none
            // registered the new one is registered.
            if (btTerminalManager.getCurrentTerminal() != null) {
                BtTerminal btTerminal = btTerminalManager.getCurrentTerminal();
                if (btTerminal.getTerminalId().equals(data.getNumber())) {
                    if (btTerminal.getTerminalState() == BtTerminal.TerminalState.STATE_CONNECTED) {
                        LogUtils.e(TAG, "@connectDevice() = STATE_CONNECTED");
                        ToastUtil.showToast(mContext, mContext.getString(R.string.TerminalIsConnected));
                    } else {
                        btTerminalManager.connectToTerminal();
                        LogUtils.e(TAG, "@connectDevice() = connectingPlasewait");
                        ToastUtil.showToast(mContext, mContext.getString(R.string.connectingPlasewait), Toast.LENGTH_LONG);
                    }
                } else {
                    // Unregistering first leaves only one terminal registered with the manager at
                    // a time.
                    btTerminalManager.unregister();
                    btTerminalManager.register(type, data.getNumber(), data.getMacAddress());
                    LogUtils.e(TAG, "@connectDevice() = unregister register connectingPlasewait");
                    ToastUtil.showToast(mContext, mContext.getString(R.string.connectingPlasewait), Toast.LENGTH_LONG);
                }
            } else {
                //                注册设备
                btTerminalManager.register(type, data.getNumber(), data.getMacAddress());
                LogUtils.e(TAG, "@connectDevice() =  register connectingPlasewait");
                ToastUtil.showToast(mContext, mContext.getString(R.string.connectingPlasewait), Toast.LENGTH_LONG);
            }
        } else {
            LogUtils.e(TAG, "@connectDevice() = unregister()");
            // Disconnecting drops the registration entirely, as done after the connected terminal
            // is unbound.
            btTerminalManager.unregister();
        }
    }

    /**
     * Connection state from the Bluetooth manager, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BtTerminalManager.ManagerStateCode event) {
        LogUtils.e(TAG, "@onEventMainThread");
        ActivityManager activityManager = ActivityManager.getInstance();
        // EventBus delivers to every registered subscriber, so only the activity currently in
        // front reacts and shows prompts.
        if (activityManager.getCurrentActivity() == this) {
            LogUtils.e(TAG, "@" + TAG + "\u662f\u5f53\u524dactivity");
            switch (event) {
                case REG_REGISTERED:
                    LogUtils.e(TAG, "@onEventMainThread =  REG_REGISTERED");
                    ToastUtil.showToast(mContext, "\u5df2\u7ecf\u6709\u8bbe\u5907\u6ce8\u518c");
                    break;
                case REG_PARAMS_ERROR:
                    LogUtils.e(TAG, "@onEventMainThread =  REG_PARAMS_ERROR");
                    ToastUtil.showToast(mContext, "\u6ce8\u518c\u8bbe\u5907\u53c2\u6570\u9519\u8bef");
                    break;
                case CNT_CONNECTED:
                    LogUtils.e(TAG, "@onEventMainThread =  CNT_CONNECTED");
                    if (btTerminalManager == null) {
                        btTerminalManager = BtTerminalManager.getInstance();
                    }
                    BtTerminal btTerminal = null;
                    if (btTerminalManager.getCurrentTerminal() != null) {
                        btTerminal = btTerminalManager.getCurrentTerminal();
                        TerminalData data = mHelper.getBlueToothTerminalData();
                        if (data != null && !btTerminal.getTerminalId().isEmpty() && btTerminal.getTerminalId().equals(data.getNumber())) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.connectSuccess));
                        } else {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.connectSuccess));
                        }
                        // a T-Box that connects is checked: its trouble codes are read
                        if (btTerminal.getTerminalType() == BtTerminal.TerminalType.TBOX) {
                            // startCheck is called on the field, so the new presenter must already
                            // have passed itself to setPresenter by the time its construction
                            // finishes.
                            new TerminalTboxCheckPrenster(TermianlRepository.getInstance(TerminalRemoteDataSource.getInstance(), new TerminalLocalDataSource()), carId, this);
                            tboxCheckPresenter.startCheck();
                        }
                    }
                    break;
                case CNT_FAILED:
                    LogUtils.e(TAG, "@onEventMainThread =  CNT_FAILED");
                    // Each failure builds a new prompt whose positive button retries the
                    // connection to the registered terminal.
                    bluetoothFailCount++;
                    bluetoothAlertDialog = new CommonTextAlertDialog(mContext);
                    bluetoothAlertDialog.setTitle(R.string.visitor_title);
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (btTerminalManager == null) {
                                btTerminalManager = BtTerminalManager.getInstance();
                            }
                            btTerminalManager.connectToTerminal();
                            bluetoothAlertDialog.dismiss();
                        }
                    };
                    // Failures 1 and 2 offer a retry with one message; failure 3 shows the other
                    // message and resets the count, so the cycle repeats every three failures.
                    if (bluetoothFailCount < 3) {
                        bluetoothAlertDialog.setMessage(R.string.connectBreakIsRetry);
                        bluetoothAlertDialog.setPositiveButton(mContext.getString(R.string.connect), listener);
                    } else {
                        bluetoothFailCount = 0;
                        bluetoothAlertDialog.setMessage(R.string.connectBreakRetry);
                        bluetoothAlertDialog.setPositiveButton(mContext.getString(R.string.reTry), listener);
                    }
                    bluetoothAlertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bluetoothAlertDialog.dismiss();
                        }
                    });
                    break;
                case CNT_LOST:
                    LogUtils.e(TAG, "@onEventMainThread =  CNT_LOST");
                    ToastUtil.showToast(mContext, mContext.getString(R.string.connectBreak));
                    break;
                case BT_DISABLE:
                    LogUtils.e(TAG, "@onEventMainThread =  BT_DISABLE");
                    ToastUtil.showToast(mContext, "\u84dd\u7259\u672a\u4f7f\u80fd");
                    break;
            }
        }
    }

    /**
     * The trouble codes that the connected T-Box read go, described for the ECU mode chosen on
     * its row, to the platform, which answers the check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TBoxDataEvent event) {
        // Events before a check presenter exists, and data types other than check data, are
        // ignored.
        if (tboxCheckPresenter == null || event.getMsgeType() != TBoxDataDefine.TBoxDataType.TBoxCheckData) {
            return;
        }
        List<TBoxCheckData> checks = new ArrayList<>();
        // Every item of a check-data event is cast to TBoxCheckData.
        for (TBoxCommonData data : event.getListDatas()) {
            checks.add((TBoxCheckData) data);
        }
        TerminalData connected = mHelper.getBlueToothTerminalData();
        String ecuMode = "";
        // The ECU mode is taken from the row matching the connected terminal's number; if several
        // match, the last with a diagnose type wins, and with none it stays empty.
        for (TerminalData data : lists) {
            if (data.getNumber().equals(connected.getNumber()) && data.getDiagnoseType() != null) {
                ecuMode = data.getDiagnoseType();
            }
        }
        List<TBoxCheckData> described = tboxCheckPresenter.queryCheckData(checks, ecuMode);
        // If describing the codes yields null, the raw codes read from the T-Box are posted
        // instead.
        tboxCheckPresenter.postCheck(carId, connected.getId(), connected.getNumber(), described != null ? described : checks);
    }

    @Override
    public void showCheckList(QueryTBoxFaultListResponse response) {
        // "100" is the success code; any other code shows the error prompt and no fault dialog.
        if (!"100".equals(response.getResultCode())) {
            ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
            return;
        }
        // Each fault becomes one line of its code followed by its description when present, for
        // example a code and its text, then a newline.
        StringBuilder faults = new StringBuilder();
        if (response.getFaultList() != null) {
            for (TBoxCheckData fault : response.getFaultList()) {
                faults.append(fault.getPCode());
                if (!TextUtils.isEmpty(fault.getDescription_China())) {
                    faults.append(' ').append(fault.getDescription_China());
                }
                faults.append('\n');
            }
        }
        final CommonTextAlertDialog checkDialog = new CommonTextAlertDialog(mContext);
        checkDialog.setTitle(R.string.bt_tbox_check);
        // With no faults the dialog says so; otherwise the trailing newline is trimmed from the
        // list.
        checkDialog.setMessage(faults.length() == 0 ? getString(R.string.bt_tbox_no_fault) : faults.toString().trim());
        checkDialog.setPositiveButton(getString(R.string.OKBtn), view -> checkDialog.dismiss());
    }

    @Override
    public void showResultMessage(ResultMessage rm) {
        // Success, or a failure without a message, shows nothing here.
        if (!"100".equals(rm.getResultCode()) && !TextUtils.isEmpty(rm.getErrorMessage())) {
            ToastUtil.showToast(mContext, rm.getErrorMessage());
        }
    }

    @Override
    public void showResultMessage(ResultMessage rm, TBoxDataDefine.ErrorType errorType) {
        // A failure without a message falls back to the generic service-error text.
        ToastUtil.showToast(mContext, TextUtils.isEmpty(rm.getErrorMessage()) ? getString(R.string.Common_service_error) : rm.getErrorMessage());
    }

    @Override
    public void hideLoadingDialog(String msg) {
        // The message argument is ignored; the shared dialog is just cancelled.
        cancelLoadingDialog();
    }

    @Override
    public void updateTerminalAbility(Common.TerminalAbility ability) {
        ToastUtil.showToast(mContext, ability.name());
    }

    @Override
    public void showProcess(TBoxDataDefine.CheckProcess checkProcess, int progress) {
        // Progress becomes the dialog message, so 40 shows as "40%"; the dialog is reused for each
        // update.
        showLoadingDialog(progress + "%");
    }

    @Override
    public void showFilePath(TBoxDataDefine.FileType filetype, String str, String filePath) {
        ToastUtil.showToast(mContext, str);
    }

    @Override
    public void showConfigInfo(TBoxConfigInfo configInfo) {
        // The SIM number from the T-Box configuration fills the same field as the lookup's ICCID.
        ICCIDText.setText(configInfo.getSim_numer());
    }

    @Override
    public void showDataFlow(List<TBoxDataFlow> dataFlows) {
        ToastUtil.showToast(mContext, String.valueOf(dataFlows.size()));
    }

    /**
     * 验证扫码结果设备码
     *
     * @param resultString 二维码的结果
     * @return
     */
    private String checkResult(String resultString) {
        LogUtils.e(TAG, "resultString = " + resultString);
        String resultValue = null;
        // Null and empty input both return null without a toast.
        if (resultString != null && !TextUtils.isEmpty(resultString)) {
            try {
                // A code equal to the app's own QR header, or that header followed by "?type=", is
                // refused with a toast and yields null.
                if (resultString.equals(Common.QR_CODE_HEAD)) {
                    ToastUtil.showToast(mContext, "\u60a8\u5df2\u4e0b\u8f7d\u672c\u5e94\u7528,\u8be5\u4e8c\u7ef4\u7801\u65e0\u6cd5\u6dfb\u52a0\u8bbe\u5907");
                } else if (resultString.startsWith(Common.QR_CODE_HEAD
                        + "?type=")) {
                    ToastUtil.showToast(mContext, "\u8be5\u4e8c\u7ef4\u7801\u65e0\u6cd5\u6dfb\u52a0\u8bbe\u5907");
                } else {
                    try {
                        // Everything after the last "sn=" is kept, so "x?sn=1&sn=AB12" becomes
                        // "AB12"; text without "sn=" is used as it stands.
                        if (resultString.indexOf("sn=") != -1) {
                            resultString = resultString.substring(resultString
                                    .lastIndexOf("sn=") + 3);
                            LogUtils.e(TAG, " \u5bf9\u6bd4\u957f\u5ea6= " + resultString);
                        }
                        // Only 1 to 32 characters are accepted; an empty remainder, such as text
                        // ending in "sn=", or longer text is refused with a toast.
                        if (resultString.length() >= 1 && resultString.length() <= 32) {
                            resultValue = resultString;
                        } else {
                            ToastUtil.showToast(mContext, "\u8bbe\u5907\u7801\u957f\u5ea6\u6709\u8bef\uff0c\u65e0\u6cd5\u8bc6\u522b");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultValue;
    }

    @Override
    public void setPresenter(String s, BasePresenter basePresenter) {
        // Both presenters announce themselves through this one method; the check presenter is
        // recognised by type, and any other non-null presenter is cast to the bind presenter.
        if (basePresenter instanceof CarTerminalContract.TerminalTboxCheckPresenter) {
            tboxCheckPresenter = (CarTerminalContract.TerminalTboxCheckPresenter) basePresenter;
        } else if (basePresenter != null) {
            terminalBindPresenter = (CarTerminalContract.TerminalBindPresenter) basePresenter;
        }
    }

    @Override
    public void showLoadingDialog() {
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!isFinishing() && mProgDialog != null) {
            mProgDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (!isFinishing() && mProgDialog != null) {
            mProgDialog.cancel();
        }
    }

    @Override
    public void showLoadingDialog(String s) {
        // Replaces the dialog message before showing, so later plain show calls keep this text.
        if (!isFinishing() && mProgDialog != null) {
            mProgDialog.setMessage(s);
            mProgDialog.show();
        }
    }

    @Override
    public void InputTerminalSnSuccess(TerminalData addData) {
        // Callback for a successful lookup; the terminal is kept as pending but is not yet in the
        // list until submit is pressed.
        if (addData != null) {
            this.addData = addData;

            if (this.addData.getType() != null && !this.addData.getType().equals("")) {
                // A non-empty type counts as a real result and marks the screen as updated even
                // before submit.
                this.isHaveUpdate = true;
                LogUtils.d("CMjun", "#InputTerminalSn 100 refreshList");

                // Type "4" is the one treated as a Bluetooth OBD device, and only it triggers the
                // MAC address warning below.
                if (this.addData.getType().equals("4")) {
                    isUpdateBlueObd = true;
                } else {
                    isUpdateBlueObd = false;
                }
                inputText.setText(this.addData.getNumber());
                if (!TextUtils.isEmpty(this.addData.getSimIccid())) {
                    ICCIDText.setText(this.addData.getSimIccid());
                }
                if (this.addData != null && this.addData != null && !BluetoothAdapter.checkBluetoothAddress(this.addData.getMacAddress()) && this.addData.getType().equals("4")) {
                    ToastUtil.showToast(mContext, "\u84dd\u7259mac\u5730\u5740\u4e0d\u53ef\u7528\uff0c\u53ef\u80fd\u5bfc\u81f4\u84dd\u7259\u65e0\u6cd5\u8fde\u63a5");
                }

            } else {
                ToastUtil.showToast(mContext, mContext.getString(R.string.InputTerminalSnError));
            }
        } else {
            ToastUtil.showToast(mContext, mContext.getString(R.string.InputTerminalSnError));
        }
    }

    @Override
    public void InputTerminalSnFailed(String errorCode, String errorMsg) {
        // A server message is shown directly; otherwise the error code is turned into a prompt.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(mContext, errorMsg);
        } else {
            ErrorPrompt.showErrorPrompt(errorCode, errorMsg);
        }
    }

    @Override
    public void CarTerminalUnbindingSuccess(TerminalData terminalData) {


        TerminalData data = mHelper.getBlueToothTerminalData();
        //解绑成功后断开蓝牙
        if (terminalData.getNumber().equals(data.getNumber())) {
            // When the unbound terminal is the one held for Bluetooth, its record is cleared and
            // the connection dropped so the connection doesn't outlive the binding.
            mHelper.clearBlueToothTerminalData();
            connectDevice(false);
        }
        // The row is removed by object equality from the same list the adapter shows, then the
        // view is refreshed.
        isHaveUpdate = true;
        lists.remove(terminalData);
        refreshListView();
    }

    @Override
    public void CarTerminalUnbindingFailed(String errorCode, String errorMsg) {
        // Same handling as a failed lookup: a message is toasted, otherwise the error code is
        // prompted.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(mContext, errorMsg);
        } else {
            ErrorPrompt.showErrorPrompt(errorCode, errorMsg);
        }
    }
}
