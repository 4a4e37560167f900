/*
 * Drives the default map mode of the car home screen. init fills three recycler lists with
 * placeholder items: a bottom info card, left function buttons and right function buttons.
 * selectEquipment then either shows the user's own location or loads the chosen equipment through
 * the presenter, and the refresh callbacks write the results into those placeholders. When the
 * equipment has a terminal, a floating control view is pinned to its map position and moved again
 * on every map status change. Button clicks toggle map layers, open other screens through ARouter,
 * or hand the same equipment to other states through mapStateControler; the helpers created here
 * are released in onDestroy.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.mapState;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarMapInfoAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarMapInfoItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarCommonItemInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarCommonTitleInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarMapFuntionItem;
import cn.melsavan.icfw.car_module.mvp.ui.view.CarControl.CarControlView;
import cn.melsavan.icfw.car_module.mvp.ui.view.MapCluster.NewUserCarOnMapClusterItem;
import cn.melsavan.icfw.car_module.mvp.ui.view.PoiSearch.NaviPoiSearchManager;
import cn.melsavan.icfw.car_module.utils.CarFenceUtil;
import cn.melsavan.icfw.car_module.utils.RxGeoCoderManager;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;
import cn.melsavan.icfw.domain.response.QueryFenceResponse;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.DensityUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.IView;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;
import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

public class MapNomalState extends MapState {
    /**
     * Search panel inside naviLayout; picking a result starts navigation from the stored device
     * location to that result.
     */
    private NaviPoiSearchManager mPoiSearch;
    /**
     * Created lazily by the first updateControllerView call, reused afterwards, and set to null in
     * onDestroy so later callbacks skip it.
     */
    private CarControlView mControlView;
    /**
     * Created on the first fence response in showFence and reused for later fences.
     */
    private CarFenceUtil mCarFenceUtil;
    /**
     * Built in initView over a CarHomeMapModel; startCheck uses it to start a car check.
     */
    private CarCheckPresenter mCarCheckPresnter;

    /**
     * Passed when FenceListActivity is opened for a result; onActivityResult matches on it to draw
     * the fence that was picked.
     */
    private final int Fence_Request_code = 5678;
    /**
     * Registered in initView; all three callbacks reposition the control view so it stays on the
     * car while the map pans or zooms.
     */
    private MapManager.OnMapStatusChangeListener mapStatusChangeListener = new MapManager.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            redrawControllerView();
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            redrawControllerView();

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

            redrawControllerView();

        }
    };

    /**
     * Both constructors run initView after super because initView reads inherited fields such as
     * mMapManager, mContext and naviLayout.
     */
    public MapNomalState(MapStateControler.MapStateBuilder builder, MapStateControler controler) {
        super(builder, controler);
        initView();
    }

    public MapNomalState(MapState state) {
        super(state);
        initView();
    }

    /**
     * Sets up the helpers this state owns and registers the map listener. The cast of getView() to
     * CarContract.CarCheckView requires the hosting view to implement that contract, otherwise
     * construction throws ClassCastException.
     */
    private void initView() {

        mPoiSearch = new NaviPoiSearchManager(mControlViewListener.getContext(), naviLayout);
        // The route start comes from LocationDataHelper's stored coordinates, not from a fresh
        // fix, and the city is the stored current city.
        mPoiSearch.setSelectItemListenner(info -> {
            LatLng start = new LatLng(LocationDataHelper.getLatitude(mContext),
                    LocationDataHelper.getLontitude(mContext));
            mMapManager.startNavi(LocationDataHelper.getCurrentCity(mContext), start, info.location);
        });
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);
        mCarCheckPresnter = new CarCheckPresenter(new CarHomeMapModel(
                appComponent.repositoryManager())
                , (CarContract.CarCheckView) mControlViewListener.getView());

        // Marks this state with type "0"; other states are reached through changeMapState with "2"
        // and "3".
        mMapStateType = "0";
        mMapManager.setMapStatusChangeListener(mapStatusChangeListener);
    }

    /**
     * Clears and rebuilds all three lists: the bottom list gets one title entry and five rows
     * showing "--", the left list gets CARTEST, DRIVE and REALTIME, and the right list gets
     * PERSION, TRAFFIC, FENCE and NAVI. Clearing also drops any DRIVEDATA or DRIVERECORD buttons,
     * so updateLfetList adds them again for each car. No adapter is notified here; callers such as
     * showPositon and updateView do that.
     */
    public void init() {
        LogUtils.d(TAG, "init");

        // Despite the local names, rightAdapter belongs to the bottom list and centerAdapter to
        // the right list.
        CarMapInfoAdapter rightAdapter = ((CarMapInfoAdapter) mBottomRecyclerView.getAdapter());
        List<CarMapInfoItem> bottomList = rightAdapter.getData();
        CarMapInfoAdapter centerAdapter = ((CarMapInfoAdapter) mRightRecyclerView.getAdapter());
        List<CarMapInfoItem> centerList = centerAdapter.getData();
        CarMapInfoAdapter adapter = ((CarMapInfoAdapter) mLeftRecyclerView.getAdapter());
        List<CarMapInfoItem> list = adapter.getData();
        list.clear();
        bottomList.clear();
        centerList.clear();
        CarMapInfoItem info = new CarMapInfoItem(new CarCommonTitleInfo());
        bottomList.add(info);
        info = new CarMapInfoItem(new CarCommonItemInfo(CarCommonItemInfo.Maintenance, "--"));
        bottomList.add(info);
        info = new CarMapInfoItem(new CarCommonItemInfo(CarCommonItemInfo.Quality, "--"));
        bottomList.add(info);
        info = new CarMapInfoItem(new CarCommonItemInfo(CarCommonItemInfo.Insurance, "--"));
        bottomList.add(info);
        info = new CarMapInfoItem(new CarCommonItemInfo(CarCommonItemInfo.Annual, "--"));
        bottomList.add(info);
        info = new CarMapInfoItem(new CarCommonItemInfo(CarCommonItemInfo.coast, "--"));
        bottomList.add(info);

        CarMapInfoItem item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.CARTEST));
        list.add(item);
        item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.DRIVE));
        list.add(item);
        item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.REALTIME));
        list.add(item);
        item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.PERSION));
        centerList.add(item);
        item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.TRAFFIC));
        centerList.add(item);
        item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.FENCE));
        centerList.add(item);
        item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.NAVI));
        centerList.add(item);
        mBottomRecyclerView.setVisibility(View.VISIBLE);
        mRightRecyclerView.setVisibility(View.VISIBLE);
        mLeftRecyclerView.setVisibility(View.VISIBLE);
        mPoiSearch.hideLayout();

        List<Integer> fenceIds = new ArrayList<>();
        fenceIds.add(1);
        fenceIds.add(3);
        titleFragment.updatePopWindoInfo(fenceIds);
        List<TitleCarEntity> titles = titleFragment.getTitles();

        // Adds the type-2 all-vehicles entry only when the first and last titles are both car
        // entries (type 1). Example: [A(1), B(1)] becomes [A, B, all(2)], while [A(1), all(2)] is
        // left unchanged, so the entry is not duplicated.
        if (titles != null && titles.size() > 0 &&
                titles.get(0).getType() == 1 &&
                titles.get(titles.size() - 1).getType() == 1) {
            titles.add(new TitleCarEntity("全部车辆", "", 2, "0"));
            titleFragment.updateTitles(titles);
        }
    }

    /**
     * An empty id shows the user's own location. Any other id is stored as the current key before
     * init and showCarPos run, because showCarPos reads the key back from the presenter.
     */
    @Override
    public void selectEquipment(String id) {
        if (TextUtils.isEmpty(id)) {
            showPositon();
        } else {
            this.mPresenter.setCurrentPrimaryKey(id);
            init();
            showCarPos();
        }
    }


    /**
     * Loads the current equipment from local storage. With no equipment, the add-car dialog
     * appears; without a terminal or abilities, the bind prompt appears. Otherwise control
     * switches to state "2" and that state is told to select the same key. Errors are only logged.
     */
    private void onDriveClick() {
        mPresenter.getLocalEquipmentAnsy(mPresenter.getCurrentPrimaryKey()).subscribe(result -> {
                    //如果没有车辆 是否去 添加车
                    if (result.getData() != null) {
                        List<TerminalAbilityData> abilityDataList = result.getData().getTerminalAbilityDataRealmList();
                        if (!result.getData().isHaveTerminal() || abilityDataList == null || abilityDataList.size() == 0) {
                            bindTerminal("绑定设备后才能查看驾驶成就，您是否现在去绑定设备？");
                        } else {
                            //切换state
                            mapStateControler.changeMapState("2");
                            mapStateControler.selectEquipment(mPresenter.getCurrentPrimaryKey());
                        }

                    } else {
                        showAddCarDialog();
                    }

                },
                throwable -> LogUtils.e("MapNomalState", throwable));

    }

    /**
     * The flag name is sent as a boolean extra set to true, for example isInsuranceExpend.
     * defaultCar is "1" only when the stored default id equals the current primary key. The carId
     * extra carries the id part taken from that key.
     */
    private void toCarEditActivity(String flag) {
        String defualtId = ArmsUtils.obtainAppComponentFromContext(mContext).userService().getDefaultCarId();
        boolean isDefualt = defualtId.equals(mPresenter.getCurrentPrimaryKey());

        ARouter.getInstance().build("/car/CarInfoEditActivity")
                .withString("carId", Equipment.getIdByPrimaryKey(mPresenter.getCurrentPrimaryKey()))
                .withBoolean(flag, true)
                .withString("defaultCar", isDefualt ? "1" : "0")
                .navigation(mContext);
    }

    /**
     * The first call adds the control view to the map at the car's converted position; later calls
     * update its data and move it. Both use the same pixel offset. The view is made visible each
     * time because stop and showFence hide it.
     */
    private void updateControllerView(Equipment equipment) {
        int offset = controlerViewOffset();
        LatLng latLng = convertPostiong(equipment);
        if (mControlView == null) {
            mControlView = new CarControlView(mControlViewListener);
            mControlView.updateCarInfo(equipment);
            mMapManager.addAppendView(mControlView, latLng, offset);
        } else {
            mControlView.updateCarInfo(equipment);
            mMapManager.updateAppendView(mControlView, latLng, offset);
        }
        mControlView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateCarInfos(List<Equipment> carDatas) {
        String curPrimary = mPresenter.getCurrentPrimaryKey();
        LogUtils.d(TAG, "updateCarInfos");
        List<TitleCarEntity> titles = new ArrayList<>();
        boolean flag = false;
        int curentPosition = 0;
        String currentCarId = curPrimary;
        if (carDatas != null && carDatas.size() > 0) {
            for (int i = 0; i < carDatas.size(); i++) {
                Equipment car = carDatas.get(i);
                TitleCarEntity entity = new TitleCarEntity(car.getName(), car.getPrimaryKey(), 1,car.getProduceType());
                titles.add(entity);
                // The current key is compared with each car's primary key, not its id, so matching
                // relies on both sides using the same primary-key form.
                if (curPrimary.equals(carDatas.get(i).getPrimaryKey())) {
                    flag = true;
                    curentPosition = i;
                }
            }

            titles.add(new TitleCarEntity("全部车辆", "", 2, "0"));
            // keep the current car if it is still in the list, otherwise fall back to the first one
            currentCarId = flag ? curPrimary : carDatas.get(0).getPrimaryKey();
            this.mPresenter.setCurrentPrimaryKey(currentCarId);

        } else {
            titles.add(new TitleCarEntity("我的位置", "", 3, "0"));
            this.mPresenter.setCurrentPrimaryKey("");
        }

        titleFragment.updateView(titles, curentPosition);

    }

    /**
     * Releases each owned helper and nulls it, so that stop and redrawControllerView, which both
     * check for null, do nothing afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mControlView != null) {
            mControlView.onDestory();
            mControlView = null;
        }
        if (mCarFenceUtil != null) {
            mCarFenceUtil.onDestory();
            mCarFenceUtil = null;
        }
        if (mPoiSearch != null) {
            mPoiSearch.onDestory();
            mPoiSearch = null;
        }

        if (mCarCheckPresnter != null) {
            mCarCheckPresnter.onDestroy();
            mCarCheckPresnter = null;
        }
    }

    /**
     * Flips the item's selection and mirrors it on the traffic layer. notifyItemChanged redraws
     * just that button. stop turns the layer off again when leaving this state.
     */
    private void onTrafficClick(BaseQuickAdapter adapter, CarMapFuntionItem data, int position) {
        data.setSelect(!data.getSelect());
        mMapManager.setTrafficEnabled(data.getSelect());
        adapter.notifyItemChanged(position);
    }

    /**
     * An unselected my-location button shows the user's position. A selected one re-queries the
     * current equipment and shows the car's position when the user is logged in and the car has a
     * terminal; otherwise, or on error, a message says the position is unavailable. updateView
     * later clears this button's selection.
     */
    private void onPersionClick(BaseQuickAdapter adapter, CarMapFuntionItem data, int position) {
        if (!data.getSelect()) {//已经是非选中状态
            showMyPosition();
        } else {
            mPresenter.getLocalEquipmentAnsy(mPresenter.getCurrentPrimaryKey())
                    .subscribe(result -> {
                        // If the user is not logged in, the success branch does nothing and no
                        // message is shown.
                        if (ArmsUtils.obtainAppComponentFromContext(mContext).userService().isLogin()
                                ) {
                            if( result.getData() != null && result.getData().isHaveTerminal())
                                showCarPos();
                            else mControlViewListener.getView().showMessage("无法获取车辆位置信息");
                        }

                    }, throwable -> {
                        mControlViewListener.getView().showMessage("无法获取车辆位置信息");
                    });


        }
    }

    /**
     * Hides the search panel first so it does not cover the result. A null equipment opens the
     * add-car dialog; otherwise startCheck decides whether a check can run. Errors are only
     * logged.
     */
    private void onCarTestClick() {
        mPoiSearch.hideLayout();
        mPresenter.getLocalEquipmentAnsy(mPresenter.getCurrentPrimaryKey()).subscribe(result -> {
            //如果没有车辆 是否去 添加车
            if (result.getData() != null) {
                startCheck(result.getData());
            } else {
                showAddCarDialog();
            }
        }, throwable -> {
            LogUtils.e(TAG, throwable);
        });

    }

    @Override
    public void refreshCarData(CarData carData) {
        List<CarMapInfoItem> bottomList = ((CarMapInfoAdapter) mBottomRecyclerView.getAdapter()
        ).getData();
        for (CarMapInfoItem carMapInfoItem : bottomList) {
            if (carMapInfoItem.getItemType() == 0) {
                CarCommonTitleInfo titleInfo = (CarCommonTitleInfo) carMapInfoItem.getData();
                titleInfo.setOwnerName((carData.getMember() != null) &&
                        (!TextUtils.isEmpty(carData.getMember().getName())) ? carData.getMember().getName() : "");
                titleInfo.setTelephone((carData.getMember() != null) &&
                        (!TextUtils.isEmpty(carData.getMember().getMobile())) ? carData.getMember().getMobile
                        () : "");
            } else if (carMapInfoItem.getItemType() == 1) {
                CarCommonItemInfo itemInfo = (CarCommonItemInfo) carMapInfoItem.getData();
                switch (itemInfo.getType()) {
                    case CarCommonItemInfo.Maintenance:
                        itemInfo.setValue(!TextUtils.isEmpty(carData.getNextMaintain()) ? carData.getNextMaintain()
                                : "--");
                        break;
                    case CarCommonItemInfo.Annual:
                        itemInfo.setValue(!TextUtils.isEmpty(carData.getNextInspect()) ? carData.getNextInspect()
                                : "--");
                        break;
                    case CarCommonItemInfo.Insurance:
                        itemInfo.setValue(!TextUtils.isEmpty(carData.getNextInsurance()) ? carData.getNextInsurance()
                                : "--");
                        break;
                    case CarCommonItemInfo.Quality:
                        itemInfo.setValue(!TextUtils.isEmpty(carData.getQualityAssurance()) ? carData
                                .getQualityAssurance()
                                : "--");
                        break;
                    case CarCommonItemInfo.coast:
                        itemInfo.setValue(!TextUtils.isEmpty(carData.getBillAmount()) ? carData
                                .getBillAmount()
                                : "--");
                        break;
                    default:
                        break;
                }
            }

        }
        mBottomRecyclerView.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void refreshDrivingData(DrivingStatisticsResponse response) {
        CarMapInfoAdapter adapter = (CarMapInfoAdapter) mBottomRecyclerView.getAdapter();
        List<CarMapInfoItem> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            CarMapInfoItem item = list.get(i);
            if (item.getItemType() == 0) {
                CarCommonTitleInfo titleInfo = (CarCommonTitleInfo) item.getData();
                titleInfo.setOil(!TextUtils.isEmpty(response.getAvgOil()) ? response.getAvgOil() + "L" : "--");
                titleInfo.setMail(!TextUtils.isEmpty(response.getTotalMiles()) ? response.getTotalMiles() + "km" :
                        "--");
                adapter.notifyDataSetChanged();
                break;
            }
        }

        CarMapInfoAdapter leftAdapter = (CarMapInfoAdapter) mLeftRecyclerView.getAdapter();
        List<CarMapInfoItem> leftList = leftAdapter.getData();
        for (int i = 0; i < leftList.size(); i++) {
            // Every left item is cast to CarMapFuntionItem, which holds because init and
            // updateLfetList put only function items in that list.
            CarMapFuntionItem item = (CarMapFuntionItem) leftList.get(i).getData();
            if (item.getType() == CarMapFuntionItem.DRIVE) {
                item.setValue(!TextUtils.isEmpty(response.getTotalScore()) ? response.getTotalScore() : "");
                item.setVauleColor(R.color.green_type_2);
                leftAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public void stop() {
        super.stop();
        if (mControlView != null) {
            mControlView.stopTimer();
            mControlView.setVisibility(View.GONE);
        }

        if (mPoiSearch != null)
            mPoiSearch.hideLayout();
        if (mMapManager != null) {
            mMapManager.stopLocaltion();
            mMapManager.setTrafficEnabled(false);
        }
    }

    /**
     * Shows a confirm dialog at 70% of the screen width. Either button dismisses it first. Confirm
     * opens the car manager for a result with request code 1111 and passes TAG as "from".
     */
    private void showAddCarDialog() {

        TDialog.Builder builder = new TDialog.Builder(mControlViewListener.getDialogManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mControlViewListener.getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title)
                            .setText(R.id.tv_content, "您当前还没有添加车辆，是否现在去添加车辆")
                            .setText(R.id.tv_cancel, "取消")
                            .setText(R.id.tv_confirm, "去添加");
                });
        builder.setOnViewClickListener((viewHolder, view, tDialog) -> {
            tDialog.dismiss();
            switch (view.getId()) {
                case R.id.tv_cancel:

                    break;
                case R.id.tv_confirm:
                    ARouter.getInstance().build("/car/CarManagerActivity").withString("from", TAG)
                            .navigation((Activity) mControlViewListener.getContext(), 1111);
                    break;

            }
        }).create().show();
    }

    /**
     * A check needs a terminal and a non-empty ability list; otherwise the bind prompt appears.
     * The nested loops stop at the first ability "17" in any terminal, so the check starts at most
     * once. Example: abilities [["5","17"],["17"]] start one check. With no "17" anywhere, the
     * carUntestable toast is shown.
     */
    private void startCheck(Equipment equipment) {
        List<TerminalAbilityData> abilityDataList = equipment.getTerminalAbilityDataRealmList();
        if (!equipment.isHaveTerminal() || abilityDataList == null || abilityDataList.size() == 0) {
            bindTerminal("绑定设备后才能进行体检，您是否现在去绑定设备？");
            return;
        }
        boolean flag = false;
        for (TerminalAbilityData data : abilityDataList) {
            for (AbilityInfo info : data.getAbility()) {
                if (info.getAbility().equals("17")) {
                    //体检
                    mCarCheckPresnter.startCheckCarTrouble(equipment.getProduceType(),
                            Equipment.getIdByPrimaryKey(mPresenter.getCurrentPrimaryKey()), abilityDataList);
                    flag = true;
                    break;
                }
            }
            if (flag) break;
        }


        if (!flag) ArmsUtils.makeText(mControlViewListener.getContext(),
                mControlViewListener.getContext().getString(R.string.carUntestable));
    }

    /**
     * Uses the same dialog layout as showAddCarDialog, but shows the caller's message. Confirm
     * opens the car manager without waiting for a result.
     */
    private void bindTerminal(String content) {
        TDialog.Builder builder = new TDialog.Builder(mControlViewListener.getDialogManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mControlViewListener.getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title)
                            .setText(R.id.tv_content, content)
                            .setText(R.id.tv_cancel, "取消")
                            .setText(R.id.tv_confirm, "去绑定");
                });
        builder.setOnViewClickListener((viewHolder, view, tDialog) -> {
            tDialog.dismiss();
            switch (view.getId()) {
                case R.id.tv_cancel:
                    break;
                case R.id.tv_confirm:
                    ARouter.getInstance().build("/car/CarManagerActivity").navigation();
                    break;

            }
        }).create().show();
    }

    @Override
    public void refreshLatestCarFaultInfo(QueryCarFaultRecordLatestResponse faultLatestResponse) {
        if (faultLatestResponse == null) return;
        String faultCount = faultLatestResponse.getCount();
        String warnCount = faultLatestResponse.getWarnsCount();
        String scoreCount = faultLatestResponse.getScore();
        CarMapInfoAdapter adapter = (CarMapInfoAdapter) mLeftRecyclerView.getAdapter();
        List<CarMapInfoItem> lefeList = adapter.getData();
        for (int i = 0; i < lefeList.size(); i++) {
            CarMapFuntionItem funcationItem = (CarMapFuntionItem) lefeList.get(i).getData();
            if (funcationItem.getType() == CarMapFuntionItem.CARTEST) {
                String title = "体检";
                String text = "";
                funcationItem.setVauleColor(R.color.green_type_2);
                try {
                    if (faultCount != null && !faultCount.isEmpty() && Integer.parseInt(faultCount) > 0) {
                        text = faultCount;//设置故障数目
                        title = "故障";
                        funcationItem.setVauleColor(R.color.commonRes_DeepRed);
                    } else if (warnCount != null && !warnCount.isEmpty() && Integer.parseInt(warnCount) > 0) {
                        text = warnCount;//设置警告数目
                        title = "警告";
                        funcationItem.setVauleColor(R.color.commonRes_colorAccent);
                    } else {
                        if (!TextUtils.isEmpty(scoreCount))
                            text = scoreCount;//没有故障和警告,就显示得分
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                funcationItem.setTitle(title);
                funcationItem.setValue(text);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Type "0" keys query car info and other keys query terminal info. The state-and-ability query
     * is then mapped to a cluster item for updateView. Errors are only logged.
     */
    private void showCarPos() {
        String primaryKey = mPresenter.getCurrentPrimaryKey();
        if( Equipment.getTypeByPrimaryKey(primaryKey).equals("0") )
        mPresenter.queryCarInfo(Equipment.getIdByPrimaryKey(primaryKey));
        else {
            mPresenter.queryTerminalInfo(Equipment.getIdByPrimaryKey(primaryKey));
        }
        mPresenter.queryCarStateAndAbility(
                primaryKey)
                .flatMap(equipmentBaseJson -> {
                    Equipment carData = equipmentBaseJson.getData();
                    // The fault and recent-drive requests are sent only for equipment with a
                    // terminal.
                    if (carData.isHaveTerminal()) {
                        mPresenter.queryCarFaultRecordLatest(Equipment.getTypeByPrimaryKey(primaryKey),
                                Equipment.getIdByPrimaryKey(primaryKey));
                        mPresenter.loadRecentDriveInfo(Equipment.getTypeByPrimaryKey(primaryKey), Equipment.getIdByPrimaryKey(primaryKey));

                    }
                    return makeUserCarOnMapItem(equipmentBaseJson.getData());
                })
                .doOnSubscribe(disposable -> {
                    mControlViewListener.getView().showLoading();
                }).doFinally(() -> {
            mControlViewListener.getView().hideLoading();
        }).subscribe(item -> {
            updateView(item);
        }, throwable -> {
            LogUtils.e(TAG, throwable);
        });


    }

    /**
     * Linear scan by type number. Every item is cast to CarMapFuntionItem, so it suits only lists
     * of function items, such as the left list.
     */
    private boolean hasFunction(List<CarMapInfoItem> list, int type) {
        for (CarMapInfoItem curItem : list) {
            CarMapFuntionItem itemData = (CarMapFuntionItem) curItem.getData();
            if (itemData.getType() == type) return true;
        }

        return false;
    }
    /**
     * Adds a DRIVEDATA button for ability "28" and a DRIVERECORD button for ability "32"; each add
     * is guarded by hasFunction on the type number passed beside it. A null ability list adds
     * nothing. Nothing is notified here; updateView notifies the left adapter afterwards.
     */
    void updateLfetList(Equipment equipment){
        CarMapInfoAdapter adapter = (CarMapInfoAdapter) mLeftRecyclerView.getAdapter();
        List<CarMapInfoItem> list = adapter.getData();
        List<TerminalAbilityData> datas = equipment.getTerminalAbilityDataRealmList();
        if( datas != null )
        {
            for (TerminalAbilityData data : datas){
                List<AbilityInfo> infoList = data.getAbility();
                for (AbilityInfo info: infoList){
                    if( info.getAbility().equals("28") && !hasFunction(list,
                            14 )){
                        CarMapInfoItem item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.DRIVEDATA));
                        list.add(item);
                    }
                    //踪迹
                    if( info.getAbility().equals("32") && !hasFunction(list,
                            13)){
                        CarMapInfoItem item = new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.DRIVERECORD));
                        list.add(item);
                    }
                }

            }
        }
    }
    /**
     * Returns early when the equipment or either coordinate is missing. Otherwise the GPS point is
     * converted to Baidu coordinates and reverse-geocoded, and the address goes into the bottom
     * title card. The request is bound to the title fragment's lifecycle. A parse failure is
     * caught and logged, leaving the old address in place.
     */
    void updateBottomView(Equipment equipment){
        if (equipment == null || TextUtils.isEmpty(equipment.getLatitude()) || TextUtils.isEmpty
                (equipment.getLongitude()))
            return;
        try {
            double latitude = Double.valueOf(equipment.getLatitude());
            double longitude = Double.valueOf(equipment.getLongitude());

            RxGeoCoderManager.getGeoCoderAddress(BaiduMapTool.gpsToBaidu(new LatLng(latitude, longitude)))
                    .compose(RxLifecycleUtils.bindToLifecycle((IView) getTitleFragment()))
                    .subscribe(address -> {
                        CarMapInfoAdapter bottomAdapter = (CarMapInfoAdapter) mBottomRecyclerView.getAdapter
                                ();
                        List<CarMapInfoItem> bottomInfoLsit = bottomAdapter.getData();
                        for (CarMapInfoItem item : bottomInfoLsit) {
                            if (item.getItemType() == 0) {
                                CarCommonTitleInfo info = (CarCommonTitleInfo) item.getData();
                                info.setAddress(address);
                                break;
                            }
                        }
                        LogUtils.d(TAG, address);
                        bottomAdapter.notifyDataSetChanged();

                    });

        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }
    /**
     * Applies a loaded car to the screen. Left-list extras and the address are updated first, so
     * they also apply to cars without a terminal. Those cars show the user's position and return
     * early. The cast assumes item is a NewUserCarOnMapClusterItem.
     */
    void updateView(MapClusterItem item) {
        CarMapInfoAdapter lefteAdapter = (CarMapInfoAdapter) mLeftRecyclerView.getAdapter();
        CarMapInfoAdapter rightAdapter = (CarMapInfoAdapter) mRightRecyclerView.getAdapter();
        CarMapInfoItem driverInfoItem = rightAdapter.getItem(0);
        Equipment equipment = ((NewUserCarOnMapClusterItem) item).getEquipment();

        updateLfetList(equipment);

        updateBottomView(equipment);
        if (!equipment.isHaveTerminal()) {
            showMyPosition();
            lefteAdapter.notifyDataSetChanged();
            mRightRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }

        // The map is cleared and location updates stopped before the car marker and control view
        // are drawn, so the user's location does not compete with them.
        mMapManager.clearMap();
        mMapManager.stopLocaltion();
        try {
            Equipment cardataInfo = ((NewUserCarOnMapClusterItem) item).getEquipment();
            double longitude = Double.parseDouble(cardataInfo.getLongitude());
            double latitude = Double.parseDouble(cardataInfo.getLatitude());
            // A zero latitude or longitude skips drawing the car. Unparseable coordinates are
            // caught, and the button reset below still runs.
            if (longitude != 0 && latitude != 0) {
                updateControllerView(cardataInfo);
                mMapManager.setClusterManagerItem(item);
                mMapManager.zoomToSpan(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Right item 0 is the PERSION button that init puts first, so showing the car clears the
        // my-location selection.
        CarMapFuntionItem data = (CarMapFuntionItem) driverInfoItem.getData();
        if(data.getSelect()){
            data.setSelect(false);
        }
        mRightRecyclerView.getAdapter().notifyDataSetChanged();
        lefteAdapter.notifyDataSetChanged();
    }

    /**
     * Only RESULT_OK is handled. For the fence request, a returned fenceId is drawn. Without a
     * fenceId, the current car is selected again to restore its view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Fence_Request_code) {
                String id = data.getStringExtra("fenceId");
                if (id != null) {
                    showFence(id);
                    return;
                } else
                    selectEquipment(mPresenter.getCurrentPrimaryKey());

            } else if (requestCode == 8765)
                if (mControlView != null)
                    mControlView.checkTerminalConnected();

        }
    }

    /**
     * Errors are shown as a message. On success the map is cleared and the control view hidden
     * before the fence is drawn, so only the fence remains.
     */
    private void showFence(String id) {
        mPresenter.queryFence(id).subscribe(new BaseSubscriber<QueryFenceResponse>() {
            @Override
            public void onError(ApiException t) {
                mControlViewListener.getView().showMessage(t.getMessage());
            }

            @Override
            public void onNext(QueryFenceResponse queryFenceResponse) {
                if (mCarFenceUtil == null) {
                    mCarFenceUtil = new CarFenceUtil(mMapManager);
                }
                mMapManager.clearMap();
                if (mControlView != null)
                    mControlView.setVisibility(View.GONE);
                mCarFenceUtil.showFenceOnMap(queryFenceResponse.getFence());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarMapInfoItem item = (CarMapInfoItem) adapter.getItem(position);
        if (item.getItemType() == 1) {
            onCommonItemClick((CarCommonItemInfo) item.getData());
        } else if (item.getItemType() == 5) {
            onFunctionItemClick((CarMapFuntionItem) item.getData(), adapter, position);
        }
    }

    /**
     * Every function button first requires login; otherwise the login screen opens and nothing
     * else happens. FENCE sends the full primary key as "carid" and waits for a result on
     * Fence_Request_code. REALTIME switches to state "3" and hands over the current key.
     * DRIVERECORD passes the current key and the user id.
     */
    private void onFunctionItemClick(CarMapFuntionItem data, BaseQuickAdapter adapter, int
            position) {
        if (!ArmsUtils.obtainAppComponentFromContext(mContext).userService().isLogin()) {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
            return;
        }
        switch (data.getType()) {
            case CarMapFuntionItem.DRIVE:
                //驾驶
                onDriveClick();
                break;
            case CarMapFuntionItem.FENCE:
                //围栏
                mPoiSearch.hideLayout();
                Bundle bundle = new Bundle();
                bundle.putString("carid", mPresenter.getCurrentPrimaryKey());
                ARouter.getInstance().build("/car/FenceListActivity").with(bundle).navigation((Activity)
                        mContext, Fence_Request_code);
                break;
            case CarMapFuntionItem.TRAFFIC:
                //路况
                onTrafficClick(adapter, data, position);
                break;
            case CarMapFuntionItem.NAVI:
                //导航搜索
                if (mPoiSearch.isShow()) {
                    mPoiSearch.hideLayout();
                } else {
                    mPoiSearch.showLayout();
                }
                break;
            case CarMapFuntionItem.PERSION:
                //我的位置
                onPersionClick(adapter, data, position);
                break;
            case CarMapFuntionItem.CARTEST:
                //体检
                onCarTestClick();
                break;
            case CarMapFuntionItem.REALTIME:
                mapStateControler.changeMapState("3");
                mapStateControler.selectEquipment(mPresenter.getCurrentPrimaryKey());
                break;

            case CarMapFuntionItem.DRIVERECORD:
                //行车记录
                String userId = ArmsUtils.obtainAppComponentFromContext(mControlViewListener.getContext()).userService()
                        .getUserId();
                ARouter.getInstance().build("/car/CarDrivingRecordActivity")
                        .withString("EQUIPMENTPRIMARYKEY",mPresenter.getCurrentPrimaryKey())
                        .withString("userid",userId)
                        .navigation();
                break;
            case CarMapFuntionItem.DRIVEDATA:
                    ARouter.getInstance().build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE
                                    .CAR_MOVING_DATA)
                            .navigation();
                break;
        }
    }

    /**
     * Equipment whose key type is "1" is rejected with a message before any item is handled. Each
     * of the four date rows opens the car editor with its own flag, and the cost row opens the
     * bill page with the car id.
     */
    private void onCommonItemClick(CarCommonItemInfo info) {

        if (Equipment.getTypeByPrimaryKey(mPresenter.getCurrentPrimaryKey()).equals("1")) {
            mControlViewListener.getView().showMessage("该设备不支持此功能");
            return;
        }
        switch (info.getType()) {
            case CarCommonItemInfo.Quality:
                toCarEditActivity("isQualityExpend");
                break;
            case CarCommonItemInfo.Insurance:
                //保险
                toCarEditActivity("isInsuranceExpend");

                break;
            case CarCommonItemInfo.Maintenance:
                //维修保养
                toCarEditActivity("isMaintainExpend");
                break;
            case CarCommonItemInfo.Annual:
                //年检
                toCarEditActivity("isAnnualExpend");
                break;
            case CarCommonItemInfo.coast:
                //其他费用

                ARouter.getInstance().build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_CAR_BILL)
                        .withString("carid",Equipment.getIdByPrimaryKey(mPresenter.getCurrentPrimaryKey()))
                        .navigation(mContext);
                break;

        }
    }


    /**
     * The control view's timer runs only while the owner is between resume and pause, and restarts
     * only if this state is active.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(LifecycleOwner owner) {
        if (mControlView != null)
            mControlView.stopTimer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onStart(LifecycleOwner owner) {
        if (mControlView != null && isActive())
            mControlView.startTimer();
    }


    @Override
    public void showPositon() {
        init();
        showMyPosition();
        mRightRecyclerView.getAdapter().notifyDataSetChanged();
        mLeftRecyclerView.getAdapter().notifyDataSetChanged();
        mBottomRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The local names are swapped, but the LatLng still gets getLatitude first and getLongitude
     * second before conversion to Baidu coordinates. Any parse failure, such as an empty string,
     * returns null.
     */
    private LatLng convertPostiong(Equipment equipment) {
        LatLng bdpoint = null;
        try {
            double latitude = Double.parseDouble(equipment.getLongitude());
            double longitude = Double.parseDouble(equipment.getLatitude());
            bdpoint = BaiduMapTool.gpsToBaidu(new LatLng(longitude, latitude));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bdpoint;
    }

    /**
     * Moves the control view only when it exists, is shown and this state is active, using the
     * equipment it already holds; a null position leaves it where it is.
     */
    private void redrawControllerView() {
        if (mControlView != null && mControlView.isShown() && isActive()) {

            LatLng latLng = convertPostiong(mControlView.getEquipment());
            if (latLng == null) return;
            mMapManager.updateAppendView(mControlView, latLng, controlerViewOffset());
        }
    }

    /**
     * 75 dp converted to pixels, used both when adding and when moving the view so its offset from
     * the car stays the same.
     */
    private int controlerViewOffset() {
        return DensityUtil.dip2px(75);
    }
}
