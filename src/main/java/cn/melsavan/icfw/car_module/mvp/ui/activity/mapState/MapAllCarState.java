/*
 * Map state that shows every cached equipment that has a terminal as a clustered marker.
 * selectAllCar trims the title menu, clears the map and side lists, creates the floating
 * CarListView once, then streams cached equipment into cluster items. Tapping a cluster fills that
 * list and moves it to the cluster; picking a car from it, tapping a single marker, or calling
 * selectEquipment with an id hands selection to the controller's state "0". mCarListview is shared
 * by these listeners and dropped in onDestroy.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.mapState;

import android.view.View;

import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.ui.view.MapCluster.NewUserCarOnMapClusterItem;
import cn.melsavan.icfw.car_module.mvp.ui.view.MapPopWindow.CarListView;
import cn.melsavan.icfw.realm.RealmManager;
import cn.melsavan.icfw.utils.DensityUtil;

import com.baidu.mapapi.model.LatLng;
import com.melsavan.frame.http.cache.model.CacheResult;

import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;
import icfw.melsavan.cn.maplib.baiduHelper.clusterutil.clustering.Cluster;
import icfw.melsavan.cn.maplib.baiduHelper.clusterutil.clustering.ClusterManager;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import utils.LogUtils;

/**
 * 多车位置列表的状态
 * 1.根据当前的所有的设备位置信息更新地图
 */
public class MapAllCarState extends MapState {

    /**
     * Both constructors tag this state with type "1" after the superclass setup.
     */
    public MapAllCarState(MapState mapState) {
        super(mapState);
        mMapStateType = "1";

    }

    public MapAllCarState(MapStateControler.MapStateBuilder builder, MapStateControler stateControler) {
        super(builder, stateControler);
        mMapStateType = "1";

    }

    /**
     * Created lazily by initClusterListView and reused on later selectAllCar calls until onDestroy
     * clears it.
     */
    private   CarListView mCarListview;
    @Override
    public void selectEquipment(String equipmentId) {
        //未指定车辆时显示所有车
        if (equipmentId == null) {
            selectAllCar();
        } else {
            mapStateControler.changeMapState("0");
            mapStateControler.selectEquipment(equipmentId);
        }
    }

    /**
     * Drops the last title entry only when its type is 2, e.g. types [1, 2] become [1], then sets
     * the popup functions to 1 and 3.
     */
    void initTitleFragment() {
        List<TitleCarEntity> titles = titleFragment.getTitles();
        if(titles != null && titles.size()>0){
            TitleCarEntity titleCarEntity =  titles.get(titles.size() -1);
            if(titleCarEntity.getType() == 2){
                titles.remove(titles.size() -1);
                titleFragment.updateTitles(titles);
            }
        }
        List<Integer> functionTypes = new ArrayList<>();
        functionTypes.add(1);
        functionTypes.add(3);
        titleFragment.updatePopWindoInfo(functionTypes);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCarListview = null;
    }

