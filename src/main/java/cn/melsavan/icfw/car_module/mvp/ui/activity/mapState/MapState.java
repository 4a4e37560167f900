/*
 * Base for the map modes. It holds the shared map manager, the three panel lists, the search
 * layout, the title fragment, the presenter and the callback, filled either from the controller's
 * builder or copied from a previous mode. Each mode registers as a lifecycle observer of the
 * callback's view when that view is a lifecycle owner, and unregisters on the destroy event.
 * onStart and stop toggle an active flag that subclasses read. Shared helpers rebuild the title
 * list, poll until the map has loaded, switch to own-position display and wrap the asynchronous
 * building of a car marker in an Observable.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.mapState;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomeMapPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarMapInfoAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarMapFuntionItem;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapTitleFragment;
import cn.melsavan.icfw.car_module.mvp.ui.view.CarControl.CarControlView;
import cn.melsavan.icfw.car_module.mvp.ui.view.MapCluster.NewUserCarOnMapClusterItem;
import cn.melsavan.icfw.car_module.mvp.ui.view.PoiSearch.NaviPoiSearchLayout;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;

import com.melsavan.frame.mvp.IView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;
import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class MapState  implements LifecycleObserver {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected String TAG =  this.getClass().getSimpleName();
    protected String mMapStateType;
    protected Context mContext;
    protected MapManager mMapManager;
    protected RecyclerView mBottomRecyclerView;
    protected RecyclerView mRightRecyclerView;
    protected RecyclerView mLeftRecyclerView;
    protected NaviPoiSearchLayout naviLayout;
    protected CarMapTitleFragment titleFragment;
    protected CarHomeMapPresenter mPresenter;
    protected MapStateCallback mControlViewListener;
    protected MapStateControler mapStateControler;
    /**
     * Set by onStart and cleared by stop. Subclasses read it before restarting work on a lifecycle
     * resume.
     */
    protected boolean isActive = false;
    /**
     * Holds the map-load polling subscriptions. It is created on the first subscribe and discarded
     * by stopCheckMapLoad.
     */
    CompositeDisposable  mCompositeDisposable;

    /**
     * Copies the collaborators from the previous mode before registering, because onCreateed reads
     * the callback.
     */
    public MapState( MapState parent) {
        clone(parent);
        onCreateed();
    }

    /**
     * The context comes from the callback, so the builder must supply a non-null callback.
     */
    public MapState(MapStateControler.MapStateBuilder builder,MapStateControler mapStateControler) {
        mMapManager = builder.getMapManager();
        mBottomRecyclerView = builder.getBottomRecyclerView();
        naviLayout = builder.getNaviLayout();
        mLeftRecyclerView = builder.getLeftRecyclerView();
        mRightRecyclerView = builder.getRightRecyclerView();
        titleFragment = builder.getTitleFragment();
        mPresenter = builder.getPresenter();
        mControlViewListener = builder.getCarControlViewInterface();
        mContext = mControlViewListener.getContext();
        this.mapStateControler = mapStateControler;
        onCreateed();
    }

    /**
     * Registration happens only when the callback's view is a lifecycle owner. Otherwise the
     * lifecycle-annotated methods of the modes are never invoked.
     */
    void onCreateed(){
        if(mControlViewListener.getView() instanceof LifecycleOwner)((LifecycleOwner)mControlViewListener.getView()).getLifecycle().addObserver(this);
    }

    public  void onStart(){
         isActive = true;
    }

    public void stop(){
        isActive = false;
    }

    public boolean isActive(){
        return  isActive;
    }

    /**
     * Only the references are cleared; the shared objects themselves are not released here.
     * Methods that use them will throw if called afterwards.
     */
    public void onDestroy(){
        mMapManager = null;
        mBottomRecyclerView = null;
        naviLayout = null;
        mLeftRecyclerView = null;
        mRightRecyclerView = null;
        titleFragment = null;
        mPresenter = null;
        mContext = null;
        mControlViewListener =null;
        mapStateControler = null;
    }

    /**
     * Removes the observer when the owner is destroyed, so the owner's lifecycle stops holding
     * this state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner lifecycleOwner){
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    public abstract void selectEquipment(String primaryKey);

    /**
     * Builds one type-1 title per equipment and looks for the current key in the list. With key B
     * in [A,B,C] the index is 1. With key D the first car, A, becomes current and the index stays
     * 0. A null or empty list produces a single type-3 title with an empty key and clears the
     * current key. The current key must not be null when the list is non-empty.
     */
    public void updateCarInfos(List<Equipment> equipments) {
        String currentCarId = mPresenter.getCurrentPrimaryKey();
        List<TitleCarEntity>  carId =new ArrayList<>();
        int currentIndex = 0;
        boolean iscurrentIndex =false;

        if(equipments!=null&&equipments.size()>0){
            for (int i =0;i<equipments.size();i++) {
                Equipment equipment = equipments.get(i);
                carId.add(new TitleCarEntity(equipment.getName(), equipment.getPrimaryKey(), 1,equipment.getProduceType()));
                if(currentCarId.equals(equipments.get(i).getPrimaryKey())){
                    currentIndex = i;
                    iscurrentIndex = true;
                }
            }

            // fall back to the first car when the current one is no longer listed
            if(!iscurrentIndex){
                currentCarId =equipments.get(0).getPrimaryKey();
                mPresenter.setCurrentPrimaryKey(currentCarId );
            }
        }else{
            carId.add(new TitleCarEntity("\u6211\u7684\u4f4d\u7f6e","", 3,"0"));
            mPresenter.setCurrentPrimaryKey("");
        }

        titleFragment.updateView(carId,currentIndex);
    }

    /**
     * Copies references, not objects, so the old and new modes share the same views and presenter.
     * The context is read again from the copied callback.
     */
    public void clone(MapState state) {
        this.mMapManager = state.getMapManager();
        this.mBottomRecyclerView = state.getBottomRecyclerView();
        this.naviLayout = state.getNaviLayout();
        this.mLeftRecyclerView = state.getLeftRecyclerView();
        this.mRightRecyclerView = state.getRightRecyclerView();
        this.titleFragment = state.getTitleFragment();
        this.mPresenter = state.getPresenter();
        this.mControlViewListener = state.getControlViewListener();
        this.mapStateControler = state.getMapStateControler();
        this.mContext = mControlViewListener.getContext();
    }

    /**
     * No-op hooks; each mode overrides only the ones it handles.
     */
    public void refreshCarData(CarData carData){};
    public void refreshLatestCarFaultInfo(QueryCarFaultRecordLatestResponse response){};
    public void refreshDrivingData(DrivingStatisticsResponse response){};

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {};
    public void onShareClick() {};

    /**
     * Checks every 100 ms, starting at once, and emits false on each tick until the first true.
     * That true is emitted and the stream then completes. Each subscription is stored so
     * stopCheckMapLoad can cancel a wait that never ends.
     */
    protected Observable<Boolean> isloadMapData(){
        Observable<Boolean> observable =Observable.interval(0,100, TimeUnit.MILLISECONDS).map(aLong -> mMapManager.isMapLoaded()).takeUntil(aBoolean -> aBoolean).doOnSubscribe(disposable ->{
            if(mCompositeDisposable == null){
                mCompositeDisposable = new CompositeDisposable();
            }
            mCompositeDisposable.add(disposable);
        });
        return  observable;
    }

    /**
     * Disposes every pending check. The container is recreated on the next subscribe.
     */
    protected void stopCheckMapLoad(){
        if(mCompositeDisposable!=null){
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Expects the right panel's first row to hold a function item. That row is marked selected and
     * redrawn only if it was not selected already. The map is then cleared, extra info hidden, and
     * location started with the once-only flag set.
     */
    protected void showMyPosition() {
        CarMapInfoAdapter rAdapter = (CarMapInfoAdapter)mRightRecyclerView.getAdapter();
        CarMapFuntionItem carMapFuntionItem = (CarMapFuntionItem) rAdapter.getItem(0).getData();
        if(!carMapFuntionItem.getSelect()){
            carMapFuntionItem.setSelect(true);
            mRightRecyclerView.getAdapter().notifyItemChanged(0);
        }

        mMapManager.clearMap();
        mMapManager.hideAppendInfo();
        mMapManager.startLocaltion();
        mMapManager.setIsLocOnlyOnce(true);
    }

    public String getMapStateType() {
        return mMapStateType;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public MapManager getMapManager() {
        return mMapManager;
    }

    public RecyclerView getBottomRecyclerView() {
        return mBottomRecyclerView;
    }

    public RecyclerView getRightRecyclerView() {
        return mRightRecyclerView;
    }

    public RecyclerView getLeftRecyclerView() {
        return mLeftRecyclerView;
    }

    public NaviPoiSearchLayout getNaviLayout() {
        return naviLayout;
    }

    public CarMapTitleFragment getTitleFragment() {
        return titleFragment;
    }

    public CarHomeMapPresenter getPresenter() {
        return mPresenter;
    }

    public MapStateControler getMapStateControler() {
        return mapStateControler;
    }

    public MapStateCallback getControlViewListener() {
        return mControlViewListener;
    }

    /**
     * The marker item loads asynchronously and reports through its listener, and each report is
     * forwarded unless the subscriber has disposed. No completion is signalled here, so a flatMap
     * over this stays subscribed.
     */
    protected Observable<MapClusterItem> makeUserCarOnMapItem(final Equipment carData) {
        final Observable<MapClusterItem> observable = Observable.create(e -> {
            NewUserCarOnMapClusterItem.ClusterItemLoadListener listener = mapClusterItem -> {
                if (!e.isDisposed()) {
                    e.onNext(mapClusterItem);
                }
            };

            new NewUserCarOnMapClusterItem(carData, listener);
        });
        return observable;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK&&requestCode == 1111) {
            mPresenter.loadCarData();
        }
    }

    public abstract void showPositon();

    /**
     * Adds the view to the car-control callback; onCreateed uses that view for lifecycle
     * registration.
     */
    public interface MapStateCallback extends CarControlView.CarControlViewInterface {
        IView getView();
    }
}
