/*
 * Manages a Bluetooth LE link to an in-car terminal whose device name matches a stored terminal
 * number, and turns the terminal's Jtt808 packets into car body state lists for a listener.
 * checkBLEFeature fetches the adapter. showConnectionDialog then asks the user and either requests
 * enabling Bluetooth or starts scanLeDevice(true). While scanning, mLeScanCallback fills
 * deviceList, and after SCAN_PERIOD mScanRunnable stops the scan, picks the device named like
 * terminalNumber and offers to connect through LeProxy. Local broadcasts report the connection
 * outcome and incoming data, which update the shared currentDevice, isConnected and bodyStates
 * fields and call the listener.
 */
package cn.melsavan.icfw.btTerminal.utils;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.CarControllerActivity;
import cn.melsavan.icfw.activity.MainActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarMapActivity;
import cn.melsavan.icfw.btTerminal.LeDevice;
import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808CarEntityInterface;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BLControlUtil {
    public static String TAG = "BLControlUtil";

    /**
     * Replaced on every getInstance call, so it only ever refers to the newest instance.
     */
    private static BLControlUtil INSTANCE = null;

    /**
     * Used both to build dialogs and toasts and, in showConnectionDialog, cast to a hosting
     * activity to launch the enable-Bluetooth request.
     */
    Context mContext;

    /**
     * Filled by mLeScanCallback with named devices; contains() relies on LeDevice equality to skip
     * repeats.
     */
    List<LeDevice> deviceList = new ArrayList<LeDevice>();

    /**
     * Set by checkTerminalConnected or mScanRunnable, and reset to null on connect timeout,
     * connect error, a scan with no match, or when the user declines to connect.
     */
    LeDevice currentDevice;

    /**
     * Becomes true on a name match in checkTerminalConnected or from LeProxy.connect's return
     * value, before GATT services are discovered.
     */
    boolean isConnected;

    protected ProgressDialog progressDialog;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Guards against starting a second scan while a timed scan is still pending.
     */
    private boolean mScanning;
    private Handler mHandler = new Handler();
    /**
     * Scan window in milliseconds; after it elapses, mScanRunnable ends the scan and evaluates the
     * results.
     */
    private static final long SCAN_PERIOD = 3000;
    /**
     * Request code handed to startActivityForResult; the hosting activity receives it back with
     * the user's answer.
     */
    public static final int REQUEST_ENABLE_BT = 8765;
    /**
     * Compared against trimmed device names; an empty value matches no named device.
     */
    String terminalNumber = "";

    BleMasterManager bleMasterManager = new BleMasterManager();

    /**
     * One list object reused for every 0x0200 packet: it is cleared and refilled, and the same
     * instance is passed to the listener.
     */
    List<CarControlStateData> bodyStates = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context
     */
    private BLControlUtil(Context context) {
        this.mContext = context;
        initDialog();
    }

    /**
     * Builds a fresh instance on each call, so connection state, device and listener from an
     * earlier instance are not carried over.
     */
    public static BLControlUtil getInstance(Context context) {
        INSTANCE = new BLControlUtil(context);
        return INSTANCE;
    }

    /**
     * 是否连连接
     *
     * @return
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 是否连连接
     *
     * @param connected
     */
    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * 获取监听
     *
     * @return
     */
    public BLControlListener getListener() {
        return listener;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(BLControlListener listener) {
        this.listener = listener;
    }

    /**
     * 获取当前设备
     *
     * @return
     */
    public LeDevice getCurrentDevice() {
        return currentDevice;
    }

    /**
     * 设置当前设备
     *
     * @param currentDevice
     */
    public void setCurrentDevice(LeDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * 获取终端序列号
     *
     * @return
     */
    public String getTerminalNumber() {
        return terminalNumber;
    }

    /**
     * 设置终端序列号
     *
     * @param terminalNumber
     */
    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    /**
     * Called from mLocalReceiver without a null check, so it must be set before any network or
     * GATT broadcast arrives.
     */
    BLControlListener listener;

    public interface BLControlListener {
        void onConnectSuccess();

        void onNetWorkConnected();

        void onStateDataRefresh(List<CarControlStateData> stateDataList);
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        // Only intents sent through LocalBroadcastManager in this process reach mLocalReceiver;
        // pair each call with unRegisterReceiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mLocalReceiver, makeFilter());
    }

    /**
     * 注销广播
     */
    public void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocalReceiver);
    }

    /***
     * 初始化进度条对话框
     */
    public void initDialog() {
        progressDialog = new ProgressDialog(mContext);
        // Non-cancelable, so the back key cannot hide it; each flow below closes it explicitly
        // with cancel().
        progressDialog.setCancelable(false);
        progressDialog.cancel();
    }

    /**
     * 创建过滤广播
     *
     * @return
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // These action strings must match exactly what LeProxy broadcasts, including the leading
        // dot, or mLocalReceiver never sees them.
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        return intentFilter;
    }

    /**
     * 检查终端是否连接
     *
     * @param terminalNumber
     */
    public boolean checkTerminalConnected(final String terminalNumber) {
        // A null or empty number returns false and leaves the stored number, device and flag
        // untouched.
        if (!TextUtils.isEmpty(terminalNumber)) {
            this.terminalNumber = terminalNumber;
            List<BluetoothDevice> connectedDevices = LeProxy.getInstance().getConnectedDevices();
            // Reset before searching so a stale true from an earlier check cannot survive a failed
            // match.
            isConnected = false;
            if ((connectedDevices != null) && (connectedDevices.size() > 0)) {
                for (BluetoothDevice device : connectedDevices) {
                    // Only the device name is trimmed; the passed number is compared as given.
                    if (device.getName() != null && device.getName().trim().equals(terminalNumber)) {
                        currentDevice = new LeDevice(device.getName(), device.getAddress());
                        isConnected = true;
                        break;
                    }
                }
            }
            return isConnected;
        } else {
            return false;
        }
    }

    /**
     * 判断是否支持Ble设备
     */
    public void checkBLEFeature() {
        // Only warns with a toast and carries on. It must run before showConnectionDialog or
        // scanLeDevice, because both use mBluetoothAdapter.
        if (!mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(
                    R.string.ble_not_supported));
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) mContext
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(
                    R.string.error_bluetooth_not_supported));
        }
    }

    /**
     * 将终端上报的车辆数据转换为车身状态列表
     *
     * @param carMessageData
     * @return
     */
    public static List<CarControlStateData> convert2BodyStates(Jtt808CarEntityInterface.CarMessageData carMessageData) {
        // Builds a new list and adds an entry only for fields whose valid flag is set, so an
        // all-invalid message yields an empty list.
        List<CarControlStateData> bodyStates = new ArrayList<>();
        CarControlStateData carControlStateData;
        if (carMessageData.driveMessageData.fireState.valid) {
            carControlStateData = new CarControlStateData();
            carControlStateData.setType("0");
            // The mask 192 keeps bits 7 and 6, and the shift gives 0 to 3. For example, state 0x80
            // gives (128 & 192) >> 6 = 2, so value "1"; 0xC0 gives 3, so value "0".
            int state = (carMessageData.carCommonData.state & 192) >> 6;
            if (state == 1 || state == 2) {
                carControlStateData.setValue("1");
            } else {
                carControlStateData.setValue("0");
            }
            bodyStates.add(carControlStateData);
        }

        if (carMessageData.driveMessageData.motorCentralLock.valid) {
            CarControlStateData bodyState = new CarControlStateData();
            bodyState.setType("11");
            // The numeric lock state is stored as its decimal string, e.g. 1 becomes "1".
            bodyState.setValue("" + carMessageData.driveMessageData.motorCentralLock.state);
            bodyStates.add(bodyState);
        }

        for (int i = 0; i < carMessageData.driveMessageData.windows.size(); i++) {
            if (carMessageData.driveMessageData.windows.get(i).valid) {
                carControlStateData = new CarControlStateData();
                carControlStateData.setType("9");
                carControlStateData.setValue("" + carMessageData.driveMessageData.windows.get(i).state);
                // The window index maps to id and side: 0 is id 1 left, 1 is id 1 right, 2 is id 2
                // left, 3 is id 2 right. A fifth or later valid window is still added, but with
                // only type and value set.
                switch (i) {
                    case 0:
                        carControlStateData.setId("1");
                        carControlStateData.setPosition("left");
                        break;
                    case 1:
                        carControlStateData.setId("1");
                        carControlStateData.setPosition("right");
                        break;
                    case 2:
                        carControlStateData.setId("2");
                        carControlStateData.setPosition("left");
                        break;
                    case 3:
                        carControlStateData.setId("2");
                        carControlStateData.setPosition("right");
                        break;
                    default:
                        break;
                }
                bodyStates.add(carControlStateData);
            }
        }
        return bodyStates;
    }


    /**
     * 展示连接对话框
     */
    public void showConnectionDialog() {
        // Returns silently when checkBLEFeature was never called or the device has no adapter.
        if (mBluetoothAdapter == null) {
            return;
        }
        String content;
        if (!mBluetoothAdapter.isEnabled()) {
            content = "检测到您的网络状态不好，是否启用蓝牙并连接设备！";
        } else {
            content = "您的蓝牙已经打开，是否通过蓝牙连接设备！";
        }

        final CommonTextAlertDialog commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(R.string.visitor_title);
        commonTextAlertDialog.setMessage(content);
        commonTextAlertDialog.setCancelable(false);
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again on click because the adapter state may change while the dialog is
                // open.
                if (!mBluetoothAdapter.isEnabled()) {//弹出启用蓝牙对话框
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Only these three activity types can launch the request; for any other
                    // context the click just dismisses the dialog.
                    if (mContext instanceof CarMapActivity) {
                        ((CarMapActivity) mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else if (mContext instanceof MainActivity) {
                        ((MainActivity) mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else if (mContext instanceof CarControllerActivity) {
                        ((CarControllerActivity) mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                } else {
                    scanLeDevice(true);
                }
                commonTextAlertDialog.dismiss();
            }
        });
        commonTextAlertDialog.setNegativeButton(mContext.getString(R.string.cancelBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    public void scanLeDevice(final boolean enable) {
        if (enable) {
            //打开蓝牙的情况
            if (mBluetoothAdapter.isEnabled()) {
                if (!mScanning) {
                    //发布一个Runnable
                    mScanning = true;
                    // The timeout is posted before scanning starts, and scanLeDevice(false)
                    // removes it, so a manual stop does not also trigger the result dialog.
                    mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
                    //显示progressDialog
                    if (progressDialog != null) {
                        progressDialog.setMessage("正在扫描设备……");
                        progressDialog.show();
                    }
                    // Results arrive through mLeScanCallback until mScanRunnable stops the scan
                    // after SCAN_PERIOD.
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            } else {
                ToastUtil.showToast(mContext, mContext.getResources().getString(
                        R.string.scan_bt_disabled));
            }

        } else {
            // Also called from mScanRunnable itself, where removing the already-running callback
            // has no effect.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
        }
    }


    public final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            // Cleared first so that only a match from deviceList decides the outcome of this scan.
            currentDevice = null;

            for (LeDevice device : deviceList) {
                // getName() cannot be null here, because mLeScanCallback only stores devices with
                // a name.
                if (device.getName().trim().equals(terminalNumber)) {
                    currentDevice = device;
                    break;
                }
            }

            if (currentDevice == null) {
                ToastUtil.showToast(mContext, "搜索失败！");
            } else {
                final CommonTextAlertDialog commonTextAlertDialog = new CommonTextAlertDialog(mContext);
                commonTextAlertDialog.setTitle(R.string.visitor_title);
                commonTextAlertDialog.setMessage("已经扫描到您的车载乐行宝盒，是否连接？");
                commonTextAlertDialog.setCancelable(false);
                commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores connect's immediate return value; the real success is signalled
                        // later by ACTION_GATT_SERVICES_DISCOVERED, and a failure by the timeout
                        // or error broadcasts.
                        isConnected = LeProxy.getInstance().connect(currentDevice.getAddress(), true);
                        if (progressDialog != null) {
                            progressDialog.setMessage("正在连接中……");
                            progressDialog.show();
                        }
                        commonTextAlertDialog.dismiss();
                    }
                });
                commonTextAlertDialog.setNegativeButton(mContext.getString(R.string.cancelBtn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDevice = null;
                        commonTextAlertDialog.dismiss();
                    }
                });
            }
        }
    };

    public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            LeDevice leDevice = new LeDevice(device.getName(), device.getAddress(), rssi, scanRecord);
            // Nameless devices are dropped because matching against terminalNumber needs a name.
            if (!deviceList.contains(leDevice) && leDevice.getName() != null) {
                deviceList.add(leDevice);
            }
        }
    };


    /**
     * 局部广播
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            // Switching on a String throws NullPointerException if the intent carries no action.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    if (blueState == BluetoothAdapter.STATE_ON) {

                    }
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // With a network, the listener is told it is online; without one, the user is
                    // offered a Bluetooth connection instead.
                    if (CommonUitl.isNetWorkConnected(mContext)) {
                        listener.onNetWorkConnected();
                    } else {
                        showConnectionDialog();
                    }
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    // Reached after LeProxy reports discovered services, which this class treats
                    // as the point where the connection is usable.
                    listener.onConnectSuccess();
                    ToastUtil.showToast(mContext, "连接成功！");
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    ToastUtil.showToast(mContext, "连接超时！");
                    // Both fields are cleared so that later checks do not treat the failed device
                    // as linked.
                    isConnected = false;
                    currentDevice = null;
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    ToastUtil.showToast(mContext, "连接失败！");
                    isConnected = false;
                    currentDevice = null;
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // The payload must be present, because getChars reads its length.
                    final byte[] value = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
                    Jtt808EntityInterface.JTT808CommRecvPackage jtt808CommRecvPackage = bleMasterManager.aubUnPack(getChars(value));

                    if (jtt808CommRecvPackage != null) {
                        // Message ID 0x0200 is decoded as car status data; every other ID goes to
                        // unPackCarControllMessageData.
                        if (jtt808CommRecvPackage.stHead.uhMsgID == 0x0200) {
                            Jtt808CarEntityInterface.CarMessageData carMessageData = bleMasterManager.unPackCarMessageData(jtt808CommRecvPackage.stHead.uhMsgID, jtt808CommRecvPackage.stBody.ubMsgBodyBuf);
                            bodyStates.clear();
                            bodyStates.addAll(convert2BodyStates(carMessageData));
                            // bodyStates is refreshed on every status packet, but the listener is
                            // notified only while the phone has no network.
                            if (!CommonUitl.isNetWorkConnected(mContext)) {
                                listener.onStateDataRefresh(bodyStates);
                            }
                        } else {
                            bleMasterManager.unPackCarControllMessageData(jtt808CommRecvPackage.stHead.uhMsgID, jtt808CommRecvPackage.stBody.ubMsgBodyBuf);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Widens each byte to a char from 0 to 255 for the unpacker; for example, byte -1 becomes char
     * 255.
     */
    private char[] getChars(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = byteToChar(bytes[i]);
        }
        return chars;
    }
    public char byteToChar(byte b) {
        // The 0xFF mask stops sign extension: without it, byte -1 would become char 0xFFFF instead
        // of 0x00FF.
        return (char) (b & 0xFF);
    }
}
