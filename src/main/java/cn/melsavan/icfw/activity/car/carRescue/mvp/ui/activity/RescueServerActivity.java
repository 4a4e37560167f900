/*
 * Shows one roadside-rescue job to the rescuer on a Baidu map and moves it through its server-side
 * states. initActivity reads the rescue id, binds to IMService and asks the presenter for the
 * fault-reason list. Its success handler then queries the rescue record.
 * queryMemberRescueRecordSuccess turns the record's state string into a button layout through
 * setViewVisibilityByState, fills in the owner's details and attachments, and for states "1" and
 * "2" starts a timer that exchanges GPS with the server every three seconds. MyLocationListener,
 * the EventBus subscribers, IM messages and route results all read and write the same shared
 * fields: state, rescueId and both parties' coordinates.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.dagger.component.DaggerRescueComponent;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueModule;
import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescuePresenter;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.adapter.rescue.RescueAttachAdapter;
import cn.melsavan.icfw.adapter.rescue.RescueImageAdapter;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.RESCUE_CONTENT;
import cn.melsavan.icfw.domain.RESCUE_DISPATCH;
import cn.melsavan.icfw.domain.RESCUE_LOCATION_VISIBLE;
import cn.melsavan.icfw.domain.response.ListMemberRescueReasonResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.service.IMService;
import cn.melsavan.icfw.service.SocketChatActivity;
import cn.melsavan.icfw.ui.CustomGridView;
import cn.melsavan.icfw.ui.CustomListView;
import cn.melsavan.icfw.ui.CustomMaxHeightScrollView;
import cn.melsavan.icfw.ui.SemicircleLayout;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.DrivingRouteOverlay;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.MyOrientationListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.DataHelper;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.messageBody.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.tbruyelle.rxpermissions2.RxPermissions;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LMImageLoader;
import utils.LogUtils;

/**
 * Acts as the presenter's view, the click handler for every button, the route-search listener, the
 * sensor-missing callback and the IM listener. All of these callbacks change the state and
 * position fields declared throughout the class.
 */
