/*
 * Drives the car-trace mode of the map screen, showing one recorded track at a time. It rebuilds
 * the bottom, left and right card lists, loads the newest track for the chosen equipment or one
 * picked from the track-list screen, and draws the route with start and end markers. Toggling
 * cards shows or hides markers for each driving behaviour type and numbered parking markers. A
 * play card animates a car marker along the points one segment at a time. mCarTrackData,
 * mCarTraceInfos and traceType are shared by drawing, playback and sharing.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.mapState;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarTrackData;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TrackListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarMapInfoAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarMapInfoItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarDriveBehaviourInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarDriveStatisticsInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity.CarMapFuntionItem;
import cn.melsavan.icfw.domain.DrivingActionType;
import cn.melsavan.icfw.domain.ParkingData;
import cn.melsavan.icfw.domain.response.DrivingActionData;
import cn.melsavan.icfw.domain.response.PointData;
import cn.melsavan.icfw.domain.response.QueryCarTrackResponse;
import cn.melsavan.icfw.domain.response.QueryLatestCarTrackResponse;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.sharelib.ShareUtils;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.DensityUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import entity.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.LMImageLoader;

public class MapTraceState extends MapState{

    /**
     * Holds the track currently shown; replaced by each updateTrackData call and read by the
     * behaviour, parking, playback and share code.
     */
    private CarTrackData mCarTrackData=new CarTrackData();
    private ShareUtils mShareUtils;
    /**
     * Sent with the TRACKHISTORY navigation; onActivityResult reacts only to results carrying this
     * code and passes every other result to the parent.
     */
    private final int histRequestCode=4567;//轨迹记录请求跳转requestcode
    public MapTraceState(MapStateControler.MapStateBuilder mapStateBuilder, MapStateControler mapStateControler) {
        super(mapStateBuilder, mapStateControler);
    }
    public MapTraceState(MapState mapState) {
        super(mapState);
    }

    public void init() {

        // Resets all three panels from scratch, so calling init twice leaves the same cards. The
        // bottom list gets six behaviour cards whose types match the keys of driveBehMaps, then
        // one statistics card. The right list starts with the tracking item marked selected.
        List<CarMapInfoItem> bottomInfos=((CarMapInfoAdapter)mBottomRecyclerView.getAdapter()).getData();
        bottomInfos.clear();
        //不同驾驶行为样式
        bottomInfos.add(new CarMapInfoItem(new CarDriveBehaviourInfo(3)));
        bottomInfos.add(new CarMapInfoItem(new CarDriveBehaviourInfo(2)));
        bottomInfos.add(new CarMapInfoItem(new CarDriveBehaviourInfo(7)));
        bottomInfos.add(new CarMapInfoItem(new CarDriveBehaviourInfo(5)));
        bottomInfos.add(new CarMapInfoItem(new CarDriveBehaviourInfo(9)));
        bottomInfos.add(new CarMapInfoItem(new CarDriveBehaviourInfo(4)));
        //驾驶统计样式
        CarDriveStatisticsInfo driveStatisticsInfo=new CarDriveStatisticsInfo();
        /* 初始化控件信息 */
        bottomInfos.add(new CarMapInfoItem(driveStatisticsInfo));

        List<CarMapInfoItem> leftInfos=((CarMapInfoAdapter)mLeftRecyclerView.getAdapter()).getData();
        leftInfos.clear();
        leftInfos.add(new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.TRACKHISTORY)));//记录
        leftInfos.add(new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.DRIVEACHIEVEMENT)));//场景统计

        List<CarMapInfoItem> rightInfos=((CarMapInfoAdapter)mRightRecyclerView.getAdapter()).getData();
        rightInfos.clear();
        CarMapFuntionItem carMapFuntionItem=new CarMapFuntionItem(CarMapFuntionItem.PERSION);
        carMapFuntionItem.setSelect(true);
        rightInfos.add(new CarMapInfoItem(carMapFuntionItem));//跟踪
        rightInfos.add(new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.PARK)));//停车点
        rightInfos.add(new CarMapInfoItem(new CarMapFuntionItem(CarMapFuntionItem.PLAY)));//轨迹播放

        mBottomRecyclerView.getAdapter().notifyDataSetChanged();
        mLeftRecyclerView.getAdapter().notifyDataSetChanged();
        mRightRecyclerView.getAdapter().notifyDataSetChanged();
        //清除地图
        mMapManager.clearMap();

        // The title bar is adjusted on every init, and traceType is reset because a fresh
        // equipment selection always starts from a normal track.
        initTitleFragement();

        traceType=TrackListActivity.NOMALTRACE_TYPE;
    }

    /**
     * Sends the type list 1, 3, 2 to the title popup, then drops the last title when its type is
     * 2. A list whose last title has another type is left untouched.
     */
    private void initTitleFragement(){
        List<Integer> list=new ArrayList<Integer>();
        list.add(1);
        list.add(3);
        list.add(2);
        titleFragment.updatePopWindoInfo(list);
        List<TitleCarEntity> titles=titleFragment.getTitles();
        //去掉末尾类型为2的标题项
        if(titles!=null&&titles.size()>0) {
            if (titles.get(titles.size() - 1).getType() == 2) {
                titles.remove(titles.size() - 1);
                titleFragment.updateTitles(titles);
            }
        }
    }


    /**
     * Maps each behaviour type used by the bottom cards to the marker icon drawn for it;
     * showBehaviorOnMap looks up the icon here by the card's type.
     */
    private HashMap<Integer,Integer> driveBehMaps=new HashMap<Integer,Integer>(){
        {
            put(3,R.drawable.icon_map_1);
            put(2,R.drawable.icon_map_2);
            put(7,R.drawable.icon_map_3);
            put(5,R.drawable.icon_map_4);
            put(9,R.drawable.icon_map_5);
            put(4,R.drawable.icon_map_6);
        }
    };
    /**
     * 根据驾驶行为类型显示与隐藏地图上的覆盖物
     */
    private Map<Integer,List<Overlay>> mapOverlays=new HashMap<Integer,List<Overlay>>();
    /**
     * mapOverlays keeps the markers added for each behaviour type so that hiding can remove
     * exactly those markers. Showing builds the positions, adds one marker per position and stores
     * the list under the type, replacing any earlier entry. Hiding removes and empties the stored
     * list, and a type that was never shown is ignored. The view is fitted to the markers only
     * when at least one exists.
     */
    private void showBehaviorOnMap(int drivingActionType,boolean isShow) {
        if (isShow) {
            //显示标记
            List<LatLng> list=getDrivingActionDataPositions(drivingActionType);
            List<Overlay> overlays=mMapManager.addMarkers(BitmapDescriptorFactory.fromResource(driveBehMaps.get(drivingActionType)),list);
            mapOverlays.put(drivingActionType,overlays);
            if(list.size()>0){
                //将标记保问道地图最佳视野
                mMapManager.addLatLngBounds(list);
            }
        } else {
            //清除标记
            List<Overlay> overlays=mapOverlays.get(drivingActionType);
            if(overlays!=null){
                for(Overlay overlay:overlays){
                    overlay.remove();
                }
                overlays.clear();
            }
        }
    }

    /**
     * 根据type显示不同的停车场信息
     */
    private void showParkList() {
        // Treats a right-panel function item of this type as an on/off switch for parking markers.
        // The loop finds its position, or leaves -1 when it is absent.
        int needCheckType = 4;
        List<CarMapInfoItem> rightInfos=((CarMapInfoAdapter)mRightRecyclerView.getAdapter()).getData();
        int pos=-1;
        for(int i=0;i<rightInfos.size();i++){
            if(rightInfos.get(i).getItemType()==5
                    &&((CarMapFuntionItem)rightInfos.get(i).getData()).getType()==needCheckType){
                pos=i;
                break;
            }
        }

        // When the switch item is absent, it is inserted at index 2, after the two items ahead of
        // it in init, and the markers are drawn. This happens only when the track has at least one
        // parking record; otherwise a message is shown and nothing is added.
        if(pos==-1) {
            //添加到列表中
            if(mCarTrackData!=null&&mCarTrackData.getParkings()!=null&&mCarTrackData.getParkings().size()>0) {
                ((CarMapInfoAdapter) mRightRecyclerView.getAdapter()).addData(2,new CarMapInfoItem(new CarMapFuntionItem(needCheckType)));
                showCarParkingListOnMap(true,this.mCarTrackData.getParkings());
            }else{
                mControlViewListener.getView().showMessage("未找到停车点信息");
            }
        }else{
            //清除
            ((CarMapInfoAdapter)mRightRecyclerView.getAdapter()).remove(pos);
            // When the switch item is present, it is removed from the list and the parking markers
            // are cleared, so the next click turns them back on.
            showCarParkingListOnMap(false,this.mCarTrackData.getParkings());
        }
    }

    @Override
    public void selectEquipment(String equipementkey){
        // The panels are reset before anything else, so a failed or slow load never leaves cards
        // from the previous equipment.
        init();


        // An empty key means no equipment is chosen, so only the user's own position is shown.
        if(TextUtils.isEmpty(equipementkey))
        {
            showPositon();
        }else {
            // The presenter keeps the key for later use by the tracking, history,
            // behaviour-analysis and share actions. The type and id that the load call needs are
            // both split out of this key.
            mPresenter.setCurrentPrimaryKey(equipementkey);
            mPresenter.loadLatestCarTrack(Equipment.getTypeByPrimaryKey(equipementkey), Equipment.getIdByPrimaryKey(equipementkey))
                    .subscribe(new BaseSubscriber<QueryLatestCarTrackResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            mControlViewListener.getView().showMessage(e.getMessage());
                            // On failure an empty CarTrackData is applied, so the map and cards
                            // are cleared instead of still showing the last track.
                            updateTrackData(new CarTrackData());
                        }

                        @Override
                        public void onNext(QueryLatestCarTrackResponse latestCarTrackResponse) {
                            updateTrackData(latestCarTrackResponse.getCarTrack());
                        }
                    });
        }
    }

    /**
     * A null track is ignored and the map stays as it was. Otherwise the map is cleared, the new
     * track is stored, and each bottom card is refreshed: type 4 cards get statistics and type 3
     * cards get their behaviour count. The route is redrawn last.
     */
    private void updateTrackData(CarTrackData trackData){

        if(trackData==null)
            return;
        //清除view上的信息
        mMapManager.clearMap();

        List<CarMapInfoItem> bottomInfos=((CarMapInfoAdapter)mBottomRecyclerView.getAdapter()).getData();

        mCarTrackData=trackData;

        Map<Integer,Integer> drivingActionMap=mCarTrackData.getDrivingActionMap();

        for(CarMapInfoItem item:bottomInfos){
            if(item.getItemType()==4){
                ((CarDriveStatisticsInfo) item.getData()).init(mCarTrackData);
            }else if(item.getItemType()==3){
                setDriveActionValue(((CarDriveBehaviourInfo) item.getData()),drivingActionMap);
            }
        }
        mBottomRecyclerView.getAdapter().notifyDataSetChanged();

        //画出轨迹
        drawTracke(mCarTrackData);
    }



    /**
     * Collects the map positions of every driving action whose type name matches the name of the
     * given behaviour type. Raw GPS values are converted to Baidu coordinates so they line up with
     * the drawn route. An empty list is returned when no track is loaded.
     */
    private List<LatLng> getDrivingActionDataPositions(int drivingActionType) {

        List<LatLng> latLngs =new ArrayList<>();
        if (mCarTrackData != null) {
            List<DrivingActionData> drivingActions = mCarTrackData.getDrivingActions();
            for (DrivingActionData driveActionData : drivingActions) {
                // The action data carries the type as a name, so the numeric card type is turned
                // into a name before the string comparison.
                if (driveActionData.getType().equals(DrivingActionType.getDrivingActionTypeName(drivingActionType))) {
                     latLngs.add(BaiduMapTool.gpsToBaidu(new LatLng(Double.valueOf(driveActionData.getLatitude()),
                                Double.valueOf(driveActionData.getLongitude()))));
                }
            }
        }
        return  latLngs;
    }


    /**
     * Sets the count shown on a behaviour card. A missing map or a type with no entry gives 0, and
     * onCarDriveBehaviourItemClick ignores clicks on cards whose value is 0.
     */
    private void setDriveActionValue(CarDriveBehaviourInfo infoType, Map<Integer,Integer> drivingactions){
        if(drivingactions!=null){
            Integer value=drivingactions.get(infoType.getType());
            infoType.setValue(value!=null?value:0);
        }else{
            infoType.setValue(0);
        }
    }

    @Override
    public void stop() {
        // After the parent stops, playback is ended, parking markers are removed, the icon map is
        // emptied, and every stored behaviour overlay is removed and its list cleared.
        super.stop();
        //停止轨迹回放
        stopCarTrace();
        //清除停车点
        clearParingList();
        //清除驾驶行为标记
        driveBehMaps.clear();
        //清除驾驶行为覆盖物
        for(List list:mapOverlays.values()){
            for(Object o:list){
                ((Overlay)o).remove();
            }
            list.clear();
        }
    }

    /**
     * Records whether the shown track came from a merged selection or a single track. onShareClick
     * uses it to choose the share type and the link it builds.
     */
    private String traceType=TrackListActivity.NOMALTRACE_TYPE;//轨迹类型（正常轨迹或多包合并轨迹）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the track list opened with histRequestCode is handled
        // here. Any running playback is stopped first, so the car marker does not keep moving over
        // the new route.
        if(resultCode==Activity.RESULT_OK
                &&requestCode==histRequestCode){
            CarTrackData trackData=(CarTrackData) data.getSerializableExtra("data");
            traceType=data.getStringExtra("type");
            //清除轨迹
            stopCarTrace();
            // A merged track arrives complete in the result and is drawn directly. A single track
            // carries only an id, so its details are fetched and drawn once the response arrives.
            // A null track of the non-merged kind does nothing.
            if(traceType!=null&&traceType.equals(TrackListActivity.MERGETRACE_TYPE)){
                updateTrackData(trackData);
            }else if(trackData!=null){
                //查询轨迹详情
                mPresenter.queryTrack(trackData.getId()).subscribe(new BaseSubscriber<QueryCarTrackResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mControlViewListener.getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryCarTrackResponse queryCarTrackResponse) {
                        // traceType is set back to normal here because the result's "type" extra
                        // may have been null and no longer matches the track actually drawn.
                        traceType=TrackListActivity.NOMALTRACE_TYPE;
                        updateTrackData(new CarTrackData(queryCarTrackResponse));
                    }
                });
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {

        // The map is cleared and the manager released before stop runs; after that mCarTrackData,
        // the overlay map and the share helper are dropped, and the parent is destroyed last.
        if(mMapManager!=null) {
            mMapManager.clearMap();
            mMapManager = null;
        }
        stop();
        mCarTrackData=null;

        mapOverlays=null;

        if(mShareUtils!=null) {
            mShareUtils.onDestroy();
            mShareUtils = null;
        }

        super.onDestroy();
    }

    /**
     * Parking markers currently on the map, kept so clearParingList can remove them.
     */
    private List<Overlay> mParkingList = new ArrayList<>();
    /**
     * Filled by drawTracke from the track points; playback starts at index 0 and reads up to two
     * points ahead.
     */
    private List<CarTraceInfo> mCarTraceInfos = new ArrayList<>();//轨迹点集合
    /**
     * Set while playback is paused. onAnimationEnd checks it to decide whether to move on to the
     * next segment, and stopCarTrace clears it.
     */
    private boolean isTrackPause=false;//是否暂停回放轨迹
    /**
     * Scaled car image behind the moving marker; drawCarPositionOnMap does not animate once it is
     * null or recycled.
     */
    private Bitmap mBitmap;
    /**
     * One playback point: the converted map position and the direction parsed from the point data.
     */
    public class CarTraceInfo{

        public CarTraceInfo(LatLng pos,int direct)
        {
            this.direct = direct;
            this.pos = pos;
        }

        public int direct;//车的朝向角度
        public LatLng pos;//车的坐标
    }


    /**
     * Converts every point to Baidu coordinates and fills both the route list and mCarTraceInfos,
     * which is cleared first so playback never mixes tracks. A malformed coordinate or a null
     * points list ends drawing through the catch blocks below. In that case the points added
     * before the failure stay in mCarTraceInfos.
     */
    private void drawTracke(CarTrackData carTrackData){

        try {

            List<LatLng> latLngs = new ArrayList<>();
            mCarTraceInfos.clear();
            for (PointData pointData : carTrackData.getPoints()) {
                LatLng latLng = BaiduMapTool.gpsToBaidu(new LatLng(Double.valueOf(pointData.getLatitude()),
                        Double.valueOf(pointData.getLongitude())));
                latLngs.add(latLng);

                int direct=0;
                // A direction that cannot be parsed is logged and kept as 0, so one bad value does
                // not stop the route from drawing.
                try{
                    direct=Integer.valueOf(pointData.getDirection());
                }catch (Exception e){
                    e.printStackTrace();
                }

                mCarTraceInfos.add(new CarTraceInfo(latLng,direct));
            }

            if(latLngs.size()>0) {
                // A line needs at least two points. A single point still gets a start and an end
                // marker, both placed on that one position.
                if (latLngs.size() >= 2) {
                    mMapManager.addOverlay(latLngs, 10, 0xAAFF0000);
                }

                mMapManager.addMarker(R.drawable.icon_start, latLngs.get(0));
                mMapManager.addMarker(R.drawable.icon_distination, latLngs.get(latLngs.size() - 1));
                //将轨迹保存为地图最佳视野
                mMapManager.addLatLngBounds(latLngs);
            }
        }catch (NumberFormatException exception){
            // A bad coordinate string from Double.valueOf lands here and ends drawing early.
            exception.printStackTrace();

            return ;
        }catch (NullPointerException exception){
            exception.printStackTrace();
            return;
        }
    }

    /**
     * 展示车子停车点的覆盖物
     * @param isShow
     */
    private void showCarParkingListOnMap(boolean isShow,List<ParkingData> parkingDatas) {
        // Uses one inflated view as a label template. Its text is changed for each parking record
        // and turned into a bitmap with fromView, so each marker carries its own label. Three
        // records give P1, P2 and P3. Each marker's extras store "ParkTime" as the begin and end
        // time joined by "-". All markers are added in one call, and the returned overlays are
        // kept for removal.
        if(isShow) {
             //显示
            View view = LayoutInflater.from(mContext).inflate(R.layout.park_btn_layout, null);
            TextView btn = (TextView) view.findViewById(R.id.text1);
            List<OverlayOptions> list = new ArrayList<OverlayOptions>();
            int i = 0;

            if (parkingDatas != null) {

                for (ParkingData data : parkingDatas) {
                    LatLng latLng = BaiduMapTool.gpsToBaidu(new LatLng(Double.valueOf(data.getLatitude()),
                            Double.valueOf(data.getLongitude())));
                    i++;

                    // Numbering starts at 1 because i is incremented before the label is built.
                    String str = "P" + String.valueOf(i);
                    SpannableString ss = new SpannableString(str);//字符串样式，显示时候以P1这种方式，其中P为20px大小，序号为15px
                    ss.setSpan(new AbsoluteSizeSpan(20), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(15), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    btn.setText(ss);


                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                    Bundle bundle = new Bundle();
                    bundle.putString("ParkTime", data.getBeginTime() + "-" + data.getEndTime());
                    OverlayOptions mOverlayOptions = new MarkerOptions()
                            .icon(bitmap)
                            .position(latLng)
                            .extraInfo(bundle);

                    list.add(mOverlayOptions);
                }
                // When the map is not available, no markers are added and mParkingList keeps its
                // previous contents.
                if(mMapManager.getBaiduMap()!=null)
                    mParkingList = mMapManager.getBaiduMap().addOverlays(list);
            }
        }else{
            //清除
            clearParingList();
            mMapManager.hideAppendInfo();
        }

    }

    /**
     * Removes every stored parking marker and empties the list so a second call does nothing.
     */
    private void clearParingList(){
        if(mParkingList != null){
            for(Overlay overlay:mParkingList) {
                overlay.remove();
            }
            mParkingList.clear();
        }
    }

    /**
     * 侧栏菜单点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Only function items (type 5) and behaviour cards (type 3) react to clicks; any other
        // item, such as the statistics card, is ignored.
        CarMapInfoItem carMapInfoItem=(CarMapInfoItem)adapter.getItem(position);
        if(carMapInfoItem.getItemType()==5){

            onFunctionItemClick((CarMapFuntionItem)carMapInfoItem.getData(),adapter,position);

        }else if(carMapInfoItem.getItemType()==3){

            onCarDriveBehaviourItemClick((CarDriveBehaviourInfo)carMapInfoItem.getData(),adapter,position);

        }
    }

    /************************************************************************************************************/
    /*****************底部不同的卡片点击事件                                                                  **************/
    /************************************************************************************************************/

    private  void onCarDriveBehaviourItemClick(CarDriveBehaviourInfo carMapInfoItem,BaseQuickAdapter adapter,int position){
        // Cards with a count of 0 have no positions to show, so the click does nothing. Otherwise
        // the selection flips, markers are shown or hidden to match, and only that card is
        // redrawn.
        if(carMapInfoItem.getValue()==0)
            return;
        carMapInfoItem.setSelected(!carMapInfoItem.isSelected());
        showBehaviorOnMap(carMapInfoItem.getType(),carMapInfoItem.isSelected());
        adapter.notifyItemChanged(position);
    }

    /************************************************************************************************************/
    /*****************                          左右侧不同的功能的点击事件                                          **************/
    /************************************************************************************************************/

    private void onFunctionItemClick(CarMapFuntionItem carMapInfoItem, BaseQuickAdapter adapter, int position){
        // Each case performs one side-panel action, based on the item's type.
        switch (carMapInfoItem.getType()){
            case CarMapFuntionItem.PERSION://返回
                // Leaves trace mode for the positioning state identified by "0", then reselects
                // the same equipment so that state opens on this car.
                mapStateControler.changeMapState("0");//切换到车辆定位状态
                mapStateControler.selectEquipment(mPresenter.getCurrentPrimaryKey());//定位该车
                break;
            case CarMapFuntionItem.PARK://停车信息
                showParkList();
                break;
            case CarMapFuntionItem.PLAY://轨迹播放
                // Playback needs at least one trace point. The new selection is passed to
                // playTrace before the item is flipped: an unselected item starts or resumes, a
                // selected one pauses.
                if (mCarTraceInfos != null && mCarTraceInfos.size() > 0) {
                    playTrace(!carMapInfoItem.getSelect());
                    carMapInfoItem.setSelect(!carMapInfoItem.getSelect());
                    adapter.notifyItemChanged(position);
                }else{
                    mControlViewListener.getView().showMessage("没有轨迹信息");
                }
                break;
            // Opens the parking list screen with the current track's parking records.
            case CarMapFuntionItem.PARKLIST:
                ARouter.getInstance().build("/car/CarParkListActivity")
                        .withSerializable("carParkInfo", ((Serializable) mCarTrackData.getParkings())).navigation();
                break;
            case CarMapFuntionItem.TRACKHISTORY://记录
                // Opens the track list with histRequestCode, so the chosen track comes back
                // through onActivityResult.
                Bundle bundle=new Bundle();
                bundle.putString("EQUIPMENTPRIMARYKEY", this.mPresenter.getCurrentPrimaryKey());
                bundle.putString("date", "");
                bundle.putString("userid",ArmsUtils.obtainAppComponentFromContext(this.mContext).userService().getUserId());
                ARouter.getInstance().build("/car/TrackListActivity")
                        .with(bundle)
                        .navigation((Activity) mContext,histRequestCode);
                break;
            case CarMapFuntionItem.DRIVEACHIEVEMENT:
                // Without a current equipment key the bundle stays null. The current role then
                // decides how to run the behaviour analysis function with it.
                Bundle carBehaviorBundle=null;
                if (!TextUtils.isEmpty(mPresenter.getCurrentPrimaryKey())) {
                    carBehaviorBundle=new Bundle();
                    carBehaviorBundle.putString("EQUIPMENTPRIMARYKEY", this.mPresenter.getCurrentPrimaryKey());
                    carBehaviorBundle.putString("userid", ArmsUtils.obtainAppComponentFromContext(mContext).userService().getUserId());
                }
                RoleManager roleManager = new RoleManager();
                BaseRole role = roleManager.getRole();
                role.doFuction(mContext, BaseRole.FUNCTION_ENUM.DriveBehaviourAnalysis,carBehaviorBundle);
                break;
        }
    }

    /************************************************************************************************************/
    /*******************************************播放轨迹相关↓******************************************************/
    /************************************************************************************************************/
    private int  mPointIndex=0;
    /**
     * When starting fresh, the car icon comes from the equipment's stored image path if it is a
     * car with an icon; otherwise the bundled default is used. Either path ends in
     * downLoadIconFinished, which places the marker and starts moving it. Resuming only clears the
     * pause flag and continues from mPointIndex. Pausing just sets the flag, and the running
     * segment finishes before movement stops.
     */
    private void playTrace(boolean isPlay){
        if(isPlay){
            if(!isTrackPause){
                //未暂停回放轨迹
                Equipment equipment=mPresenter.getEquipmentByPrimaryKey(mPresenter.getCurrentPrimaryKey());
                if(equipment!=null&&equipment.isCar()&&equipment.getCarData()!=null){
                    CarImgData icon=equipment.getCarData().getIcon();
                    if(icon!=null){
                        //显示车子图片
                        initCarIcon(icon.getPath());
                    }else
                    {
                        //调用默认车图片
                        downLoadIconFinished(getDefaultCarIcon());
                    }
                }else
                {
                    //调用默认车图片
                    downLoadIconFinished(getDefaultCarIcon());
                }
            }else{
                //恢复回放轨迹
                isTrackPause=false;
               drawCarPositionOnMap();
            }
        }else{
            //暂停回放轨迹
            isTrackPause=true;


        }
    }

    /**
     * Marker moved during playback; created in downLoadIconFinished and removed in stopCarTrace.
     */
    private Marker carMarker;

    private void initCarIcon(final String iconPath){
        // Placeholder, error and fallback all use the default car image, so a missing or failed
        // image still yields a car.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_car4)
                .error(R.drawable.icon_car4)
                .fallback(R.drawable.icon_car4)
                .override(19, 38);
        // The image URL is the user service's download base, then the icon path, then "/blue.png".
        // The load finishes asynchronously, so the marker appears only when the image arrives.
        LMImageLoader.loadImageAsBitMap(mContext,ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+iconPath+"/blue.png",
                options,new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        downLoadIconFinished(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        //调用默认车图片
                        downLoadIconFinished(getDefaultCarIcon());
                    }
                });
    }

    private void downLoadIconFinished(Bitmap bitmap){

        // The image is reduced to 14 by 28 dp in pixels before it becomes the marker icon.
        mBitmap = ThumbnailUtils.extractThumbnail(bitmap, DensityUtil.dip2px(14.0f), DensityUtil.dip2px(28.0f));

        BitmapDescriptor bitmapDescriptor= BitmapDescriptorFactory.fromBitmap(mBitmap);
        // The marker starts on the first trace point, and the first segment is started right away.
        carMarker=mMapManager.addMarker(bitmapDescriptor,mCarTraceInfos.get(0).pos,0.5f,0.5f);
        drawCarPositionOnMap();
    }
    private Bitmap getDefaultCarIcon(){
        return BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_car4);
    }
    /**
     * Each call animates the segment from mPointIndex to the next point. It turns the marker
     * toward the point two steps ahead, and onAnimationEnd makes the next call unless playback is
     * paused.
     */
    private void drawCarPositionOnMap() {

        // Playback ends once mPointIndex passes size minus 3, because the rotation reads index
        // plus 2. With 5 points, segments 0→1, 1→2 and 2→3 run, and the call at index 3 stops.
        // With 1 or 2 points, playback stops on the first call.
        if(mCarTraceInfos!=null&&mPointIndex>mCarTraceInfos.size()-3){
            //播放完成
            stopCarTrace();
            return;
        }else if(mBitmap!=null&&carMarker!=null&&!mBitmap.isRecycled()) {
            if (mCarTraceInfos.size() > mPointIndex) {
                // One segment is moved over AnimationDuration.
                Transformation animation = new Transformation(mCarTraceInfos.get(mPointIndex).pos, mCarTraceInfos.get(mPointIndex + 1).pos);

                carMarker.setRotate((float) getAngle(mCarTraceInfos.get(mPointIndex).pos, mCarTraceInfos.get(mPointIndex + 2).pos));
                animation.setDuration(AnimationDuration);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // The pause flag is read only when a segment ends, so pausing lets the
                        // current segment finish.
                        if (!isTrackPause) {
                            drawCarPositionOnMap();
                        }
                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                carMarker.setAnimation(animation);
                carMarker.startAnimation();
            }
        }
        // The index advances on every call that does not finish the trace, including a call made
        // while paused. Resuming therefore
        // continues with the segment after the one that was running.
        mPointIndex++;
    }

    //根据两点算取图标转的角度
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Gives the marker rotation for the heading from fromPoint to toPoint, treating latitude
        // as y and longitude as x. Due north is 0 and due south is 180. Going from (lat 0, lon 0)
        // to (lat 1, lon 1): slope 1, offset 0, so 45 - 90 = -45. Going to (lat 1, lon -1): slope
        // -1, the product is negative so offset 180, giving -45 + 180 - 90 = 45.
        double slope = getSlope(fromPoint, toPoint);
        // Equal longitudes give Double.MAX_VALUE, which marks a straight north or south move and
        // avoids dividing by zero.
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = ((toPoint.latitude - fromPoint.latitude)* slope < 0) ? 180 : 0;
        return 180 * (Math.atan(slope) / Math.PI) + deltAngle - 90;
    }

    //算取斜率
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Returns the change in latitude over the change in longitude, with the vertical case
        // handled first.
        if (toPoint.longitude == fromPoint.longitude) {return Double.MAX_VALUE;}
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;
    }

    /**
     * For example, a 100-point track plays 97 segments, about 48.5 seconds.
     */
    private final static long AnimationDuration=500;//每段回放动画时长(毫秒)

    /**
     * 停止车辆轨迹回放
     */
    private void stopCarTrace() {
        // Resets playback so the next start begins at the first point. The marker's icon and the
        // scaled bitmap are recycled, the marker is removed, and both references are cleared.
        mPointIndex = 0;
        isTrackPause = false;
        if(carMarker!=null) {
            carMarker.getIcon().recycle();
            carMarker.remove();
            carMarker = null;
        }
        if(mBitmap!=null){
            mBitmap.recycle();
            mBitmap=null;
        }

        List<CarMapInfoItem>rightInfos= ((CarMapInfoAdapter) mRightRecyclerView.getAdapter()).getData();
        // Clears the selected flag on every function item in the right panel, including the play
        // item and the tracking item that init selects.
        for(int i=0;i<rightInfos.size();i++){
            if(rightInfos.get(i).getItemType()==5){
                ((CarMapFuntionItem)rightInfos.get(i).getData()).setSelect(false);
                mRightRecyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }

    /************************************************************************************************************/
    /*******************************************播放轨迹相关↑******************************************************/
    /************************************************************************************************************/

    //调用分享后对原有的sharedata进行更新
    @Override
    public void onShareClick() {
        // Sharing needs a track with an id; otherwise a message is shown and nothing is shared.
        if(mCarTrackData==null||TextUtils.isEmpty(mCarTrackData.getId())){
            mControlViewListener.getView().showMessage("该轨迹信息无法分享");
            return;
        }
        ShareData shareData = new ShareData();

        shareData.setShareImageUrl("/upload/image/default_user_icon.png");
        shareData.setShareTitle(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.trackMap));
        shareData.setShareText(ProjectionApplication.getInstance().getApplicationContext().getString(R.string.trackMap));
        // One ShareUtils is created on first use and then reused with updated data until onDestroy
        // releases it.
        if(mShareUtils==null) {
            mShareUtils = new ShareUtils((FragmentActivity)mContext,false, shareData);
        }else{
            mShareUtils.upDateShareData(shareData);
        }

        //对分享的类型进行分类
        if(traceType.equals(TrackListActivity.MERGETRACE_TYPE)){

            // A merged track is shared as type "7". Its link names the equipment by carId or
            // terminalId and the track's begin and end times.
            shareData.setShareType("7");

            String carId="";
            String terminalId="";
            //当前车辆是车
            if(Equipment.getTypeByPrimaryKey(mPresenter.getCurrentPrimaryKey()).equals("0")){
                // The key's type picks which id is filled: "0" fills carId and "1" fills
                // terminalId. The other id stays empty in the link, and any other type leaves both
                // empty.
                carId=Equipment.getIdByPrimaryKey(mPresenter.getCurrentPrimaryKey());
            }else if(Equipment.getTypeByPrimaryKey(mPresenter.getCurrentPrimaryKey()).equals("1")){
                terminalId=Equipment.getIdByPrimaryKey(mPresenter.getCurrentPrimaryKey());
            }

            String targetUrl="/resources/admin/ecStatic/index.html#/car-track?carId="+carId+"&terminalId="+terminalId+"&beginTime="+mCarTrackData.getBeginTime()+"&endTime="+mCarTrackData.getEndTime()+"&timeType="+4;
            shareData.setTargetUrl(targetUrl);
        }
        else if(traceType.equals(TrackListActivity.NOMALTRACE_TYPE)){
            // A normal track is shared as type "6", with a link that names only the track id. A
            // traceType matching neither type leaves both the share type and the link unset.
            shareData.setShareType("6");

            shareData.setTargetUrl("/resources/admin/ecStatic/index.html#/car-track?trackId="+mCarTrackData.getId());
        }
        mShareUtils.ShareBoard();
    }

    @Override
    public void showPositon() {
        // Resets the panels for trace mode and then shows the user's own position instead of a
        // track.
        init();
        showMyPosition();
    }
}
