/*
 * Shows the home-screen car card: a layered car picture that turns through eight viewing angles, a
 * paged grid of control commands, and labels for location, alerts, voltage, GPS and SOS. The title
 * child fragment reports which car is picked; onTitleClicked loads that car and passes it to
 * showCarPosition, which sets up the menu, the picture type and a 4-second body-state poll.
 * Presenter callbacks such as updateVehicleImg write door, window and switch states into posState
 * and redraw the picture. Commands go through the presenter when the network is up and through
 * BLEControlUtil when it is not. currentEquipmentKey and mEquipmentControlData hold the selected
 * car, and handlers read both.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melsavan.icfw.activity.SearchUserOrGroupActivity;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.btTerminal.utils.BLEControlUtil;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarHomeComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarHomeModule;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.BodyState;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.EquipmentControlData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomePresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.appointment.FireAppointmentListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;
import cn.melsavan.icfw.car_module.mvp.ui.view.CarControl.ViewState.ViewState;
import cn.melsavan.icfw.car_module.utils.CarImgUtil;
import cn.melsavan.icfw.car_module.utils.CarStateParser;
import cn.melsavan.icfw.car_module.utils.RxGeoCoderManager;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.weight.widget.PagerGridLayoutManager;
import cn.melsavan.icfw.weight.widget.PagerGridSnapHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.melsavan.frame.utils.RxTimerUtils;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import utils.LogUtils;

import cn.melsavan.icfw.dialog.CommonTextAlertDialog;

/**
 * Routed by path so ARouter can build it. One instance serves as home view, control view, check
 * view, BLE listener and title listener, so presenters, the BLE helper and the title fragment all
 * call back into the same object and share its fields.
 */
@Route(path = "/car/CarMapFragment")
public class CarMapFragment extends LmkjBaseFragment<CarHomePresenter> implements CarContract.CarHomeView,
        CarMapTitleFragment.TitleChangedListener,
