/*
 * Walks the user through adding a vehicle terminal. A scanned or typed code is reduced to a serial
 * number, the presenter looks the terminal up, and displayDevice then opens a vehicle picker. The
 * picker's result is packed with the terminal details into a bundle for the matching screen. When
 * a bundle arrives back through onNewIntent, initDevice shows a summary list and relabels the
 * button, so the same button then saves the installation through the presenter instead of
 * scanning. The button text decides which action runs, and displayDevice must fill the terminal
 * fields before getBundle reads them.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerSetupDeviceComponent;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceModule;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.presenter.SetupDevicePresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupDeviceAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.SetupDeviceItem;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.CarType;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.domain.response.SaveInstalledTerminalResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

/**
 * 安装向导
 */
public class SetupDeviceActivity extends LmkjBaseActivity<SetupDevicePresenter> implements SetupContract.SetupDeviceView {

    /**
     * Request code for the vehicle picker opened in displayDevice; its result carries the brand,
     * series and product extras read in onActivityResult.
     */
    public static final int SETUP_DEVICE_ACTIVITY_REQUEST_CODE = 116;

    /**
     * Request code for the scanner; the button's literal 1001 equals this value, so both scan
     * entry points land in the same onActivityResult case.
     */
    public static final int SETUP_DEVICE_ACTIVITY = 1001;
    RecyclerView mRecyclerView;
    TextView inputText;
    Button mButton;
    /**
     * Injected, but initDevice assigns a new adapter here before the summary list is shown.
     */
    @Inject
    SetupDeviceAdapter mSetupDeviceAdapter;
    /**
     * Bundle from the last onNewIntent; when non-null it is the source of every value sent to
     * saveInstalledTerminal.
     */
    Bundle mBundle;
    /**
     * These fields and terminalFixPath are filled by displayDevice from the lookup response and
     * copied into the outgoing bundle by getBundle.
     */
    private String mProductModelName;
    private TerminalData mTerminalData;
    private String mTerminalType;
    /**
     * Empty by default, so getBundle leaves the terminalFixPath key out until a lookup supplies a
     * non-empty path.
     */
    private String terminalFixPath = "";
    List<CarType> carTypes;

