/*
 * Finds, connects to and listens to a Bluetooth LE terminal whose advertised name equals a stored
 * identifier. connectBle saves the identifier in the static terminalNumber and, once Bluetooth is
 * on and the user confirms, scanLeDevice collects named devices for SCAN_PERIOD; mScanRunnable
 * then picks the match and showConnectDialog hands its address to LeProxy. Connection outcomes and
 * data frames arrive as local broadcasts at mLocalReceiver, which unpacks frames with
 * bleMasterManager and passes results to the BLEControlListener, Realm and EventBus. The listener
 * supplies the Context and FragmentManager for every dialog and toast, so onDestory, which clears
 * it, must be the last call.
 */
package cn.melsavan.icfw.btTerminal.utils;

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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.LeDevice;
import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.jtt808Package.DataConvertUtils;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808CarEntityInterface;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface;
import cn.melsavan.icfw.btTerminal.jtt808Package.ZhifuConfigData;
import cn.melsavan.icfw.btTerminal.terminal.BLELog;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.utils.CommonUitl;

import com.ble.api.DataUtil;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.frame.utils.ArmsUtils;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;

public class BLEControlUtil {

    /**
     * Runs for each advertisement during a scan; devices without a name are dropped, and a device
     * deviceList already contains by LeDevice.equals is not added twice.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = (device, rssi, scanRecord) -> {
        Log.e(TAG, "mLeScanCallback device.getName() = " + device.getName());
        LeDevice leDevice = new LeDevice(device.getName(), device.getAddress(), rssi, scanRecord);
        if (!this.deviceList.contains(leDevice) && leDevice.getName() != null) {
            this.deviceList.add(leDevice);
        }
    };

    public static final int REQUEST_ENABLE_BT = 8765;

    /**
     * Scan length in milliseconds: scanLeDevice(true) posts mScanRunnable with this delay, so each
     * scan ends after 8 seconds.
     */
    private static final long SCAN_PERIOD = 8000;
    /**
     * Ends a scan and takes the first collected device whose trimmed name equals terminalNumber,
     * for example an advertised name " T123 " matches terminalNumber "T123". getName() is never
     * null here because the scan callback drops unnamed devices.
     */
    public final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
            // Cleared first so a device chosen by an earlier scan is not offered again when this
            // scan finds no match.
            currentDevice = null;
            for (LeDevice device : deviceList) {
                Log.e(TAG, "device.getName() = " + device.getName() + "#" + terminalNumber);
                if (device.getName().trim().equals(terminalNumber)) {
                    Log.e(TAG, "device.getName() 2 = " + device.getName() + "#" + terminalNumber);
                    currentDevice = device;
                    break;
                }
            }