    void selectAllCar(){
        initTitleFragment();
        // The map, extra info and all three side lists are cleared before markers are rebuilt, so
        // nothing from a single-car view remains.
        mMapManager.clearMap();
        mMapManager.hideAppendInfo();
        mLeftRecyclerView.setVisibility(View.GONE);
        mRightRecyclerView.setVisibility(View.GONE);
        mBottomRecyclerView.setVisibility(View.GONE);

        initClusterListView();
        // mapItems grows as items arrive, and the full list is pushed and zoomed to on each one:
        // three equipments give pushes of sizes 1, 2 and 3.
        List<MapClusterItem> mapItems= new ArrayList<>();
        // Location tracking is stopped while all cars are shown.
        mMapManager.stopLocaltion();
        mPresenter.loadEquipmentFromLocal().flatMap(new Function<CacheResult<List<Equipment>>, ObservableSource<Equipment>>() {
            @Override
            public ObservableSource<Equipment> apply(CacheResult<List<Equipment>> listCacheResult) throws Exception {
                // Flattens the cached list into single equipments; null entries and those without
                // a terminal are filtered out next.
                return Observable.fromIterable(listCacheResult.getData());
            }
        }).filter(new Predicate<Equipment>() {
            @Override
            public boolean test(Equipment equipmentCarFragment) throws Exception {
                return equipmentCarFragment != null && equipmentCarFragment.isHaveTerminal();
            }
        }).flatMap(new Function<Equipment, ObservableSource<NewUserCarOnMapClusterItem>>() {
            @Override
            public ObservableSource<NewUserCarOnMapClusterItem> apply(Equipment equipmentCarFragment) throws Exception {
                // The cast requires makeUserCarOnMapItem to emit NewUserCarOnMapClusterItem;
                // anything else errors the stream and ends up in the log handler.
                return   makeUserCarOnMapItem(equipmentCarFragment).cast(NewUserCarOnMapClusterItem.class);
            }
        }).subscribe(new Consumer<NewUserCarOnMapClusterItem>() {
            @Override
            public void accept(NewUserCarOnMapClusterItem equipmentCarOnMapItem) throws Exception {
                mapItems.add(equipmentCarOnMapItem);
                mMapManager.setClusterManagerItems(mapItems);
                mMapManager.zoomToSpan(mapItems);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged; markers added before the error stay on the map.
                LogUtils.e(TAG,throwable.toString());
            }
        });
    }
     void initClusterListView(){
        if(mCarListview == null){
            mCarListview = new CarListView(mContext);
            mCarListview.setVisibility(View.GONE);
            // Height is 98dp converted to pixels for the current screen density.
            mCarListview.setToalHeight(DensityUtil.dip2px(98.0f));

            mCarListview.setSelectCarListener(new CarListView.SelectCarListener() {
                @Override
                public void onSelectCar(Equipment equipmentCarFragment) {
                    mCarListview.setVisibility(View.GONE);
                    titleFragment.selectEquipment(equipmentCarFragment.getPrimaryKey());
                }
            });
            // Anchored at the last stored location and hidden until a cluster is tapped.
            LatLng center = new LatLng(LocationDataHelper.getLatitude(mContext),LocationDataHelper.getLontitude(mContext));
            mMapManager.addAppendView(mCarListview,center,0);
            mCarListview.setVisibility(View.GONE);

            mMapManager.setClusterManagerListener(new ClusterManager.OnClusterClickListener<MapClusterItem>() {

                @Override
                public boolean onClusterClick(Cluster<MapClusterItem> cluster) {
                    // While this state is inactive, both click handlers do nothing and return
                    // false.
                    if(!isActive()){
                        return false;
                    }
                    Collection<MapClusterItem> items = cluster.getItems();
                    List<Equipment> equipments = new ArrayList<>();
                    // Only NewUserCarOnMapClusterItem entries add equipment; other item types in
                    // the cluster are skipped.
                    for(MapClusterItem item:items){
                        if(item instanceof NewUserCarOnMapClusterItem){
                            equipments.add(((NewUserCarOnMapClusterItem)item).getEquipment());
                        }
                    }
                    // The list goes through RealmManager's sortEquipments before it is shown.
                    RealmManager.getRealmManager().sortEquipments(equipments);
                    mCarListview.updateData(equipments);
                    mCarListview.setVisibility(View.VISIBLE);
                    // Moves the already-added popup to the tapped cluster instead of adding a new
                    // view.
                    mMapManager.updateAppendView(mCarListview,cluster.getPosition(),-81);
                    return false;
                }
            }, new ClusterManager.OnClusterItemClickListener<MapClusterItem>() {


                @Override
                public boolean onClusterItemClick(MapClusterItem mapClusterItem) {
                    if(!isActive()){
                        return false;
                    }
                    // Unlike the cluster handler, this casts without checking, so a marker of
                    // another item type would throw ClassCastException.
                    String equipmentCarId = ((NewUserCarOnMapClusterItem)mapClusterItem).getEquipment().getPrimaryKey();
                    mCarListview.setVisibility(View.GONE);
                    titleFragment.selectEquipment( equipmentCarId );
                    return false;
                }
            }, () -> {
                if(mCarListview !=null && mCarListview.isShown() &&isActive()){
                    mCarListview.setVisibility(View.GONE);
                }
                return true;
            });
        }
    }
    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void showPositon() {
        // Resets the title menu the same way as selectAllCar, then shows the user's own position.
        initTitleFragment();
        showMyPosition();
    }
}
