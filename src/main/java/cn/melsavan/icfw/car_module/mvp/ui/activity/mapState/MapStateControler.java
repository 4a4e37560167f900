/*
 * Keeps one map display mode active at a time and forwards the screen's data and events to it. The
 * builder collects the views, map manager, presenter and callback, and build() creates the
 * controller, which then creates and starts only the default mode. Each other mode is created the
 * first time changeMapState asks for it, from whichever mode is active then. It is cached in
 * mMapStates, so later switches reuse the same instance. A switch stops the outgoing mode before
 * starting the new one, and clearAllState destroys every cached mode.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.mapState;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.presenter.CarHomeMapPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapTitleFragment;
import cn.melsavan.icfw.car_module.mvp.ui.view.PoiSearch.NaviPoiSearchLayout;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultRecordLatestResponse;

import com.melsavan.frame.mvp.IView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import icfw.melsavan.cn.maplib.baiduHelper.MapManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapStateControler {

    /**
     * 常规地图模式
     */
    public static final String CAR_MODE="0";

    /**
     * 全车型一地图
     */
    public static final String ALL_CAR_MODE="1";

    /**
     * 行车轨迹模式
     */
    public static final String TRACK_MODE="2";


    /**
     * 车况信息实时查询模式
     */
    public static final String REAL_TIME_MODE="3";

    /**
     * 状态集合
     */
    Map<String,MapState> mMapStates = new HashMap<>();


    /**
     * The mode that receives every forwarded call below; it is null until init switches to the
     * default mode, and again after clearAllState.
     */
    MapState mCurMapState;


    /**
     * 防止构造函数在外部调用。
     * 初始化新增都放在此处。
     * @param builder
     */
    private MapStateControler(MapStateBuilder builder){
        // Construction already creates and starts the default mode, so everything the builder
        // holds must be set before build() is called.
        init(builder);
    }

    /**
     * 释放所有状态
     */
    public void clearAllState(){
        // Every cached mode gets onDestroy, not just the active one, because modes that were
        // switched away from were only stopped and keep their resources.
        Iterator<MapState> iterator = mMapStates.values().iterator();
        while (iterator.hasNext()){
            MapState mapState = iterator.next();
            mapState.onDestroy();
        }
        // Both the active mode and the cache are cleared, so this is the last call the controller
        // can take.
        mCurMapState=null;
        mMapStates=null;
    }

    /**
     * 切换地图
     * @param state
     */
    public void changeMapState(String state){
        //含有此状态 则开始此状态 并停止上一个状态
        if (mMapStates.containsKey(state)){
            // On the very first switch from init there is no previous mode, so nothing is stopped;
            // choosing the mode that is already active stops and restarts the same instance.
            if (mCurMapState!=null){
                mCurMapState.stop(); //停止
            }
            mCurMapState = mMapStates.get(state);
            mCurMapState.onStart();
        }else {
            //否则创建此状态
            createState(state);
            // The recursive call now finds the new key and takes the branch above; for example,
            // going from CAR_MODE to TRACK_MODE builds a MapTraceState from the CAR_MODE state,
            // then stops CAR_MODE and starts TRACK_MODE.
            changeMapState(state);
        }
    }

    /**
     * 更新实时车况信息
     * @param infos
     */
    public void updateCarInfos(List<Equipment> infos){
        mCurMapState.updateCarInfos(infos);
    }

    /**
     * 初始化
     */
    private void init(MapStateBuilder builder){
        // Only the default mode is built from the builder; it is the only mode registered before
        // the first changeMapState.
        switch (builder.mDefaultState){
            case CAR_MODE:
                addMapState(CAR_MODE,new MapNomalState(builder,this));
                break;
            case ALL_CAR_MODE:
                addMapState(ALL_CAR_MODE,new MapAllCarState(builder,this));
                break;
            case TRACK_MODE:
                addMapState(TRACK_MODE,new MapTraceState(builder,this));
                break;
            case REAL_TIME_MODE:
                addMapState(REAL_TIME_MODE,new MapRealTimeState(builder,this));
                break;
        }
        changeMapState(builder.mDefaultState);
    }

    /**
     * 创建状态
     * @param state
     */
    private void createState(String state){
        // Later modes are built from the active mode rather than from the builder, so mCurMapState
        // must already be set when a new key is requested.
        switch (state){
            case CAR_MODE:
                addMapState(CAR_MODE,new MapNomalState(mCurMapState));
                break;
            case ALL_CAR_MODE:
                addMapState(ALL_CAR_MODE,new MapAllCarState(mCurMapState));
                break;
            case TRACK_MODE:
                addMapState(TRACK_MODE,new MapTraceState(mCurMapState));
                break;
            case REAL_TIME_MODE:
                addMapState(REAL_TIME_MODE,new MapRealTimeState(mCurMapState));
                break;
        }
    }

    /**
     * 添加状态
     * @param state
     * @param mapState
     */
    private void addMapState(String state,MapState mapState){
        mMapStates.put(state,mapState);
    }




    /**
     * This and the following public methods forward to the active mode, so the same call behaves
     * differently depending on the last changeMapState.
     */
    public void refreshCarData(CarData data){
        mCurMapState.refreshCarData(data);
    }

    public void refreshDrivingData(DrivingStatisticsResponse drivingData){
        mCurMapState.refreshDrivingData(drivingData);
    }

    public void refreshLatestCarFaultInfo(QueryCarFaultRecordLatestResponse infoResponse){
        mCurMapState.refreshLatestCarFaultInfo(infoResponse);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        mCurMapState.onActivityResult(requestCode,resultCode,data);
    }

    public void selectEquipment(String equipmentId){
        mCurMapState.selectEquipment(equipmentId);
    }


    public void showPosition(){
        mCurMapState.showPositon();
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        mCurMapState.onItemClick(adapter,view,position);
    }

    public void onShareClick(){
        mCurMapState.onShareClick();
    }

    /**
     * This is the entry point for setting up a controller: chain the setters, then call build().
     */
    public static MapStateBuilder Builder(){
        return new MapStateBuilder();
    }

    public static class MapStateBuilder{
        private IView view;
        private MapManager mapManager;
        private RecyclerView mBottomRecyclerView,mRightRecyclerView,mLeftRecyclerView;
        private NaviPoiSearchLayout naviLayout;
        private CarMapTitleFragment titleFragment;
        private CarHomeMapPresenter mPresenter;
        private MapState.MapStateCallback listerner;
        /**
         * With no call to setDefaultState, the controller starts in CAR_MODE.
         */
        private  String mDefaultState = CAR_MODE;//初始状态
        public MapStateBuilder setTitleFragment(CarMapTitleFragment titleFragment) {
            this.titleFragment = titleFragment;
            return this;
        }

        public  MapStateBuilder setPresenter(CarHomeMapPresenter presenter) {
            mPresenter = presenter;
            return this;
        }


        public MapStateBuilder setMapManager(MapManager mapManager) {
            this.mapManager = mapManager;
            return this;
        }

        public MapStateBuilder setBottomRecyclerView(RecyclerView bottomRecyclerView) {
            mBottomRecyclerView = bottomRecyclerView;
            return this;
        }

        public MapStateBuilder setRightRecyclerView(RecyclerView rightRecyclerView) {
            mRightRecyclerView = rightRecyclerView;
            return this;
        }

        public MapStateBuilder setLeftRecyclerView(RecyclerView leftRecyclerView) {
            mLeftRecyclerView = leftRecyclerView;
            return this;
        }

        public MapStateBuilder setNaviLayout(NaviPoiSearchLayout naviLayout) {
            this.naviLayout = naviLayout;
            return this;
        }

        public MapStateBuilder setCarControlViewInterface(MapState.MapStateCallback listerner) {
            this.listerner = listerner;
            return this;
        }


        public IView getView() {
            return view;
        }

        /**
         * Unlike the other setters, this returns nothing, so it cannot be used in the setter chain
         * and has to be called on its own.
         */
        public void setView(IView view) {
            this.view = view;
        }

        public MapManager getMapManager() {
            return mapManager;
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

        public  CarHomeMapPresenter getPresenter() {
            return mPresenter;
        }


        public MapState.MapStateCallback getCarControlViewInterface() {
            return listerner;
        }


        public String getDefaultState() {
            return mDefaultState;
        }

        public MapStateBuilder setDefaultState(String defaultState) {
            mDefaultState = defaultState;
            return this;
        }

        /**
         * Each call returns a new controller with its own cache of modes, built from this
         * builder's current values.
         */
        public MapStateControler build(){
            return new MapStateControler(this);
        }


    }
}
