/*
 * Lets the user find and connect to the Bluetooth LE terminal named in the incoming bundle, then
 * go on to MatchingCalibrationActivity. While the screen is resumed, it scans for up to
 * SCAN_PERIOD milliseconds. Only a device whose name equals the terminal's number is listed, and
 * the first match ends the scan. Tapping a listed device connects through LeProxy and stores it in
 * the bundle. On success, the Next button is enabled and passes that bundle on. A broadcast
 * receiver restarts the scan when Bluetooth is turned on while the screen is resumed.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.LeDevice;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.LeDeviceListAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置，连接设备 已弃用
 */
@Deprecated
public class ConnectingDeviceActivity extends LmkjBaseActivity {

    RecyclerView mRecyclerView;
    Button btn_submit;
    Bundle mBundle;
    /**
     * Scan time limit in milliseconds; mScanRunnable is posted with this delay to end each scan.
     */
    private static final long SCAN_PERIOD = 5000;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * Set while a scan is running, so a repeated start neither restarts the scan nor posts a
     * second timeout.
     */
    private boolean mScanning;
    /**
     * Tracks whether the screen is between onResume and onPause, so the Bluetooth receiver only
     * starts scans while the screen is in the foreground.
     */
    private boolean mResumed;
    private Handler mHandler = new Handler();
    private BluetoothAdapter mBluetoothAdapter;
    private LeProxy mLeProxy;
    private List<LeDevice> devices;
    Context mContext;

    private TerminalData mTerminalData;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mBundle = getIntent().getBundleExtra("data");
        // The launching intent must carry a "data" bundle holding "terminalData"; both are used
        // without a null check.
        mTerminalData =(TerminalData) mBundle.get("terminalData");
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Next stays disabled until a device connects successfully in the item click handler.
        btn_submit.setEnabled(false);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ConnectingDeviceActivity.this, MatchingCalibrationActivity.class);
                intent.putExtra("data",mBundle);
                startActivity(intent);
            }
        });
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The label shows step 1 of 2, and the bundle's "step" entry is set to 2 before the next
        // screen receives the bundle.
        btn_submit.setText("下一步(" + 1 + "/" + 2 + ")");
        mBundle.putInt("step", 2);
        mContext = this;
        mLeProxy = LeProxy.getInstance();

        devices=new ArrayList<>();
        mLeDeviceListAdapter=new LeDeviceListAdapter(devices);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mLeDeviceListAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A one-pixel top offset leaves a thin gap above each row, which works as a
                // divider between devices.
                outRect.top = 1;
            }
        });
        mLeDeviceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The scan is stopped before connecting, and the pending timeout is cancelled as
                // well.
                scanLeDevice(false);
                LeDevice leDevice = mLeDeviceListAdapter.getItem(position);
                if (mBundle != null) {
                    mBundle.putSerializable("device", leDevice);
                }
                boolean connect = mLeProxy.connect(leDevice.getAddress(), false);
                Log.e("蓝牙连接", leDevice.getAddress() + " connect():" + connect);
                if (connect) {
                    btn_submit.setEnabled(true);
                    // Only the tapped row's text changes; earlier rows keep whatever text they
                    // had.
                    TextView tv_text=(TextView) view.findViewById(R.id.tv_text);
                    tv_text.setText("已连接");
                } else {
                    Toast.makeText(mContext, "连接失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        BluetoothManager bluetoothManager =
                (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);

        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Registered here and unregistered in onDestroy. A scan starts when Bluetooth is turned on
        // while this screen is in the foreground.
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

    }

    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the state extra is missing, the fallback value is not STATE_ON, so no scan
            // starts.
            if(mResumed&&BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())&&intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,10)==BluetoothAdapter.STATE_ON){
                //蓝牙打开
                scanLeDevice(true);
            }
        }
    };

    private final Runnable mScanRunnable=new Runnable() {
        @Override
        public void run() {
            // Runs SCAN_PERIOD after a scan starts, unless a stop call has already removed it.
            scanLeDevice(false);
        }
    };

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Scan results can arrive off the main thread, so the adapter is only updated on the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String jsonStr = new Gson().toJson(device);
                    Log.e("蓝牙扫描", jsonStr);
                    // A device with no name gives null here, and equals then returns false, so
                    // that device is skipped.
                    if(mTerminalData.getNumber().equals(device.getName())){
                       mLeDeviceListAdapter.addDevice(new LeDevice(device.getName(),device.getAddress(),rssi,scanRecord));
                       mLeDeviceListAdapter.notifyDataSetChanged();
                        // Stopping after the first match limits each scan to finding the single
                        // terminal.
                        scanLeDevice(false);
                    }
                }
            });
        }
    };

    private void scanLeDevice(boolean enable) {
        if(enable){
            // With Bluetooth off, no scan starts and a toast is shown instead; the receiver starts
            // the scan later, once Bluetooth turns on.
            if(mBluetoothAdapter.isEnabled()){
                if(mScanning){
                    return;
                }
                mScanning=true;
                mHandler.postDelayed(mScanRunnable,SCAN_PERIOD);
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }else{
                Toast.makeText(mContext,"蓝牙不可用",Toast.LENGTH_SHORT).show();
            }
        }else{
            // The stop path runs even when no scan is active, so pause and item clicks can call it
            // unconditionally.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mHandler.removeCallbacks(mScanRunnable);
            mScanning=false;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mResumed=true;
        // Each resume starts a fresh scan of up to SCAN_PERIOD, which lets the terminal be found
        // again after returning to this screen.
        scanLeDevice(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed=false;
        // Pausing ends any running scan, so no scanning continues while the screen is in the
        // background.
        scanLeDevice(false);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registerReceiver call in initActivity; the receiver stays registered
        // through pauses and is only removed here.
        unregisterReceiver(mReceiver);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_connecting_device;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
    @Override
    protected String titleName() {
        return "连接设备";
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        finish();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }
}
