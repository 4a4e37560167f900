/*
 * Tracks one selected vehicle live on the map. Selecting a vehicle loads its stored record,
 * rebuilds the bottom, left and right panels, clears the map and starts a two-second polling loop.
 * Each tick queries the car state and turns it into a cluster item. It then moves the map to the
 * car, appends the converted coordinate to a trail drawn as a polyline, and refreshes the bottom
 * status row only when its values change. The latest position and status strings are kept in
 * fields so the share action can put them in its link. The timer is closed on stop, pause and
 * destroy, and restarted on resume only while the state is active.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.mapState;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarMapInfoAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarMapInfoItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarMapFuntionItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarRealTimeInfo;
import cn.melsavan.icfw.car_module.mvp.ui.view.MapCluster.NewUserCarOnMapClusterItem;
import cn.melsavan.icfw.constant.Constants;
import cn.melsavan.icfw.sharelib.ShareUtils;
import cn.melsavan.icfw.utils.BaiduMapTool;

import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.melsavan.frame.utils.RxTimerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import entity.ShareData;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import utils.LogUtils;

public class MapRealTimeState extends MapState {

    /**
     * Last status values read by a polling tick. They start empty, so a share made before any tick
     * sends empty strings.
     */
    String direction = "";
    String runningStatus = "";
    String deviceStatus = "";

    /**
     * Trail overlay. It is created once the trail holds two points, then updated in place, and it
     * is removed whenever the panels are reinitialised.
     */
    Polyline mPolyline;
    /**
     * Drives the polling loop. It is set to null on destroy, after which startTimer does nothing.
     */
    RxTimerUtils timerUtils = new RxTimerUtils();
    /**
     * Trail points in map coordinates. A point equal to the previous one is not added.
     */
    List<LatLng> mPoints = new ArrayList<>();
    /**
     * Latest converted position. It stays null until a tick gets past the conversion, and the
     * share action then falls back to the stored device location.
     */
    LatLng   mCurrentPos;
    /**
     * Created by the first share and reused by later shares.
     */
    ShareUtils mShareUtils;

    /**
     * Takes the shared views and collaborators from the previous mode through MapState.clone.
     */
    public MapRealTimeState(MapState parent) {
        super(parent);
    }

    public MapRealTimeState(MapStateControler.MapStateBuilder builder, MapStateControler mapStateControler) {
        super( builder,  mapStateControler);
    }

    /**
     * An empty key means no vehicle, so the panels are reset and the user's own position is shown.
     * Otherwise the key is stored on the presenter before the asynchronous load, because every
     * polling tick reads it back from there. A null record or a load error also falls back to the
     * own-position view.
     */
    @Override
    public void selectEquipment(String primaryKey) {
        initTitleFragement();
        if(TextUtils.isEmpty(primaryKey)){
            showPositon();
            return ;
        }

        mPresenter.setCurrentPrimaryKey(primaryKey);

        mPresenter.getLocalEquipmentAnsy(primaryKey).subscribe(result ->{
            if(result!=null&&result.getData()!=null){
                initRealTimeData(result.getData());
            }else {
                showPositon();
            }
        }, e->{
            showPositon();
            LogUtils.e(TAG,e);
        });
    }

    /**
     * Hands the per-category selection limits to the title popup. It removes the last title only
     * when that title has type 2, and pushes the shortened list back.
     */
    void initTitleFragement(){
        List<Integer> maxSelects = new ArrayList<>();

        maxSelects.add(1);
        maxSelects.add(3);
        maxSelects.add(2);
        titleFragment.updatePopWindoInfo(maxSelects);

        List<TitleCarEntity> titles =titleFragment.getTitles();
        if(titles!=null&&titles.size()>0)
            if(titles.get(titles.size()-1).getType()== 2){
                titles.remove(titles.size()-1);
                titleFragment.updateTitles(titles);
            }
    }

    /**
     * Rebuilds all three panels. The bottom panel gets one empty realtime row that later ticks
     * fill. The left panel gets find-car buttons from the ability data. The right panel gets one
     * preselected function button. Passing null leaves the left panel empty. The method then
     * clears the map, stops own-location updates, restarts polling and drops the old trail.
     */
    void initRealTimeData(Equipment equipment) {
        CarMapInfoAdapter carInfoAdapter =(CarMapInfoAdapter)mBottomRecyclerView.getAdapter();
        CarMapInfoAdapter rAdapter = (CarMapInfoAdapter)mRightRecyclerView.getAdapter();
        CarMapInfoAdapter lAdapter = (CarMapInfoAdapter)mLeftRecyclerView.getAdapter();
        List<CarMapInfoItem> cdata = carInfoAdapter.getData();
        List<CarMapInfoItem> rdata = rAdapter.getData();
        List<CarMapInfoItem> ldata = lAdapter.getData();
        ldata.clear();
        cdata.clear();
        rdata.clear();
        CarRealTimeInfo carRealTimeInfo = new CarRealTimeInfo();
        cdata.add(new CarMapInfoItem(carRealTimeInfo));
        if(equipment!=null&&equipment.getTerminalAbilityDataRealmList()!=null&&equipment.getTerminalAbilityDataRealmList().size()>0){
            for (TerminalAbilityData data : equipment.getTerminalAbilityDataRealmList()){
                for (AbilityInfo info: data.getAbility()){
                    // ability "49" enables the find-car button
                    if(info.getAbility().equals("49")){
                        ldata.add(new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.FINDCAR)));
                        // The break only leaves the inner loop, so each ability set that contains
                        // the code adds its own button. Two such sets give two find-car rows.
                        break;
                    }
                }
            }
        }

        CarMapFuntionItem carMapFuntionItem = new CarMapFuntionItem(CarMapFuntionItem.PERSION);
        carMapFuntionItem.setSelect(true);
        rdata.add(new CarMapInfoItem(carMapFuntionItem));
        carInfoAdapter.notifyDataSetChanged();
        rAdapter.notifyDataSetChanged();
        lAdapter.notifyDataSetChanged();

        mMapManager.clearMap();
        mMapManager.stopLocaltion();
        startTimer();

        // Removing the overlay and nulling the field makes a later tick build a new polyline once
        // two fresh points exist.
        if(mPolyline!=null){
            mPolyline.remove();
            mPolyline = null;
        }

        if(mPoints!=null)mPoints.clear();

    }

    /**
     * One polling tick. It queries the state for the presenter's current key, waits for the
     * cluster item built from that data, then updates the marker, the trail and the bottom row. An
     * exception inside the handler, for example an unparsable coordinate, switches to the
     * own-position view and clears the row. Errors on the stream itself are only logged.
     */
    void updateRealTimeView(){
            mPresenter.queryCarStateFromModel(mPresenter.getCurrentPrimaryKey()).flatMap(carDataResult -> {
                return makeUserCarOnMapItem(carDataResult.getData());
            }).subscribe(mapClusterItem -> {
                try {
                    Equipment equipment = ((NewUserCarOnMapClusterItem) mapClusterItem).getEquipment();
                    double lng = Double.parseDouble(equipment.getLongitude());
                    double lat = Double.parseDouble(equipment.getLatitude());
                    LatLng sourcePos = new LatLng(lat, lng);
                    //转成百度经纬度
                    mCurrentPos = BaiduMapTool.gpsToBaidu(sourcePos);
                    direction = equipment.getDirection();
                    runningStatus = equipment.getRunningStatus();
                    deviceStatus = equipment.getDeviceStatus();

                    // A zero on either axis counts as no fix. The marker is not moved and no trail
                    // point is added, but mCurrentPos and the status fields are still overwritten.
                    if(lng!=0&&lat!=0){
                        mMapManager.setClusterManagerItem(mapClusterItem);
                        mMapManager.zoomToSpan(mapClusterItem);
                    }

                    // A point is appended only if it differs from the last one. Three ticks at the
                    // same spot therefore leave one point, and a stationary car does not grow the
                    // list.
                    if(mPoints.size()>0){
                        LatLng last = mPoints.get(mPoints.size()-1);
                        if(lng!=0&&lat!=0&&(last.latitude != mCurrentPos.latitude || last.longitude != mCurrentPos.longitude))
                            mPoints.add(mCurrentPos);
                    }else if(lng!=0&&lat!=0){
                        mPoints.add(mCurrentPos);
                    }

                    // A polyline needs at least two points, so it is created on the second
                    // distinct point and afterwards only given the growing list.
                    if (mPolyline != null) {
                        mPolyline.setPoints(mPoints);
                    } else if (mPoints.size() > 1) {
                        mPolyline = mMapManager.addOverlay(mPoints, 10, 0xAA0000FF);
                    }

                    CarMapInfoAdapter carInfoAdapter =(CarMapInfoAdapter)mBottomRecyclerView.getAdapter();
                    CarMapInfoItem item = carInfoAdapter.getItem(0);
                    // A fresh info object is built from the tick and compared with the shown one.
                    // The row is rewritten and redrawn only on a difference; a speed of 40, for
                    // instance, is shown as "40km/h".
                    if(item!=null&&item.getItemType() == 2) {
                        CarRealTimeInfo info = (CarRealTimeInfo) item.getData();
                        CarRealTimeInfo carRealTimeInfo = new CarRealTimeInfo();
                        carRealTimeInfo.setState(Constants.getCarStatusByCode(equipment.getDeviceStatus(), equipment.getRunningStatus()));
                        carRealTimeInfo.setSpeed(equipment.getSpeed() + "km/h");
                        carRealTimeInfo.setTime(equipment.getHappenDate());
                        if (!info.isEquals(carRealTimeInfo)) {
                            info.init(carRealTimeInfo);
                            carInfoAdapter.notifyItemChanged(0);
                        }
                    }

                } catch (Exception e) {
                    // Shows the user's position instead and empties the realtime row, so stale
                    // values are not left on screen.
                    showMyPosition();
                    CarMapInfoAdapter carInfoAdapter =(CarMapInfoAdapter)mBottomRecyclerView.getAdapter();
                    CarMapInfoItem item = carInfoAdapter.getItem(0);
                    if(item!=null&&item.getItemType() == 2) {
                        CarRealTimeInfo info = (CarRealTimeInfo) item.getData();
                        info.clear();
                        mBottomRecyclerView.getAdapter().notifyItemChanged(0);
                    }
                }
            }, e -> {
                LogUtils.d(TAG, e.getMessage());
            });
    }

    /**
     * The timer object is kept, so a later resume or selection can start it again.
     */
    @Override
    public void stop() {
        super.stop();
        if(timerUtils!=null)timerUtils.closeTimer();
    }

    /**
     * Nulling the timer turns later startTimer calls into no-ops. The share helper is released
     * here as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timerUtils!=null){
            timerUtils.closeTimer();
            timerUtils = null;
        }
        if(mShareUtils!=null){
            mShareUtils.onDestroy();
            mShareUtils = null;
        }
    }

    /**
     * Any running loop is closed first, so repeated calls do not stack timers. The first tick
     * fires with no delay, then one every 2000 ms.
     */
    public void startTimer(){
        if(timerUtils!=null){
            timerUtils.closeTimer();
            timerUtils.startLoopTimer(0, 2000, new RxTimerUtils.IRxNext() {
                @Override
                public void doNext(long number) {
                    updateRealTimeView();
                }
            });
        }
    }

    public void findCar(){
        mPresenter.findCar(mPresenter.getCurrentPrimaryKey());
    }

    /**
     * Only rows of item type 5 react. The find-car button sends the request for the current key.
     * The person button switches the controller to mode "0" and then reselects the same car, so
     * the new mode opens on it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarMapInfoItem entity = (CarMapInfoItem)adapter.getItem(position);
        if(entity.getItemType() == 5){
            CarMapFuntionItem item = (CarMapFuntionItem)entity.getData();
            switch (item.getType()){
                case CarMapFuntionItem.FINDCAR:
                    findCar();
                    break;
                case CarMapFuntionItem.PERSION:
                    mapStateControler.changeMapState("0");
                    mapStateControler.selectEquipment(mPresenter.getCurrentPrimaryKey());
                    break;
            }
        }
    }

    @Override
    public void onShareClick() {
        ShareData shareData = new ShareData();
        shareData.setShareType("5");
        shareData.setShareFuncName(mContext.getString(R.string.carLocation));
        shareData.setShareImageUrl("/upload/image/default_user_icon.png");
        shareData.setShareTitle(mContext.getString(R.string.carLocation));
        shareData.setShareText(mContext.getString(R.string.carLocation));
        StringBuilder targetUrl = new StringBuilder("/resources/admin/ecStatic/index.html#/car-track");
        Map<String, String> info = new HashMap<>();
        if(mCurrentPos==null){
            info.put("lng",""+ LocationDataHelper.getLontitude(mContext));
            info.put("lat",""+LocationDataHelper.getLatitude(mContext));
        }else{
            info.put("lng",String.valueOf(mCurrentPos.longitude));
            info.put("lat",String.valueOf(mCurrentPos.latitude));
        }
        info.put("deviceStatus", deviceStatus);
        info.put("runningStatus", runningStatus);
        info.put("rotation", direction);
        JSONObject jsonObject = new JSONObject(info);
        targetUrl.append("?points=").append(jsonObject.toString());
        shareData.setTargetUrl(targetUrl.toString());

        // The helper is built once with the activity as context; later shares only replace its
        // data.
        if(mShareUtils==null){
            mShareUtils = new ShareUtils((FragmentActivity) mContext, false, shareData);
        }else{
            mShareUtils.upDateShareData(shareData);
        }
        mShareUtils.ShareBoard();
    }

    /**
     * Pausing the owner stops polling but leaves the active flag unchanged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(LifecycleOwner lifecycleOwner){
        if(timerUtils!=null)timerUtils.closeTimer();
    }

    /**
     * A resume restarts polling only for the active state, so inactive states registered on the
     * same owner stay idle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onStart(LifecycleOwner lifecycleOwner){
        if(isActive()){
            startTimer();
        }
    }

    /**
     * Resets the title and panels with no vehicle, which also restarts the polling timer through
     * initRealTimeData, then switches to own-position display.
     */
    @Override
    public void showPositon() {
       initTitleFragement();
       initRealTimeData(null);
       super.showMyPosition();
    }

}