            hideProcessDialog();
            if (currentDevice != null) {
                showConnectDialog(currentDevice);
            } else {
                showMessage("搜索失败");
            }
        }
    };
    /**
     * 当前连接的蓝牙设备
     */
    static LeDevice currentDevice = null;
    /**
     * Stamps each stored BLELog with the receive time down to milliseconds.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    /**
     * 记录是否正在搜索蓝牙
     */
    private boolean mScanning;
    /**
     * 设备配对标识
     */
    static String terminalNumber = "";
    /**
     * Opened lazily on the first 0x0F32 log frame and closed in onDestory.
     */
    private Realm mRealm;
    // 本地的蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter;
    static final String TAG = "BLEControlUtil";

    /**
     * Source of the Context, the FragmentManager and all callbacks; onDestory sets it to null.
     */
    BLEControlListener mListener;

    /**
     * Unpacks each received frame and its message bodies in mLocalReceiver.
     */
    BleMasterManager bleMasterManager = new BleMasterManager();

    /**
     * Gates mLocalReceiver and showMessage; true from construction until setActive(false).
     */
    Boolean isActive = false;

    /**
     * 搜索到的设备列表
     */
    List<LeDevice> deviceList = new ArrayList<>();

    /**
     * Created with the constructing thread's Looper, so mScanRunnable runs on that thread and the
     * constructor must be called on a thread with a Looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Picks the dialog wording, whether isBleAviliable asks before requesting Bluetooth (LE) or
     * requests at once (ZHIFU), and the type passed to LeProxy.setType before connecting.
     */
    LeType mType = LeType.LE;
    /**
     * Holds only the progress dialog; confirmation dialogs from showDialog are not tracked and
     * dismiss themselves on click.
     */
    private DialogFragment mDialog;

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while inactive are ignored entirely, including data frames.
            if (!isActive) {
                return;
            }
            Log.e(TAG, "intent.getAction() = " + intent.getAction());
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    break;
                // A network that comes back is reported to the listener; a lost network offers a
                // Bluetooth connection instead.
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if (CommonUitl.isNetWorkConnected(mListener.getContext())) {
                        mListener.onNetWorkConnected();
                    } else {
                        showConnectionDialog();
                    }
                    break;
                // These action strings must match the sender's strings and the filter in
                // createIntentFilter exactly.
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    // Each of the three connection outcomes closes the progress dialog, since
                    // LeProxy reports the result of connect only through these broadcasts.
                    hideProcessDialog();
                    showMessage("连接成功!");
                    mListener.onConnectSuccess();
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    hideProcessDialog();
                    showMessage("连接超时!");
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    hideProcessDialog();
                    showMessage("连接失败!");
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    byte[] receiveData = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
                    Log.e(TAG, "ACTION_DATA_AVAILABLE = " + receiveData.length);
                    // A frame that does not yield a package takes the else branch and is only
                    // logged.
                    Jtt808EntityInterface.JTT808CommRecvPackage recvPackage = bleMasterManager.aubUnPack(receiveData);
                    // The raw bytes are hex-logged whether or not unpacking succeeded.
                    outputData(receiveData);
                    if (recvPackage != null) {
                        Log.e(TAG, "recvPackage.stHead.uhMsgID = " + recvPackage.stHead.uhMsgID);
                        switch (recvPackage.stHead.uhMsgID) {
                            case 0x0F32:
                                // Decodes the first uhMsgBodySize body bytes as text with the
                                // platform default charset.
                                String uploadlog = new String(recvPackage.stBody.ubMsgBodyBuf, 0, recvPackage.stBody.uhMsgBodySize);
                                if (mRealm == null) {
                                    mRealm = Realm.getDefaultInstance();
                                }
                                // executeTransaction runs synchronously, so the record is
                                // committed once it returns; the BLELog is posted to EventBus from
                                // inside the transaction.
                                mRealm.executeTransaction(realm -> {
                                    BLELog blelog = realm.createObject(BLELog.class);
                                    blelog.setLog(uploadlog);
                                    LogUtils.d("蓝牙", blelog.getLog());
                                    blelog.setTime(simpleDateFormat.format(new Date()));
                                    EventBus.getDefault().post(blelog);
                                });
                                break;
                            case 0x0200:
                                Jtt808CarEntityInterface.CarMessageData carMessageData = bleMasterManager.unPackCarMessageData(recvPackage.stHead.uhMsgID, recvPackage.stBody.ubMsgBodyBuf);
                                // Vehicle status is turned into BodyState entries and handed to
                                // the listener only while the phone has no network connection;
                                // otherwise the frame is dropped.
                                if (!CommonUitl.isNetWorkConnected(mListener.getContext())) {
                                    List<BodyState> bodyStateList = convert2BodyStates(carMessageData);
                                    mListener.onStateDataRefresh(bodyStateList);
                                }
                                break;
                            case 0x0108:
                                byte result = bleMasterManager.unPackFileUpdateAck(recvPackage.stBody.ubMsgBodyBuf).result;
                                break;
                            case 0x0001:
                                Jtt808EntityInterface.JTT808CommAckBody body = bleMasterManager.unPackCommonAck(recvPackage.stBody.ubMsgBodyBuf);
                                switch (body.ackId) {
                                    case 0x8108:
                                        byte state1 = body.ackState;
                                        break;
                                    case 0x8F34:
                                        bleMasterManager.unPackCommonAck(recvPackage.stBody.ubMsgBodyBuf);
                                        break;
                                    case 0x8F35:
                                        bleMasterManager.unPackCommonAck(recvPackage.stBody.ubMsgBodyBuf);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 0x0F01:
                                bleMasterManager.unPackConfigStateInfo(recvPackage.stBody.ubMsgBodyBuf);
                                break;
                            case 0x0F36:
                                Log.e(TAG, "recvPackage.stBody.ubMsgBodyBuf = " + recvPackage.stBody.ubMsgBodyBuf.length);
                                // The parsed configuration list goes to receiveConfig, which is a
                                // no-op unless the listener overrides it.
                                List<ZhifuConfigData> resultBean = bleMasterManager.unPackZhifuConfigInfo(recvPackage.stBody.ubMsgBodyBuf);
                                mListener.receiveConfig(resultBean);
                                break;
                            case 0x0F33:
                                bleMasterManager.unPackConfigInfo(recvPackage.stBody.ubMsgBodyBuf);
                                break;
                        }
                    } else {
                        Log.e(TAG, "recvPackage null");
                    }
                    break;
            }
        }
    };

    /**
     * Uses LeType.LE. When the LE feature or adapter is missing, mBluetoothAdapter stays null and
     * isBleAviliable later reports Bluetooth as unavailable; the receiver is registered in every
     * case.
     */
    public BLEControlUtil(BLEControlListener listener) {
        mListener = listener;
        isActive = true;
        // 说明设备不支持蓝牙
        if (!mListener.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showMessage(mListener.getContext().getResources().getString(R.string.error_bluetooth_not_supported));
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) mListener.getContext().
                    getSystemService(Context.
                            BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                // 获得本地蓝牙设备
                mBluetoothAdapter = bluetoothManager.getAdapter();
                // 说明不支持蓝牙
                if (mBluetoothAdapter == null) {
                    showMessage(mListener.getContext().getResources().getString(R.string.error_bluetooth_not_supported));
                }
            }
        }
        //註冊廣播
        registerReceiver();
    }

    /**
     * Same setup as the one-argument constructor, with the given type choosing dialog wording and
     * the LeProxy type.
     */
    public BLEControlUtil(BLEControlListener listener,LeType type) {
        mListener = listener;
        isActive = true;
        mType = type;
        // 说明设备不支持蓝牙
        if (!mListener.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showMessage(mListener.getContext().getResources().getString(R.string.error_bluetooth_not_supported));
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) mListener.getContext().
                    getSystemService(Context.
                            BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                // 获得本地蓝牙设备
                mBluetoothAdapter = bluetoothManager.getAdapter();
                // 说明不支持蓝牙
                if (mBluetoothAdapter == null) {
                    showMessage(mListener.getContext().getResources().getString(R.string.error_bluetooth_not_supported));
                }
            }
        }
        //註冊廣播
        registerReceiver();
    }

    /**
     * Returns the static device shared by all instances: null until a scan finds a match, and
     * again after disconnectBle or a failed scan.
     */
    public LeDevice getCurrentDevice() {
        return currentDevice;
    }

    //动作监听
    private static IntentFilter createIntentFilter() {
        // mLocalReceiver only gets actions added here, so each action its switch handles needs an
        // entry.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        filter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        return filter;
    }

    private void registerReceiver() {
        // LocalBroadcastManager delivers only intents sent through it within this process.
        LocalBroadcastManager.getInstance(mListener.getContext()).
                registerReceiver(mLocalReceiver, BLEControlUtil.createIntentFilter());
    }

    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(mListener.getContext()).unregisterReceiver(mLocalReceiver);
    }

    /**
     * Starting calls mBluetoothAdapter, so an adapter is needed to start. true starts a scan and
     * schedules mScanRunnable after SCAN_PERIOD. false stops the scan and cancels the pending
     * runnable.
     */
    private void scanLeDevice(boolean setEnabled) {
        if (setEnabled) {
            if (mBluetoothAdapter.isEnabled()) {
                // A start request during a running scan is ignored, so only one mScanRunnable is
                // ever pending.
                if (mScanning) {
                    return;
                } else {
                    mScanning = true;
                    mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
                    showProcessDialog("正在扫描设备……");
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            } else {
                showMessage(mListener.getContext().getResources().getString(R.string.scan_bt_disabled));
            }
        } else {
            // The stop path tolerates a null adapter, so disconnectBle and onDestory work without
            // Bluetooth support.
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
            // Removing the pending runnable keeps a manual stop from showing the search result
            // dialog.
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
        }
    }

    private void showProcessDialog(String message) {
        // Any earlier progress dialog is dismissed first, so mDialog always refers to the one on
        // screen.
        if (mDialog != null) {
            hideProcessDialog();
        }
        mDialog = new TDialog.Builder(mListener.getDialogManager())
                .setLayoutRes(R.layout.commonres_dialog_loading)
                .setHeight(300).setWidth(300)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {
                    holder.setTextColor(R.id.tv, mListener.getContext().getResources().getColor(R.color.commonRes_textHintColor));
                    holder.setText(R.id.tv, message);
                })
                .setOnKeyListener((dialogInterface, i, keyEvent) -> {
                    // Consuming the back key keeps the user from closing the dialog while a scan
                    // or connection is running.
                    if (i == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                })
                .create().show();
    }

    private void hideProcessDialog() {
        if (mDialog != null) {
            // dismissAllowingStateLoss lets this run even after the host has saved its instance
            // state.
            mDialog.dismissAllowingStateLoss();
            mDialog = null;
        }
    }

    private void showMessage(String message) {
        // Toasts are suppressed once the instance is inactive.
        if (!isActive) {
            return;
        }
        ArmsUtils.makeText(mListener.getContext(), message);
    }

    /**
     * false stops scanning and unregisters the receiver; true registers it again; the flag is
     * updated after either path.
     */
    private void setActive(Boolean isActive) {
        if (isActive) {
            registerReceiver();
        } else {
            scanLeDevice(false);
            unRegisterReceiver();
        }
        this.isActive = isActive;
    }

    /**
     * enableBT receives an ACTION_REQUEST_ENABLE intent to launch; the default methods can be left
     * out by listeners that do not need them.
     */
    public interface BLEControlListener {
        void enableBT(Intent intent);

        Context getContext();

        FragmentManager getDialogManager();

        default void onConnectSuccess() {

        }

        void onStateDataRefresh(List<BodyState> carMessageData);

        default void receiveConfig(List<ZhifuConfigData> carMessageData) {

        }

        default void onNetWorkConnected() {

        }
    }

    public void onDestory() {
        // Unregistering needs mListener's Context, so it runs before the finally block clears
        // mListener; any exception is swallowed so the listener is always released.
        try {
            this.scanLeDevice(false);
            this.unRegisterReceiver();
            if (mRealm != null) {
                if (!mRealm.isClosed())
                    mRealm.close();
            }
        } catch (Exception e) {
        } finally {
            this.mListener = null;
        }
    }

    /**
     * Returns true only when a device connected through LeProxy has a trimmed name equal to model;
     * an empty or null model gives false without querying LeProxy.
     */
    public boolean checkConnected(String model) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        List<BluetoothDevice> connectItem = LeProxy.getInstance().getConnectedDevices();
        if (connectItem != null && connectItem.size() > 0) {
            Iterator<BluetoothDevice> it = connectItem.iterator();
            while (it.hasNext()) {
                BluetoothDevice device = it.next();
                if (device.getName() != null && device.getName().trim().equals(model)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void connectBle(String vinCode) {
        // Stored statically, so the identifier is shared by every instance and is what
        // mScanRunnable compares device names against.
        terminalNumber = vinCode;
        showConnectionDialog();
    }

    /**
     * Clears the target, stops any scan, asks LeProxy to drop the current device's address, then
     * forgets the device.
     */
    public void disconnectBle() {
        terminalNumber = "";
        scanLeDevice(false);
        if (currentDevice != null) {
            LeProxy.getInstance().disconnect(currentDevice.getAddress());
        }
        currentDevice = null;
    }

    private void showConnectionDialog() {
        // With Bluetooth unavailable no scan starts here; isBleAviliable instead starts the enable
        // request.
        if (!isBleAviliable()) {
            return;
        }
        this.showDialog("您的蓝牙已经打开，是否通过蓝牙连接设备!", (holder, view, tDialog) -> {
            if (view.getId() == R.id.tv_confirm) {
                BLEControlUtil.this.scanLeDevice(true);
            }
            tDialog.dismiss();
        });

    }

    /**
     * Returns true only when an adapter exists and is enabled. Otherwise it returns false at once
     * while LE shows a confirmation dialog before passing the enable intent to the listener and
     * ZHIFU passes it immediately, so the caller does not go on to scan in this call.
     */
    private boolean isBleAviliable() {
        boolean tag = true;
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            tag = false;
            switch (mType){
                case LE:
                    this.showDialog("检测到您的网络状态不好，是否启用蓝牙并连接设备!", new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder holder, View view, TDialog tDialog) {
                            if (view.getId() == R.id.tv_confirm) {
                                // Rechecked at click time because Bluetooth may have been turned
                                // on while the dialog was open.
                                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                                    if (isActive) {
                                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        mListener.enableBT(enableIntent);
                                    }
                                }
                            }
                            tDialog.dismiss();
                        }
                    });
                    break;
                case ZHIFU:
                    if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                        if (isActive) {
                            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            mListener.enableBT(enableIntent);
                        }
                    }
                    break;
            }
        }
        return tag;
    }

    /**
     * 显示车载宝盒绑定
     *
     * @param currentDevice
     */
    private void showConnectDialog(LeDevice currentDevice) {
        String title = "";
        switch (mType){
            case LE:
                title ="已经扫描到您的车载乐行宝盒，是否连接？";
                break;
            case ZHIFU:
                title ="已经扫描到您的智辅，是否连接？";
                break;
        }
        this.showDialog(title, new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, TDialog tDialog) {
                if (view.getId() == R.id.tv_confirm) {
                    LeProxy.getInstance().setType(mType);
                    boolean tag = LeProxy.getInstance().connect(currentDevice.getAddress(), true);
                    if (tag) {
                        BLEControlUtil.this.showMessage("正在连接中……");
                    } else {
                        BLEControlUtil.this.showMessage("蓝牙服务未连接");
                    }
                }
                tDialog.dismiss();
            }
        });
    }

    private void showDialog(String content, OnViewClickListener listener) {
        // Uses the common two-button layout at 70% of screen width and routes clicks on cancel and
        // confirm to the given listener.
        new TDialog.Builder(mListener.getDialogManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mListener.getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_content, content);
                    holder.setText(R.id.dialog_title, R.string.visitor_title);
                })
                .setOnViewClickListener(listener)
                .create()
                .show();
    }

    private void queryConfig() {
        BleMasterManager manager = new BleMasterManager();
        byte[] outputData = manager.queryZhiFuConfigInfoState();
        LeProxy.getInstance().send(mBluetoothAdapter.getAddress(), outputData);
        Log.d("BLEControlUtil", "查询配置:" + DataUtil.byteArrayToHex(outputData));
    }

    /**
     * Emits an entry only for each field marked valid. Type "0" is ignition, from bits 7-6 of
     * carCommonData.state: 0x80 gives (0x80 & 0xC0) >> 6 = 2 and value "1", 0x40 gives 1 and "1",
     * while 0xC0 gives 3 and 0x00 gives 0, both "0".
     */
    private List<BodyState> convert2BodyStates(Jtt808CarEntityInterface.CarMessageData carMessageData) {
        List<BodyState> result = new ArrayList<>();
        if (carMessageData.driveMessageData.fireState.valid) {
            BodyState state = new BodyState();
            state.setType("0");
            int fireState = (carMessageData.carCommonData.state & 0xC0) >> 6;
            if (fireState == 1 || fireState == 2) {
                state.setValue("1");
            } else {
                state.setValue("0");
            }
            result.add(state);
        }

        if (carMessageData.driveMessageData.motorCentralLock.valid) {
            BodyState state = new BodyState();
            state.setType("11");
            state.setValue(carMessageData.driveMessageData.motorCentralLock.state + "");
            result.add(state);
        }

        // Windows become type "9": index 0 is id 1 left, 1 is id 1 right, 2 is id 2 left, 3 is id
        // 2 right; a valid window at index 4 or higher is added without id or position.
        for (int loop = 0; loop < carMessageData.driveMessageData.windows.size(); loop++) {
            if (carMessageData.driveMessageData.windows.get(loop).valid) {
                BodyState state = new BodyState();
                state.setType("9");
                state.setValue(carMessageData.driveMessageData.windows.get(loop).state + "");
                switch (loop) {
                    case 0:
                        state.setId("1");
                        state.setPosition("left");
                        break;
                    case 1:
                        state.setId("1");
                        state.setPosition("right");
                        break;
                    case 2:
                        state.setId("2");
                        state.setPosition("left");
                        break;
                    case 3:
                        state.setId("2");
                        state.setPosition("right");
                        break;
                }
                result.add(state);
            }
        }
        return result;
    }

    /**
     * Hex-dumps a received frame under the "receiveData" tag.
     */
    void outputData(byte[] resultData) {
        String outputString = DataConvertUtils.byteArrayToHex(resultData);
        LogUtils.e("receiveData", outputString);
    }
}
