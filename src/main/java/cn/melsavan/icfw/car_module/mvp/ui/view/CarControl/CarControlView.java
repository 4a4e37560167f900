/*
 * Shows a row of four round icons for the selected vehicle: a warning indicator (img1), two
 * function buttons (img2, img3) and a device-management entry (img4). updateCarInfo must run
 * first. It matches the equipment's terminal abilities against the fixed dataList, keeps the two
 * best entries in displayData for img2 and img3, and restarts a polling timer that asks the
 * presenter for state. New state reaches updateCarState from the presenter, the BLE listener or an
 * EventBus CarStateChangeEvent, and is kept in mCarParser. Icon choice and the toggle values sent
 * by doControl both read mCarParser. The host must call onDestory to stop polling and release the
 * presenters, the BLE helper and the EventBus registration.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.CarControl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.btTerminal.utils.BLEControlUtil;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;
import cn.melsavan.icfw.car_module.mvp.model.ControlModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.EquipmentControlData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.model.entity.constant.CarStateInterface;
import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarControlViewPresenter;
import cn.melsavan.icfw.car_module.utils.CarStateParser;
import cn.melsavan.icfw.domain.CarStateChangeEvent;
import cn.melsavan.icfw.utils.CommonUitl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxTimerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.view.IconicsImageView;

import iconfont.VfacFont;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;

public class CarControlView extends LinearLayout implements View.OnClickListener, CarContract.ControlMapView, CarContract.CarCheckView {

    /**
     * img1 is the warning indicator, img2 and img3 show displayData entries 0 and 1, and img4
     * opens device management.
     */
    IconicsImageView img1;
    IconicsImageView img2;
    IconicsImageView img3;
    IconicsImageView img4;

    /**
     * Host callbacks for context, Bluetooth enabling and dialogs; cleared in onDestory.
     */
    CarControlViewInterface mListener;

    CarControlViewPresenter mPresenter;
    CarCheckPresenter mCarCheckPrsenter;
    BLEControlUtil mBlecontrolUtil;
    /**
     * Starts with an empty state list so that refreshTopView, called from the constructor, has a
     * parser to read before any state arrives.
     */
    CarStateParser mCarParser = new CarStateParser(new ArrayList<>());
    /**
     * 乐行宝盒号
     */
    String terminalNumber = "";

    /**
     * The running poll timer, or null when stopped; startTimer always closes the previous one
     * before creating a new one.
     */
    RxTimerUtils timerUtils;


    /**
     * Equipment currently shown; null until the first updateCarInfo, and several click paths do
     * nothing while it is null.
     */
    Equipment mEquipment;
    Gson mGson = new Gson();
    final String TAG = "CarControlView";

    public CarControlView(CarControlViewInterface listenter) {
        super(listenter.getContext());
        this.mListener = listenter;
        mPresenter = new CarControlViewPresenter(new ControlModel(ArmsUtils.obtainAppComponentFromContext(listenter.getContext()).repositoryManager()), this);
        mCarCheckPrsenter = new CarCheckPresenter(new CarHomeMapModel(ArmsUtils.obtainAppComponentFromContext(listenter.getContext()).repositoryManager()), this);

        // State read over Bluetooth goes through the same updateCarState path as network and
        // EventBus updates; the other callbacks just forward to the host.
        mBlecontrolUtil = new BLEControlUtil(new BLEControlUtil.BLEControlListener() {
            @Override
            public void onStateDataRefresh(List<BodyState> response) {
                updateCarState(new CarStateParser(response));
            }

            @Override
            public void enableBT(Intent enable) {
                listenter.enableBT(enable);
            }

            @Override
            public FragmentManager getDialogManager() {
                return listenter.getDialogManager();
            }

            @Override
            public Context getContext() {
                return listenter.getContext();
            }
        });
        // Views are inflated before EventBus registration, so an incoming event never finds the
        // image views unset.
        initView();

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    void initView() {
        // Passing this as the root attaches the inflated children directly to this layout.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.control_view, this);
        img1 = layout.findViewById(R.id.img1);
        img2 = layout.findViewById(R.id.img2);
        img3 = layout.findViewById(R.id.img3);
        img4 = layout.findViewById(R.id.img4);
        // img2 and img3 share onClick, which tells them apart by view id.
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);

        // Does nothing until updateCarInfo has set an equipment; the terminal number travels with
        // the equipment data.
        img4.setOnClickListener(view -> {
            //设备管理
            if (mEquipment != null) {
                EquipmentControlData data = new EquipmentControlData(mEquipment);
                data.setTerminalNumber(terminalNumber);
                ARouter.getInstance()
                        .build("/car/ControlActivity")
                        .withSerializable(EquipmentControlData.class.getSimpleName(), data)
                        .navigation(CarControlView.this.getContext());
            }
        });

        refreshTopView();
    }

    public void updateCarInfo(Equipment equipment) {
        // The old Bluetooth link is dropped only when both primary keys are non-empty and differ;
        // a first call or a blank key keeps any existing connection.
        if (mEquipment != null && !TextUtils.isEmpty(mEquipment.getPrimaryKey()) && !TextUtils.isEmpty(equipment.getPrimaryKey()) && !mEquipment.getPrimaryKey().equals(equipment.getPrimaryKey())) {
            //先前设备和当前设备不同，断开原来设备连接
            mBlecontrolUtil.disconnectBle();
        }
        this.mEquipment = equipment;


        // Maps ability code to AbilityInfo across all terminals; if two terminals report the same
        // code, the later one overwrites the earlier.
        Map<String, AbilityInfo> abilitMap = new HashMap<>();
        // Reset on every call so equipment without a matching terminal does not keep the previous
        // number; if several terminals match, the last one wins.
        terminalNumber = "";
        RealmList<TerminalAbilityData> terminalList = equipment.getTerminalAbilityDataRealmList();
        if (terminalList != null && terminalList.size() > 0) {
            for (TerminalAbilityData terminal : terminalList) {
                if (terminal.getTerminaltype().contains("乐行宝盒")) {
                    terminalNumber = terminal.getNumber();
                }
                for (AbilityInfo abilityInfo : terminal.getAbility()) {
                    abilitMap.put(abilityInfo.getAbility(), abilityInfo);
                }
            }
        }
        // Each catalogue entry becomes available only if its ability code is present. For example,
        // abilities {"48","17"} enable state ids "11" and "97" and disable the rest with an empty
        // control type. Code "32" drives both "100" and "101" together.
        for (CircleControlData data : dataList) {
            AbilityInfo info = abilitMap.get(data.getAbility());
            if (info != null) {
                data.setAvilible(true);
                data.setControlType(info.getControlType());
            } else {
                data.setAvilible(false);
                data.setControlType("");
            }
        }
        // Keeps only two entries, available ones first.
        displayData = getAvilibleCorols();

        IconicsImageView[] imgs = new IconicsImageView[]{
                img2, img3
        };
        // Same index mapping that onClick uses: img2 gets entry 0, img3 gets entry 1.
        for (int i = 0; i < imgs.length; i++) {
            refreshFunctionBtn(displayData.get(i), imgs[i]);
        }

        // Restarts polling so ticks query the newly set equipment.
        startTimer();
    }

    @Override
    public void updateCarState(CarStateParser carParser) {
        // Replaces the parser wholesale; later clicks read current toggle values from it.
        this.mCarParser = carParser;
        refreshTopView();
        IconicsImageView[] imgs = new IconicsImageView[]{
                img2, img3
        };
        for (int i = 0; i < imgs.length; i++) {
            refreshFunctionBtn(displayData.get(i), imgs[i]);
        }
    }

    /**
     * The green branch installs an empty listener, replacing the navigation handler so taps after
     * warnings clear do nothing.
     */
    private void refreshTopView() {
        if (showWarning(mCarParser)) {
            img1.setIcon(new IconicsDrawable(getContext(), VfacFont.Icon.fon_control_circle_warning).sizeDp(34).color(getResources().getColor(R.color.commonRes_DeepRed)));
            img1.setOnClickListener(view->{
                ARouter.getInstance()
                        .build("/app/MessageContentActivity")
                        .withString("title","小V车辆")
                        .withString("category","0")
                        .navigation(getContext());
            });
        } else {
            img1.setIcon(new IconicsDrawable(getContext(), VfacFont.Icon.fon_control_circle_no_warning).sizeDp(34).color(getResources().getColor(R.color.green)));
            img1.setOnClickListener(view->{});
        }
    }

    /**
     * 是否显示出告警信息：任一所列状态打开时为“是”。
     */
    private boolean showWarning(CarStateParser carParser) {
        // True if any of these ten state ids reports open; each id is checked independently.
        return (carParser.isOpen("0") || carParser.isOpen("2") || carParser.isOpen("3") || carParser.isOpen("4") ||
                carParser.isOpen("7") || carParser.isOpen("9") || carParser.isOpen("11") || carParser.isOpen("13") ||
                carParser.isOpen("16") || carParser.isOpen("17"));
    }

    /**
     * Unavailable entries are drawn in the hint colour and available ones in the body colour. For
     * the toggles "11", "0" and "2", the open state picks which of two icons to show. Every state
     * id in dataList has a case here, so the default branch leaves the icon unchanged only for
     * unknown ids.
     */
    void refreshFunctionBtn(CircleControlData data, IconicsImageView imageView) {
        switch (data.getStateId()) {
            case "11"://车门锁
                if (!data.isAvilible()) {
                    //灰色解锁
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_unLock, R.color.commonRes_textHintColor);
                } else {
                    //判断当前锁的状态，锁上了显示解锁，解锁了显示上锁
                    if (mCarParser.isOpen(data.getStateId())) {
                        showIconImageView(imageView, VfacFont.Icon.fon_control_circle_lock, R.color.body);
                    } else {
                        showIconImageView(imageView, VfacFont.Icon.fon_control_circle_unLock, R.color.body);
                    }
                }
                break;
            case "100": //拍照
                if (!data.isAvilible()) {
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_take_photo, R.color.commonRes_textHintColor);
                } else {
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_take_photo, R.color.body);
                }
                break;
            case "101": //录像
                if (!data.isAvilible()) {
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_take_video, R.color.commonRes_textHintColor);
                } else {
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_take_video, R.color.body);
                }
                break;
            case "0"://发动机状态
                if (!data.isAvilible()) {
                    //灰色启动
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_fire, R.color.commonRes_textHintColor);
                } else {
                    //判断当前发动机的状态，启动了显示熄火，熄火了显示启动
                    if (mCarParser.isOpen(data.getStateId())) {
                        showIconImageView(imageView, VfacFont.Icon.fon_control_circle_unFire, R.color.body);
                    } else {
                        showIconImageView(imageView, VfacFont.Icon.fon_control_circle_fire, R.color.body);
                    }
                }
                break;
            case "2"://油路
                if (!data.isAvilible()) {
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_oil_cut, R.color.commonRes_textHintColor);
                } else {
                    if (mCarParser.isOpen(data.getStateId())) {
                        showIconImageView(imageView, VfacFont.Icon.fon_control_circle_oil_give, R.color.body);
                    } else {
                        showIconImageView(imageView, VfacFont.Icon.fon_control_circle_oil_cut, R.color.body);
                    }
                }
                break;
            case "98"://数据流
                if (!data.isAvilible()) {
                    //灰色
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_data_flow, R.color.commonRes_textHintColor);
                } else {
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_data_flow, R.color.body);
                }
                break;
            case "97": //检测
                if (!data.isAvilible()) {
                    //灰色
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_test, R.color.commonRes_textHintColor);
                } else {
                    showIconImageView(imageView, VfacFont.Icon.fon_control_circle_test, R.color.body);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Same 34dp size as the warning indicator, so all buttons match.
     */
    void showIconImageView(IconicsImageView imageView, IIcon icon, int textColorId) {
        imageView.setIcon(new IconicsDrawable(getContext(), icon).sizeDp(34).color(getResources().getColor(textColorId)));
    }

    /**
     * This bubble pass only swaps an unavailable entry ahead of an available one, so it is stable:
     * available entries move to the front in catalogue order. If only "0" and "2" are available,
     * img2 shows engine and img3 shows oil. If none are available, the greyed "11" and "0" are
     * shown.
     */
    private List<CircleControlData> getAvilibleCorols() {
        List<CircleControlData> result = new ArrayList<>();
        result.addAll(dataList);
        //可用的在上，不可用在下,冒泡
        for (int i = 0; i < result.size(); i++) {
            for (int j = 0; j < result.size() - 1 - i; j++) {
                if (!result.get(j).isAvilible() && result.get(j + 1).isAvilible()) {
                    CircleControlData data = result.get(j);
                    result.set(j, result.get(j + 1));
                    result.set(j + 1, data);
                }
            }
        }
        // dataList always has seven entries, so the two-element view never runs out of range.
        return result.subList(0, 2);
    }

    @Override
    public void onClick(View view) {
        // Only img2 and img3 use this listener, so any id other than img2 means img3.
        CircleControlData data;
        if (view.getId() == R.id.img2) {
            data = displayData.get(0);
        } else {
            data = displayData.get(1);
        }
        //判断可用
        if (data.isAvilible()) {
            //判断功能
            switch (data.getStateId()) {
                case "100": //拍照
                    doDrivingRecord("0");
                    break;
                case "101": //录像
                    doDrivingRecord("1");
                    break;
                //车门锁
                case "11":
                    //发动机状态
                case "0":
                    //油路
                case "2":
                    // The three toggle entries share one path that flips the current state value.
                    doControl(data);
                    break;
                //检测
                case "97":
                    doTest();
                    break;
                //数据流
                case "98":
                    dataStream();
                    break;
                default:
                    break;
            }
        } else {
            //提示信息
            String state = mCarParser.isOpen(data.getStateId()) ? "0" : "1";
            showMessage(String.format(getContext().getString(R.string.controlValiable), CarStateInterface.getStateName(data.getStateId(), state)));
        }
    }

    @Override
    public void showMessage(String message) {
        ArmsUtils.makeText(getContext(), message);
    }

    /**
     * Only a device status of exactly "1" counts as online; a null or other status shows the
     * offline toast. shootType comes from onClick: "0" for photo and "1" for video.
     */
    void doDrivingRecord(String shootType) {
        //判断设备是否在线
        if (mEquipment != null) {
            if (mEquipment.getDeviceStatus() != null && mEquipment.getDeviceStatus().equals("1")) {
                ARouter.getInstance()
                        .build("/car/CarDrivingRecordActivity")
                        .withString("EQUIPMENTPRIMARYKEY", mEquipment.getPrimaryKey())
                        .withString("userid", ArmsUtils.obtainAppComponentFromContext(getContext()).userService().getUserId())
                        .withString("shootType", shootType)
                        .navigation();
            } else {
                showMessage("当前设备已离线!");
            }
        }
    }

    void doTest() {
        if (mCarCheckPrsenter != null) {
            // Hands the equipment type, id and terminal list to the check presenter, which runs
            // the trouble check.
            mCarCheckPrsenter.startCheckCarTrouble(mEquipment.getProduceType(), mEquipment.getId(), mEquipment.getTerminalAbilityDataRealmList());
        }
    }

    void dataStream() {
        // The id is sent under "carid" for a car and under "terminalId" otherwise.
        boolean isCar = mEquipment.isCar();
        String name = isCar ? "carid" : "terminalId";
        ARouter.getInstance()
                .build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_DATA_FLOW)
                .withString(name, mEquipment.getId())
                .navigation(getContext());
    }

    void doControl(CircleControlData data) {
        // With a network, the target value is sent. A current "0" sends "1", and a current "1"
        // sends "0". Any other value, including a missing one, falls back to "0".
        if (CommonUitl.isNetWorkConnected(ContextHolder.getContext())) {
            //网络控制
            String controlStr = "0";
            if (mCarParser.getValue(data.getStateId()).equals("0")) {
                controlStr = "1";
            } else if (mCarParser.getValue(data.getStateId()).equals("1")) {
                controlStr = "0";
            }
            if (mEquipment != null)
                mPresenter.carControl(mEquipment.getProduceType(), mEquipment.getId(), data.getControlType(), data.getStateId(), controlStr);
        } else {
            // The Bluetooth path sends the current state value and the device address, not a
            // computed target, to the offline presenter call.
            if (mBlecontrolUtil.checkConnected(terminalNumber)) {
                //蓝牙已连接，开始控制
                if (mBlecontrolUtil.getCurrentDevice() != null) {
                    mPresenter.carControlOffline(data.getStateId(), mCarParser.getValue(data.getStateId()), mBlecontrolUtil.getCurrentDevice().getAddress());
                } else {
                    showMessage("设备连接失败");
                }
            } else {
                //连接蓝牙
                mBlecontrolUtil.connectBle(terminalNumber);
            }
        }

    }

    /**
     * The null checks make ticks that fire before an equipment is set, or after onDestory clears
     * the presenter, do nothing.
     */
    public void startTimer() {
        stopTimer();
        timerUtils = new RxTimerUtils();
        timerUtils.startLoopTimer(0, 4 * 1000, o -> {
            if (mPresenter != null) {
                if (mEquipment != null) {
                    mPresenter.QueryCarState(mEquipment.getProduceType(), mEquipment.getId());
                }
            }
        });
    }

    /**
     * Calling it again is harmless, because the reference is nulled after closing.
     */
    public void stopTimer() {
        if (timerUtils != null) {
            timerUtils.closeTimer();
            timerUtils = null;
        }
    }

    /**
     * The timer is stopped first so no tick reaches a presenter being destroyed. Each member is
     * nulled after release, so a repeated call skips them.
     */
    public void onDestory() {
        stopTimer();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mBlecontrolUtil != null) {
            mBlecontrolUtil.onDestory();
            mBlecontrolUtil = null;
        }
        if (mCarCheckPrsenter != null) {
            mCarCheckPrsenter.onDestroy();
            mCarCheckPrsenter = null;
        }
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * 检查终端是否连接
     */
    public void checkTerminalConnected() {
        // Starts a connection only when the terminal for the current number is not already
        // connected.
        if (!mBlecontrolUtil.checkConnected(terminalNumber)) {
            mBlecontrolUtil.connectBle(terminalNumber);
        }
    }

    @Override
    public FragmentManager getDialogManager() {
        return mListener.getDialogManager();
    }

    /**
     * Filled by updateCarInfo with exactly two entries. updateCarState and onClick index into it,
     * so they need updateCarInfo to have run first.
     */
    List<CircleControlData> displayData = new ArrayList<>();

    /**
     * Fixed catalogue of ability code and state id pairs, built in an instance initializer; its
     * order is the display priority among available entries.
     */
    List<CircleControlData> dataList = new ArrayList<CircleControlData>() {
        {
            add(new CircleControlData("48", "11"));
            add(new CircleControlData("38", "0"));
            add(new CircleControlData("32", "100"));
            add(new CircleControlData("32", "101"));
            add(new CircleControlData("17", "97"));
            add(new CircleControlData("18", "98"));
            add(new CircleControlData("37", "2"));
        }
    };


    /**
     * The host supplies context, Bluetooth enable requests and the fragment manager for dialogs.
     */
    public interface CarControlViewInterface {
        void enableBT(Intent enableBt);

        FragmentManager getDialogManager();

        Context getContext();
    }

    public Equipment getEquipment() {
        return mEquipment;
    }

    /**
     * Delivered on the main thread. An event is applied only when both equipment type and id
     * match, and its state field is JSON for a list of BodyState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CarStateChangeEvent carStateChangeEvent) {
        try {
            if (mEquipment.getProduceType().equals(carStateChangeEvent.getEqupmentType()) && mEquipment.getId().equals(carStateChangeEvent.getId())) {
                List<BodyState> carStateList = mGson.fromJson(carStateChangeEvent.getCarState(), (new TypeToken<List<BodyState>>() {
                }).getType());
                updateCarState(new CarStateParser(carStateList));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }
}