CarContract.ControlView, BLEControlUtil.BLEControlListener, CarContract.CarCheckView{
    /**
     * Terminal type id that onTitleClicked compares against; a terminal with this id sets both
     * isTbox and isTest and ends the ability scan.
     */
    final int TBOX_TERMINAL_ID = 12;
    Context mContext;
    @Inject
    CarControllerViewAdapter mAdapter;
    @Inject
    List<CarControlMenuItem> carControlMenuItems;
    /**
     * Holds the stacked car picture. refreshCarView replaces its drawable with a new
     * LayerDrawable. changeWindowDrawable and changeSwitchDrawble cast that drawable and swap
     * single layers in place, so refreshCarView must have run at least once before them.
     */
    ImageView mLayerDrawableView;
    @Inject
    ImageLoader mImageLoader;
    private GestureDetector mGestureDetector;
    TextView tv_findCar;
    TextView tv_state;
    TextView tv_location;
    ImageView iv_warning;
    ImageView iv_sos;
    Button iv_v;
    ImageView iv_gps;
    CarMapTitleFragment titleFragment;
    RecyclerView mRecyclerView;
    RadioGroup radioGroup;
    /***
     * 0-3为门窗状态，1:门开 2:窗开；其余为开关状态
     */
    int[] posState = new int[9];
    /***
     * 状态表示图
     */
    Map<Integer, ViewState[]> maps = new HashMap<>();
    //当前的视角索引
    int viewStateIndex = 0;
    //当前的车型图片，0表示小轿车，1表示卡车，2表示SUV
    int currentType = 0;
    /**
     * Null until the first showCarPosition. Control handlers such as sendControl, onSosClick and
     * startAppointment read it directly, so they rely on a car having been shown.
     */
    EquipmentControlData mEquipmentControlData;


    //定位相关
    private String currentEquipmentKey = "";
    /**
     * Created once in initAllData and reused on each later call; onDestroy stops it and sets it to
     * null.
     */
    private LocationClient mLocClient;
    /**
     * Set on every onResume and cleared once data has loaded. If the fragment is resumed while
     * hidden, the load waits until onHiddenChanged shows it.
     */
    private boolean needLoadData = false;
    /**
     * Request code used when tv_location opens the car map activity; onActivityResult matches on
     * it.
     */
    final int requestFragment = 520;

    public CarMapFragment() {
    }


    /**
     * mControlModule is created first because the same instance goes into the Dagger graph and is
     * later asked for default menu items. The check presenter is not injected: it is built by hand
     * on a CarHomeMapModel using the app's repository manager, and onDestroy releases it.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {


        mControlModule = new ControlModule(this);

        DaggerCarHomeComponent
                .builder()
                .appComponent(appComponent)
                .carHomeModule(new CarHomeModule(this))
                .controlModule(mControlModule)
                .build()
                .inject(this);
        mCheckPresenter = new CarCheckPresenter(new CarHomeMapModel(appComponent.repositoryManager()), this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_map, container, false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Reset and set again for each car inside onTitleClicked's response.
     */
    boolean isTest = false;
    boolean isTbox = false;
    ControlModule mControlModule;
    ConstraintLayout cl_btn;
    ConstraintLayout cl_function;
    ConstraintLayout constraintLayout;
    CarCheckPresenter mCheckPresenter;

    /**
     * Expands or collapses the function panel. Height is read on each call until it is non-zero,
     * because a panel that has not been laid out reports 0. The animation runs only when flag
     * differs from show, so a repeated call with the same flag does nothing. Example: with a panel
     * measured at 300 px, setA(false) while shown animates 300 to 0.
     */
    public void setA(boolean flag) {
        Log.e(TAG, "setA flag = " + flag);
        if (height == 0) {
            height = cl_function.getHeight();
        }
        if (flag != show) {
            performAnim2(flag);
        }
    }

    /**
     * show is flipped before animating, so it already holds the target state; setA passes a flag
     * equal to that new state. Expanding makes the panel visible first so its growth is seen.
     * Collapsing sets GONE only in onAnimationEnd so its shrink is seen.
     */
    private void performAnim2(boolean flag) {
        ValueAnimator va;
        show = !show;
        if (show) {
            cl_function.setVisibility(View.VISIBLE);
            va = ValueAnimator.ofInt(0, height);
        } else {
            va = ValueAnimator.ofInt(height, 0);
        }
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (flag) {
                    cl_function.setVisibility(View.VISIBLE);
                } else {
                    cl_function.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
            }

        });

        // Each frame writes the animated value into the panel's layout height and requests a
        // layout. Over the 200 ms run the height moves between 0 and the cached height.
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int h = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = cl_function.getLayoutParams();
                lp.height = h;
                cl_function.requestLayout();

            }
        });

        va.setDuration(200);
        va.start();
    }

    CommonTextAlertDialog commonTextAlertDialog;
    /**
     * Cached panel height in pixels; 0 means not measured yet.
     */
    int height = 0;
    /**
     * Starts true, so the panel is taken to be expanded at first.
     */
    boolean show = true;

    /**
     * Order matters here. The title child fragment is added and given this listener before any car
     * data arrives. initRecyclerView uses the injected adapter. The BLE helper is created last,
     * and onResume uses it only when it is non-null.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());

        // The title fragment is built through the router by path and placed in titleLayout as a
        // child fragment.
        titleFragment = (CarMapTitleFragment) ARouter.getInstance().build("/car/CarMapTitleFragment").navigation();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        beginTransaction.add(R.id.titleLayout, titleFragment);
        beginTransaction.commit();
        titleFragment.setChangedListener(this);
        initRecyclerView();
        initViews();
        // Returning true takes every touch event, so the gesture detector sees each full
        // down-move-up sequence and can report flings.
        mLayerDrawableView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        bleControlUtil = new BLEControlUtil(this);


    }

    public void initViews() {
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no car selected, the login gate runs first and then the bind dialog. With a
                // car, the map activity opens for a result and receives the current key.
                if (TextUtils.isEmpty(currentEquipmentKey)) {
                    if (toLogin()) {
                        toBind();
                    }
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("currentEquipmentKey", currentEquipmentKey);
                    ARouter.getInstance().build("/car/CarMapActivity").with(bundle).navigation(getActivity(), requestFragment);
                }
            }
        });
        tv_findCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Find-car checks login before checking for a car; the presenter uses its own
                // current primary key, which onTitleClicked keeps in step with
                // currentEquipmentKey.
                if (toLogin()) {
                    if (TextUtils.isEmpty(currentEquipmentKey)) {
                        toBind();
                    } else {
                        mPresenter.findCar(mPresenter.getCurrentPrimaryKey());
                    }
                }
            }
        });
    }


    /**
     * A status of "0" or an empty string counts as offline and shows a message; a null status
     * shows nothing. Needs mEquipmentControlData to be set.
     */
    private void checkDeviceIsOffline() {
        if (mEquipmentControlData.getDeviceStatus() != null && (mEquipmentControlData.getDeviceStatus().equals("0") || mEquipmentControlData.getDeviceStatus().isEmpty())) {
            //设备离线
            showMessage("当前设备处于离线状态");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        needLoadData = true;
        // When hidden, loading waits for onHiddenChanged, which checks needLoadData.
        if (!isHidden()) {
            initAllData();
            needLoadData = false;
        }
        // Runs only after a car has been shown. Without network it connects Bluetooth unless that
        // terminal is already connected. With network it restarts the body-state poll that onPause
        // stopped.
        if (mEquipmentControlData != null) {
            if (bleControlUtil != null) {
                if (!CommonUitl.isNetWorkConnected(mContext)) {
                    Log.e(TAG, "11 = "+mEquipmentControlData.getTerminalNumber());
                    if (!bleControlUtil.checkConnected(mEquipmentControlData.getTerminalNumber())) {
                        bleControlUtil.connectBle(mEquipmentControlData.getTerminalNumber());
                    }
                } else {
                    startTimer();
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && needLoadData) {
            initAllData();
            needLoadData = false;
        }
    }

    void initRecyclerView() {


        //创建PagerGridLayoutManager传入
        PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        //设置layoutManager
        mRecyclerView.setLayoutManager(pagerGridLayoutManager);
        //用于将recycleview一页一页滑动
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        pagerGridSnapHelper.attachToRecyclerView(mRecyclerView);
        //添加翻页监听
        pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {

            }

            @Override
            public void onPageSelect(int pageIndex) {
                if (pageIndex == 0) {
                    RadioButton firstButton = (RadioButton) radioGroup.getChildAt(0);
                    firstButton.setChecked(true);
                    RadioButton secondButton = (RadioButton) radioGroup.getChildAt(1);
                    secondButton.setChecked(false);
                } else {
                    RadioButton firstButton = (RadioButton) radioGroup.getChildAt(0);
                    firstButton.setChecked(false);
                    RadioButton secondButton = (RadioButton) radioGroup.getChildAt(1);
                    secondButton.setChecked(true);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Every item first needs login and then a selected car; either gate stops the click after
        // showing login or the bind dialog.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Log.e(TAG, "currentEquipmentKey = " + currentEquipmentKey);
            if (!toLogin()) {
                return;
            }
            if (TextUtils.isEmpty(currentEquipmentKey)) {
                toBind();
                return;
            }
            CarControlMenuItem item = (CarControlMenuItem) adapter.getItem(position);
            int i = -1;
            // Maps menu type codes to actions: "99" opens appointments, "98" data flow, "97" the
            // check, and "96" settings. Any other type leaves i at -1 and is sent as a control
            // command through sendControl.
            switch (item.getType()) {
                case "98":
                    i = 1;
                    break;
                case "97":
                    i = 2;
                    break;
                case "96":
                    i = 3;
                    break;
                case "99":
                    i = 0;
                    break;

            }
            switch (i) {
                case 0:
                    startAppointment(item);
                    break;
                case 1:
                    stateDataflow(item);
                    break;
                case 2:
                    statCheck(item);
                    break;
                case 3:
                    setting(item);
                    break;
                default:
                    sendControl(item);
                    break;
            }
        });
    }


    /**
     * Confirming asks the presenter to cancel SOS for the selected car, using its produce type and
     * id; either button closes the dialog.
     */
    public void onSosClick(View v) {
        new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, "温馨提示");
                    viewHolder.setText(R.id.tv_content, R.string.cancelsos);
                    viewHolder.setText(R.id.tv_confirm, "立即取消");
                    viewHolder.setText(R.id.tv_cancel, "暂不取消");
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog dialog) {
                        if (view.getId() == R.id.tv_confirm) {
                            mPresenter.cancelSos(mEquipmentControlData.getProduceType(), mEquipmentControlData.getId());
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * 初始化预加载数据
     * 定位，车辆信息等
     */

    public void initAllData() {

        // Starts location updates and loads the car list. The options ask for GPS, bd09ll
        // coordinates, address and direction, a repeat interval of 60000 ms (1000 × 60) and
        // high-accuracy mode.
        LocationClientOption option = new LocationClientOption();
        //根据需求选择,
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setScanSpan(1000 * 60);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setProdName(getActivity().getPackageName());
        // The client and its listener are created once and reused. Each call applies the
        // options and starts a request.
        if (mLocClient == null) {
            mLocClient = new LocationClient(getActivity());
            mLocClient.registerLocationListener(new MyLocationListener());
        }
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.requestLocation();
        // When logged in, the presenter loads the car list. Otherwise an empty list is passed to
        // updateEquipments, which shows one "my location" placeholder.
        if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {
            Log.e(TAG, "initAllData 已登录");
            //车列表信息
            mPresenter.loadCarData();
        } else {
            //初始化默认车信息
            Log.e(TAG, "initAllData 未登录");
            updateEquipments(new ArrayList<>());
            Log.e(TAG, "initAllData 未登录");
        }
    }

    @Override
    public void updateEquipments(List<Equipment> equipments) {

        Log.e(TAG, "updateEquipments ");
        List<TitleCarEntity> titleCars = new ArrayList<>();
        int defaultPosition = 0;
        if (equipments != null && equipments.size() > 0) {
            for (int i = 0; i < equipments.size(); i++) {
                Equipment item = equipments.get(i);
                TitleCarEntity data = new TitleCarEntity(item.getName(), item.getPrimaryKey(), 1, item.getProduceType());
                titleCars.add(data);
            }
            boolean hasFindDefaultPosition = false;
            //遍历是否存在上次请求的车
            for (int i = 0; i < equipments.size(); i++) {
                Equipment item = equipments.get(i);
                if (currentEquipmentKey.equals(item.getPrimaryKey())) {
                    defaultPosition = i;
                    hasFindDefaultPosition = true;
                    break;
                }
            }
            //如果不存在，那么是默认车，更新currentKey
            if (!hasFindDefaultPosition) {
                currentEquipmentKey = equipments.get(0).getPrimaryKey();
            }
        } else {
            // An empty or null list gives one placeholder with an empty key, type 3 and produce
            // type "0". currentEquipmentKey is left unchanged.
            TitleCarEntity item = new TitleCarEntity("我的位置", "", 3, "0");
            titleCars.add(item);
        }
        titleFragment.updateView(titleCars, defaultPosition);
        //隐藏后退按钮
        titleFragment.backButtonVisable(false);
        //更新车相关信息,所有车都同一个功能
        List<Integer> functionMap = new ArrayList<>();
        // The same function ids go to the title pop-up for every car.
        functionMap.add(0);
        functionMap.add(1);
        functionMap.add(3);
        functionMap.add(4);
        titleFragment.updatePopWindoInfo(functionMap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling runs while the card shows: onResume (or the first car shown) starts it.
        stopTimer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (bleControlUtil != null) {
            bleControlUtil.onDestory();
            bleControlUtil = null;
        }
        if (mCheckPresenter != null) {
            mCheckPresenter.onDestroy();
        }
        mCheckPresenter = null;
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }

    }

    /**
     * 获取当前车信息
     *
     * @return
     */
    public Bundle getCurrentCarData() {
        // Returns null when no car is selected. Otherwise the bundle carries the key, the user id,
        // the source tag "home" and the user's default car id from the user service.
        Bundle b = null;
        if (!TextUtils.isEmpty(currentEquipmentKey)) {

            b = new Bundle();
            b.putString("EQUIPMENTPRIMARYKEY", currentEquipmentKey);
            b.putString("userid", ArmsUtils.obtainAppComponentFromContext(getActivity()).userService().getUserId());
            b.putString("from", "home");
            b.putString("carid", ArmsUtils.obtainAppComponentFromContext(getActivity()).userService().getDefaultCarId());
        }
        return b;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 8765 is the request code enableBT uses; its result is ignored here.
            case 8765:
                break;
            case requestFragment:
                //设备切换之后需要重新获取设备信息
                if (resultCode == Activity.RESULT_OK) {
                    // Only the key is stored. When the list is rebuilt, updateEquipments prefers
                    // this key.
                    currentEquipmentKey = data.getStringExtra("currentEquipmentKey");
                }
                break;
            default:
                // Any other request code is forwarded, so activities started by the title fragment
                // still get their results.
                titleFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onTitleClicked(TitleCarEntity item) {
        if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin() && mPresenter.getEquipmentList() != null && mPresenter.getEquipmentList().size() > 0) {
            Log.e(TAG, "carMap onTitleClicked currentEquipmentKey = " + item.getPrimaryKey());
            currentEquipmentKey = item.getPrimaryKey();
            mPresenter.setCurrentPrimaryKey(currentEquipmentKey);
            mPresenter.queryCarStateAndAbility(currentEquipmentKey).subscribe(response -> {

                Equipment equipment = response.getData();
                isTest = false;
                isTbox = false;
                if (equipment.getTerminalAbilityDataRealmList() != null && equipment.getTerminalAbilityDataRealmList().size() > 0) {
                    // Scans the car's terminals: a terminal of the TBOX type sets both flags and
                    // stops the scan. Otherwise any terminal with ability "17" sets isTest.
                    for (TerminalAbilityData abilityData : equipment.getTerminalAbilityDataRealmList()) {
                        if (abilityData.getTerminaltypeId() == TBOX_TERMINAL_ID) {
                            isTbox = true;
                            isTest = true;
                            break;
                        }

                        if (abilityData == null || isTest) {
                            continue;
                        }
                        if (abilityData.getAbility() != null && abilityData.getAbility().size() > 0) {
                            for (AbilityInfo info : abilityData.getAbility()) {
                                // "17" is the same key that updateVehicleImg reads for sunroof
                                // state.
                                if (info.getAbility().equals("17")) {
                                    //天窗控制
                                    isTest = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                showCarPosition(equipment);
            }, throwable -> {
                // On failure the stack trace and message are logged, and the card keeps whatever
                // it showed before.
                throwable.printStackTrace();
                LogUtils.e(TAG, throwable.getMessage());
            });
        } else {
            invalidCarInfo();
        }

    }

    /**
     * 无用车信息
     */
    void invalidCarInfo() {
        // Resets the card to the no-car state: placeholder location text, hidden find-car and SOS,
        // cleared alert text, the sedan picture at the current angle, and the default menu.
        tv_location.setText("暂无位置信息");
        tv_findCar.setVisibility(View.GONE);
        iv_sos.setVisibility(View.GONE);
        tv_state.setText("");
        // Builds the sedan views if missing; refreshCarView needs maps to hold an entry for
        // currentType 0.
        initCarState();
        currentType = 0;
        refreshCarView();
        mAdapter.setNewData(mControlModule.getDefaultCarControlMenuItems());
    }

    private boolean toLogin() {
        // When not logged in, opens the login screen and returns false, so callers can stop.
        if (!ArmsUtils.obtainAppComponentFromContext(mContext).userService().isLogin()) {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
            return false;
        } else {
            return true;
        }
    }

    private void toBind() {
        // Confirming opens the car manager screen to bind a car; either button closes the dialog.
        new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, "温馨提示");
                    viewHolder.setText(R.id.tv_content, "您还没有绑定车辆,是否立即去绑定爱车?");
                    viewHolder.setText(R.id.tv_confirm, "去绑定");
                    viewHolder.setText(R.id.tv_cancel, "取消");
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        if (view.getId() == R.id.tv_confirm) {
                            Intent intent = new Intent(mContext,
                                    CarManagerActivity.class);
                            mContext.startActivity(intent);
                        }
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 刷新视角
     */
    void refreshCarView() {
        // Builds the whole layered picture on an IO thread and sets it on the main thread. It uses
        // angle viewStateIndex % 8 of currentType. For each of the nine posState slots it asks the
        // view state for a layer index, where -1 means that slot has no layer at this angle. Doors
        // and windows (0–3) pick an image by their bit value; the other slots pick it by their 0/1
        // value.
        Observable.create((ObservableOnSubscribe<LayerDrawable>) emitter -> {
            // Example: viewStateIndex 9 gives 9 % 8 = 1, an angle that has only a background.
            ViewState viewState = maps.get(currentType)[viewStateIndex % 8];
            Drawable[] drawables = new Drawable[viewState.getLayers()];
            LayerDrawable ld;
            for (int i = 0; i < posState.length; i++) {

                int zOrderByFunctionId = viewState.getZOrderByFunctionId(i);
                if (zOrderByFunctionId != -1) {
                    int lid = -1;
                    if (i == 0 || i == 1 || i == 2 || i == 3) {
                        lid = viewState.getWindowAndDoorRes(i, posState[i]);
                    } else {
                        lid = viewState.getSwitchRes(i, posState[i]);
                    }
                    // -1 (as in the truck's rear-door rows) or 0 means no image, so that layer is
                    // not filled.
                    if (lid == -1 || lid == 0) {
                        continue;
                    }
                    Drawable background = getResources().getDrawable(lid);
                    drawables[zOrderByFunctionId] = background;
                }
            }
            ld = new LayerDrawable(drawables);
            emitter.onNext(ld);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(drawable -> {
            mLayerDrawableView.setImageDrawable(drawable);
        });
    }

    /***
     * 初始化小轿车
     */
    void initCarState() {
        // Built only once per fragment. Angles 0 and 4 get full door, window and switch tables;
        // the other six get only a background.
        if (maps.get(0) == null) {
            ViewState[] viewStates = new ViewState[8];
            maps.put(0, viewStates);
            ViewState viewState = new ViewState(0);
            viewStates[0] = viewState;
            viewState.setWindowRes(new int[][]{
                    {R.drawable.car_left_front_close, R.drawable.car_left_front_open, R.drawable.car_left_front_window_close, R.drawable.car_left_front_window_open},
                    {R.drawable.car_right_front_close, R.drawable.car_right_front_open, R.drawable.car_right_front_window_close, R.drawable.car_right_front_window_open},
                    {R.drawable.car_left_rear_closed, R.drawable.car_left_rear_open, R.drawable.car_left_rear_window_close, R.drawable.car_left_rear_window_open},
                    {R.drawable.car_right_rear_close, R.drawable.car_right_rear_open, R.drawable.car_right_rear_window_close, R.drawable.car_right_rear_window_open},
            });
            // Z-order table read by ViewState.getZOrderByFunctionId; angle 4 below gets an
            // eight-entry table.
            viewState.setZorder(new int[]{4, 3, 1, 5, 6, 2, 0, 7, 8});
            viewState.setSunroofRes(new int[]{R.drawable.car_sunroof_close, R.drawable.car_sunroof_open});
            viewState.setTrunkRes(new int[]{R.drawable.car_trunk_close, R.drawable.car_trunk_open});
            viewState.setCoverRes(new int[]{R.drawable.car_front_cover_close, R.drawable.car_front_cover_open});
            viewState.setLightRes(new int[]{R.drawable.car_lights_off, R.drawable.car_lights_on});
            viewState.setBackgroundRes(R.drawable.car_front_frame_45degrees);
            ViewState viewState4 = new ViewState(4);
            viewState4.setWindowRes(new int[][]{
                    {R.drawable.car_back_left_front_close, R.drawable.car_back_left_front_open, R.drawable.car_back_left_front_window_close, R.drawable.car_back_left_front_window_open},
                    {R.drawable.car_back_right_front_close, R.drawable.car_back_right_front_open, R.drawable.car_back_right_front_window_close, R.drawable.car_back_right_front_window_open},
                    {R.drawable.car_back_left_rear_close, R.drawable.car_back_left_rear_open, R.drawable.car_back_left_rear_window_close, R.drawable.car_back_left_rear_window_open},
                    {R.drawable.car_back_right_rear_close, R.drawable.car_back_right_rear_open, R.drawable.car_back_right_rear_window_close, R.drawable.car_back_right_rear_window_open},
            });
            viewState4.setZorder(new int[]{8, 0, 2, 5, 6, 1, 3, 4});
            viewState4.setBackgroundRes(R.drawable.car_back_frame_45degrees);

            viewState4.setSunroofRes(new int[]{R.drawable.car_back_sunroof_close, R.drawable.car_back_sunroof_open});
            viewState4.setTrunkRes(new int[]{R.drawable.car_back_trunk_close, R.drawable.car_back_trunk_open});
            viewState4.setCoverRes(new int[]{R.drawable.car_back_front_cover_close, R.drawable.car_back_front_cover_open});
            viewStates[4] = viewState4;
            // kk and vv pair by position: angle 1 gets car_90degrees, 2 car_135degrees, and so on
            // up to angle 7, which gets car_0degrees. Each of these angles gets a one-entry
            // z-order table {5}.
            int[] kk = {1, 2, 3, 5, 6, 7};
            int[] vv = {R.drawable.car_90degrees, R.drawable.car_135degrees, R.drawable.car_180degrees,
                    R.drawable.car_270degrees, R.drawable.car_315degrees, R.drawable.car_0degrees};
            for (int k = 0; k < kk.length; k++) {
                ViewState viewStateTemp = new ViewState(kk[k]);
                viewStateTemp.setZorder(new int[]{5});
                viewStateTemp.setBackgroundRes(vv[k]);
                viewStates[kk[k]] = viewStateTemp;
            }

        }

    }


    /**
     * 初始化suv
     */
    void initSuvState() {
        // Same layout as the sedan but with SUV images. The array is allocated on every call but
        // stored only when key 2 is missing, so an existing set is kept.
        ViewState[] viewStates = new ViewState[8];
        if (maps.get(2) == null) {
            maps.put(2, viewStates);
            ViewState viewState = new ViewState(0);
            viewStates[0] = viewState;
            viewState.setWindowRes(new int[][]{
                    {R.drawable.suv_45degrees_leftfrontdoor_close_leftfrontwindow_close, R.drawable.suv_45degrees_leftfrontdoor_open_leftfrontwindow_close, R.drawable.suv_45degrees_leftfrontdoor_close_leftfrontwindow_open, R.drawable.suv_45degrees_leftfrontdoor_open_leftfrontwindow_open},
                    {R.drawable.suv_45degrees_rightfrontdoor_close_rightfrontwindow_close, R.drawable.suv_45degrees_rightfrontdoor_open_rightfrontwindow_close, R.drawable.suv_45degrees_rightfrontdoor_close_rightfrontwindow_open, R.drawable.suv_45degrees_rightfrontdoor_open_rightfrontwindow_open},
                    {R.drawable.suv_45degrees_leftbackdoor_close_leftbackwindow_close, R.drawable.suv_45degrees_leftbackdoor_open_leftbackwindow_close, R.drawable.suv_45degrees_leftbackdoor_close_leftbackwindow_open, R.drawable.suv_45degrees_leftbackdoor_open_leftbackwindow_open},
                    {R.drawable.suv_45degrees_rightbackdoor_close_rightbackwindow_close, R.drawable.suv_45degrees_rightbackdoor_open_rightbackwindow_close, R.drawable.suv_45degrees_rightbackdoor_close_rightbackwindow_open, R.drawable.suv_45degrees_rightbackdoor_open_rightbackwindow_open},
            });
            viewState.setZorder(new int[]{4, 3, 1, 5, 6, 2, 0, 7, 8});
            viewState.setSunroofRes(new int[]{R.drawable.suv_45degrees_sunroof_close, R.drawable.suv_45degrees_sunroof_open});
            viewState.setTrunkRes(new int[]{R.drawable.suv_45degree_back_trunk_close, R.drawable.suv_45degree_back_trunk_open});
            viewState.setCoverRes(new int[]{R.drawable.suv_45degrees_cover_close, R.drawable.suv_45degrees_cover_open});
            viewState.setLightRes(new int[]{R.drawable.suv_45degrees_lights_off, R.drawable.suv_45degrees_lights_on});
            viewState.setBackgroundRes(R.drawable.suv_45degrees_frame);

            ViewState viewState4 = new ViewState(4);
            viewState4.setWindowRes(new int[][]{
                    {R.drawable.suv_225degrees_leftfrontdoor_close_leftfrontwindow_close, R.drawable.suv_225degrees_leftfrontdoor_open_leftfrontwindow_close, R.drawable.suv_225degrees_leftfrontdoor_close_leftfrontwindow_open, R.drawable.suv_225degrees_leftfrontdoor_open_leftfrontwindow_open},
                    {R.drawable.suv_225degrees_rightfrontdoor_close_rightfrontwindow_close, R.drawable.suv_225degrees_rightfrontdoor_open_rightfrontwindow_close, R.drawable.suv_225degrees_rightfrontdoor_close_rightfrontwindow_open, R.drawable.suv_225degrees_rightfrontdoor_open_rightfrontwindow_open},
                    {R.drawable.suv_225degrees_leftbackdoor_close_leftbackwindow_close, R.drawable.suv_225degrees_leftbackdoor_open_leftbackwindow_close, R.drawable.suv_225degrees_leftbackdoor_close_leftbackwindow_open, R.drawable.suv_225degrees_leftbackdoor_open_leftbackwindow_open},
                    {R.drawable.suv_225degrees_rightbackdoor_close_rightbackwindow_close, R.drawable.suv_225degrees_rightbackdoor_open_rightbackwindow_close, R.drawable.suv_225degrees_rightbackdoor_close_rightbackwindow_open, R.drawable.suv_225degrees_rightbackdoor_open_rightbackwindow_open},
            });
            viewState4.setZorder(new int[]{8, 0, 2, 5, 6, 1, 3, 4});
            // At the rear angle the open sunroof uses a transparent image.
            viewState4.setSunroofRes(new int[]{R.drawable.suv_225degrees_sunroof_close, R.drawable.transparent});
            viewState4.setTrunkRes(new int[]{R.drawable.suv_225degrees_back_trunk_close, R.drawable.suv_225degrees_back_trunk_open});
            viewState4.setCoverRes(new int[]{R.drawable.suv_225degrees_cover_close, R.drawable.suv_225degrees_cover_open});
            viewState4.setBackgroundRes(R.drawable.suv_225degrees_frame);

            viewStates[4] = viewState4;
            int[] kk = {1, 2, 3, 5, 6, 7};
            int[] vv = {R.drawable.suv_90degrees, R.drawable.suv_135degrees, R.drawable.suv_180degrees,
                    R.drawable.suv_270degrees, R.drawable.suv_315degrees, R.drawable.suv_0degrees};
            for (int k = 0; k < kk.length; k++) {
                ViewState viewStateTemp = new ViewState(kk[k]);
                viewStateTemp.setZorder(new int[]{5});
                viewStateTemp.setBackgroundRes(vv[k]);
                viewStates[kk[k]] = viewStateTemp;
            }

        }

    }

    /***
     * 初始化卡车
     */
    void intTrunkState() {
        // The truck has only front doors: rows 2 and 3 are -1, which refreshCarView and
        // changeWindowDrawable skip. No sunroof or trunk tables are set.
        if (maps.get(1) == null) {
            ViewState[] viewStates = new ViewState[8];
            maps.put(1, viewStates);
            ViewState viewState = new ViewState(0);
            viewStates[0] = viewState;
            viewState.setWindowRes(new int[][]{
                    {R.drawable.truck_45degrees_leftfrontdoor_close_leftfrontwindow_close, R.drawable.truck_45degrees_leftfrontdoor_open_leftfrontwindow_close, R.drawable.truck_45degrees_leftfrontdoor_close_leftfrontwindow_open, R.drawable.truck_45degrees_leftfrontdoor_open_leftfrontwindow_open},
                    {R.drawable.truck_45degrees_rightfrontdoor_close_rightfrontwindow_close, R.drawable.truck_45degrees_rightfrontdoor_open_rightfrontwindow_close, R.drawable.truck_45degrees_rightfrontdoor_close_rightfrontwindow_open, R.drawable.truck_45degrees_rightfrontdoor_open_rightfrontwindow_open},
                    {-1, -1, -1, -1},
                    {-1, -1, -1, -1},
            });
            viewState.setZorder(new int[]{1, 5, 0, 7, 8});
            viewState.setCoverRes(new int[]{R.drawable.truck_45degrees_cover_close, R.drawable.truck_45degrees_cover_open});
            viewState.setLightRes(new int[]{R.drawable.truck_45degrees_lights_off, R.drawable.truck_45degrees_lights_on});
            viewState.setBackgroundRes(R.drawable.truck_45degrees_frame);

            ViewState viewState4 = new ViewState(4);
            // At the rear angle only the right front door row has images.
            viewState4.setWindowRes(new int[][]{
                    {-1, -1, -1, -1},
                    {R.drawable.truck_225degrees_rightfrontdoor_close_rightfrontwindow_close, R.drawable.truck_225degrees_rightfrontdoor_open_rightfrontwindow_close, R.drawable.truck_225degrees_rightfrontdoor_close_rightfrontwindow_open, R.drawable.truck_225degrees_rightfrontdoor_open_rightfrontwindow_open},
                    {-1, -1, -1, -1},
                    {-1, -1, -1, -1},
            });
            viewState4.setZorder(new int[]{8, 5, 1});
            viewState4.setBackgroundRes(R.drawable.truck_225degrees_frame);
            // At the rear angle the closed cover uses a transparent image, so only the open cover
            // is drawn.
            viewState4.setCoverRes(new int[]{R.drawable.transparent, R.drawable.truck_225degrees_cover_open});

            viewStates[4] = viewState4;
            int[] kk = {1, 2, 3, 5, 6, 7};
            int[] vv = {R.drawable.truck_90degrees, R.drawable.truck_135degrees, R.drawable.truck_180degrees,
                    R.drawable.truck_270degrees, R.drawable.truck_315degrees, R.drawable.truck_0degrees};
            for (int k = 0; k < kk.length; k++) {
                ViewState viewStateTemp = new ViewState(kk[k]);
                viewStateTemp.setZorder(new int[]{5});
                viewStateTemp.setBackgroundRes(vv[k]);
                viewStates[kk[k]] = viewStateTemp;
            }
        }

    }


    /**
     * Saves each location fix through LocationDataHelper for other screens to read.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location, or Double.MIN_VALUE in either coordinate, counts as a failed fix.
            // Only fixed fallback coordinates are then stored; province, city, district and street
            // keep their old values.
            if (location == null || location.getLatitude() == Double.MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE) {
                // 定位失败时使用默认坐标
                LocationDataHelper.setLatitude(getContext(), 43.812936);
                LocationDataHelper.setLontitude(getContext(), 125.226453);

            } else {// 获取详细的定位信息

                // A good fix stores the address parts and the coordinates.
                LocationDataHelper.setCurrentProvince(getContext(), location.getProvince());
                LocationDataHelper.setCurrentCity(CarMapFragment.this.getContext(), location.getCity());
                LocationDataHelper.setCurrentDistrict(CarMapFragment.this.getContext(), location.getDistrict());
                LocationDataHelper.setCurrentStreet(CarMapFragment.this.getContext(), location.getStreet());
                LocationDataHelper.setLatitude(getContext(), location.getLatitude());
                LocationDataHelper.setLontitude(getContext(), location.getLongitude());
            }
        }
    }

    @Override
    public void onLeftBtnClick() {

    }

    /** The title menu's add-friend item: finding friends (nearby, by words, by code). */
    @Override
    public void onShareClick() {
        startActivity(new Intent(getActivity(), SearchUserOrGroupActivity.class));
    }

    @Override
    public void refreshExceptionData(String post) {
        if (!TextUtils.isEmpty(post)) {
            iv_warning.setVisibility(View.VISIBLE);
            tv_state.setText(post);
        } else {
            iv_warning.setVisibility(View.GONE);
            tv_state.setText("");
        }
    }

    @Override
    public void refreshLatestCarFaultInfo(QueryCarFaultRecordLatestResponse troubleResponse) {

    }

    @Override
    public void refreshRecentDriveInfo(DrivingStatisticsResponse response) {

    }

    @Override
    public void setData(Object o) {

    }

    @Override
    public void updateFunctionGrid() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens appointments only when the item is enabled. isCarType is true unless the produce type
     * is "1".
     */
    void startAppointment(CarControlMenuItem item) {
        if (isValid(item)) {
            Intent intent = new Intent(getActivity(), FireAppointmentListActivity.class);
            intent.putExtra("termianalId", mEquipmentControlData.getId());
            intent.putExtra("isCarType", !mEquipmentControlData.getProduceType().equals("1"));
            startActivity(intent);
        }

    }

    /**
     * Starts the fault check for the selected car and passes along the presenter's terminal list.
     */
    void statCheck(CarControlMenuItem item) {
        if (!isValid(item)) {
            return;
        }
        mCheckPresenter.startCheckCarTrouble(mEquipmentControlData.getProduceType(), mEquipmentControlData.getId(), mPresenter.getTerminals());
    }

    /**
     * Produce type "1" sends the id under "terminalId"; any other type sends it under "carid".
     */
    void stateDataflow(CarControlMenuItem item) {
        if (isValid(item)) {
            String tempKey= mEquipmentControlData.getProduceType().equals("1") ? "terminalId" : "carid";
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_DATA_FLOW)
                    .withString(tempKey, mEquipmentControlData.getId())
                    .navigation(getActivity());
        }
    }

    /**
     * Ability value "2" marks the item as unavailable and returns false after a message. The
     * message uses the item's open-state name when its state is "1" and its close-state name
     * otherwise.
     */
    boolean isValid(CarControlMenuItem item) {
        if ("2".equals(item.getAbilityValue())) {
            switch (item.getStateValue()) {
                case "1":
                    showMessage(String.format(getString(R.string.controlValiable), item.getOpenStateName()));
                    break;
                case "0":
                default:
                    showMessage(String.format(getString(R.string.controlValiable), item.getCloseStateName()));
                    break;
            }
            return false;
        }
        return true;
    }

    void setting(CarControlMenuItem item) {
        if (isValid(item)) {

        }
    }

    /**
     * Without network, it sends offline through Bluetooth when the terminal is connected and a
     * device is known; it shows a failure message when no device is known. If the terminal is not
     * connected, it only starts a connection, and the command is not sent. With network, the
     * presenter sends it online.
     */
    void sendControl(CarControlMenuItem item) {
        if (isValid(item)) {
            if (!CommonUitl.isNetWorkConnected(getActivity())) {
                if (bleControlUtil.checkConnected(mEquipmentControlData.getTerminalNumber())) {
                    if (bleControlUtil.getCurrentDevice() != null) {
                        mPresenter.carControlOffline(item, bleControlUtil.getCurrentDevice().getAddress());
                    } else {
                        showMessage("设备连接失败");
                    }
                } else {
                    Log.e(TAG, "112 = "+mEquipmentControlData.getTerminalNumber());

                    bleControlUtil.connectBle(mEquipmentControlData.getTerminalNumber());
                }
            } else {
                mPresenter.carControl(mEquipmentControlData.getProduceType(), mEquipmentControlData.getId(), item);
            }
        }
    }


    //蓝牙
    BLEControlUtil bleControlUtil;

    @Override
    public void onStateDataRefresh(List<BodyState> data) {
        if (mPresenter != null) {
            mPresenter.updateBodyStatesOffLine(data);
        }
    }

    @Override
    public void enableBT(Intent intent) {
        startActivityForResult(intent, 8765);
    }

    @Override
    public FragmentManager getDialogManager() {
        return getFragmentManager();
    }

    @Override
    public void showCarPosition(Equipment equipment) {
        mEquipmentControlData = new EquipmentControlData(equipment);
        // The terminal number comes from the equipment first and from its terminal data second; if
        // both are missing, the number is left unset.
        if (!TextUtils.isEmpty(equipment.getTerminalNumber())) {
            mEquipmentControlData.setTerminalNumber(equipment.getTerminalNumber());
        } else if (equipment.getTerminalData() != null && equipment.getTerminalData().getNumber() != null) {
            mEquipmentControlData.setTerminalNumber(equipment.getTerminalData().getNumber());
        }
        Log.e(TAG, "设备 = "+mEquipmentControlData.getTerminalNumber());
        Log.e(TAG, "showCarPosition1 = "+mEquipmentControlData.carImageType);

        mPresenter.setCarType(mEquipmentControlData.getCarImageType());
        List<CarControlMenuItem> carControlMenuItemList=mControlModule.getDefaultCarControlMenuItems();
        // The presenter receives the adapter's own list, so its later edits show after
        // updateFunctionGrid.
        mAdapter.getData().clear();
        mAdapter.setNewData(carControlMenuItemList);
        mPresenter.setmCarControlMenuItemList(mAdapter.getData());

        mPresenter.queryCarAbility(mEquipmentControlData.getProduceType(), mEquipmentControlData.getId());
        //更新车信息，选择车，需要根据车型图片ID切换
        /**
         * 离线提示
         */
        //设备状态改变
        checkDeviceIsOffline();
        // The first car shown after onResume starts the body-state polling.
        if (mTimer == null) {
            startTimer();
        }
        tv_location.setVisibility(View.VISIBLE);
        tv_findCar.setVisibility(View.VISIBLE);
        // Each new car starts at angle 0. The type then follows carImageType: truck is 1, SUV is
        // 2, and anything else falls back to sedan, 0.
        viewStateIndex = 0;
        currentType = 0;

        Log.e(TAG, "mEquipmentControlData.carImageType = "+mEquipmentControlData.carImageType);
        if (mEquipmentControlData.carImageType == CarImgUtil.CATEGORY_TRUCK) {
            intTrunkState();
            currentType = 1;
            refreshCarView();
        } else if (mEquipmentControlData.carImageType == CarImgUtil.CATEGORY_SUV) {
            initSuvState();
            currentType = 2;
            refreshCarView();
        } else {
            initCarState();
            refreshCarView();
        }

        // Coordinates arrive as strings; a parse failure is caught and printed, and the label
        // keeps its old text. Good values are converted from GPS to Baidu coordinates, geocoded,
        // and written to the label while the view is alive.
        if (equipment != null && equipment.isHaveTerminal()) {
            try {
                double longitude = Double.parseDouble(equipment.getLongitude());
                double latitude = Double.parseDouble(equipment.getLatitude());
                RxGeoCoderManager.getGeoCoderAddress(BaiduMapTool.gpsToBaidu(new LatLng(latitude, longitude))).compose(RxLifecycleUtils.bindToLifecycle((IView) this)).subscribe(address -> {
                    tv_location.setText(address);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Null means no polling is running; startTimer, stopTimer and showCarPosition rely on that.
     */
    RxTimerUtils mTimer;

    /**
     * Without network it stops any running poll and returns. Otherwise it reuses or creates the
     * timer and polls body states with a 0 start and a 4000 ms period, 15 polls a minute.
     */
    private void startTimer() {
        //没有网络时不进行定时刷新
        if (!CommonUitl.isNetWorkConnected(mContext)) {
            stopTimer();
            return;
        }
        if (mTimer == null) {
            mTimer = new RxTimerUtils();
        }
        final long mLoadBodyStateTime = 4000;
        mTimer.startLoopTimer(0, mLoadBodyStateTime, new RxTimerUtils.RxTimerUtilsCallBack() {
            @Override
            public void onTimer(Long time) {
                // A tick before any car is shown, or after the presenter is gone, does nothing.
                if (mPresenter != null && mEquipmentControlData != null) {
                    mPresenter.loadBodyStates(mEquipmentControlData.getProduceType(), mEquipmentControlData.getId());
                }
            }
        });
    }

    /**
     * Closes the timer and sets it to null, so a later startTimer builds a new one.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.closeTimer();
            mTimer = null;
        }
    }

    @Override
    public void updateGPS(boolean enable) {
        if (enable) {
            iv_gps.setBackground(mContext.getDrawable(R.drawable.icon_gps_hightlight));
        } else {
            iv_gps.setBackground(mContext.getDrawable(R.drawable.icon_gps_grey));
        }
    }

    @Override
    public void updateVoltage(String voltage) {
        if (!TextUtils.isEmpty(voltage)) {
            iv_v.setText(voltage);
            iv_v.setBackground(mContext.getDrawable(R.drawable.icon_battery_hightlight));
        } else {
            iv_v.setText("");
            iv_v.setBackground(mContext.getDrawable(R.drawable.icon_battery_grey));
        }
    }

    @Override
    public void updateLock(boolean open) {
    }

    @Override
    public void updateHandBreak(boolean open) {
    }

    @Override
    public void updateVehicleImg(final int[] stateStep, List<String> data) {
    }

    /**
     * 根据车身状态更新门窗及开关图层
     */
    @Override
    public void updateVehicleImg(List<BodyState> data) {

        // Parses the body states and writes them into posState, swapping each changed layer, then
        // rebuilds the whole picture at the end.
        CarStateParser stateParser = new CarStateParser(data);


        // The stat arrays are crossed onto posState: index 0 goes to slot 1, 1 to 0, 2 to 3, and 3
        // to 2. Doors follow the same mapping.
        boolean[] windowStats = stateParser.getWindowStats();
        boolean[] doorState = stateParser.getDoorState();

        if (windowStats[0]) {
            // Example: slot 1 at 1 (door open) with window open gives 1 | 2 = 3; a closed window
            // later gives 3 & ~2 = 1.
            posState[1] = (posState[1] | 2) ;
        } else {
            posState[1] = (short) (posState[1] & ~2);
        }
        changeWindowDrawable(1);

        if (windowStats[1]) {
            posState[0] = (posState[0] | 2);
        } else {
            posState[0] = (short) (posState[0] & ~2);
        }
        changeWindowDrawable(0);

        if (windowStats[2]) {
            posState[3] = (posState[3] | 2);
        } else {
            posState[3] = (short) (posState[3] & ~2);
        }
        changeWindowDrawable(3);
        if (windowStats[3]) {
            posState[2] = (posState[2] | 2) ;
        } else {
            posState[2] = (short) (posState[2] & ~2);
        }
        changeWindowDrawable(2);


        if (doorState[0]) {
            posState[1] = (posState[1] | 1);
        } else {
            posState[1] = (short) (posState[1] & ~1);
        }
        changeWindowDrawable(1);
        if (doorState[1]) {
            posState[0] = (posState[0] | 1);
        } else {
            posState[0] = (short) (posState[0] & ~1);
        }
        changeWindowDrawable(0);
        if (doorState[2]) {
            posState[3] = (posState[3] | 1) ;
        } else {
            posState[3] = (short) (posState[3] & ~1);
        }
        changeWindowDrawable(3);
        if (doorState[3]) {
            posState[2] = (posState[2] | 1);
        } else {
            posState[2] = (short) (posState[2] & ~1);
        }
        changeWindowDrawable(2);


        //前盖
        if (stateParser.getValue("8").equals("1")) {
            posState[6] =  1;
        } else {
            // 关闭
            posState[6] = 0;
        }
        changeSwitchDrawble(6);

        //顶棚
        if (stateParser.getValue("10").equals("1")) {
            posState[4] = 1;
        } else {
            posState[4] = 0;
        }
        changeSwitchDrawble(4);

        //尾盖
        if (stateParser.getValue("4").equals("1")) {
            posState[7] = 1;
        } else {
            posState[7] = 0;
        }
        changeSwitchDrawble(7);
        //天窗
        if (stateParser.getValue("17").equals("1")) {
            posState[8] = 1;
        } else {
            posState[8] = 0;
        }
        changeSwitchDrawble(8);
        // Rebuilds every layer, including slots the single-layer swaps skipped.
        refreshCarView();
    }

    @Override
    public void updateSos(boolean open) {
        if (open) {
            iv_sos.setVisibility(View.VISIBLE);
        } else {
            iv_sos.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * 改变状态
     *
     * @param index
     */
    void changeState(int index, int state) {
        // Slots 0–3 toggle the bit given by state (1 door, 2 window); other slots toggle between 0
        // and 1.
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            changeWindowAndDoorState(index, state);
            changeWindowDrawable(index);

        } else {
            changeSwitchState(index);
            changeSwitchDrawble(index);
        }
    }

    /***
     * 改变开关状态
     *
     * @param index
     */
    void changeSwitchState(int index) {
        // Any value other than 1 becomes 1.
        posState[index] = posState[index] == 1 ? 0 : 1;
    }

    /***
     * 改变窗户和门状态
     * @param index
     * @param openOrCloseFlag 1表示门，2表示窗
     */
    void changeWindowAndDoorState(int index, int openOrCloseFlag) {
        // Example: value 3 with flag 2 has the bit set, so it becomes ~2 & 3 = 1; value 1 with
        // flag 2 becomes 1 | 2 = 3.
        if ((posState[index] & openOrCloseFlag) > 0) {
            posState[index] = (short) ((~openOrCloseFlag) & (posState[index]));
        } else {
            posState[index] = (posState[index] | openOrCloseFlag);
        }
    }

    /***
     * 改变窗口和门游览图
     *
     * @param index
     */
    void changeWindowDrawable(int index) {
        // Swaps one door or window layer in the picture on screen. It returns early when the
        // current angle has no image (-1 or 0) for that slot.
        ViewState viewState = this.maps.get(currentType)[viewStateIndex % 8];
        int windowAndDoorRes = viewState.getWindowAndDoorRes(index, posState[index]);
        if (windowAndDoorRes == -1 || windowAndDoorRes == 0) {
            return;
        }
        LayerDrawable ld = (LayerDrawable) (mLayerDrawableView.getDrawable());
        ld.setDrawable(viewState.getZOrderByFunctionId(index), getResources().getDrawable(windowAndDoorRes));
        mLayerDrawableView.invalidate();

    }

    /***
     * 改变开关游览图
     *
     * @param index
     */
    void changeSwitchDrawble(int index) {
        // Same as changeWindowDrawable, but for switch slots 4–8 using their 0/1 value.
        ViewState viewState = this.maps.get(currentType)[viewStateIndex % 8];
        int windowAndDoorRes = viewState.getSwitchRes(index, posState[index]);
        if (windowAndDoorRes == -1 || windowAndDoorRes == 0) {
            return;
        }

        LayerDrawable ld = (LayerDrawable) (mLayerDrawableView.getDrawable());
        ld.setDrawable(viewState.getZOrderByFunctionId(index), getResources().getDrawable(windowAndDoorRes));
        mLayerDrawableView.invalidate();
    }

    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            Log.e(this.getClass().getName(), "onDown-----" + getActionName(e.getAction()));
            // Logged in with no car opens the bind dialog. Not logged in makes toLogin open the
            // login screen.
            if (toLogin() && TextUtils.isEmpty(currentEquipmentKey)
            ) {
                toBind();
                return true;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.e(this.getClass().getName(), "onShowPress-----" + getActionName(e.getAction()));
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.e(this.getClass().getName(), "onSingleTapUp-----" + getActionName(e.getAction()));
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e(this.getClass().getName(), "onDoubleTap-----" + getActionName(e.getAction()));
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            Log.e(this.getClass().getName(), "onDoubleTapEvent-----" + getActionName(e.getAction()));
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e(this.getClass().getName(), "onSingleTapConfirmed-----" + getActionName(e.getAction()));
            return false;
        }


        @Override
        public void onLongPress(MotionEvent e) {
            Log.e(this.getClass().getName(), "onLongPress-----" + getActionName(e.getAction()));
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // velocityX：X轴上的移动速度，像素/秒
            // velocityY：Y轴上的移动速度，像素/秒
            Log.e(this.getClass().getName(), "onFling-----" + getActionName(e2.getAction()) + ",(" + e1.getX() + "," +
                    e1.getY() + ") ,(" + e2.getX() + "," + e2.getY() + ")");
            // A leftward fling (start x greater than end x) moves to the next angle. Example:
            // index 7 becomes 8, shown as 8 % 8 = 0.
            if ((e1.getX() - e2.getX()) > 0) {
                viewStateIndex++;
                refreshCarView();
            } else {
                viewStateIndex--;
                // Wraps below zero to 7, so the index is never negative when taken modulo 8.
                if (viewStateIndex < 0) {
                    viewStateIndex = 7;

                }
                refreshCarView();
            }
            return false;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e(this.getClass().getName(), "onScroll-----" + getActionName(e2.getAction()) + ",(" + e1.getX() + "," +
                    e1.getY() + ") ,(" + e2.getX() + "," + e2.getY() + ")");
            return false;
        }
    }

    /**
     * Names only down, move and up for the gesture logs; any other action gives an empty string.
     */
    private String getActionName(int action) {
        String result = "";
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                result = "ACTION_DOWN";
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                result = "ACTION_MOVE";
                break;
            }
            case MotionEvent.ACTION_UP: {
                result = "ACTION_UP";
                break;
            }
        }
        return result;
    }

}
