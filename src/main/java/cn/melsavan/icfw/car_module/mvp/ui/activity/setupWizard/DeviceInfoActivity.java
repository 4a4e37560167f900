/*
 * Shows and edits one installed terminal. initActivity reads an InstalledTerminalData from the
 * launching intent and asks the presenter to query it, and displayInstalled turns the reply into
 * list rows. Tapping the car-model row or the terminal-configuration row opens other screens,
 * whose results return through onActivityResult, and a bundle delivered to onNewIntent replaces
 * the rows and marks the record as changed. For terminals of type "17" the configuration lives on
 * a BLE device: merge and filter reconcile it with the capacity tree, and initZhifuConfigList
 * flattens the edited tree back into device entries. The save button sends pending device
 * configuration and then requests a record update, while the title-bar action requests deletion.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.jtt808Package.ZhifuConfigData;
import cn.melsavan.icfw.btTerminal.utils.BLEControlUtil;
import cn.melsavan.icfw.btTerminal.utils.LeType;
import cn.melsavan.icfw.car_module.dagger.component.DaggerSetupDeviceInfoComponent;
import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceInfoModule;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.ProductModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacity;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.presenter.DeviceInfoPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.CarTerminalConfigActivity;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupDeviceAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.SetupDeviceItem;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.QueryInstalledTerminalResponse;
import cn.melsavan.icfw.domain.response.SaveInstalledTerminalResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

public class DeviceInfoActivity extends LmkjBaseActivity<DeviceInfoPresenter> implements SetupContract.SetupDeviceInfoView {

    Button mButton;
    RecyclerView mRecyclerView;
    SetupDeviceAdapter mSetupDeviceAdapter;
    /**
     * Record being shown. It is set from the intent extra "data" in initActivity, partly
     * overwritten by displayInstalled, and filled from the bundle before an update request.
     */
    InstalledTerminalData mInstalledTerminalData;
    private Intent mIntent;
    private Bundle mBundle;
    /**
     * Terminal shown and saved. It is set by displayInstalled or from the onNewIntent bundle, and
     * its type decides whether configuration goes through the BLE device.
     */
    TerminalData mTerminalData;
    String mProductModelName;
    ProductModel mProductModel;
    private TextView tv_right1;
    /**
     * Becomes true when onNewIntent receives a bundle or when the configuration screen returns a
     * position. The save button sends an update only while it is true.
     */
    boolean isUpdate = false;
    /**
     * Request code for the series picker. onActivityResult does nothing specific for it and goes
     * straight to the RESULT_OK step.
     */
    public static final int deviceInfoRequestCode = 115;
    BLEControlUtil mBlecontrolUtil;
    String mId;
    /**
     * One-byte device values. Byte 0 means closed, and for complex ids bytes 1 to 3 match capacity
     * values "1" to "3". filter reads them and initZhifuConfigList writes them.
     */
    public static final byte[] type_0 = new byte[]{0};
    public static final byte[] type_1 = new byte[]{1};
    public static final byte[] type_2 = new byte[]{2};
    public static final byte[] type_3 = new byte[]{3};
    /**
     * Capacity tree shown by the configuration screen. merge prunes it in place, and a returned
     * configuration replaces it.
     */
    List<TerminalCapacityCategory> mTerminalCapacityCategories;
    /**
     * Device entries rebuilt from the edited tree when the configuration screen returns. When
     * non-null, it is the unsent configuration for the save button and the cached value for the
     * next configuration tap.
     */
    List<ZhifuConfigData> mZhifuConfigDataList;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects the presenter, with this activity passed to the module as the view.
        DaggerSetupDeviceInfoComponent
                .builder()
                .appComponent(appComponent)
                .setupDeviceInfoModule(new SetupDeviceInfoModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.deviceInfo);
    }

    @Override
    public void deleteInstalled(SaveInstalledTerminalResponse response) {
        // A null response or result code is ignored. Codes "100" and "SUCCESS" both count as
        // success, and success closes the screen.
        if (response != null && response.getResultCode() != null) {
            if (response.getResultCode().equals("100") || response.getResultCode().equals("SUCCESS")) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                DeviceInfoActivity.this.finish();
            } else {
                Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void displayInstalled(QueryInstalledTerminalResponse response) {
        // Terminal data is always taken from the reply. Brand, member and series data only replace
        // the values from the intent when the reply has them.
        InstalledTerminalData mData = response.getTerminal();
        mInstalledTerminalData.setTerminalData(mData.getTerminalData());
        if (mData.getBrandData() != null) {
            mInstalledTerminalData.setBrandData(mData.getBrandData());
        }
        if (mData.getMemberData() != null) {
            mInstalledTerminalData.setMemberData(mData.getMemberData());
        }
        if (mData.getSeriesData() != null) {
            mInstalledTerminalData.setSeriesData(mData.getSeriesData());
        }
        // Rows in order are: terminal name and number, the car model only when brand data exists,
        // communication mode, terminal configuration, a separator of type -2, and device mode. The
        // click positions below depend on this order.
        List<SetupDeviceItem> datas = new ArrayList<>();
        datas.add(new SetupDeviceItem(mInstalledTerminalData.getTerminalData().getName(), mInstalledTerminalData.getTerminalData().getNumber(), 1));
        final CarBrandData brandData = mInstalledTerminalData.getBrandData();
        SeriesData seriesData = mInstalledTerminalData.getSeriesData();
        TypeData typeData = mInstalledTerminalData.getTypeData();
        // Kept so the save button and getBundle can send it back unchanged.
        mProductModelName = mInstalledTerminalData.getProductModelName();
        if (brandData != null) {
            datas.add(new SetupDeviceItem("匹配车型", getName(brandData, seriesData, typeData), 0));
        }
        datas.add(new SetupDeviceItem("通信方式", "自动切换", 1));
        datas.add(new SetupDeviceItem("终端配置", "系统开启", 1));
        datas.add(new SetupDeviceItem("", "", -2));
        mTerminalData = mInstalledTerminalData.getTerminalData();
        String mode = mTerminalData.getTerminalMode();
        datas.add(new SetupDeviceItem("设备模式",getMode(mode), 1));


        mSetupDeviceAdapter.setNewData(datas);
        mSetupDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e(TAG, "onItemClick");
                // With brand data the rows start terminal, car model, communication,
                // configuration, so configuration is position 3. Without brand data the car-model
                // row is missing and configuration moves to position 2.
                if (brandData != null && position == 1) {//匹配车型
                    Intent intent = new Intent(DeviceInfoActivity.this, NewCarSelectAllSeriesActivity.class);
                    startActivityForResult(intent, deviceInfoRequestCode);
                } else if (position == (brandData != null ? 3 : 2)) {//终端配置
                    // Terminals of type "17" keep their configuration on a BLE device. Other types
                    // open the configuration screen directly with the stored capacities.
                    if (mTerminalData.getType().equals("17")) {
                        LogUtils.e(TAG, "onItemClick = " + mTerminalData.getNumber());
                        // After the configuration screen has returned once, the rebuilt list is
                        // reused instead of querying the device again.
                        if (mZhifuConfigDataList != null) {
                            Log.e(TAG, "缓存 mZhifuConfigDataList = " + new Gson().toJson(mZhifuConfigDataList));
                            try {
                                merge(mTerminalCapacityCategories, mZhifuConfigDataList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When the device is already connected, the config is queried at once.
                            // Otherwise only a connection is started, and the listener's
                            // onConnectSuccess issues the same query.
                            if (mBlecontrolUtil.checkConnected(mTerminalData.getNumber())) {
                                if (mBlecontrolUtil.getCurrentDevice() != null) {
                                    LogUtils.e(TAG, "onItemClick queryConfig()");
                                    mPresenter.queryConfig(mBlecontrolUtil.getCurrentDevice().getAddress());
                                } else {
                                    showMessage("设备连接失败");
                                }
                            } else {
                                mBlecontrolUtil.connectBle(mTerminalData.getNumber());
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(DeviceInfoActivity.this, CarTerminalConfigActivity.class);
                        // Position 0 is sent so that the returned result, which must carry a
                        // position above -1, counts as a change.
                        intent.putExtra("posi", 0);
                        intent.putExtra("terminalCapacities", (Serializable) mTerminalData.getTerminalCapacities());
                        DeviceInfoActivity.this.startActivityForResult(intent, 5678);
                    }

                }
            }
        });

        // Stored after the rows are built. Later clicks on the configuration row read this field,
        // so a tree replaced in onActivityResult is the one used.
        mTerminalCapacityCategories = mInstalledTerminalData.getTerminalData().getTerminalCapacities();

    }

    /**
     * Indexes the device entries by id, so a repeated id keeps the last entry, then removes every
     * category whose capacity list filter empties. Categories with a null capacity list are kept.
     * The list passed in is changed in place, so passing mTerminalCapacityCategories prunes the
     * stored tree before it goes to the configuration screen with the isZhifu flag. Any exception
     * is only printed and the screen is not opened.
     */
    public void merge(List<TerminalCapacityCategory> terminalCapacities, List<ZhifuConfigData> mZhifuConfigDataList) {
        try {
            Map<String, ZhifuConfigData> map = new HashMap<>();
            for (ZhifuConfigData configData : mZhifuConfigDataList) {
                map.put(configData.getId(), configData);
            }
            Iterator<TerminalCapacityCategory> categoryIterator = terminalCapacities.iterator();
            while (categoryIterator.hasNext()) {
                TerminalCapacityCategory category = categoryIterator.next();
                List<TerminalCapacity> list = category.getCapacityData();
                if (list != null) {
                    if (filter(map, list)) {
                        categoryIterator.remove();
                    }
                }
            }
            Intent intent = new Intent();
            intent.setClass(DeviceInfoActivity.this, CarTerminalConfigActivity.class);
            intent.putExtra("posi", 0);
            intent.putExtra("isZhifu", true);
            intent.putExtra("terminalCapacities", (Serializable) terminalCapacities);
            DeviceInfoActivity.this.startActivityForResult(intent, 5678);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归移除设备配置中没有的配置项，并按设备配置更新其余配置项。
     * 返回列表是否为空。
     */
    public boolean filter(Map<String, ZhifuConfigData> map, List<TerminalCapacity> list) {
        if (list != null) {
            Iterator<TerminalCapacity> iterator = list.iterator();
            // 遍历list，删除元素
            while (iterator.hasNext()) {
                TerminalCapacity capacity = iterator.next();
                if (capacity.isLeaf()) {
                    // A leaf survives only if it has a BTMsgId that the device reported. Otherwise
                    // it is removed from its parent list.
                    if (!TextUtils.isEmpty(capacity.getBTMsgId()) && map.get(capacity.getBTMsgId()) != null) {//设备配置中有这个id
                        ZhifuConfigData data = map.get(capacity.getBTMsgId());
                        // Complex ids first open the capacity and then map the first byte: 0
                        // closes it and 1 to 3 set the value. For example, bytes {2} give closed
                        // "false" and value "2". A byte above 3 leaves it open with its old value.
                        if (ZhifuConfigData.isComplex(data.getId())) {//是不是复杂
                            byte[] bytes = data.getValue();//直辅数据
                            capacity.setClosed("false");
                            if (bytes[0] == type_0[0]) {
                                capacity.setClosed("true");
                            } else if (bytes[0] == type_1[0]) {
                                capacity.setValue("1");
                            } else if (bytes[0] == type_2[0]) {
                                capacity.setValue("2");
                            } else if (bytes[0] == type_3[0]) {
                                capacity.setValue("3");
                            }
                        } else {
                            // Simple ids are only switched: byte 0 closes, byte 1 opens, and any
                            // other byte leaves the closed state as it was.
                            byte[] bytes = data.getValue();//直辅数据
                            if (bytes[0] == type_0[0]) {
                                capacity.setClosed("true");
                            } else if (bytes[0] == type_1[0]) {
                                capacity.setClosed("false");
                            }
                        }
                    } else {
                        iterator.remove();
                    }
                } else {
                    // A group is removed when all its children are removed. A null child list
                    // counts as empty, because filter returns true for it.
                    if (filter(map, capacity.getCapacityData())) {
                        iterator.remove();
                    }
                }
            }
            return list.size() == 0;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mBundle = intent.getBundleExtra("data");
        if (mBundle != null) {
            isUpdate = true;
            List<SetupDeviceItem> datas = new ArrayList<>();
            mTerminalData = (TerminalData) mBundle.getSerializable("terminalData");
            datas.add(new SetupDeviceItem(mTerminalData.getName(), mTerminalData.getNumber(), 1));
            CarBrandData brandData = (CarBrandData) mBundle.getSerializable("brandData");
            SeriesData seriesData = (SeriesData) mBundle.getSerializable("seriesData");
            TypeData typeData = (TypeData) mBundle.getSerializable("typeData");
            datas.add(new SetupDeviceItem("匹配车型", getName(brandData, seriesData, typeData), 0));
            datas.add(new SetupDeviceItem("通信方式", "自动切换", 1));
            datas.add(new SetupDeviceItem("终端配置", "系统开启", 1));
            datas.add(new SetupDeviceItem("", "", -2));
            String mode = mTerminalData.getTerminalMode();
            datas.add(new SetupDeviceItem("设备模式",getMode(mode), 1));

            mSetupDeviceAdapter.setNewData(datas);

        }
    }

    /**
     * Joins brand name, series name and type name with single spaces, skipping null parts. For
     * example, brand "A" and series "B" without a type give "A B " with a trailing space.
     */
    private String getName(CarBrandData brandData, SeriesData seriesData, TypeData typeData) {
        StringBuilder sb = new StringBuilder();
        if (brandData != null)
        {
            sb.append(brandData.getBrandName());
            sb.append(" ");
        }
        if (seriesData != null)
        {
            sb.append(seriesData.getName());
            sb.append(" ");
        }
        if (typeData != null)
        {
            sb.append(typeData.getName());
        }

        return sb.toString();
    }

    @Override
    public void updateInstalled(SaveInstalledTerminalResponse response) {
        // Only success is reported. Any other result leaves the screen open without a message.
        if (response != null && response.getResultCode() != null) {
            if (response.getResultCode().equals("100") || response.getResultCode().equals("SUCCESS")) {
                Toast.makeText(DeviceInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * 初始化Activity
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_right1.setVisibility(View.VISIBLE);
        tv_right1.setText(getString(R.string.delete));
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is requested only when the intent supplied a record.
                if (mInstalledTerminalData != null) {
                    mPresenter.deleteInstalledTerminal(mInstalledTerminalData);
                }
            }
        });
        mButton = (Button) findViewById(R.id.btn_submit);
        mButton.setText("保存信息");
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pending device configuration is sent first, and then the record update is
                // requested in the same click.
                if (isUpdate) {
                    if (mZhifuConfigDataList != null) {//终端配置信息有发送直辅模块
                        // Without a current BLE device the config cannot be sent, so nothing is saved.
                        if (mBlecontrolUtil.getCurrentDevice() == null) {
                            showMessage("设备连接失败");
                            return;
                        }
                        mPresenter.sendZhifuConfig(mBlecontrolUtil.getCurrentDevice().getAddress(), mZhifuConfigDataList);
                    }

                    // 只改了终端配置时没有车型数据，保留原有车型
                    if (mBundle != null) {
                        CarBrandData brandData = (CarBrandData) mBundle.getSerializable("brandData");
                        SeriesData seriesData = (SeriesData) mBundle.getSerializable("seriesData");
                        TypeData typeData = (TypeData) mBundle.getSerializable("typeData");

                        // The brand's name field is filled from its brand name before the record
                        // is sent. A missing type is replaced by an empty TypeData rather than
                        // left null.
                        brandData.setName(brandData.getBrandName());
                        mInstalledTerminalData.setBrandData(brandData);
                        mInstalledTerminalData.setSeriesData(seriesData);
                        if (typeData == null) {
                            typeData = new TypeData();
                        }
                        mInstalledTerminalData.setTypeData(typeData);
                    }
                    // For terminals other than type "17", the terminal data carries any capacity
                    // tree returned by the configuration screen, set in onActivityResult.
                    mInstalledTerminalData.setTerminalData(mTerminalData);
                    mInstalledTerminalData.setProductModelName(mProductModelName);

                    mPresenter.updateInstalledTerminal(mInstalledTerminalData);
                } else {
                    Toast.makeText(DeviceInfoActivity.this, "您没有做出任何修改", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap under every row.
                outRect.set(0, 0, 0, 2);
            }
        });
        // Created with no data. Rows arrive later from displayInstalled or onNewIntent.
        mSetupDeviceAdapter = new SetupDeviceAdapter(null);
        mRecyclerView.setAdapter(mSetupDeviceAdapter);
        mIntent = getIntent();
        if (mIntent != null) {
            mInstalledTerminalData = (InstalledTerminalData) mIntent.getSerializableExtra("data");
            LogUtils.e("数据", new Gson().toJson(mInstalledTerminalData));
            // The id from the intent record drives the query whose reply reaches displayInstalled.
            mPresenter.queryInstalledTerminal(mInstalledTerminalData.getId());
        }
        // The listener ties BLE events to this screen. Enabling Bluetooth uses request code 8765,
        // a successful connection queries the device config, and a received config is merged,
        // which opens the configuration screen. The helper is created for the LeType.ZHIFU device
        // type.
        mBlecontrolUtil = new BLEControlUtil(new BLEControlUtil.BLEControlListener() {
            @Override
            public void enableBT(Intent intent) {
                startActivityForResult(intent, 8765);
            }

            @Override
            public FragmentManager getDialogManager() {
                return getSupportFragmentManager();
            }

            @Override
            public Context getContext() {
                return DeviceInfoActivity.this;
            }

            @Override
            public void onStateDataRefresh(List<BodyState> list) {

            }

            @Override
            public void onConnectSuccess() {
                LogUtils.e(TAG, "onConnectSuccess");
                mPresenter.queryConfig(mBlecontrolUtil.getCurrentDevice().getAddress());
            }

            @Override
            public void receiveConfig(List<ZhifuConfigData> list) {
                Log.e(TAG, "receiveConfig = " + new Gson().toJson(list));
                merge(mTerminalCapacityCategories, list);

            }

        }, LeType.ZHIFU);
    }

    /**
     * Packs the chosen car data with the current terminal data, product model name, terminal type
     * and the option "update" under the keys that onNewIntent and the save button read. The fix
     * path is added only when it is non-empty.
     */
    private Bundle getBundle(CarBrandData brandData, SeriesData seriesData, TypeData typeData, String terminalFixPath) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(terminalFixPath)) {
            bundle.putString("terminalFixPath", terminalFixPath);
        }
        bundle.putSerializable("typeData", typeData);
        bundle.putSerializable("seriesData", seriesData);
        bundle.putSerializable("brandData", brandData);
        bundle.putSerializable("terminalData", mTerminalData);
        bundle.putString("productModelName", mProductModelName);
        bundle.putString("terminalType", mTerminalData.getType());
        bundle.putString("option", "update");
        return bundle;
    }
    String getMode(String mode)
    {
        // A null mode counts as "0". Modes "0" and "1" get their own labels, and every other value
        // gets the third label.
        if (mode == null)mode = "0";
        if (mode.equals("0")) {
            return "工程模式";
        } else if (mode.equals("1")) {
            return "安装模式";
        } else {
            return "用户模式";
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_device_info;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Requests 115 and 5678 continue to the RESULT_OK step. Any other code, such as 8765 from
        // the Bluetooth prompt, returns here.
        switch (requestCode) {
            case deviceInfoRequestCode:
                break;
            case 5678://终端配置结果返回
                if (resultCode == CarTerminalConfigActivity.CAR_TERMINAL_CONFIG) {
                    List<TerminalCapacityCategory> terminalCapacities = (List<TerminalCapacityCategory>) data.getSerializableExtra("terminalCapacities");
                    // A missing position gives -1, and the result is then ignored.
                    int posi = data.getIntExtra("posi", -1);
                    if (posi > -1) {
                        isUpdate = true;
                        // For type "17" the edited tree becomes the stored tree and is flattened
                        // into a new device list. The save button sends that list and the next
                        // configuration tap reuses it. Other types keep the tree inside the
                        // terminal data.
                        if (mTerminalData.getType().equals("17")) {//直辅特殊处理
                            mTerminalCapacityCategories = terminalCapacities;
                            mZhifuConfigDataList = new ArrayList<>();
                            for (TerminalCapacityCategory category : mTerminalCapacityCategories) {
                                initZhifuConfigList(category.getCapacityData(), mZhifuConfigDataList);
                            }
                            LogUtils.e(TAG, "onActivityResult sendZhifuConfig() = " + new Gson().toJson(mZhifuConfigDataList));
                        } else {
                            mTerminalData.setTerminalCapacities(terminalCapacities);
                        }

                    }
                }
                break;
            default:
                return;
        }
        // On RESULT_OK the extras "brand", "series" and "product" go into a bundle for
        // MatchingCalibrationActivity, along with the installed terminal's fix path. Any failure
        // is only printed.
        if (resultCode == RESULT_OK) {
            try {
                CarBrandData brandData = (CarBrandData) data.getSerializableExtra("brand");
                SeriesData seriesData = (SeriesData) data.getSerializableExtra("series");
                TypeData typeData = (TypeData) data.getSerializableExtra("product");
                Intent intent = new Intent(this, MatchingCalibrationActivity.class);
                Bundle mBundle = getBundle(brandData, seriesData, typeData, mInstalledTerminalData.getTerminalData().getTerminalFixPath());
                intent.putExtra("data", mBundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 递归将叶子配置项转换为直辅配置数据
     */
    public void initZhifuConfigList(List<TerminalCapacity> list, List<ZhifuConfigData> mZhifuConfigDataList) {
        for (TerminalCapacity capacity : list) {
            if (capacity.isLeaf()) {
                ZhifuConfigData data = new ZhifuConfigData();
                data.setId(capacity.getBTMsgId());

                // Works in reverse of filter. A closed capacity gives byte 0, an open complex one
                // maps values "1" to "3" to bytes 1 to 3, and an open simple one gives byte 1. For
                // example, an open complex capacity with value "3" yields {3}.
                if (ZhifuConfigData.isComplex(data.getId())) {
                    if (capacity.getClosed().equals("true")) {
                        data.setValue(type_0);
                    } else {
                        String mCar = capacity.getValue();
                        // A value outside "1" to "3" sets no value, but the entry is still added
                        // below.
                        switch (mCar) {
                            case "1":
                                data.setValue(type_1);
                                break;
                            case "2":
                                data.setValue(type_2);
                                break;
                            case "3":
                                data.setValue(type_3);
                                break;
                        }
                    }
                } else {
                    if (capacity.getClosed().equals("true")) {
                        data.setValue(type_0);
                    } else {
                        data.setValue(type_1);
                    }
                }
                mZhifuConfigDataList.add(data);
                continue;
            }
            // Non-leaf capacities add the entries of their children depth first, so the list
            // follows tree order.
            initZhifuConfigList(capacity.getCapacityData(), mZhifuConfigDataList);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the BLE helper when the screen is destroyed.
        if (mBlecontrolUtil != null) {
            mBlecontrolUtil.disconnectBle();
        }
    }

}