    /**
     * Builds the Dagger graph with this activity as the view passed to SetupDeviceModule, then
     * injects the presenter and adapter fields.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        Log.e("扫描", "setupActivityComponent");
        DaggerSetupDeviceComponent
                .builder()
                .appComponent(appComponent)
                .setupDeviceModule(new SetupDeviceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_setup_device;
    }

    @Override
    protected String titleName() {
        return getString(R.string.setupDevice);
    }

    /**
     * Views are looked up by id here; only the two click methods are bound through annotations.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        inputText = findViewById(R.id.inputText);
        mButton = findViewById(R.id.btn_submit);
        mButton.setText(getString(R.string.setupDevice));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label picks the action: the initial setupDevice text starts a scan, while
                // the text set by initDevice leads to the save branch.
                if (mButton.getText().equals(getString(R.string.setupDevice))) {
                    startActivityForResult(new Intent(SetupDeviceActivity.this, CaptureActivity.class), 1001);
                } else if (mBundle != null) {
                    InstalledTerminalData data = new InstalledTerminalData();
                    CarBrandData serializable = (CarBrandData) mBundle.getSerializable("brandData");
                    SeriesData seriesData = (SeriesData) mBundle.getSerializable("seriesData");
                    TypeData typeData = (TypeData) mBundle.getSerializable("typeData");
                    data.setBrandData(serializable);
                    data.setSeriesData(seriesData);
                    data.setTypeData(typeData);
                    data.setTerminalData((TerminalData) mBundle.getSerializable("terminalData"));
                    data.setProductModelName(mBundle.getString("productModelName"));
                    mPresenter.saveInstalledTerminal(data);
                }
            }
        });
    }

    /**
     * Callback for saveInstalledTerminal. Only result code "100" counts as success, which shows a
     * toast and closes the screen; a null response, a null code or any other code leaves the
     * screen open with no message.
     */
    @Override
    public void saveInstalled(SaveInstalledTerminalResponse response) {
        LogUtils.e("saveInstalled", new Gson().toJson(response));
        if (response != null && response.getResultCode() != null) {
            if (response.getResultCode().equals("100")) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Handles an intent delivered to this running instance; one without a "data" bundle leaves the
     * screen unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mBundle = intent.getBundleExtra("data");
        if (mBundle != null) {
            initDevice(mBundle);
        }
    }

    /**
     * 返回一个设备包含的所有配置数据
     * @param brandData
     * @param seriesData
     * @param typeData
     * @param teminalFixPath
     * @return
     */
    private Bundle getBundle(CarBrandData brandData, SeriesData seriesData, TypeData typeData, String teminalFixPath) {
        // Reads mTerminalData, mProductModelName and mTerminalType, so these entries are null
        // unless displayDevice has already run; option is always "add".
        Bundle bundle = new Bundle();
        // A null or empty path is not stored, so readers find the key absent rather than empty.
        if (!TextUtils.isEmpty(teminalFixPath)) {
            bundle.putString("terminalFixPath", teminalFixPath);
        }
        bundle.putSerializable("typeData", typeData);
        bundle.putSerializable("seriesData", seriesData);
        bundle.putSerializable("brandData", brandData);
        bundle.putSerializable("terminalData", mTerminalData);
        bundle.putString("productModelName", mProductModelName);
        bundle.putString("terminalType", mTerminalType);
        bundle.putString("option", "add");
        return bundle;
    }

    /**
     * 加载列表
     * @param bundle
     */
    private void initDevice(Bundle bundle) {
        Log.e("初始化", "initDevice");
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setVisibility(View.VISIBLE);
        mSetupDeviceAdapter = new SetupDeviceAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSetupDeviceAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel top offset on every row shows as a thin line between items.
                outRect.top = 1;
            }
        });
        //匹配车型根据情况查询车型列表有数据进入，无数据也不用进入
        mSetupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 2 is the matching-vehicle row, the third item added below after the
                // header and the terminal row; it opens MatchingVehicleActivity with the same
                // bundle only when carTypes holds entries.
                if (position == 2) {//匹配车型
                    if (carTypes == null || carTypes.size() == 0) {//查询车型不在进行操作
                        return;
                    } else {
                        Intent intent = new Intent(SetupDeviceActivity.this, MatchingVehicleActivity.class);
                        intent.putExtra("data", bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        // The third argument is -1 for the header, 1 for most rows, 0 for the matching row and -2
        // for the empty separator row.
        ArrayList<SetupDeviceItem> data = new ArrayList<>();
        data.add(new SetupDeviceItem("设备信息", "", -1));
        // The bundle must carry terminalData, because its name, number and mode are read straight
        // into rows here.
        mTerminalData = (TerminalData) bundle.getSerializable("terminalData");
        data.add(new SetupDeviceItem(mTerminalData.getName(), mTerminalData.getNumber(), 1));
        CarBrandData brandData = (CarBrandData) bundle.getSerializable("brandData");
        SeriesData seriesData = (SeriesData) bundle.getSerializable("seriesData");
        TypeData typeData = (TypeData) bundle.getSerializable("typeData");
        data.add(new SetupDeviceItem("匹配车型", getName(brandData, seriesData, typeData), 0));
        data.add(new SetupDeviceItem("通信方式", "自动切换", 1));
        data.add(new SetupDeviceItem("终端配置", "系统开启", 1));
        data.add(new SetupDeviceItem("", "", -2));
        String terminalMode = mTerminalData.getTerminalMode();
        data.add(new SetupDeviceItem("设备模式", getMode(terminalMode), 1));
        mSetupDeviceAdapter.setNewData(data);
        // From here the button text no longer equals setupDevice, which switches its click handler
        // to the save branch.
        mButton.setText("确认安装");
    }

    /**
     * 拼装匹配车型
     * @param brandData
     * @param seriesData
     * @param typeData
     * @return
     */
    private String getName(CarBrandData brandData, SeriesData seriesData, TypeData typeData) {
        // Joins the non-null parts with spaces. For brand A, no series and type T the result is "A
        // T", and a brand alone gives "A " with a trailing space.
        StringBuilder sb = new StringBuilder();
        if (brandData != null) {
            sb.append(brandData.getBrandName());
            sb.append(" ");
        }
        if (seriesData != null) {
            sb.append(seriesData.getName());
            sb.append(" ");
        }
        if (typeData != null) {
            sb.append(typeData.getName());
        }
        return sb.toString();
    }

    /**
     * 0:工程模式 1:安装模式 其他:用户模式 (为空时按工程模式)
     * @param terminalMode
     * @return
     */
    String getMode(String terminalMode) {
        // For example, null is treated as "0" and shows 工程模式, "1" shows 安装模式, and "2" or an empty
        // string falls through to 用户模式.
        String str;
        if (terminalMode == null){
            terminalMode = "0";
        }
        if (terminalMode.equals("0")) {
            str = "工程模式";
        } else if (terminalMode.equals("1")) {
            str = "安装模式";
        }else {
            str = "用户模式";
        }
        return str;
    }


    /**
     * 通过输入方式填充设备号
     */
    @OnClick(R.id.inputLayout)
    void inputTerminalNum() {
        // A tap clears any existing text first; only a tap on an empty field opens the scanner.
        if (inputText.getText().toString().length() != 0) {
            inputText.setText("");
        } else {
            Log.e(TAG, "startActivityForResult");
            startActivityForResult(new Intent(SetupDeviceActivity.this, CaptureActivity.class), SETUP_DEVICE_ACTIVITY);
        }
    }

    @OnClick(R.id.buyEquipment)
    void buyEquipment() {
        // Opens the product web page through the router path, passing JS_PRODUCT_GOOS as its type.
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_PRODUCT_GOOS).navigation(this);
    }

    /**
     * 分两种情况 onActivityResult ：
     * 第一种：首先通过二维码扫描或者手动输入方式获取设备的序列号，通过输入的序列化查询到的设备信息，
     * 然后通过就用户选定的品牌，系列，型号，页面跳转到匹配界面，并加载对应的数据
     * 第二种：选定品牌，系列，型号，手动输入或者扫描二维码获取到对应的序列号，通过序列化查询到设备信息
     * 然后直接跳转到匹配界面
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult");
        // The scan result goes to the presenter, whose answer arrives in displayDevice. The picker
        // result is combined with the stored terminal data and opens MatchingCalibrationActivity.
        switch (requestCode) {
            case SETUP_DEVICE_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "onActivityResult = " + data.getStringExtra("result"));
                    //第一种方式
                    String sn = parseSN(data.getStringExtra("result"));
                    mPresenter.inputTerminalSn(sn);
                }
                break;
            case SETUP_DEVICE_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Any failure while reading the extras or starting the next screen is printed
                    // and swallowed, and this screen stays as it was.
                    try {
                        CarBrandData parcelableExtra = (CarBrandData) data.getSerializableExtra("brand");
                        SeriesData carSeriesData = (SeriesData) data.getSerializableExtra("series");
                        TypeData typeData = (TypeData) data.getSerializableExtra("product");
                        Intent intent = new Intent(SetupDeviceActivity.this, MatchingCalibrationActivity.class);
                        //第二种方式
                        intent.putExtra("data", getBundle(parcelableExtra, carSeriesData, typeData, terminalFixPath));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * 根据二维码，获取设备的唯一序列号,考虑到设备的二维码，且满足设备的序列号的长度
     * @param resultString
     * @return
     */
    String parseSN(String resultString) {
        // Returns the serial or null, and every null path except the exception shows a message.
        // Example: "x?sn=AB12" is cut after the last "sn=" to "AB12", whose length 4 lies within 1
        // to 32, so it is returned.
        LogUtils.e(TAG, "resultString = " + resultString);
        if (null != resultString && !TextUtils.isEmpty(resultString)) {
            // The app's own QR code from the user service is compared first, so that code, or the
            // code followed by "?type=", is refused.
            String qrCode = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getQRCode();
            try {
                if (resultString.equals(qrCode)) {
                    resultString = null;
                    showMessage("您已下载本应用,该二维码无法添加设备");

                } else if (resultString.startsWith(qrCode + "?type=")) {
                    resultString = null;
                    showMessage("该二维码无法添加设备");

                } else {
                    if (resultString.indexOf("sn=") != -1) {
                        // lastIndexOf keeps only the text after the final "sn=", so "sn=1&sn=2"
                        // yields "2".
                        resultString = resultString.substring(resultString.lastIndexOf("sn=") + 3);
                        Log(" 对比长度= " + resultString);
                    }
                    // A code without "sn=" is checked whole; for example, a 33-character code is
                    // refused here.
                    if (resultString.length() >= 1 && resultString.length() <= 32) {
                    } else {
                        resultString = null;
                        showMessage("设备码长度有误，无法识别");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultString = null;
            }
        } else {
            resultString = null;
            showMessage(getString(R.string.noScanResult));
        }
        return resultString;
    }

    @Override
    protected void onBackClick(View v) {
        finish();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * Keeps the lookup result for getBundle, then asks the user to choose brand, series and
     * product, which come back under SETUP_DEVICE_ACTIVITY_REQUEST_CODE. The response must contain
     * a terminal, since its type and fix path are read directly.
     */
    @Override
    public void displayDevice(InputTerminalSnResponse response) {
        Log.e("SetupDeviceActivity", new Gson().toJson(response));
        mProductModelName = response.getProductModelName();
        mTerminalData = response.getTerminal();
        mTerminalType = mTerminalData.getType();
        terminalFixPath = mTerminalData.getTerminalFixPath();
        startActivityForResult(new Intent(SetupDeviceActivity.this, NewCarSelectAllSeriesActivity.class), SETUP_DEVICE_ACTIVITY_REQUEST_CODE);
    }
}