public class RescueServerActivity extends LmkjBaseActivity<CarRescuePresenter>
        implements RescueContract.RescueView,View.OnClickListener,OnGetRoutePlanResultListener,MyOrientationListener.SensorDialog, IMService.IMTopServerListener  {


    /**
     * Used only to ask for CALL_PHONE at runtime before the phone button dials the owner.
     */
    RxPermissions rxPermissions;

    private MapView workerBmapView;//百度地图
    public LocationClient workerLocationClient = null;
    /**
     * initLocation assigns a fresh MyLocationListener to this field before registering it on the
     * client that it creates.
     */
    public BDLocationListener workerLicationListener = new MyLocationListener();
    private BaiduMap workerBaiduMap;
    /**
     * Rescuer's own car icon. It is placed at the first location fix and then moved and rotated by
     * the compass heading.
     */
    private Marker workerCarMarker;
    /**
     * The "own" markers show the rescued member's car and head. They are drawn from
     * mCurrentLantitudeDouble and mCurrentLongitudeDouble, and they are removed whenever that
     * position must be hidden.
     */
    private Marker ownHeadMarker;
    private Marker ownCarMarker;
    private Marker workerHeadMarker;
    /**
     * Set before an asynchronous head-image load starts. Location fixes arrive about once a
     * second, so without this flag each fix during the load would start another download and
     * another marker.
     */
    private boolean workerHeadLoading;
    private boolean ownHeadLoading;

    /**
     * Rescuer's bd09ll position. It is seeded from LocationDataHelper in initActivity, replaced by
     * every non-zero fix, and sent in status updates and GPS exchanges.
     */
    private double workerBaiduLat;
    private double workerBaiduLng;
    /**
     * Compass heading in whole degrees. Markers are rotated by its negative so the icon turns the
     * same way as the device.
     */
    private int workerXDirection;
    private MyOrientationListener workerOrientationListener;
    CustomListView attachListView = null;
    CustomGridView ImageGridView;
    public int screenWidth;
    public int screenHeight;
    private DisplayMetrics dm;
    /**
     * Parent of the owner-detail panel. The state 100 layout hides it completely.
     */
    private LinearLayout TopRescueShowDetailLayoutParent;
    private SemicircleLayout TopRescueShowDetailLayout;
    private CustomMaxHeightScrollView stretchScrollView;
    private LinearLayout rescue_confirm;
    private LinearLayout rescue_other;
    private ImageView iv_handle_status;

    private ImageView rescueHeadImage;
    private TextView rescueName;
    private TextView rescue_address;
    private ImageView gender_icon;
    private TextView mClientPlateNumber;
    private TextView rescue_time;
    private TextView rescueConfirmText;
    private ImageView telImage;
    private ImageView locImage;
    private ImageView msgImage;
    private ImageView carLogo;
    private TextView distance;
    private ImageView messageHeadPhoto;
    private TextView messageName;
    private TextView messageMessage;
    private LinearLayout messageTitle;
    /**
     * Schedules the three-second hide of the incoming-message banner. It is created on the first
     * message and cancelled in onDestroy.
     */
    private Timer MessageTimer;
    private TextView rescue_reason;
    private TextView rescue_refuse;
    private ImageView iv_navi;
    private Toast toast;
    /**
     * Single-thread executor created in initView and shut down with shutdownNow in onDestroy.
     */
    private ExecutorService excutorService;

    public ProgressDialog mProgDialog;

    private CommonTextAlertDialog commonTextAlertDialog;
    private CommonTextAlertDialog textAlertDialog;
    private TextView pictures;
    /**
     * Stamps each status update with the local time, in the pattern yyyy-MM-dd HH:mm:ss.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化,24小时制
    private MemberData   memberData;
    /**
     * Ensures that a record without member data triggers at most one extra query.
     */
    private boolean memberQueriedAgain;
    private ImageView iv_car_mode;
    private String TAG=RescueServerActivity.class.getSimpleName();

    @Override
    protected String titleName() {
        return getString(R.string.oneKeyRescue);
    }



    @Override
    protected void initActivity(Bundle savedInstanceState) {


        rxPermissions = new RxPermissions(this);
        // Starts from the last stored location, so distance and updates have a position before the
        // first live fix arrives.
        workerBaiduLat= LocationDataHelper.getLatitude(this);
        workerBaiduLng= LocationDataHelper.getLontitude(this);

        try{
            // A launch "id" extra becomes the active rescue and is stored under "RescueId".
            // Without it, rescueId stays empty and UpdateMemberRescueRecord refuses every request.
            if(getIntent()!=null&&getIntent().getStringExtra("id")!=null){
                rescueId=getIntent().getStringExtra("id");
                DataHelper.setStringSF(this, "RescueId", rescueId);
            }

            // Screen size must be known before findViewById and initView run. The scroll view's
            // maximum height and the thumbnail size are both derived from it.
            dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
            getIntent=getIntent();
            findViewById();
            initView();
            // Loads the fault-reason table first. Its success callback then queries the record, so
            // reason ids can be turned into text when the attachments are shown.
            mPresenter.listMemberRescueReason();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Binds with role "rescuer". imConnection registers this activity for onNewMessage once
        // the binder arrives.
        Intent serviceIntent =new Intent(this, IMService.class);
        serviceIntent.putExtra("role","rescuer");
        bindService(serviceIntent,imConnection, Context.BIND_AUTO_CREATE);

    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component that injects mPresenter, with RescueModule given this
        // activity as the view.
        DaggerRescueComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .rescueModule(new RescueModule(this))
                .build()
                .inject(this);
    }
    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.rescue_server_activity;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up every view the screen uses. It must run before initView, which attaches listeners
     * to these fields.
     */
    private void findViewById(){
        workerBmapView = (MapView) $(R.id.bmapView);
        workerBmapView.showZoomControls(true);
        attachListView = (CustomListView) $(R.id.attachListView);
        ImageGridView = (CustomGridView) $(R.id.imageGridView);
        TopRescueShowDetailLayoutParent = (LinearLayout) $(R.id.rescueShowDetailLayoutParent);
        TopRescueShowDetailLayout = (SemicircleLayout) $(R.id.rescueShowDetailLayout);
        stretchScrollView= (CustomMaxHeightScrollView) $(R.id.stretchScrollView);
        // Caps the expandable detail area at one third of the screen height, for example 1920 * 6
        // / 18 = 640 px.
        stretchScrollView.setMaxHeight(screenHeight* 6 / 18);
        rescue_confirm = (LinearLayout) $(R.id.rescue_confirm);
        rescueConfirmText = (TextView) $(R.id.rescueConfirmText);
        rescue_other= (LinearLayout) $(R.id.rescue_other);
        iv_handle_status= (ImageView) $(R.id.iv_handle_status);
        rescueHeadImage= (ImageView) $(R.id.workerHeadImage);
        gender_icon= (ImageView) $(R.id.gender_icon);
        telImage= (ImageView) $(R.id.telImage);
        locImage= (ImageView) $(R.id.locImage);
        msgImage= (ImageView) $(R.id.msgImage);
        carLogo= (ImageView) $(R.id.carLogo);
        rescueName= (TextView) $(R.id.workerName);
        mClientPlateNumber= (TextView) $(R.id.workerPlateNumber);
        rescue_time= (TextView) $(R.id.rescue_time);
        rescue_address= (TextView) $(R.id.rescue_address);
        distance= (TextView) $(R.id.distance);
        messageTitle= (LinearLayout) $(R.id.messageTitle);
        messageHeadPhoto= (ImageView) $(R.id.messageHeadPhoto);
        messageName= (TextView) $(R.id.messageName);
        messageMessage= (TextView) $(R.id.messageMessage);
        rescue_reason= (TextView) $(R.id.rescue_reason);
        rescue_refuse= (TextView) $(R.id.rescue_refuse);
        iv_navi= (ImageView) $(R.id.iv_navi);
        pictures= (TextView) $(R.id.pictures);
    }

    void initView() {

        // Creates the shared objects, then configures location and orientation and registers this
        // activity as the click listener for every button.
        excutorService = Executors.newSingleThreadExecutor();
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setCancelable(false);
        workerBaiduMap = workerBmapView.getMap();
        workerLocationClient = new LocationClient(this.getApplicationContext()); //声明LocationClient类
        workerLocationClient.registerLocationListener(workerLicationListener);    //注册监听函数
        initLocation();
        initOritationListener();
        // Thumbnail edge for five image columns: the screen width minus four 4dp gaps and a 72dp
        // margin, split five ways. For example, at 1080 px with dip2px(4)=12 and dip2px(72)=216,
        // (1080 - 48 - 216) / 5 = 163 px.
        needSize= (screenWidth - DensityUtil.dip2px(4) * 4 - DensityUtil.dip2px(72)) / 5;
        pictures= (TextView) $(R.id.pictures);
        ViewGroup.LayoutParams layoutParams = pictures.getLayoutParams();
        // The "pictures" label takes the same height as one thumbnail row.
        layoutParams.height =  needSize;
        pictures.setLayoutParams(layoutParams);
        rescue_confirm.setOnClickListener(this);
        rescue_other.setOnClickListener(this);
        messageTitle.setOnClickListener(this);
        telImage.setOnClickListener(this);
        locImage.setOnClickListener(this);
        msgImage.setOnClickListener(this);
        TopRescueShowDetailLayout.setOnClickListener(this);
        iv_navi.setOnClickListener(this);
        iv_car_mode= (ImageView) $(R.id.iv_car_mode);
        iv_car_mode.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each button reads the current state or its tag set by setViewVisibilityByState, so what
        // a click does depends on the last layout applied.
        switch (v.getId()){
            case R.id.iv_navi:
                navigation();
                break;

            case R.id.locImage:
                // Toggles whether the rescuer shares their position, then sends operation "3".
                // That request carries the new workerLocationVisible value, and its success
                // callback changes nothing on screen.
                if(workerLocationVisible.equals("1")){
                    workerLocationVisible="0";
                    locImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_position_grey));
                    UpdateMemberRescueRecord("3",null,null);
                }else{
                    workerLocationVisible="1";
                    locImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_position));
                    UpdateMemberRescueRecord("3",null,null);
                }
                break;
            case R.id.messageTitle:
                // Chat opens only when the member has a non-empty id, which becomes the chat
                // target. Both the banner and the message icon open the same screen.
                if(memberData!=null&&memberData.getId()!=null&&!memberData.getId().isEmpty()){
                    memberData.getImid();
                    startActivity(new Intent(RescueServerActivity.this,SocketChatActivity.class)
                            .putExtra("role","rescuer")
                            .putExtra("title",memberData.getNickname())
                            .putExtra("targetId",memberData.getId()));
                }
                break;
            case R.id.msgImage:
                if(memberData!=null&&memberData.getId()!=null&&!memberData.getId().isEmpty()){
                    LogUtils.e(TAG,"memberData.getImid() ="+memberData.getImid());
                    memberData.getImid();
                    startActivity(new Intent(RescueServerActivity.this,SocketChatActivity.class)
                            .putExtra("role","rescuer")
                            .putExtra("title",memberData.getNickname())
                            .putExtra("targetId",memberData.getId()));
                }
                break;
            case R.id.rescueShowDetailLayout:
                // Tapping the detail header collapses or expands the scrollable attachment area.
                if (stretchScrollView.getVisibility() == View.VISIBLE) {
                    stretchScrollView.setVisibility(View.GONE);
                } else {
                    stretchScrollView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rescue_confirm:
                // Tag "false" means the button is disabled; layouts 2 and 100 set it. An enabled
                // tap sends operation "4" with rescueState "2" (arrive) when state is "1", and "1"
                // (depart) otherwise. For example, in state "0" the tap sends "1", and a reply
                // with state "1" switches the screen to layout 1.
                if(rescue_confirm.getTag()!=null&&rescue_confirm.getTag().equals("false")){
                    if(state.equals("2")){
                        showMessage(getString(R.string.rescue_arrived));
                    }else{
                        showMessage(getString(R.string.no_rescue));
                    }

                }else{
                    if(state.equals("1")){
                        LogUtils.e("onclick","#到达");
                        UpdateMemberRescueRecord("4",null,"2");
                    }else{
                        LogUtils.e("onclick","#出发");
                        UpdateMemberRescueRecord("4",null,"1");
                    }
                }


                break;
            case R.id.rescue_other:
                // Only layout 0 tags this button "true". It opens the cancel-cause screen with
                // request code mRequestCode, and onActivityResult handles the reply.
                if( rescue_other.getTag()!=null&& !rescue_other.getTag().equals("false")){
                    Intent i = new Intent(RescueServerActivity.this, RescueCancleCauseActivity.class);
                    i.putExtra("id", rescueId);
                    startActivityForResult(i, mRequestCode);
                }else{
                    showMessage(getString(R.string.no_rescue));
                }


                break;

            case R.id.telImage:
                // Needs a non-empty mobile number. RxPermissions asks for CALL_PHONE, and only a
                // grant dials the number directly through ACTION_CALL with a tel: URI. A
                // SecurityException from startActivity is logged and the call is dropped.
                if(memberData!=null&&memberData.getMobile()!=null&&!memberData.getMobile().isEmpty()){
                    rxPermissions.request(Manifest.permission.CALL_PHONE)
                            .subscribe(granted -> {
                                if (granted) { // Always true pre-M
                                    try {
                                        Intent phoneIntent = new Intent(
                                                Intent.ACTION_CALL);
                                        phoneIntent.setData(Uri.parse("tel:"
                                                + memberData.getMobile()));
                                        startActivity(phoneIntent);
                                    } catch (SecurityException ex) {
                                        Log.e("SampleApp", "#Failed to invoke call", ex);
                                    }
                                }
                            });

                }else{
                    showMessage(getString(R.string.telphone_not_avilable));
                }
                break;
            case R.id.iv_car_mode:
                 // Recentres the map on the rescuer's last known position, at the same zoom used
                 // for the first fix.
                 showOldPosMap(new LatLng(workerBaiduLat,workerBaiduLng));
                 break;

        }
    }



    /**
     * Created once in initAdapterView around selectedContents and voices. Later records refill
     * those same lists, so notifyDataSetChanged is enough.
     */
    RescueImageAdapter imageAdapter;
    RescueAttachAdapter attachAdapter;


    //服务端图片和附件都在这种显示

    List<ContentData> voices;


    /**
     * Image attachments of the record. After the first assignment they are cleared and refilled in
     * place, because imageAdapter and the gallery click handler hold this list.
     */
    List<ContentData> selectedContents;
    /**
     * Fault-reason ids from the record. They are mapped to text in initAdapterView and sent back
     * with every status update.
     */
    List<String> reasons;
    /**
     * Thumbnail edge in pixels. It stays 0 until initView computes it.
     */
    int needSize = 0;

    /**
     * Runs after each record that keeps the job active (states 0, 1, 2, 5, 6 and 7 when not
     * dispatched). It creates the lists and adapters on first use, otherwise refreshes them, and
     * rebuilds the fault-reason line.
     */
    private void initAdapterView() {
        if (voices == null) {
            voices = new ArrayList<ContentData>();
        }
        if (selectedContents == null) {
            selectedContents = new ArrayList<ContentData>();
        }
        LogUtils.e("cmjun","#23"+selectedContents.size());

        if (imageAdapter == null) {
            // The last constructor argument is false. Thumbnail size comes from needSize, so
            // initView must run first.
            imageAdapter = new RescueImageAdapter(this, selectedContents, needSize,false);
            ImageGridView.setAdapter(imageAdapter);
            ImageGridView.setTotalHeightofGridView(0);
            ImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent newIntent = new Intent(RescueServerActivity.this, GalleryActivity.class);
                    ArrayList<String> mainList = new ArrayList<String>();
                    for (ContentData p : selectedContents) {
                        if(p.getNativePath()!=null&&!p.getNativePath().isEmpty()){
                            mainList.add("file://" + p.getNativePath());
                        }else{
                            mainList.add(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + p.getPath());
                        }

                    }
                    newIntent.putStringArrayListExtra("images", mainList);
                    newIntent.putExtra("position", position);
                    startActivity(newIntent);
                }
            });

        } else {
            imageAdapter.notifyDataSetChanged();
            ImageGridView.setTotalHeightofGridView(0);

        }
        // The "pictures" label is shown only when there is at least one image.
        if(imageAdapter.getCount()==0){
            pictures.setVisibility(View.GONE);
        }else{
            pictures.setVisibility(View.VISIBLE);
        }

        ImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent newIntent = new Intent(RescueServerActivity.this, GalleryActivity.class);
                ArrayList<String> mainList = new ArrayList<String>();
                for (ContentData p : selectedContents) {
                    if(p.getNativePath()!=null&&!p.getNativePath().isEmpty()){
                        mainList.add("file://" + p.getNativePath());
                    }else{
                        mainList.add(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+ p.getPath());
                    }

                }
                newIntent.putStringArrayListExtra("images", mainList);
                newIntent.putExtra("position", position);
                startActivity(newIntent);
            }
        });

        // Voice and file attachments go to a list adapter. onDestroy calls its release method.
        if (attachAdapter == null) {
            attachAdapter = new RescueAttachAdapter(this, voices);
            attachListView.setAdapter(attachAdapter);
            attachListView.setTotalHeightofListView(0);
        } else {
            attachAdapter.notifyDataSetChanged();
            attachListView.setTotalHeightofListView(0);
        }


        // Each reason id is matched against every reasonList entry, and the matching contents are
        // joined with "、". For example, ids ["2","5"] with entries 2 = A and 5 = B give "A、B". Ids
        // with no match add nothing. If nothing matches, the not-filled text is shown, and an
        // exception in the outer loop leaves only the label.
        if(reasonList!=null&&reasons!=null){
            int size=reasons.size();
            StringBuffer buffer=new StringBuffer();
            try {
                for (int i=0;i<size;i++){
                    try {
                        for (int j=0;j<reasonList.size();j++){
                            if(reasons.get(i).equals(reasonList.get(j).getId())){
                                if(buffer.length()>0){
                                    buffer.append("、");
                                }
                                buffer.append(reasonList.get(j).getContent());

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                rescue_reason.setVisibility(View.VISIBLE);
                if(buffer.toString().isEmpty()){
                    rescue_reason.setText("故障原因："+"未填写");
                }else{
                    rescue_reason.setText("故障原因："+buffer.toString());
                }
            }catch (Exception e){
                rescue_reason.setVisibility(View.VISIBLE);
                rescue_reason.setText("故障原因：");
                e.printStackTrace();
            }

        }
    }


    /**
     * 判断存储卡是否存在
     */
    public boolean isExitsSdcard() {
        // Returns true only when the external storage state equals MEDIA_MOUNTED.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }


    /**
     * Configures the Baidu client: GPS on and bd09ll coordinates, the system the map and the
     * server fields use. A 1000 ms scan span asks for a fix every second, and address type "all"
     * fills getAddrStr. onStart starts the client and onStop stops it.
     */
    private void initLocation() {
        workerLocationClient = new LocationClient(this); //声明LocationClient类
        workerLicationListener = new MyLocationListener();
        workerLocationClient.registerLocationListener(workerLicationListener);    //注册监听函数
        LocationClientOption option = workerLocationClient.getLocOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);   //设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        option.setAddrType("all");
        workerLocationClient.setLocOption(option);
    }

    /**
     * Every compass change stores the heading and immediately rotates the rescuer's car marker if
     * it exists. A missing sensor is reported through noSensorDialog.
     */
    private void initOritationListener() {
        workerOrientationListener = new MyOrientationListener(getApplicationContext());
        workerOrientationListener.setSensorDialog(this);
        workerOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                workerXDirection = (int) x;
                // 更新图标
                if(workerCarMarker!=null){
                    workerCarMarker.setRotate(-workerXDirection);
                }

            }
        });
    }



    /**
     * 创建marker
     *
     * @param bitmap
     * @param headbitmap
     * @param canvas
     * @param lat
     * @param lng
     */
    private Marker CreateMarker(Bitmap bitmap, Bitmap headbitmap, Canvas canvas, double lat, double lng, Bitmap bmp) {
        // Draws the head onto canvas, which paints into bmp. First a white circle of radius
        // (width-16)/2 is drawn at the centre of the top square, then the head at offset (8,8).
        // For a 100 px-wide pin, that is a radius-42 circle at (50,50) with an 84x84 head. Without
        // a head, the default_user image scaled to that size is used. bmp then becomes a draggable
        // marker at zIndex 9.
        int width = bitmap.getWidth();
        if (headbitmap == null) {
            headbitmap= BitmapFactory.decodeResource(RescueServerActivity.this.getResources(), R.drawable.default_user);
            headbitmap = scaleBitmap(headbitmap, width - 16, width - 16);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(width / 2, width / 2, (width - 16) / 2, paint);// 上面绘制白色圆形
        canvas.drawBitmap(headbitmap, 8, 8, null);// 上面绘制头像
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(bmp);
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng))
                .zIndex(9).draggable(true)
                .icon(mCurrentMarker);
        return (Marker) (workerBaiduMap.addOverlay(markerOptions));

    }
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Scales with one matrix to the exact target size. For example, 200x200 to 84x84 scales
        // 0.42 on each axis. The source is recycled after the copy, so callers must not draw it
        // again. A null source returns null.
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what this screen started: executor, dialogs, IM binding and listener, map view,
        // both timers, the voice player and the EventBus registration.
        if(excutorService!=null){
            excutorService.shutdownNow();
        }
        if (textAlertDialog != null) {
            textAlertDialog.dismiss();
        }

        // Ends the IMService binding made with imConnection, then detaches this listener so the
        // service stops calling onNewMessage.
        unbindService(imConnection);
        if (imService!=null){
            imService.removeIMTopServerListener(this);
        }

        if (mProgDialog != null)
            mProgDialog.dismiss();
        // Nulling the map view makes any location fix that arrives later return early in
        // onReceiveLocation.
        workerBmapView.onDestroy();
        workerBmapView = null;

        if(MessageTimer!=null){
            MessageTimer.cancel();
            MessageTimer.purge();
        }
        // The GPS timer is also nulled, so startLocationTimer cannot reuse a cancelled Timer.
        if (updateLocationTimer != null) {
            updateLocationTimer.cancel();
            updateLocationTimer.purge();
            updateLocationTimer=null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        if (attachAdapter != null) {
            attachAdapter.release();
        }
        // Drops any pending 301 message, so the banner hide cannot run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushed here and popped in onStop, keeping EaseUI's activity record paired with
        // visibility.
        EaseUI.getInstance().pushActivity(this);
        workerBmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        workerBmapView.onPause();
    }

    @Override
    protected void onStart() {
        // Turns on the my-location layer, starts the location client unless it is already running,
        // and starts the compass. onStop turns off all three.
        workerBaiduMap.setMyLocationEnabled(true);
        if (!workerLocationClient.isStarted()) {
            workerLocationClient.start();
        }
        workerOrientationListener.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        workerBaiduMap.setMyLocationEnabled(false);
        workerLocationClient.stop();
        workerOrientationListener.stop();
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * Receives each Baidu fix, about once a second. It updates the rescuer's position and address,
     * keeps both parties' markers current, and centres the map on the first fix.
     */
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix, or a fix after onDestroy nulled the map view, is ignored.
            if (location == null || workerBmapView == null)
                return;
            // A zero latitude or longitude counts as no fix, so the previous or seeded position is
            // kept.
            if (location.getLatitude() != 0&&location.getLongitude() != 0) {
                workerBaiduLat=location.getLatitude();
                workerBaiduLng=location.getLongitude();
            }
            // Prefers the fix's own address. Otherwise the stored province, city, district and
            // street are concatenated when a province exists. If neither is available, the initial
            // placeholder text stays and is what updates report.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                workerLocation= location.getAddrStr();
            }else{
                if(!TextUtils.isEmpty(LocationDataHelper.getCurrentProvince(RescueServerActivity.this))){
                    workerLocation=LocationDataHelper.getCurrentProvince(RescueServerActivity.this)+LocationDataHelper.getCurrentCity(RescueServerActivity.this)+LocationDataHelper.getCurrentDistrict(RescueServerActivity.this)+LocationDataHelper.getCurrentStreet(RescueServerActivity.this);
                }

            }
            // The car marker is created once at the first fix. After that it is only moved and
            // rotated.
            if (workerCarMarker == null) {
                LatLng carPosition = new LatLng(workerBaiduLat, workerBaiduLng);
                BitmapDescriptor mCurrentMarker1 = BitmapDescriptorFactory
                        .fromResource(R.drawable.car_green);
                MarkerOptions carMarkerOptions = new MarkerOptions().position(carPosition)
                        .zIndex(9).anchor(0.5f, 0.5f)
                        .rotate(-workerXDirection).draggable(true)
                        .icon(mCurrentMarker1);
                workerCarMarker = (Marker) (workerBaiduMap.addOverlay(carMarkerOptions));
            } else {
                workerCarMarker.setRotate(-workerXDirection);
                workerCarMarker.setPosition(new LatLng(workerBaiduLat, workerBaiduLng));
            }
            // The head marker is built only once. A URL load marks loading first, and the callback
            // places the marker at the position current when the image arrives. Later fixes just
            // move the existing marker.
            if (workerHeadMarker == null && !workerHeadLoading) {
                String headurl= ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getHeadUrl();
                //取得支持自定义的头像
                Bitmap carbitmap = BitmapFactory.decodeResource(
                        RescueServerActivity.this.getResources(), R.drawable.icon_position_marker_car);

                // Copies the pin image into a new mutable bitmap of the same size. CreateMarker
                // paints the head onto this copy rather than onto the decoded resource.
                Bitmap bitmap = Bitmap.createBitmap(carbitmap.getWidth(), carbitmap.getHeight(),
                        carbitmap.getConfig());
                final Canvas canvas = new Canvas(bitmap);
                Matrix matrix = new Matrix();
                canvas.drawBitmap(carbitmap, matrix, null);
                // A non-empty head URL is loaded as a bitmap. It is resized to a square as wide as
                // the pin minus 16 and cut round. A failed load falls back to the default head.
                if(!TextUtils.isEmpty(headurl)){
                    workerHeadLoading = true;
                    RequestOptions options =new RequestOptions()
                            .placeholder(R.drawable.default_user)
                            .error(R.drawable.default_user)
                            .fallback(R.drawable.default_user);

                    LMImageLoader.loadImageAsBitMap(RescueServerActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+headurl, options, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap bmp = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(resource, carbitmap.getWidth() - 16, carbitmap.getWidth() - 16));
                            workerHeadMarker = CreateMarker(carbitmap, bmp, canvas, workerBaiduLat, workerBaiduLng, bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            workerHeadMarker = CreateMarker(carbitmap, null, canvas, workerBaiduLat, workerBaiduLng, bitmap);
                        }
                    });
                }else{
                    workerHeadMarker = CreateMarker(carbitmap, null, canvas, workerBaiduLat, workerBaiduLng, bitmap);
                }

            } else if (workerHeadMarker != null) {
                workerHeadMarker.setPosition(new LatLng(workerBaiduLat, workerBaiduLng));
            }



            // The owner's markers and the distance show only while the job is under way (state "1"
            // or "2") and the owner has not hidden their position. RESCUE_LOCATION_VISIBLE events
            // switch mClientlocationVisible.
            if((state.equals("1")||state.equals("2"))&&mClientlocationVisible.equals("1")){
                distance.setVisibility(View.VISIBLE);
                // Both coordinates must exceed 10. The initial 0,0 value, or one not yet parsed,
                // therefore draws nothing.
                if(mCurrentLantitudeDouble>10&&mCurrentLongitudeDouble>10){
                    if (ownCarMarker == null) {
                        LatLng carPosition = new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble);
                        BitmapDescriptor mCurrentMarker1 = BitmapDescriptorFactory
                                .fromResource(R.drawable.car_orange);
                        MarkerOptions carMarkerOptions = new MarkerOptions().position(carPosition)
                                .zIndex(9).anchor(0.5f, 0.5f)
                                .rotate(-mXDirectionInt).draggable(true)
                                .icon(mCurrentMarker1);
                        ownCarMarker = (Marker) (workerBaiduMap.addOverlay(carMarkerOptions));
                    } else {

                        ownCarMarker.setPosition(new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));
                        ownCarMarker.setRotate(-mXDirectionInt);
                    }
                    // Same head-marker scheme as for the rescuer, using the member's head path and
                    // position. Here the loading flag is cleared in both callbacks.
                    if (ownHeadMarker == null && !ownHeadLoading) {
                        String headurl=memberData!=null?memberData.getHead():null;
                        //取得支持自定义的头像
                        Bitmap carbitmap = BitmapFactory.decodeResource(
                                RescueServerActivity.this.getResources(), R.drawable.icon_position_marker_car);

                        Bitmap bitmap = Bitmap.createBitmap(carbitmap.getWidth(), carbitmap.getHeight(),
                                carbitmap.getConfig());
                        final Canvas canvas = new Canvas(bitmap);

                        Matrix matrix = new Matrix();
                        canvas.drawBitmap(carbitmap, matrix, null);

                        if (memberData!=null&&memberData.getHead()!=null){
                            ownHeadLoading = true;
                            RequestOptions options =new RequestOptions()
                                    .fallback(R.drawable.default_user)
                                    .placeholder(R.drawable.default_user)
                                    .error(R.drawable.default_user);

                            LMImageLoader.loadImageAsBitMap(RescueServerActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + headurl, options, new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Bitmap bmp = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(resource, carbitmap.getWidth() - 16, carbitmap.getWidth() - 16));
                                    ownHeadLoading = false;
                                    ownHeadMarker = CreateMarker(carbitmap, bmp, canvas, mCurrentLantitudeDouble, mCurrentLongitudeDouble, bitmap);

                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    ownHeadLoading = false;
                                    ownHeadMarker = CreateMarker(carbitmap, null, canvas, mCurrentLantitudeDouble, mCurrentLongitudeDouble, bitmap);
                                }
                            });
                        }else{
                            ownHeadMarker = CreateMarker(carbitmap, null, canvas, mCurrentLantitudeDouble, mCurrentLongitudeDouble, bitmap);
                        }
                    } else if (ownHeadMarker != null) {
                        ownHeadMarker.setPosition(new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));
                    }
                }


            }else{
                // Hidden position: the owner's markers are removed and nulled, so they are rebuilt
                // from scratch when sharing resumes.
                distance.setVisibility(View.INVISIBLE);
                if (ownCarMarker!=null){
                    ownCarMarker.remove();
                    ownCarMarker=null;
                }
                if (ownHeadMarker!=null){
                    ownHeadMarker.remove();
                    ownHeadMarker=null;
                }
            }

            // Only the first fix moves the camera, to the map's maximum zoom minus 7 (14 when the
            // maximum is 21). Later fixes leave the view where the user put it.
            if (isFirstLocation)
            {
                isFirstLocation = false;
                workerBaiduMap.setMapStatus(MapStatusUpdateFactory
                        .newLatLngZoom(
                                new LatLng(location.getLatitude(), location
                                        .getLongitude()), workerBaiduMap.getMaxZoomLevel()-7));
            }
        }

    }


    /**
     * 查询故障详细情况
     */

    private void QueryMemberRescueRecord( int operation){
        // The operation code goes to the presenter and comes back in
        // queryMemberRescueRecordSuccess. There, 0 (content-change event) and 116 (dispatch event)
        // choose different outcomes for states "3", "4" and "7". An absent presenter means no
        // query.
        if (mPresenter!=null){
            mPresenter.queryMemberRescueRecord(rescueId,operation);
        }
    }
    /**
     * Server rescue state as a string, "0" until a record arrives. Clicks, the location listener
     * and the GPS timer thread all read it.
     */
    private String state="0";
    private String rescueId="";
    private IMService imService=null;
    /**
     * On connection, this activity is added as the service's message listener. A disconnect only
     * clears the reference.
     */
    private ServiceConnection imConnection =new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e(TAG,"onServiceConnected = "+name);
            IMService.MyBinder binder=(IMService.MyBinder)service;
            imService =binder.getService();
            imService.addIMTopServerListener(RescueServerActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG,"onServiceDisconnected = "+ ProjectionApplication.getGson().toJson(name));
            imService =null;
        }
    };
    /**
     * Maps a state to button text, colours and tags. 0: depart and refuse enabled, with back
     * confirmation. 1: arrive enabled and refuse hidden. 2: arrive greyed. 100: everything greyed,
     * the owner panel hidden and any route removed. The "true"/"false" tags are what onClick
     * checks. Other codes change nothing.
     */
    private void setViewVisibilityByState(int state) {

        switch (state) {
            case 0://出发 取消  显示小地图 车主电话隐藏
                backCheck = true;
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(getString(R.string.depart));
                rescue_confirm.setTag("true");
                rescue_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                rescue_other.setVisibility(View.VISIBLE);
                rescue_refuse.setText(getString(R.string.refuse));
                rescue_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_red));
                rescue_other.setTag("true");
                msgImage.setVisibility(View.GONE);
                break;
            case 1://已出发 到达   显示小地图 车主电话显示
                backCheck = false;
                LogUtils.e("出发","#出发了已出发");
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(getString(R.string.arrived));
                rescue_confirm.setTag("true");
                rescue_other.setVisibility(View.GONE);
                rescue_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                rescue_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_red));
                rescue_other.setTag("false");
                msgImage.setVisibility(View.VISIBLE);
                break;
            case 2://到达  救援结束  显示小地图  车主电话显示
                backCheck = false;
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescue_confirm.setTag("false");
                rescueConfirmText.setText(getString(R.string.arrived));
                rescue_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_other.setVisibility(View.GONE);
                rescue_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_other.setTag("false");
                msgImage.setVisibility(View.VISIBLE);
                break;
            case 100://全灰
                backCheck = false;
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(getString(R.string.depart));
                rescue_other.setVisibility(View.VISIBLE);
                rescue_refuse.setText(getString(R.string.refuse));
                TopRescueShowDetailLayoutParent.setVisibility(View.GONE);
                rescue_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_confirm.setTag("false");
                rescue_other.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_other.setTag("false");
                msgImage.setVisibility(View.GONE);
                // Clearing a finished or failed job also takes the drawn route and its marker
                // listener off the map.
                if(mDrivingOverlay!=null){
                    try {
                        workerBaiduMap.removeMarkerClickListener(mDrivingOverlay);
                        mDrivingOverlay.removeFromMap();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
        }
    }


    /**
     * Builds the owner-cancelled dialog, whose button closes this screen.
     */
    private void showCancleDialog () {
        commonTextAlertDialog = new CommonTextAlertDialog(this);
        commonTextAlertDialog.setTitle(getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(getString(R.string.clientCancle));
        commonTextAlertDialog.setPositiveButton(getString(R.string.known), (View.OnClickListener)view -> {
            commonTextAlertDialog.dismiss();
            RescueServerActivity.this.finish();
        });
    }



    /**
     * Owner's last position, parsed from the record and from each GPS exchange. It stays 0 until
     * known, which both the marker check and the route start would otherwise use.
     */
    private double mCurrentLantitudeDouble=0;
    private double mCurrentLongitudeDouble=0;
    private String mCurrentLantitude="";
    private String mCurrentLongitude="";
    /**
     * Owner heading as sent by the server. mXDirectionInt is its parsed value and drives the
     * owner's car rotation.
     */
    private String mXDirection="";
    private int mXDirectionInt=0;
    /**
     * Read and cleared in the location callback. It is volatile because fields here are shared
     * with timer threads.
     */
    private volatile boolean isFirstLocation=true;
    private String mClientlocationString;
    /**
     * "1" while the owner shares their position. RESCUE_LOCATION_VISIBLE events change it.
     */
    private String mClientlocationVisible="1";//客户端是否显示救援位置
    /**
     * Rescuer's own sharing flag, sent with every status update and toggled by the location
     * button.
     */
    private String workerLocationVisible="1";//救援人员是否显示救援位置
    /**
     * Placeholder address sent until a fix or the stored location data supplies one.
     */
    private String workerLocation="正在定位中...";

    /**
     * 初始化救援车主信息
     */
    private void initRescueWorkerView(MemberRescueRecordData data){
        // Fills the owner panel from the record's member: name, gender icon, head, car logo and
        // plate. It then parses the owner's position, writes the address and time, and recomputes
        // the distance.
        if(data.getMember()!=null){
            memberData=data.getMember();
            Intent serviceIntent =new Intent(this, IMService.class);
            serviceIntent.putExtra("role","rescuer");
            bindService(serviceIntent,imConnection, Context.BIND_AUTO_CREATE);
            memberData.getImid();
            if(memberData.getNickname()!=null){
                rescueName.setText(memberData.getNickname());
            }
            if(memberData.getGender()!=null){
                // Gender "1" shows the female icon, and any other non-null value shows the male
                // icon.
                if(memberData.getGender().equals("1")){
                    gender_icon.setBackgroundResource(R.drawable.icon_female);
                }else{
                    gender_icon.setBackgroundResource(R.drawable.icon_male);
                }
            }
            if(memberData.getHead()!=null){
                RequestOptions options =new RequestOptions()
                        .fallback(R.drawable.default_user)
                        .placeholder(R.drawable.default_user)
                        .error(R.drawable.default_user);

                LMImageLoader.loadImage(this,ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+ memberData.getHead(),options,rescueHeadImage);
            }
            if(memberData.getDefaultCarInfo()!=null){
                CarData car=memberData.getDefaultCarInfo();
                if(car.getBrandLogo()!=null){
                    RequestOptions options =new RequestOptions()
                            .fallback(R.drawable.default_car_logo)
                            .placeholder(R.drawable.default_car_logo)
                            .error(R.drawable.default_car_logo);

                    LMImageLoader.loadImage(this,ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + car.getBrandLogo(),options,carLogo);
                }
                if(car.getPlateNumber()!=null){
                    mClientPlateNumber.setText(car.getPlateNumber());
                }
            }

        }else if(!memberQueriedAgain){
            // Without member data the record is queried again with operation 1, once: an answer
            // that still has none is shown without the owner's details.
            memberQueriedAgain=true;
            QueryMemberRescueRecord(1);
        }

        // The navigation button is shown only when both coordinate strings parse as doubles. A
        // parse failure hides it and keeps any earlier values.
        if(data.getMemberBaiduLat()!=null&&data.getMemberBaiduLng()!=null){
            mCurrentLantitude=data.getMemberBaiduLat();
            mCurrentLongitude=data.getMemberBaiduLng();
            try {
                mCurrentLantitudeDouble=Double.parseDouble(mCurrentLantitude);
                mCurrentLongitudeDouble = Double.parseDouble(mCurrentLongitude);
                iv_navi.setVisibility(View.VISIBLE);
            }catch (Exception e){
                iv_navi.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(data.getMemberLocation())){
            mClientlocationString=data.getMemberLocation();
            rescue_address.setText("救援位置："+mClientlocationString);

        }else{
            rescue_address.setText("救援位置："+"--");
        }

        if(!TextUtils.isEmpty(data.getHappanDate())){
            rescue_time.setText("救援时间："+data.getHappanDate());
        }else{
            rescue_time.setText("救援时间："+"--");
        }
        refreshDistance();

    }

    /**
     * Straight-line metres between rescuer and owner. Above 1000 the distance shows in km,
     * otherwise in m, both to two decimals: 2345.678 becomes 2.35 km and 856.126 becomes 856.13 m.
     * Values of 1,000,000 or more leave the text unchanged, and a negative value shows 0m.
     */
    private void refreshDistance(){
        double distanceInMetres = DistanceUtil.getDistance( new LatLng(workerBaiduLat, workerBaiduLng), new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));
        if (distanceInMetres >=0&&distanceInMetres <1000000) {
            if(distanceInMetres >1000){
                distance.setText("距离："+changeDouble(distanceInMetres/1000)+"km");
            }else{
                distance.setText("距离："+changeDouble(distanceInMetres)+"m");
            }

        }else{
            if(distanceInMetres<0){
                distance.setText("距离："+"0m");

            }
        }
    }
    public double changeDouble( Double result)//保留2位小数，四舍五入
    {
        // Rounds the exact binary value of the double half-up to two places, for example 3.14159
        // to 3.14.
        BigDecimal b = new BigDecimal(result);
        result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    /**
     * 上传救援状态
     *
     */

    private void UpdateMemberRescueRecord(String operation,ContentData content,String rescueState){
        // Rejects an empty rescueId or operation with a message. Otherwise it sends the operation
        // with the record's reason ids, the optional rescueState ("1" depart, "2" arrive for
        // operation "4"), and the rescuer's position, heading, time, sharing flag and address.
        if (rescueId == null || rescueId.isEmpty()||operation.isEmpty()) {
            showMessage("请求参数异常");
            return;
        }else{
            if (mPresenter!=null){
                mPresenter.updateMemberRescueRecord(rescueId,operation
                        ,reasons
                        ,null,rescueState
                        ,workerBaiduLat+""
                        ,workerBaiduLng+""
                        ,workerXDirection+""
                        ,simpleDateFormat.format(new Date())
                        ,workerLocationVisible
                        ,workerLocation);
            }
        }
    }



    ListMemberRescueReasonResponse reasonsResponse;

    /**
     * 故障原因表
     */
    List<MemberRescueReasonData> reasonList;
    /**
     * A null list leaves the screen as it is. A list is kept for reason lookup and triggers the
     * normal record query with operation 1.
     */
    @Override
    public void listMemberRescueReasonSuccess(List<MemberRescueReasonData> reasons) {
        if (reasons!=null){
            this.reasonList=reasons;
            QueryMemberRescueRecord(1);
        }
    }

    @Override
    public void listMemberRescueReasonFailed() {
        // Without the reason table the job cannot be shown, so every control is greyed.
        setViewVisibilityByState(100);
    }



    /**
     * Applies a fetched record. A null record or a missing state greys the screen and clears the
     * stored id. Otherwise it refreshes images, voices and reasons, then chooses a layout from the
     * state. States 0, 5 and 6 show layout 0. States 1 and 2 show their layouts and start GPS
     * exchange. States 3, 4, 8, 9 and any unknown value end the job. State 7 ends it only for a
     * dispatch query.
     */
    @Override
    public void queryMemberRescueRecordSuccess(MemberRescueRecordData resp, int operation,String message) {
        final MemberRescueRecordData data=resp;
        if(data==null){
            showMessage(getString(R.string.no_rescue));
            setViewVisibilityByState(100);
            DataHelper.setStringSF(this, "RescueId", "");
        }else {
            if(data.getId()!=null){
                rescueId=data.getId();
                DataHelper.setStringSF(this, "RescueId", rescueId);
            }
            if(data.getImages()!=null){
                // The first record's lists are adopted directly. Later ones are copied into them,
                // so the adapters keep pointing at live data.
                if(selectedContents==null){
                    selectedContents=data.getImages();
                }else{
                    selectedContents.clear();
                    selectedContents.addAll(data.getImages());
                }
            }
            if(data.getVoices()!=null){
                if(voices==null){
                    voices=data.getVoices();
                }else{
                    voices.clear();
                    voices.addAll(data.getVoices());
                }
            }
            if(data.getReasons()!=null){
                reasons=data.getReasons();
            }
            if(data.getState()==null||data.getState().getState()==null){
                showMessage(getString(R.string.no_rescue));
                setViewVisibilityByState(100);
                DataHelper.setStringSF(this, "RescueId", "");
                return;
            }
            state=data.getState().getState();
            if(state.equals("0")){
                setViewVisibilityByState(0);
                initRescueWorkerView(data);
                initAdapterView();
            }else if(state.equals("1")){
                setViewVisibilityByState(1);
                initRescueWorkerView(data);
                startLocationTimer();
                initAdapterView();
            }else if(state.equals("2")){
                setViewVisibilityByState(2);
                initRescueWorkerView(data);
                startLocationTimer();
                initAdapterView();
            }else if(state.equals("3")){
                // Operation 0 comes from a content-change event, so finishing is reported as news
                // rather than as an absent job.
                if(operation==0){
                    showMessage("本次救援已完成");
                }else{
                    showMessage(getString(R.string.no_rescue));
                }
                setViewVisibilityByState(100);
                DataHelper.setStringSF(this, "RescueId", "");

            }else if(state.equals("4")){
                // On a content-change event, owner cancellation also builds the dialog whose
                // button leaves the screen.
                if(operation==0){
                    showMessage("对方已取消");
                    setViewVisibilityByState(100);
                    showCancleDialog();
                    DataHelper.setStringSF(this, "RescueId", "");
                }else{
                    showMessage(getString(R.string.no_rescue));
                    setViewVisibilityByState(100);
                    DataHelper.setStringSF(this, "RescueId", "");
                }
            }else if(state.equals("5")){
                setViewVisibilityByState(0);
                initRescueWorkerView(data);
                initAdapterView();

            }else if(state.equals("6")){
                setViewVisibilityByState(0);
                initRescueWorkerView(data);
                initAdapterView();
            }else if(state.equals("7")){
                // Operation 116 comes from a dispatch event. The job has been reassigned, so
                // rescueId is cleared and any later status update is refused.
                if (operation==116){
                    showMessage("您的任务已取消，系统将重新派单");
                    rescueId="";
                    DataHelper.setStringSF(this, "RescueId", "");
                    setViewVisibilityByState(100);
                    DataHelper.setStringSF(this, "RescueId", "");
                }else{
                    setViewVisibilityByState(0);
                    initRescueWorkerView(data);
                    initAdapterView();
                }
            }else if(state.equals("8")){
                showMessage(getString(R.string.no_rescue));
                setViewVisibilityByState(100);
                DataHelper.setStringSF(this, "RescueId", "");
            }else if(state.equals("9")){
                showMessage(getString(R.string.no_rescue));
                setViewVisibilityByState(100);
                DataHelper.setStringSF(this, "RescueId", "");
            }else{
                showMessage(getString(R.string.no_rescue));
                setViewVisibilityByState(100);
                DataHelper.setStringSF(this, "RescueId", "");
            }
        }
    }

    @Override
    public void queryMemberRescueRecordFailed() {
        setViewVisibilityByState(100);
    }

    @Override
    public void updateMemberRescueRecordSuccess(UpdateMemberRescueRecordResponse data, String rescueId, String reason, String operation) {
        // Only operation "4" changes the screen. A null returned state keeps the current one, and
        // states "1" and "2" apply their layout and ensure the GPS timer runs.
        if(operation.equals("0")||operation.equals("1")||operation.equals("2")){

        }else if(operation.equals("3")){

        }else if(operation.equals("4")){
            if(data.getState()!=null){
                state=data.getState();
            }
            LogUtils.e("出发","#update4 state="+state);
            if(state.equals("1")){
                setViewVisibilityByState(1);
                startLocationTimer();
            }else if(state.equals("2")){
                setViewVisibilityByState(2);
                startLocationTimer();
            }
        }
    }

    @Override
    public void finishView() {
        finish();
    }


    private Timer updateLocationTimer;

    /**
     * Starts at most one timer, none while finishing. The first run comes after 3000 ms and then
     * repeats every 3000 ms. Runs happen on the Timer thread and only exchange positions while
     * state is "1" or "2", so later states keep the timer idle until onDestroy cancels it.
     */
    private  void startLocationTimer() {
        if (!isFinishing() && updateLocationTimer == null) {
            updateLocationTimer = new Timer();
            updateLocationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (state.equals("1") || state.equals("2")) {
                        if (mPresenter!=null){
                            mPresenter.exchangeRescueGPS(rescueId,workerBaiduLat+"",workerBaiduLng+"",workerXDirection+"");
                        }
                    }
                }
            }, 3000, 3000);
        }
    }

    @Override
    public void exchangeRescueGPSSuccess(ExchangeRescueGPSResponse data) {
        LogUtils.e("CMjun","#位置测啊client update");
        String newState=data.getState();
        if(!newState.equals(state)){
            state=newState;
            if(state.equals("1")){
                setViewVisibilityByState(1);
                startLocationTimer();
            }else if(state.equals("2")){
                setViewVisibilityByState(2);
                startLocationTimer();
            }else if(state.equals("3")){
                showMessage(getString(R.string.rescue_finish));
                setViewVisibilityByState(100);
                DataHelper.setStringSF(this, "RescueId", "");
            }else if(state.equals("4")){
                showMessage("对方已取消");
                setViewVisibilityByState(100);
                showCancleDialog();
                DataHelper.setStringSF(this, "RescueId", "");
            }else if(state.equals("7")){
                showMessage("您的任务已取消，系统将重新派单");
                rescueId="";
                DataHelper.setStringSF(this, "RescueId", "");
                setViewVisibilityByState(100);
            }
        }
        try {
            if(data.getBaiduLat()!=null){
                mCurrentLantitude=data.getBaiduLat();
                mCurrentLantitudeDouble=Double.parseDouble(mCurrentLantitude);
            }
            if(data.getBaiduLng()!=null){
                mCurrentLongitude=data.getBaiduLng();
                mCurrentLongitudeDouble = Double.parseDouble(mCurrentLongitude);
            }
            if(data.getDirect()!=null){
                mXDirection=data.getDirect();
                mXDirectionInt=Integer.parseInt(mXDirection);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        refreshDistance();
    }
    private DrivingRouteOverlay mDrivingOverlay = null;
    private RoutePlanSearch mSearch = null;

    /**
     * Plans a driving route from the rescuer to the owner. Any previous search object is destroyed
     * first, and the result arrives in onGetDrivingRouteResult.
     */
    private void navigation () {
        PlanNode stNode = PlanNode.withLocation(new LatLng(workerBaiduLat, workerBaiduLng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));

        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        drivingRoutePlanOption.from(stNode).to(enNode);

        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = RoutePlanSearch.newInstance();
        mSearch.drivingSearch(drivingRoutePlanOption);
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * Only driving searches are started, so the other route result types need no handling.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Any error shows a not-found message. Null and ambiguous-address results stop here, and
        // other errors fail the NO_ERROR check below, so nothing is drawn.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showMessage("抱歉，未找到结果");
        }
        if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

            // The previous overlay and its marker listener are removed before the first returned
            // route line is drawn and the map zooms to fit it.
            if(mDrivingOverlay!=null){
                workerBaiduMap.removeMarkerClickListener(mDrivingOverlay);
                mDrivingOverlay.removeFromMap();
            }
            mDrivingOverlay = new MyDrivingOverlay(workerBaiduMap);
            workerBaiduMap.setOnMarkerClickListener(mDrivingOverlay);
            DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
            mDrivingOverlay.setData(drivingRouteLine);
            mDrivingOverlay.addToMap();
            mDrivingOverlay.zoomToSpan();
        }
    }

    /**
     * Uses this app's own start and destination icons for the route ends.
     */
    class MyDrivingOverlay extends DrivingRouteOverlay {
        public MyDrivingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_distination);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(RESCUE_CONTENT event) {
        LogUtils.e("CMjun","#内容变化");
        // Content changes reload the record with operation 0.
        QueryMemberRescueRecord(0);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_DISPATCH event) {
        LogUtils.e("CMjun","#RESCUE_DISPATCH");
        // A dispatch notice reloads with operation 116, which lets a state "7" record end the job.
        QueryMemberRescueRecord(116);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_LOCATION_VISIBLE event) {
        LogUtils.e("CMjun","#server是否显示救援位置信息 发送方不在上传位置数据="+event.getLocationVisible());
        // Stores the owner's sharing flag. The next location fix applies it by drawing or removing
        // the owner's markers.
        mClientlocationVisible=event.getLocationVisible();
    }

    String getName(MemberData data) {
        // Returns the first non-empty of remark, nickname, name and user name. A null member or
        // all-empty fields give "".
        if (data != null) {
            if (data.getRemark()!=null&&!TextUtils.isEmpty(data.getRemark())) {
                return data.getRemark();
            }
            if (data.getNickname()!=null&&!TextUtils.isEmpty(data.getNickname())) {
                return data.getNickname();
            }
            if (data.getName()!=null&&!TextUtils.isEmpty(data.getName())) {
                return data.getName();
            }
            if(data.getUserName()!=null&&!TextUtils.isEmpty(data.getUserName())){
                return data.getUserName();
            }
        }
        return "";

    }

    private String getMessageText(EMMessage emMessage) {

        // Text messages show their own body, and other known types get a fixed prompt. Unknown
        // types, or any exception while reading, keep the generic new-message text.
        String msg = "您有一条新消息";
        try {
            if(emMessage.getMessageType() == EMMessage.Type.TXT){
                msg = ((EMTextMessageBody)emMessage.getBody()).getMessage();
            }else if(emMessage.getMessageType()==EMMessage.Type.VOICE){
                msg="您收到一条语音消息,点击查看";
            }else if(emMessage.getMessageType()==EMMessage.Type.IMAGE){
                msg="您收到一条图片消息,点击查看";
            }else if(emMessage.getMessageType()==EMMessage.Type.FILE){
                msg="您收到一条文件消息,点击查看";
            }else if(emMessage.getMessageType()==EMMessage.Type.LOCATION){
                msg="您收到一条位置消息,点击查看";
            }else if(emMessage.getMessageType()==EMMessage.Type.VIDEO){
                msg="您收到一条视频消息,点击查看";
            }else if(emMessage.getMessageType()==EMMessage.Type.CMD){
                msg="点击可以和救援人员沟通";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;

    }

    @Override
    public void noSensorDialog() {
        // Called through the orientation listener when no direction sensor exists. That dialog
        // only dismisses itself.
        showCancleDialog("未检测到方向传感器");
    }
    private void showCancleDialog (String message) {
        commonTextAlertDialog = new CommonTextAlertDialog(this);
        commonTextAlertDialog.setTitle(getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(message);
        commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void createMemberRescueRecordSuccess(String result) {

    }

    private Intent getIntent;
    /**
     * Request code for the cancel-cause screen. onActivityResult accepts only result code 6 for
     * it.
     */
    private int mRequestCode = 5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the cancel screen returns finish=true, this screen returns valid=false under
        // Common.RESCUE_SERVER_ACTIVITY and closes.
        if (requestCode == mRequestCode && resultCode == 6) {
            if(data!=null){
                boolean finish= data.getBooleanExtra("finish",false);
                if (finish){
                    Intent i = new Intent();
                    i.putExtra("valid",false);
                    setResult(Common.RESCUE_SERVER_ACTIVITY, i);
                    RescueServerActivity.this.finish();

                }

            }


        }
    }

    private void showOldPosMap(LatLng ll) {
        MapStatusUpdate msu;
        // Centres on the given point at the map's maximum zoom minus 7.
        msu = MapStatusUpdateFactory.newLatLngZoom(ll,workerBaiduMap.getMaxZoomLevel()-7);
        workerBaiduMap.setMapStatus(msu);
    }
    /**
     * True only in layout 0, before departure, when leaving needs confirmation.
     */
    private boolean backCheck = false;

    @Override
    protected void onBackClick(View view) {
        if (backCheck) {
            showBackDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With backCheck set, the press goes only to onBackClick, which asks before leaving.
        if (!backCheck) {
            super.onBackPressed();
        }
        onBackClick(null);
    }

    private void showBackDialog () {
        // Confirmation dialog: cancel dismisses it, and OK dismisses it and closes the screen.
        textAlertDialog = new CommonTextAlertDialog(this);
        textAlertDialog.setTitle(getString(R.string.resuceBackMessage));
        textAlertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
            }
        });
        textAlertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                RescueServerActivity.this.finish();
            }
        });
    }

    @Override
    public void onNewMessage(final String fromId, final String text) {
        // The IM service may call this off the main thread, so all view work is posted with
        // runOnUiThread. Only messages from the current member's id are shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG,"收到新消息  fromId= "+fromId+" text="+text);
                if (memberData!=null&&memberData.getId().equals(fromId)){
                    // A hidden banner is filled and shown, and a hide is scheduled for three
                    // seconds later.
                    if(messageTitle.getVisibility() == View.GONE) {
                        messageName.setText(getName(memberData));
                        messageMessage.setText(text);
                        // The head image is loaded only when the member has a head image path.
                        if (memberData.getHead() != null) {
                            RequestOptions options = new RequestOptions()
                                    .fallback(R.drawable.default_user)
                                    .placeholder(R.drawable.default_user)
                                    .error(R.drawable.default_user);

                            LMImageLoader.loadImage(RescueServerActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + memberData.getHead(), options, messageHeadPhoto);
                        }
                            messageTitle.setVisibility(View.VISIBLE);
                            if (MessageTimer == null) {
                                MessageTimer = new Timer();
                                // The Timer is created once. Its first use primes the tag with "",
                                // the value a pending hide checks.
                                messageTitle.setTag("");
                            }
                            // This task runs on the Timer thread, so it hands the tag check and the
                            // hiding to mHandler instead of touching the view here.
                            MessageTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = 301;
                                                mHandler.sendMessage(msg);
                                            } else {
                                                messageTitle.setTag("");
                                            }
                                        }
                                    });

                                }
                            }, 3000);
                    }else{
                        // A banner already showing gets tag "0", so the pending hide resets the
                        // tag instead of hiding. For example, a message at t=0 schedules a check
                        // at 3 and one at t=2 schedules a check at 5. At 3 the check sees "0" and
                        // resets it, and at 5 the check sees "" and hides the banner.
                        messageTitle.setTag("0");
                        messageMessage.setText(text);
                        if (MessageTimer == null) {
                            MessageTimer = new Timer();
                            messageTitle.setTag("");
                        }
                        MessageTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = 301;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            messageTitle.setTag("");
                                        }
                                    }
                                });

                            }
                        }, 3000);
                    }

                }
            }
        });
    }

    /**
     * Generic cast over findViewById, so lookups need no explicit type.
     */
    protected <T extends View> T $(int idRes) {
        return (T) (super.findViewById(idRes));
    }
    /**
     * Created on the main thread, so message 301 hides the banner on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 301:
                    messageTitle.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
