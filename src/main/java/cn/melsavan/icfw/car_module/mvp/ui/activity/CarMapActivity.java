/*
 * Shows the user's equipment on a Baidu map, with three lists of car information and a title bar,
 * and hands almost all map behaviour to a MapStateControler. That controller is built at the end
 * of initActivity from the map manager, the lists, the title fragment and the presenter, so those
 * must all exist first. The injected presenter is already used during setup: it receives an
 * incoming equipment key and starts the first car data load. Presenter callbacks (equipment list,
 * car data, drive statistics, latest fault) and clicks from the title bar and list items are
 * forwarded to the controller. On back, the current equipment key is returned as the activity
 * result.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarMapComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarMapModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomeMapPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.mapState.MapState;
import cn.melsavan.icfw.car_module.mvp.ui.activity.mapState.MapStateControler;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarMapInfoAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapTitleFragment;
import cn.melsavan.icfw.car_module.mvp.ui.view.PoiSearch.NaviPoiSearchLayout;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.mvp.IView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/car/CarMapActivity")
public class CarMapActivity extends LmkjBaseActivity<CarHomeMapPresenter> implements CarContract.CarHomeMapView, CarContract.CarCheckView, MapState.MapStateCallback {
    /**
     * The date the track list last showed; the track list sets it when it closes.
     */
    public static String currentTrackDate;
    /**
     * Set by CarMapActivity_ViewBinding; the bottom list uses a 30-column grid and the left and
     * right lists are vertical.
     */
    RecyclerView mBottomRecyclerView;
    RecyclerView mRightRecyclerView;
    RecyclerView mLeftRecyclerView;
    MapView mapView;
    NaviPoiSearchLayout naviLayout;

    /**
     * A second presenter built by hand from the repository manager rather than injected, with this
     * activity as its check view; onDestroy tears it down.
     */
    CarCheckPresenter mCarCheckPresnter;

    private MapManager mMapManager;

    /**
     * Built at the end of initActivity. The share and item listeners check it for null; the
     * presenter callbacks, onActivityResult and onDestroy call it directly and need it to exist.
     */
    MapStateControler mapStateControler;
    CarMapTitleFragment titleFragment;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter with this activity as the map view; the check presenter is then built
        // from the same app component.
        DaggerCarMapComponent
                .builder()
                .appComponent(appComponent)
                .carMapModule(new CarMapModule(this))
                .build()
                .inject(this);
        mCarCheckPresnter = new CarCheckPresenter(
                new CarHomeMapModel(appComponent.repositoryManager()), this);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Order matters: the controller builder below takes the map manager, the lists and the
        // title fragment, so these three steps must run before it.
        initMap();
        initRecyclerView();
        initTitleFragemnt();

        //从外部传进来的primaryKey
        if (getIntent()!=null){
            // setCurrentPrimaryKey is called only when the extra is present.
            if (getIntent().getStringExtra("currentEquipmentKey")!=null){
                String currentPrimaryKey = getIntent().getStringExtra("currentEquipmentKey");
                mPresenter.setCurrentPrimaryKey(currentPrimaryKey);
            }
        }


        // The controller starts in state "0"; the title bar's type 2 entry moves it to state "1".
        mapStateControler = MapStateControler.Builder()
                .setTitleFragment(titleFragment)
                .setBottomRecyclerView(mBottomRecyclerView)
                .setLeftRecyclerView(mLeftRecyclerView)
                .setRightRecyclerView(mRightRecyclerView)
                .setNaviLayout(naviLayout)
                .setMapManager(mMapManager)
                .setPresenter(mPresenter)
                .setCarControlViewInterface(this)
                .setDefaultState("0")
                .build();
    }

    void initMap() {
        // Wraps the laid-out MapView, passing an empty Intent.
        mMapManager = new MapManager(new Intent(), mapView);
        mMapManager.getBaiduMap().getUiSettings().setCompassEnabled(false); //隐藏指南针
        // Both map click callbacks do nothing, and the POI callback returns false.
        mMapManager.setMapClickListener(new MapManager.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng arg0) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // Hides the MapView's second child only if it is an image or zoom control; the scale bar
        // and zoom buttons are also switched off below.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);//比例尺设置
        mapView.showZoomControls(false);//缩放按钮设置
    }

    void initTitleFragemnt() {
        // Looks up the fragment by route path and casts it; a fragment of any other type fails the
        // cast.
        titleFragment = (CarMapTitleFragment) ARouter.getInstance().build("/car/CarMapTitleFragment").navigation();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.titlelayout, titleFragment);
        transaction.commit();
        titleFragment.setChangedListener(new CarMapTitleFragment.TitleChangedListener() {
            @Override
            public void onTitleClicked(TitleCarEntity titleCarEntity) {
                Log.e(TAG, "onTitleClicked = " + titleCarEntity.getPrimaryKey() + "#" + titleCarEntity.getTitle());
                // Type 1 selects one piece of equipment by key. Type 2 switches to state "1" and
                // clears the selection. Type 3 shows the position. Any other type does nothing.
                switch (titleCarEntity.getType()) {
                    case 1:
                        mapStateControler.selectEquipment(titleCarEntity.getPrimaryKey());
                        break;
                    case 2:
                        mapStateControler.changeMapState("1");
                        mapStateControler.selectEquipment(null);
                        break;
                    case 3:
                        mapStateControler.showPosition();
                        break;
                }
            }

            @Override
            public void onShareClick() {
                if (mapStateControler != null) {
                    mapStateControler.onShareClick();
                }
            }

            @Override
            public void onLeftBtnClick() {
                // The title bar's left button takes the same path as the back key, so the
                // equipment key is set as the result.
                onBackClick(null);
            }
        });
    }

    void initRecyclerView() {
        CarMapInfoAdapter bottomAdapter = new CarMapInfoAdapter(new ArrayList<>());
        // 30 columns let items share a row: type 1 items take 6 spans (five to a row), type 3
        // items take 5 (six to a row), and every other type takes the full width.
        GridLayoutManager manager = new GridLayoutManager(this, 30);
        // span sizes out of 30 columns, by item type
        bottomAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
                    int itemType = bottomAdapter.getItem(position).getItemType();
                    switch (itemType) {
                        case 1: {
                            return 6;
                        }
                        case 3: {
                            return 5;
                        }
                        default:
                            return 30;
                    }

                }
        );
        mBottomRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only type 1 cells get spacing, 2 px on the left and 3 px on the right.
                if (((CarMapInfoAdapter) parent.getAdapter()).getItem(parent.getChildAdapterPosition(view)).getItemType() == 1) {
                    outRect.set(2, 0, 3, 0);
                }
            }
        });
        mBottomRecyclerView.setLayoutManager(manager);
        mBottomRecyclerView.setAdapter(bottomAdapter);

        CarMapInfoAdapter leftAdapter = new CarMapInfoAdapter(new ArrayList<>());
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLeftRecyclerView.setAdapter(leftAdapter);

        CarMapInfoAdapter rightAdapter = new CarMapInfoAdapter(new ArrayList<>());
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRightRecyclerView.setAdapter(rightAdapter);

        // One listener serves all three lists and passes the tapped adapter and position on to the
        // controller.
        BaseQuickAdapter.OnItemClickListener listener = (adapter, view, position) -> {
            if (mapStateControler != null) {
                mapStateControler.onItemClick(adapter, view, position);
            }

        };

        bottomAdapter.setOnItemClickListener(listener);
        rightAdapter.setOnItemClickListener(listener);
        leftAdapter.setOnItemClickListener(listener);
        // Starts the first car data load while the lists are being set up.
        mPresenter.loadCarData();
    }

    /**
     * 刷新底部列表数据
     *
     * @param data
     */
    @Override
    public void updateEquipments(List<Equipment> data) {
        mapStateControler.updateCarInfos(data);
    }

    @Override
    public void refreshCarInfo(CarData carData) {
        mapStateControler.refreshCarData(carData);
    }

    @Override
    public void refreshRecentDriveInfo(DrivingStatisticsResponse recentDriveInfo) {
        mapStateControler.refreshDrivingData(recentDriveInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMapManager != null) {
            // The map manager is resumed both here and in onResume, so a fresh start resumes it
            // twice.
            mMapManager.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapManager != null) {
            // Location updates stop before the map itself pauses.
            mMapManager.stopLocaltion();
            mMapManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCarCheckPresnter != null) {
            mCarCheckPresnter.onDestroy();
            mCarCheckPresnter = null;
        }
        // Controller state is cleared before its reference is dropped and before the map manager
        // is destroyed.
        mapStateControler.clearAllState();
        mapStateControler = null;
        if (mMapManager != null) {
            mMapManager.onDestory();
            mMapManager = null;
        }

        if (mCarCheckPresnter != null) {
            mCarCheckPresnter.onDestroy();
            mCarCheckPresnter = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, including the one for the request that enableBT starts with code 8765, are
        // passed on to the controller.
        mapStateControler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String titleName() {
        return "";
    }


    @Override
    public void showCarPosition(Equipment equipment) {
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void onBackClick(View view) {
        Intent intent = new Intent();
        // Uses the same extra name this activity reads on start, so the caller can pass the
        // selection back in on its next launch.
        intent.putExtra("currentEquipmentKey", mPresenter.getCurrentPrimaryKey());
        setResult(RESULT_OK, intent);
        super.onBackClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key records the result and runs the back handling before the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_position_on_map;
    }

    @Override
    public IView getView() {
        return this;
    }

    @Override
    public void enableBT(Intent intent) {
        // 8765 is the request code whose result reaches onActivityResult and then the controller.
        startActivityForResult(intent, 8765);
    }

    @Override
    public void refreshLatestCarFaultInfo(QueryCarFaultRecordLatestResponse latestCarFaultInfo) {
        mapStateControler.refreshLatestCarFaultInfo(latestCarFaultInfo);
    }

    @Override
    public FragmentManager getDialogManager() {
        // Dialogs use the activity's support fragment manager, the one that also holds the title
        // fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager;
    }
}
