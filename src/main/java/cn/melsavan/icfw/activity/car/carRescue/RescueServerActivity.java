/*
 * Runs the rescuer's side of one rescue job: it loads the job record, shows the member and the
 * reported fault, and moves the job forward through state updates sent by the presenter. Setup
 * asks the presenter for the fault-reason list. Its success callback queries the record, and
 * queryMemberRescueRecordSuccess stores the record's state string in `state`. It then calls
 * setViewVisibilityByState, initRescueWorkerView and initAdapterView to lay out the screen. While
 * `state` is "1" or "2", a 3-second timer exchanges GPS with the server, and each location fix
 * redraws this device's markers and the member's markers on the map. Chat messages from the
 * member, arriving through either the chat SDK listener or the bound IMService, show a banner that
 * hides itself about 3 seconds after the last message.
 */
package cn.melsavan.icfw.activity.car.carRescue;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.activity.ChatActivity;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.adapter.rescue.RescueAttachAdapter;
import cn.melsavan.icfw.adapter.rescue.RescueImageAdapter;
import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.car.carRescue.CarRescueContract;
import cn.melsavan.icfw.car.carRescue.dataSource.CarRescueRepository;
import cn.melsavan.icfw.car.carRescue.dataSource.localData.CarRescueLocalDataSource;
import cn.melsavan.icfw.car.carRescue.dataSource.remoteData.CarRescueRemoteDataSource;
import cn.melsavan.icfw.car.carRescue.presenter.CarRescuePresenter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.DataPreferences;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.RESCUE_CONTENT;
import cn.melsavan.icfw.domain.RESCUE_DISPATCH;
import cn.melsavan.icfw.domain.RESCUE_LOCATION_VISIBLE;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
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
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.MyOrientationListener;
import cn.melsavan.icfw.utils.ToastUtil;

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
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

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

import utils.LogUtils;

/**
 * One instance receives callbacks in several roles: rescue view for the presenter, click handler,
 * driving-route search listener, chat message listener, sensor-dialog callback and IMService
 * listener. Every path in the class reads and writes the same fields, above all `state`,
 * `memberData` and the two coordinate pairs.
 */
public class RescueServerActivity extends BaseActivity implements CarRescueContract.RescueView, View.OnClickListener,
        OnGetRoutePlanResultListener,
        EMMessageListener, MyOrientationListener.SensorDialog, IMService.IMTopServerListener {


    /**
     * Both adapters are created on the first initAdapterView call and only refreshed on later
     * calls.
     */
    RescueImageAdapter imageAdapter;
    RescueAttachAdapter attachAdapter;
    CustomGridView ImageGridView;
    private SemicircleLayout TopRescueShowDetailLayout;
    private LinearLayout TopRescueShowDetailLayoutParent;

    private String TAG = RescueServerActivity.class.getSimpleName();
    /**
     * updateLocationTimer is created once by startLocationTimer and drives the GPS exchange.
     * MessageTimer is created on the first chat banner and schedules its hide checks.
     */
    private Timer updateLocationTimer, MessageTimer;
    /**
     * Single-thread executor created in initView and shut down with shutdownNow in onDestroy.
     */
    private ExecutorService excutorService;

    private LinearLayout rescue_confirm;
    private TextView rescueConfirmText;

    private TextView rescue_reason;
    private LinearLayout rescue_other;
    private TextView rescue_refuse;
    private TextView distance;
    private ImageView iv_handle_status;
    private ImageView rescueHeadImage, gender_icon;
    private ImageView telImage, locImage, msgImage, carLogo, iv_car_mode, iv_navi;
    private TextView rescueName, mClientPlateNumber, rescue_time, rescue_address, pictures;
    private CustomMaxHeightScrollView stretchScrollView;
    private DisplayMetrics dm;

    /**
     * Formats the local time attached to each record update as year-month-day hour:minute:second.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The job status string as last reported by the server, starting at "0". "1" and "2" enable
     * the GPS exchange and the member markers; the other values pick a layout in
     * setViewVisibilityByState.
     */
    private String state = "0";
    /**
     * Comes from the "id" intent extra or the queried record. While it is empty,
     * UpdateMemberRescueRecord refuses to send anything.
     */
    private String rescueId = "";
    public int screenWidth, screenHeight;

    /**
     * Side length in pixels of one photo cell, computed in initView; the photos label uses the
     * same height.
     */
    int needSize = 0;
    public BDLocationListener workerLicationListener = new MyLocationListener();
    public LocationClient workerLocationClient = null;
    private MyOrientationListener workerOrientationListener;
    /**
     * Only the first location fix moves the camera; after that the user can pan freely.
     */
    private volatile boolean isFirstLocation = true;
    private MapView workerBmapView;
    private BaiduMap workerBaiduMap;
    private Marker workerHeadMarker, workerCarMarker;
    private Marker ownHeadMarker, ownCarMarker;
    /**
     * Set while a head image is loading, so later location fixes do not start a second load for
     * the same marker.
     */
    private boolean workerHeadLoading, ownHeadLoading;
    /**
     * The member's position as received (strings) and as parsed (doubles). The doubles stay 0
     * until a value parses; member markers are drawn only when both exceed 10.
     */
    private String mCurrentLantitude = "", mCurrentLongitude = "";
    private String mXDirection = "";
    private double mCurrentLantitudeDouble = 0, mCurrentLongitudeDouble = 0;
    /**
     * This device's last fix in map coordinates, plus its compass heading truncated to whole
     * degrees. All of these are sent to the server.
     */
    private double workerBaiduLat, workerBaiduLng;
    private int workerXDirection, mXDirectionInt = 0;
    /**
     * Set by RESCUE_LOCATION_VISIBLE events; only "1" lets the member's markers and the distance
     * show.
     */
    private String mClientlocationVisible = "1";
    /**
     * Toggled by the location icon and sent with every record update as this rescuer's visibility
     * flag.
     */
    private String workerLocationVisible = "1";
    /**
     * Address text sent with record updates. It keeps this placeholder until a fix carries an
     * address or the saved province is non-empty.
     */
    private String workerLocation = "正在定位中...";
    private String mClientlocationString;
    private Toast toast;

    private CommonTextAlertDialog commonTextAlertDialog, textAlertDialog;
    CustomListView attachListView = null;

    /**
     * Request code for the cancel-cause screen. onActivityResult closes this screen only for this
     * code with result 6.
     */
    private int mRequestCode = 5;

    /**
     * `voices` and `selectedContents` feed the attachment list and the photo grid. `reasons` holds
     * the fault-reason ids from the record, and `reasonList` maps those ids to display text.
     */
    List<ContentData> voices, selectedContents;
    List<MemberRescueReasonData> reasonList;
    List<String> reasons;
    ListMemberRescueReasonResponse reasonsResponse;

    private LinearLayout messageTitle;
    private ImageView messageHeadPhoto;
    private TextView messageName;
    private TextView messageMessage;
    private DrivingRouteOverlay mDrivingOverlay = null;
    private RoutePlanSearch routePlanSearch;
    private MemberData memberData;
    /**
     * Limits the extra record query made when a record arrives without member data to one per
     * screen.
     */
    private boolean memberQueriedAgain;
    private Intent getIntent;

    /**
     * True only in layout state 0, where back first asks for confirmation instead of closing at
     * once.
     */
    private boolean backCheck = false;

    /**
     * Assigned through setPresenter. Every call through it is null-checked, and onDestroy clears
     * it.
     */
    CarRescueContract.RescuePresenter rescuePresenter;

    /**
     * Runs on the main thread. What 300 carries an EMMessage to show in the banner; what 301 hides
     * the banner.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300:
                    EMMessage message = (EMMessage) msg.obj;
                    LogUtils.e("环信","#&server新消息="+message.getFrom()+message.getBody());
                    // The banner appears only when the sender matches the member's chat id;
                    // messages from anyone else are just logged.
                    String msgFrom = message.getFrom();
                    if (memberData != null) {
                        String id = memberData.getImid();
                        LogUtils.e(TAG, "memberData.getImid() =" + memberData.getImid());
                        if (id.equals(msgFrom)) {
                            // If the banner is hidden, fill in the name, text and photo, show it,
                            // and schedule a hide check 3000 ms later.
                            if (messageTitle.getVisibility() == View.GONE) {
                                messageName.setText(getName(memberData));
                                messageMessage.setText(getMessageText(message));
                                if (memberData.getHead() != null) {
                                    DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                                            .showImageOnLoading(R.drawable.default_user)
                                            .showImageForEmptyUri(R.drawable.default_user)
                                            .showImageOnFail(R.drawable.default_user)
                                            .cacheInMemory(true)
                                            .cacheOnDisk(true)
                                            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                                            .displayer(new SimpleBitmapDisplayer()).build();
                                    ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + memberData.getHead(), messageHeadPhoto, mDisplayImageOptions);
                                }
                                    messageTitle.setVisibility(View.VISIBLE);
                                    if (MessageTimer == null) {
                                        MessageTimer = new Timer();
                                        // A fresh timer starts with an empty tag, so the first
                                        // check hides the banner unless another message arrives in
                                        // between.
                                        messageTitle.setTag("");
                                    }
                                    MessageTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // This runs on the Timer thread, so the tag check and
                                            // hiding are handed to mHandler rather than touching
                                            // the view here. An empty tag means no newer message
                                            // has come in since the last hide check.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                                        Message mGone = mHandler.obtainMessage();
                                                        mGone.what = 301;
                                                        mHandler.sendMessage(mGone);
                                                    } else {
                                                        messageTitle.setTag("");
                                                    }
                                                }
                                            });
                                        }
                                    }, 3000);

                            } else {
                                // Banner already showing: tag "0" tells the pending check to keep
                                // the banner and clear the tag. The check scheduled below then
                                // hides it. For example, message A at 0 s schedules a check at 3
                                // s, and message B at 1 s sets "0" and schedules one at 4 s. The 3
                                // s check sees "0" and resets it, so the 4 s check sees "" and
                                // hides the banner.
                                messageTitle.setTag("0");
                                messageMessage.setText(getMessageText(message));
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
                                                    Message mGone = mHandler.obtainMessage();
                                                    mGone.what = 301;
                                                    mHandler.sendMessage(mGone);
                                                } else {
                                                    messageTitle.setTag("");
                                                }
                                            }
                                        });
                                    }
                                }, 3000);
                            }
                        } else {
                            LogUtils.e("CM","#&id不相等 "+msgFrom +"id="+id);
                        }
                    }
                    break;

                case 301:
                    messageTitle.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
            // Every message, handled or not, is also passed to the base Handler.
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus is registered before anything else, so record events that arrive during setup
        // still reach the subscribers below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rescue_server_activity);
        EventBus.getDefault().register(this);
        initPresenter();
        try {
            // The job id is also saved through ShopIdUtils; the failure and finish paths later
            // clear that saved id with an empty string.
            if (getIntent() != null && getIntent().getStringExtra("id") != null) {
                rescueId = getIntent().getStringExtra("id");
                ShopIdUtils.putShopRescueId(mContext, rescueId);
            }
            // Screen size must be known before findViewById, because the detail scroll view's
            // maximum height is derived from screenHeight.
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
            getIntent = getIntent();
            findViewById();
            initView();
            // rescuePresenter is only non-null once setPresenter has received the presenter built
            // in initPresenter; without it no reason list, and therefore no record query, is
            // requested.
            if (rescuePresenter != null) {
                rescuePresenter.listMemberRescueReason();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binding as "rescuer"; onServiceConnected then registers this activity for IMService
        // messages.
        Intent intent = new Intent(RescueServerActivity.this, IMService.class);
        intent.putExtra("role", "rescuer");
        bindService(intent, imConnection, Context.BIND_AUTO_CREATE);
    }

    void initPresenter() {
        // Builds the presenter with the remote and local data sources and this view.
        new CarRescuePresenter(CarRescueRepository.getInstance(CarRescueRemoteDataSource.getInstance(),
                new CarRescueLocalDataSource()),this);
    }

    private void findViewById() {
        workerBmapView = (MapView) $(R.id.bmapView);
        workerBmapView.showZoomControls(true);
        attachListView = (CustomListView) $(R.id.attachListView);
        ImageGridView = (CustomGridView) $(R.id.imageGridView);
        TopRescueShowDetailLayoutParent = (LinearLayout) $(R.id.rescueShowDetailLayoutParent);
        TopRescueShowDetailLayout = (SemicircleLayout) $(R.id.rescueShowDetailLayout);
        stretchScrollView = (CustomMaxHeightScrollView) $(R.id.stretchScrollView);
        // Caps the details panel at one third of the screen height, for example 640 px on a 1920
        // px screen.
        stretchScrollView.setMaxHeight(screenHeight * 6 / 18);
        rescue_confirm = (LinearLayout) $(R.id.rescue_confirm);
        rescueConfirmText = (TextView) $(R.id.rescueConfirmText);
        rescue_other = (LinearLayout) $(R.id.rescue_other);
        iv_handle_status = (ImageView) $(R.id.iv_handle_status);
        rescueHeadImage = (ImageView) $(R.id.workerHeadImage);
        gender_icon = (ImageView) $(R.id.gender_icon);
        telImage = (ImageView) $(R.id.telImage);
        locImage = (ImageView) $(R.id.locImage);
        msgImage = (ImageView) $(R.id.msgImage);
        carLogo = (ImageView) $(R.id.carLogo);
        rescueName = (TextView) $(R.id.workerName);
        mClientPlateNumber = (TextView) $(R.id.workerPlateNumber);
        rescue_time = (TextView) $(R.id.rescue_time);
        rescue_address = (TextView) $(R.id.rescue_address);
        distance = (TextView) $(R.id.distance);
        messageTitle = (LinearLayout) $(R.id.messageTitle);
        messageHeadPhoto = (ImageView) $(R.id.messageHeadPhoto);
        messageName = (TextView) $(R.id.messageName);
        messageMessage = (TextView) $(R.id.messageMessage);
        rescue_reason = (TextView) $(R.id.rescue_reason);
        rescue_refuse = (TextView) $(R.id.rescue_refuse);
        iv_navi = (ImageView) $(R.id.iv_navi);
        pictures = (TextView) $(R.id.pictures);
    }

    /**
     * Wires the map, location client, compass, loading dialog and click listeners. It depends on
     * findViewById having filled the view fields first.
     */
    void initView() {
        initTitle();
        excutorService = Executors.newSingleThreadExecutor();
        // Non-cancelable, so the user cannot dismiss the loading dialog while a presenter request
        // is running.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setCancelable(false);
        workerBaiduMap = workerBmapView.getMap();
        workerLocationClient = new LocationClient(getApplicationContext());
        workerLocationClient.registerLocationListener(workerLicationListener);
        // initLocation replaces workerLocationClient and its listener. The client it builds is the
        // one onStart starts and onStop stops.
        initLocation();
        initOritationListener();
        // Fits five cells per row after four 4 dp gaps and 72 dp of other space. If dip2px(4) is
        // 12 and dip2px(72) is 216 on a 1080 px screen: (1080 - 48 - 216) / 5 = 163 with integer
        // division.
        needSize = (screenWidth - DensityUtil.dip2px(4) * 4 - DensityUtil.dip2px(72)) / 5;
        pictures = (TextView) $(R.id.pictures);
        ViewGroup.LayoutParams textLayoutParams = pictures.getLayoutParams();
        textLayoutParams.height = needSize;
        pictures.setLayoutParams(textLayoutParams);
        rescue_confirm.setOnClickListener(this);
        rescue_other.setOnClickListener(this);
        messageTitle.setOnClickListener(this);
        telImage.setOnClickListener(this);
        locImage.setOnClickListener(this);
        msgImage.setOnClickListener(this);
        TopRescueShowDetailLayout.setOnClickListener(this);
        iv_navi.setOnClickListener(this);
        iv_car_mode = (ImageView) $(R.id.iv_car_mode);
        iv_car_mode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so one listener serves every button registered in initView.
        switch (v.getId()) {
            case R.id.iv_car_mode:
                // Recentres the map on this device's last fix at the same zoom used for the first
                // fix.
                showOldPosMap(new LatLng(workerBaiduLat, workerBaiduLng));
                break;
            case R.id.iv_navi:
                navigation();
                break;
            case R.id.locImage:
                // Flips the visibility flag and icon, then sends update type "3". That update
                // carries the new flag in workerLocationVisible and passes no state change.
                if (workerLocationVisible.equals("1")) {
                    workerLocationVisible = "0";
                    locImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_position_grey));
                    UpdateMemberRescueRecord("3", null, null);
                } else {
                    workerLocationVisible = "1";
                    locImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_position));
                    UpdateMemberRescueRecord("3", null, null);
                }
                break;
            case R.id.messageTitle:
                // The banner needs a member with a non-empty id; it opens ChatActivity using the
                // member's chat id, not the member id.
                if (memberData != null && memberData.getId() != null && !memberData.getId().isEmpty()) {
                    String userId = memberData.getImid();
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", userId));
                }
                break;
            case R.id.msgImage:
                // Sets the chat peer's info, then opens SocketChatActivity as "rescuer" with the
                // member id as target.
                if (memberData != null && memberData.getId() != null && !memberData.getId().isEmpty()) {
                    LogUtils.e(TAG, "memberData.getImid() =" + memberData.getImid());
                    memberData.getImid();
                    ImHelpController.getInstance().setChartUserinfo(memberData.getId(), "",
                            Common.DOWNLOAD_URL + memberData.getHead());
                    mContext.startActivity(new Intent(mContext, SocketChatActivity.class)
                            .putExtra("role", "rescuer")
                            .putExtra("title", memberData.getNickname())
                            .putExtra("targetId", memberData.getId()));
                }
                break;
            case R.id.rescueShowDetailLayout:
                if (stretchScrollView.getVisibility() == View.VISIBLE) {
                    stretchScrollView.setVisibility(View.GONE);
                } else {
                    stretchScrollView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rescue_confirm:
                // A "false" tag marks the button disabled. In state "2" the toast says the rescuer
                // has already arrived; otherwise it says there is no rescue.
                if (rescue_confirm.getTag() != null && rescue_confirm.getTag().equals("false")) {
                    if (state.equals("2")) {
                        ToastUtil.showToast(mContext, getString(R.string.rescue_arrived));
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                    }
                    break;
                }
                // Type "4" requests a state change: from "1" it asks for "2", from any other state
                // it asks for "1". The returned state is applied in
                // updateMemberRescueRecordSuccess, not here.
                if (state.equals("1")) {
                    LogUtils.e("onclick", "#到达");
                    UpdateMemberRescueRecord("4", null, "2");
                } else {
                    LogUtils.e("onclick", "#出发");
                    UpdateMemberRescueRecord("4", null, "1");
                }
                break;
            case R.id.rescue_other:
                // A missing tag counts as disabled too. Only a non-null tag other than "false"
                // opens the cancel-cause screen, whose result comes back in onActivityResult.
                if (rescue_other.getTag() != null && !rescue_other.getTag().equals("false")) {
                    Intent intent = new Intent(mContext, RescueCancleCauseActivity.class);
                    intent.putExtra("id", rescueId);
                    startActivityForResult(intent, mRequestCode);
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                }
                break;
            case R.id.telImage:
                // One Toast is reused, so repeated taps replace its text instead of queueing more
                // toasts.
                if (memberData == null || memberData.getMobile() == null || memberData.getMobile().isEmpty()) {
                    if (toast == null) {
                        toast = Toast.makeText(mContext, getString(R.string.telphone_not_avilable), Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(getString(R.string.telphone_not_avilable));
                    }
                    toast.show();
                    break;
                }
                try {
                    // ACTION_CALL dials directly and needs the call permission. Any failure to
                    // start it is logged rather than crashing the screen.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + memberData.getMobile()));
                    startActivity(intent);
                } catch (Exception e) {
                    String tag = "SampleApp";
                    Log.e(tag, "#Failed to invoke call", e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the photo grid, attachment list and fault-reason text from the current record
     * fields. Null lists are replaced with empty ones first, so the adapters never receive null.
     */
    private void initAdapterView() {
        if (voices == null)
            voices = new ArrayList<>();
        if (selectedContents == null)
            selectedContents = new ArrayList<>();
        LogUtils.e("cmjun", "#23" + selectedContents.size());
        if (imageAdapter == null) {
            // The adapter is built on the list object held at this moment; later calls only notify
            // it and recompute the grid height.
            imageAdapter = new RescueImageAdapter(mContext, selectedContents, needSize, false);
            ImageGridView.setAdapter(imageAdapter);
            ImageGridView.setTotalHeightofGridView(0);
            // A tap opens GalleryActivity with every photo URL and the tapped index, so the
            // gallery can page through all of them.
            ImageGridView.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                ArrayList<String> imageStrings = new ArrayList<>();
                for (ContentData item : selectedContents) {
                    if (item.getNativePath() == null || item.getNativePath().isEmpty())
                        imageStrings.add(Common.DOWNLOAD_URL + item.getPath());
                    else
                        imageStrings.add("file://" + item.getNativePath());
                }
                intent.putStringArrayListExtra("images", imageStrings);
                intent.putExtra("position", position);
                startActivity(intent);
            });
        } else {
            imageAdapter.notifyDataSetChanged();
            ImageGridView.setTotalHeightofGridView(0);
        }

        // Hides the photos label when there is nothing to show under it.
        if (imageAdapter.getCount() == 0) {
            pictures.setVisibility(View.GONE);
        } else {
            pictures.setVisibility(View.VISIBLE);
        }

        ImageGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, GalleryActivity.class);
            ArrayList<String> imageStrings = new ArrayList<>();
            for (ContentData item : selectedContents) {
                if (item.getNativePath() == null || item.getNativePath().isEmpty())
                    imageStrings.add(Common.DOWNLOAD_URL + item.getPath());
                else
                    imageStrings.add("file://" + item.getNativePath());
            }
            intent.putStringArrayListExtra("images", imageStrings);
            intent.putExtra("position", position);
            startActivity(intent);
        });
        // Attachments follow the same pattern: create once, then notify and recompute the list
        // height.
        if (attachAdapter == null) {
            attachAdapter = new RescueAttachAdapter(mContext, voices);
            attachListView.setAdapter(attachAdapter);
            attachListView.setTotalHeightofListView(0);
        } else {
            attachAdapter.notifyDataSetChanged();
            attachListView.setTotalHeightofListView(0);
        }

        // Runs only when both the reason catalogue and the record's reason ids are known;
        // otherwise the reason text is left as it was.
        if (reasonList != null && reasons != null) {
            int length = reasons.size();
            StringBuffer sBuffer = new StringBuffer();
            try {
                // Each reason id is matched against the catalogue ids, and matching contents are
                // joined with "、". For example, ids ["2","5"] with catalogue entries 2→A and 5→B
                // give "A、B". Ids with no match add nothing, and a failure on one id skips only
                // that id.
                for (int i = 0; i < length; i++) {
                    try {
                        for (int j = 0; j < reasonList.size(); j++) {
                            if (reasons.get(i).equals(reasonList.get(j).getId())) {
                                if (sBuffer.length() > 0) {
                                    sBuffer.append("、");
                                }
                                sBuffer.append(reasonList.get(j).getContent());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                rescue_reason.setVisibility(View.VISIBLE);
                String reason = sBuffer.toString();
                // An empty join result, from no ids or no matches, shows the not-filled text
                // instead of a bare label.
                if (reason.isEmpty()) {
                    rescue_reason.setText("故障原因：未填写");
                } else {
                    rescue_reason.setText("故障原因：" + sBuffer.toString());
                }
            } catch (Exception e) {
                rescue_reason.setVisibility(View.VISIBLE);
                rescue_reason.setText("故障原因：");
                e.printStackTrace();
            }
        }
    }

    //-----------------------title------------------------
    protected void initTitle() {
        // The title bar's back icon goes through backCheck, the same path as the hardware back key
        // in state 0.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(R.string.oneKeyRescue);
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backCheck();
            }
        });
    }


    /**
     * True only when external storage reports the mounted state.
     */
    public boolean isExitsSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Requests a fix every 1000 ms with GPS on, in bd09ll coordinates. Full address data is
     * requested so fixes can carry the text used as workerLocation.
     */
    private void initLocation() {
        workerLocationClient = new LocationClient(RescueServerActivity.this);
        workerLicationListener = new MyLocationListener();
        workerLocationClient.registerLocationListener(workerLicationListener);
        LocationClientOption option = workerLocationClient.getLocOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setAddrType("all");
        workerLocationClient.setLocOption(option);
    }

    /**
     * Feeds compass readings into workerXDirection and rotates this device's car marker. When
     * there is no sensor, the noSensorDialog callback runs.
     */
    private void initOritationListener() {
        workerOrientationListener = new MyOrientationListener(getApplicationContext());
        workerOrientationListener.setSensorDialog(this);
        workerOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

                    @Override
                    public void onOrientationChanged(float x) {
                        // The cast truncates, so a reading of 87.9 becomes 87. The marker rotates
                        // by the negative heading.
                        workerXDirection = (int) x;

                        if (workerCarMarker != null) {
                            workerCarMarker.setRotate(-workerXDirection);
                        }
                    }
                });

    }

    // 定位SDK监听函数
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // onDestroy nulls workerBmapView, so fixes that arrive after teardown are ignored
            // here.
            if (location == null || workerBmapView == null) {
                return;
            }

            workerBaiduLat = location.getLatitude();
            workerBaiduLng = location.getLongitude();

            // Prefers the fix's own address. Otherwise, if a province is saved, it joins the saved
            // province, city, district and street; if neither exists, the previous text stays.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                workerLocation = location.getAddrStr();
            } else if (!TextUtils.isEmpty(ProjectionApplication.getInstance()
                    .getDataPreferences().getCurrentProvince())) {
                DataPreferences dataPreferences = ProjectionApplication.getInstance()
                        .getDataPreferences();
                workerLocation = dataPreferences.getCurrentProvince() + dataPreferences.getCurrentCity() + dataPreferences.getCurrentDistrict() + dataPreferences.getCurrentStreet();
            }

            // The car marker is created on the first fix and afterwards only moved and rotated.
            if (workerCarMarker == null) {
                LatLng point = new LatLng(workerBaiduLat, workerBaiduLng);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.car_green);
                MarkerOptions option = new MarkerOptions().position(point)
                        .zIndex(9).anchor(0.5f, 0.5f)
                        .rotate(-workerXDirection).draggable(true).icon(bitmap);
                workerCarMarker = (Marker) (workerBaiduMap.addOverlay(option));
            } else {
                workerCarMarker.setRotate(-workerXDirection);
                workerCarMarker.setPosition(new LatLng(workerBaiduLat, workerBaiduLng));
            }

            // The head marker is built at most once. Later fixes only move it, and no second load
            // starts while one is pending.
            if (workerHeadMarker == null && !workerHeadLoading) {
                workerHeadLoading = true;
                String headUrlString = pApplication.getAccountData().getHeaderUrl();
                Bitmap posi_bg = BitmapFactory.decodeResource(
                        mContext.getResources(), R.drawable.icon_position_marker_car);

                // 读取图片
                DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_user)
                        .showImageForEmptyUri(R.drawable.default_user)
                        .showImageOnFail(R.drawable.default_user)
                        .cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader.getInstance().loadImage(Common.DOWNLOAD_URL + headUrlString, localDisplayImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Scales the head to a square 16 px narrower than the pin background,
                        // rounds it, and draws it at (8, 8). For example, a 100 px wide pin gets
                        // an 84 × 84 head spanning 8 to 92, leaving 8 px of border on the left and
                        // right.
                        Bitmap head = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(loadedImage, posi_bg.getWidth() - 16, posi_bg.getWidth() - 16));
                        Bitmap markerBitmap = Bitmap.createBitmap(posi_bg.getWidth(),
                                posi_bg.getHeight(), posi_bg.getConfig());
                        Canvas canvas = new Canvas(markerBitmap);
                        canvas.drawBitmap(posi_bg, new Matrix(), null);
                        canvas.drawBitmap(head, 8, 8, null);
                        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(workerBaiduLat, workerBaiduLng))
                                .zIndex(9).draggable(true).icon(markerIcon);
                        // The marker is placed at the position known when loading finishes, not
                        // the one at the start.
                        workerHeadMarker = (Marker) (workerBaiduMap.addOverlay(markerOptions));
                        workerHeadLoading = false;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        workerHeadLoading = false;
                    }
                });
            } else if (workerHeadMarker != null) {
                workerHeadMarker.setPosition(new LatLng(workerBaiduLat, workerBaiduLng));
            }
            // Member markers and the distance appear only while the job is under way ("1" or "2")
            // and the member shares their location. Otherwise both markers are removed and nulled,
            // so they are rebuilt if this case comes back.
            if ((state.equals("1") || state.equals("2"))
                    && mClientlocationVisible.equals("1")) {
                distance.setVisibility(View.VISIBLE);
                // Coordinates at or below 10 are treated as not yet known, which covers the
                // initial 0, 0.
                if (mCurrentLantitudeDouble > 10 && mCurrentLongitudeDouble > 10) {
                    if (ownCarMarker == null) {
                        LatLng point = new LatLng(mCurrentLantitudeDouble,
                                mCurrentLongitudeDouble);
                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.car_orange);

                        MarkerOptions option = new MarkerOptions()
                                .position(point).zIndex(9).anchor(0.5f, 0.5f)
                                .rotate(-mXDirectionInt).draggable(true)
                                .icon(bitmap);
                        ownCarMarker = (Marker) (workerBaiduMap.addOverlay(option));
                    } else {
                        ownCarMarker.setPosition(new LatLng(
                                mCurrentLantitudeDouble, mCurrentLongitudeDouble));
                        ownCarMarker.setRotate(-mXDirectionInt);
                    }
                    if (ownHeadMarker == null && !ownHeadLoading) {
                        // The member's head marker also needs loaded member data with a head path;
                        // without it only the car marker shows.
                        if (memberData != null && memberData.getHead() != null) {
                            ownHeadLoading = true;
                            String headUrlString = memberData.getHead();
                            Bitmap posi_bg = BitmapFactory.decodeResource(
                                    mContext.getResources(),
                                    R.drawable.icon_position_marker_car);

                            // 读取图片
                            DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.default_user)
                                    .showImageForEmptyUri(R.drawable.default_user)
                                    .showImageOnFail(R.drawable.default_user)
                                    .cacheInMemory(true).cacheOnDisk(true)
                                    .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
                            ImageLoader.getInstance().loadImage(Common.DOWNLOAD_URL + headUrlString, localDisplayImageOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    Bitmap head = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(loadedImage, posi_bg.getWidth() - 16, posi_bg.getWidth() - 16));
                                    Bitmap markerBitmap = Bitmap.createBitmap(posi_bg.getWidth(), posi_bg.getHeight(), posi_bg.getConfig());
                                    Canvas canvas = new Canvas(markerBitmap);
                                    canvas.drawBitmap(posi_bg, new Matrix(), null);
                                    canvas.drawBitmap(head, 8, 8, null);
                                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                                    // Uses the member's position as known when the image finished
                                    // loading.
                                    MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble)).zIndex(9).draggable(true).icon(markerIcon);
                                    ownHeadMarker = (Marker) (workerBaiduMap.addOverlay(markerOptions));
                                    ownHeadLoading = false;
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    ownHeadLoading = false;
                                }
                            });
                        }
                    } else if (ownHeadMarker != null) {
                        ownHeadMarker.setPosition(new LatLng(
                                mCurrentLantitudeDouble, mCurrentLongitudeDouble));
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the distance text's space in the layout.
                distance.setVisibility(View.INVISIBLE);
                if (ownCarMarker != null) {
                    ownCarMarker.remove();
                    ownCarMarker = null;
                }
                if (ownHeadMarker != null) {
                    ownHeadMarker.remove();
                    ownHeadMarker = null;
                }
            }

            // Centres the map on the first fix, seven levels below the map's maximum zoom; for
            // example, a maximum of 21 gives zoom 14.
            if (isFirstLocation) {
                isFirstLocation = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLngZoom(ll, workerBaiduMap
                                .getMaxZoomLevel() - 7);
                workerBaiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * Releases everything the screen started: executor, presenter, dialogs, IMService binding and
     * listener, map, timers, attachment playback, pending handler messages, route search and
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (excutorService != null) {
            excutorService.shutdownNow();
        }
        if (rescuePresenter != null) {
            rescuePresenter.onDestory();
        }
        if(textAlertDialog!=null){
            textAlertDialog.dismiss();
        }
        // imService is only set after onServiceConnected, so the listener is removed only if the
        // connection was made.
        unbindService(imConnection);
        if (imService != null) {
            imService.removeIMTopServerListener(this);
        }
        rescuePresenter = null;
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        // Nulling the map view makes later location callbacks return early.
        workerBmapView.onDestroy();
        workerBmapView = null;

        if (MessageTimer != null) {
            MessageTimer.cancel();
            MessageTimer.purge();
        }
        if (updateLocationTimer != null) {
            updateLocationTimer.cancel();
            updateLocationTimer.purge();
            updateLocationTimer = null;
        }

        if (attachAdapter != null) {
            attachAdapter.release();
        }
        // Drops queued banner messages and posted hide checks so none of them runs after teardown.
        mHandler.removeCallbacksAndMessages(null);
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(this);
        // The map view must follow the activity's resume and pause.
        workerBmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        workerBmapView.onPause();
    }


    @Override
    protected void onStart() {
        // The location client is started only if it is not already running; onStop stops it, and
        // onStart starts it again on return.
        workerBaiduMap.setMyLocationEnabled(true);
        if (!workerLocationClient.isStarted()) {
            workerLocationClient.start();
        }
        workerOrientationListener.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops location and compass updates while the screen is not visible, and removes this
        // activity from the chat UI's activity stack.
        workerBaiduMap.setMyLocationEnabled(false);
        workerLocationClient.stop();
        workerOrientationListener.stop();
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * queryCode is passed back unchanged to queryMemberRescueRecordSuccess. There, 0 changes the
     * completion and cancellation toasts, and 116 makes state "7" drop the job.
     */
    private void QueryMemberRescueRecord(int queryCode) {
        if (rescuePresenter != null) {
            rescuePresenter.queryMemberRescueRecord(rescueId,queryCode);
        }
    }

    /**
     * Maps a layout code to button texts, backgrounds and tags. 0 allows departing or refusing. 1
     * allows arriving. 2 shows a disabled arrive button. 100 disables everything, hides the
     * details and clears the route. Other codes leave the views untouched. The "true"/"false" tags
     * are what onClick checks.
     */
    private void setViewVisibilityByState(int stateCode) {
        switch (stateCode) {
            case 0:
                backCheck = true;
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(mContext.getString(R.string.depart));
                rescue_confirm.setTag("true");
                rescue_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                rescue_other.setVisibility(View.VISIBLE);
                rescue_refuse.setText(mContext.getString(R.string.refuse));
                rescue_other.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_red));
                rescue_other.setTag("true");
                msgImage.setVisibility(View.GONE);
                break;
            case 1:
                backCheck = false;
                LogUtils.e("出发", "#出发了已出发");
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(mContext.getString(R.string.arrived));
                rescue_confirm.setTag("true");
                rescue_other.setVisibility(View.GONE);
                rescue_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                rescue_other.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_red));
                rescue_other.setTag("false");
                msgImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                backCheck = false;
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescue_confirm.setTag("false");
                rescueConfirmText.setText(mContext.getString(R.string.arrived));
                rescue_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_other.setVisibility(View.GONE);
                rescue_other.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_other.setTag("false");
                msgImage.setVisibility(View.VISIBLE);
                break;
            case 100:
                backCheck = false;
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(mContext.getString(R.string.depart));
                rescue_other.setVisibility(View.VISIBLE);
                rescue_refuse.setText(mContext.getString(R.string.refuse));
                TopRescueShowDetailLayoutParent.setVisibility(View.GONE);
                rescue_confirm.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_confirm.setTag("false");
                rescue_other.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescue_other.setTag("false");
                msgImage.setVisibility(View.GONE);
                // Layout 100 also clears any route drawn by navigation. A failure while removing
                // it is printed and ignored.
                if (mDrivingOverlay != null) {
                    try {
                        workerBaiduMap.removeMarkerClickListener(mDrivingOverlay);
                        mDrivingOverlay.removeFromMap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Builds the alert for a job cancelled by the member; its button dismisses the alert and
     * closes this screen.
     */
    private void showCancleDialog() {
        commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(mContext.getString(R.string.clientCancle));
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.known), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * A record without member data triggers another query with code 1, once a screen. The position,
     * address and time below are still applied.
     */
    private void initRescueWorkerView(MemberRescueRecordData data) {
        // Member details are shown only when the record includes the member. The IMService binding
        // is made again with the same connection, and the chat peer info is set from the member's
        // chat id and display name.
        if (data.getMember() != null) {
            memberData = data.getMember();
            Intent intent=new Intent(RescueServerActivity.this, IMService.class);
            intent.putExtra("role", "rescuer");
            bindService(intent, imConnection, Context.BIND_AUTO_CREATE);
            String user_id = memberData.getImid();
            ImHelpController.getInstance().setChartUserinfo(user_id, getName(memberData),
                    Common.DOWNLOAD_URL + memberData.getHead());
            if (memberData.getNickname() != null) {
                rescueName.setText(memberData.getNickname());
            }
            if (memberData.getGender() != null) {
                // Gender "1" gets the female icon; any other non-null value gets the male icon.
                if (memberData.getGender().equals("1")) {
                    gender_icon.setBackgroundResource(R.drawable.icon_female);
                } else {
                    gender_icon.setBackgroundResource(R.drawable.icon_male);
                }
            }
            if (memberData.getHead() != null) {
                DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_user)
                        .showImageForEmptyUri(R.drawable.default_user)
                        .showImageOnFail(R.drawable.default_user)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader.getInstance()
                        .displayImage(Common.DOWNLOAD_URL + memberData.getHead(), rescueHeadImage,
                                mDisplayImageOptions);

            }
            if (memberData.getDefaultCarInfo() != null) {
                CarData carData = memberData.getDefaultCarInfo();
                if (carData.getBrandLogo() != null) {
                    DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.default_car_logo)
                            .showImageForEmptyUri(R.drawable.default_car_logo)
                            .showImageOnFail(R.drawable.default_car_logo)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .displayer(new SimpleBitmapDisplayer()).build();
                    ImageLoader.getInstance()
                            .displayImage(Common.DOWNLOAD_URL + carData.getBrandLogo(), carLogo,
                                    mDisplayImageOptions);
                }
                if (carData.getPlateNumber() != null) {
                    mClientPlateNumber.setText(carData.getPlateNumber());
                }
            }
        } else if (!memberQueriedAgain) {
            memberQueriedAgain = true;
            QueryMemberRescueRecord(1);
        }
        // The member's position is parsed here. A parse failure hides the navigation button,
        // because a route needs both coordinates.
        if (data.getMemberBaiduLat() != null && data.getMemberBaiduLng() != null) {
            mCurrentLantitude = data.getMemberBaiduLat();
            mCurrentLongitude = data.getMemberBaiduLng();
            try {
                mCurrentLantitudeDouble = Double.parseDouble(mCurrentLantitude);
                mCurrentLongitudeDouble = Double.parseDouble(mCurrentLongitude);
                iv_navi.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
                iv_navi.setVisibility(View.GONE);
                e1.printStackTrace();
            }
        }

        // Empty or missing address and time both fall back to "--" after the label.
        if (!TextUtils.isEmpty(data.getMemberLocation())) {
            mClientlocationString = data.getMemberLocation();
            rescue_address.setText("救援位置：" + mClientlocationString);
        } else {
            rescue_address.setText("救援位置：--");
        }
        if (!TextUtils.isEmpty(data.getHappanDate())) {
            rescue_time.setText("救援时间：" + data.getHappanDate());
        } else {
            rescue_time.setText("救援时间：--");
        }

        // Recomputed with this device's last fix, which is 0, 0 before the first fix arrives.
        refreshDistance();
    }

    /**
     * Distance in metres between this device and the member. Under 1000 km it is shown in km above
     * 1000 m, otherwise in m, rounded to 2 places. For example, 2345.678 m shows as 2.35 km and
     * 876.543 m as 876.54 m. 1000 km or more leaves the text unchanged, and a negative result
     * shows 0m.
     */
    private void refreshDistance() {
        double distanceD = DistanceUtil.getDistance(new LatLng(workerBaiduLat, workerBaiduLng),
                new LatLng(mCurrentLantitudeDouble, mCurrentLongitudeDouble));
        if (distanceD >= 0 && distanceD < 1000 * 1000) {
            if (distanceD > 1000) {
                distance.setText("距离：" + changeDouble(distanceD / 1000) + "km");
            } else {
                distance.setText("距离：" + changeDouble(distanceD) + "m");
            }

        } else if (distanceD < 0) {
            distance.setText("距离：0m");
        }
    }

	/**
	 * Rounds half up to two decimal places, for example 2.3456 → 2.35 and 2.3449 → 2.34.
	 */
	public double changeDouble(Double dou) {
		BigDecimal bg = new BigDecimal(dou.doubleValue());
		return bg.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

    /**
     * Refuses with a toast when there is no job id or no update type. Otherwise it sends the
     * reason ids, the requested state (null for a visibility change), this device's position and
     * heading, the current local time, the visibility flag and the address.
     */
    private void UpdateMemberRescueRecord(String updateType, ContentData data, String stateTemp) {
        if (rescueId == null || rescueId.isEmpty() || updateType.isEmpty()) {
            ToastUtil.showToast(mContext, "请求参数异常");
            return;
        } else {
            if (rescuePresenter != null) {
                rescuePresenter.updateMemberRescueRecord(rescueId, updateType, reasons, null, stateTemp,
                        "" + workerBaiduLat, "" + workerBaiduLng, "" + workerXDirection,
                        simpleDateFormat.format(new Date()),
                        workerLocationVisible, workerLocation);
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. The timer is created only once, so repeated
     * calls on each state change do not stack extra tasks. It first fires after 3000 ms, then
     * every 3000 ms, on the timer thread.
     */
    private void startLocationTimer() {
        if (this.isFinishing()) {
            return;
        }
        if (updateLocationTimer == null) {
            updateLocationTimer = new Timer();
            updateLocationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The exchange runs only during the trip and on-site states; in any other
                    // state the task keeps firing but sends nothing.
                    if (state.equals("1") || state.equals("2")) {
                        if (rescuePresenter != null) {
                            rescuePresenter.exchangeRescueGPS(rescueId, "" + workerBaiduLat, "" + workerBaiduLng, "" + workerXDirection);
                        }
                    }
                }
            }, 3000, 3000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_CONTENT event) {
        LogUtils.e("CMjun", "#内容变化");
        QueryMemberRescueRecord(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_DISPATCH event) {
        LogUtils.e("CMjun", "#RESCUE_DISPATCH");
        QueryMemberRescueRecord(116);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_LOCATION_VISIBLE event) {
        LogUtils.e("CMjun", "#server是否显示救援位置信息 发送方不在上传位置数据=" + event.getLocationVisible());
        mClientlocationVisible = event.getLocationVisible();
    }

    /**
     * Plans a driving route from this device to the member. Any previous search object is
     * destroyed first, and the result arrives in onGetDrivingRouteResult.
     */
    private void navigation() {
        PlanNode startNode = PlanNode.withLocation(new LatLng(workerBaiduLat,
                workerBaiduLng));
        PlanNode endNode = PlanNode.withLocation(new LatLng(
                mCurrentLantitudeDouble, mCurrentLongitudeDouble));
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
        drivingRoutePlanOption.from(startNode).to(endNode);
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.drivingSearch(drivingRoutePlanOption);
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult arg0) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // A null result or any error shows a not-found toast and leaves any existing route on the
        // map.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Replaces the old overlay, uses the first route line, makes the overlay the map's
            // marker-click handler, and zooms to fit the whole route.
            if (mDrivingOverlay != null) {
                mDrivingOverlay.removeFromMap();
            }
            mDrivingOverlay = new MyDrivingOverlay(workerBaiduMap);
            workerBaiduMap.setOnMarkerClickListener(mDrivingOverlay);
            mDrivingOverlay.setData(result.getRouteLines().get(0));
            mDrivingOverlay.addToMap();
            mDrivingOverlay.zoomToSpan();
        }

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

    }


    /**
     * Picks the first non-empty name in this order: remark, nickname, name, user name. It returns
     * "" when the member is null or all of them are empty.
     */
    String getName(MemberData memberData) {
        String string = "";
        if (memberData != null) {
            if (memberData.getRemark() != null && !TextUtils.isEmpty(memberData.getRemark())) {
                string = memberData.getRemark();
            } else if (memberData.getNickname() != null && !TextUtils.isEmpty(memberData.getNickname())) {
                string = memberData.getNickname();
            } else if (memberData.getName() != null && !TextUtils.isEmpty(memberData.getName())) {
                string = memberData.getName();
            } else if (memberData.getUserName() != null && !TextUtils.isEmpty(memberData.getUserName())) {
                string = memberData.getUserName();
            }
        }
        return string;
    }

    /**
     * Text messages show their body. Other known types get a fixed prompt, and unknown types or a
     * failed read get a generic new-message line.
     */
    private String getMessageText(EMMessage message) {
        String txtString = "";
        try {
            if (message.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                txtString = body.getMessage();
            } else if (message.getType() == EMMessage.Type.VOICE) {
                txtString = "您收到一条语音消息,点击查看";
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                txtString = "您收到一条图片消息,点击查看";
            } else if (message.getType() == EMMessage.Type.FILE) {
                txtString = "您收到一条文件消息,点击查看";
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                txtString = "您收到一条位置消息,点击查看";
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                txtString = "您收到一条视频消息,点击查看";
            } else if (message.getType() == EMMessage.Type.CMD) {
                txtString = "点击可以和救援人员沟通";
            } else {
                txtString = "您有一条新消息";
            }
        } catch (Exception e) {
            txtString = "您有一条新消息";
            e.printStackTrace();
        }
        return txtString;
    }

    /**
     * Called by the orientation listener when the device reports no direction sensor.
     */
    @Override
    public void noSensorDialog() {
        showCancleDialog("未检测到方向传感器");
    }

    /**
     * Same alert as the cancel notice, but with a caller-supplied message, and its button only
     * dismisses the alert.
     */
    private void showCancleDialog(String message) {
        commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(message);
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only the cancel-cause screen's result 6 with finish=true closes this screen, reporting
        // valid=false to the caller.
        if (requestCode == mRequestCode) {
            if (resultCode == 6) {
                if (data != null) {
                    if (data.getBooleanExtra("finish", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("valid", false);
                        setResult(Common.RESCUE_SERVER_ACTIVITY, intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Animates to the given point at seven levels below the maximum zoom.
     */
    private void showOldPosMap(LatLng convertLatLng) {
        MapStatusUpdate mu = MapStatusUpdateFactory.newLatLngZoom(convertLatLng,
                workerBaiduMap.getMaxZoomLevel() - 7);
        workerBaiduMap.animateMapStatus(mu);
    }

    /**
     * Called off the main thread by the chat SDK. Only the newest message of a batch is handed to
     * mHandler as what 300, so earlier ones in the same batch never reach the banner.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        LogUtils.e(TAG, "onMessageReceived()");
        if(this.isFinishing()){
            return;
        }
        if (messages == null || messages.size() == 0) {
            return;
        }
        EMMessage message = messages.get(messages.size() - 1);
        Message msg = mHandler.obtainMessage();
        msg.what = 300;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    /**
     * The tag argument is ignored, and the presenter must implement RescuePresenter or the cast
     * throws.
     */
    @Override
    public void setPresenter(String tag,BasePresenter presenter) {
        this.rescuePresenter = (CarRescueContract.RescuePresenter) presenter;
    }

    /**
     * Loading and cancel calls are skipped while finishing, so the dialog is not shown on a
     * closing window.
     */
    @Override
    public void showLoadingDialog() {
        if(this.isFinishing()){
            return;
        }
        if (mProgDialog != null) {
            mProgDialog.show();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        if(this.isFinishing()){
            return;
        }
        if (mProgDialog != null) {
            mProgDialog.setMessage(message);
            mProgDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(this.isFinishing()){
            return;
        }
        if (mProgDialog != null) {
            mProgDialog.cancel();
        }
    }



    /**
     * Route overlay that swaps in this app's start and destination icons.
     */
    class MyDrivingOverlay extends DrivingRouteOverlay {
        public MyDrivingOverlay(BaiduMap arg0) {
            super(arg0);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_distination);
        }
    }

    /**
     * Record loading starts only after the reason catalogue arrives, so initAdapterView can turn
     * reason ids into text. A null list stops here, and no record is queried.
     */
    @Override
    public void listMemberRescueReasonSuccess(List<MemberRescueReasonData> datas) {
        if (datas != null) {
            reasonList = datas;
            QueryMemberRescueRecord(1);
        }
    }

    @Override
    public void listMemberRescueReasonFailed(String resultCode, String resultMessage) {
        // Without reasons the screen is shown disabled, and no record query follows.
        setViewVisibilityByState(100);
        if (!TextUtils.isEmpty(resultMessage)) {
            ToastUtil.showToast(mContext, resultMessage);
        } else {
            ErrorPrompt.showErrorPrompt(resultCode, resultMessage);
        }
    }

    @Override
    public void queryMemberRescueRecordSuccess(MemberRescueRecordData data,int queryCode, String orderId) {
        // Each list or id is overwritten only when the record has it, so missing fields keep
        // earlier values.
        if (data != null) {
            if (data.getId() != null) {
                rescueId = data.getId();
                ShopIdUtils.putShopRescueId(mContext, rescueId);
            }
            if (data.getImages() != null) {
                selectedContents = data.getImages();
            }
            if (data.getVoices() != null) {
                voices = data.getVoices();
            }
            if (data.getReasons() != null) {
                reasons = data.getReasons();
            }
            if (data.getState() != null && data.getState().getState() != null) {
                String stateString = data.getState().getState();
                state = stateString;
                // States 0, 5, 6 and (outside a dispatch query) 7 share the start layout. States 1
                // and 2 also start the GPS timer. States 3, 4, 8, 9, any other value, and a
                // missing state or record disable the screen and clear the saved job id.
                if (state.equals("0")) {// 待出发
                    setViewVisibilityByState(0);
                    initRescueWorkerView(data);
                    initAdapterView();
                } else if (state.equals("1")) {// 已出发
                    setViewVisibilityByState(1);
                    initRescueWorkerView(data);
                    startLocationTimer();
                    initAdapterView();
                } else if (state.equals("2")) {// 到达现场
                    setViewVisibilityByState(2);
                    initRescueWorkerView(data);
                    startLocationTimer();
                    initAdapterView();
                } else if (state.equals("3")) {// 救援完成
                    // A query from a content change (code 0) shows that the job was completed; any
                    // other query code shows no-rescue.
                    if (queryCode==0) {
                        ToastUtil.showToast(mContext, "本次救援已完成");
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                    }
                    setViewVisibilityByState(100);
                    ShopIdUtils.putShopRescueId(mContext, "");
                } else if (state.equals("4")) {// 已取消
                    // Only a content-change query shows the cancel alert on top of the disabled
                    // layout.
                    if (queryCode==0) {
                        ToastUtil.showToast(mContext, "对方已取消");
                        setViewVisibilityByState(100);
                        showCancleDialog();
                        ShopIdUtils.putShopRescueId(mContext, "");
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                        setViewVisibilityByState(100);
                        ShopIdUtils.putShopRescueId(mContext, "");
                    }
                } else if (state.equals("5")) {
                    setViewVisibilityByState(0);
                    initRescueWorkerView(data);
                    initAdapterView();
                } else if (state.equals("6")) {
                    setViewVisibilityByState(0);
                    initRescueWorkerView(data);
                    initAdapterView();
                } else if (state.equals("7")) {
                    // On a dispatch query the job has been reassigned: the id is cleared, so later
                    // updates are refused and the screen is disabled.
                    if (queryCode == 116) {
                        ToastUtil.showToast(mContext, "您的任务已取消，系统将重新派单");
                        rescueId = "";
                        ShopIdUtils.putShopRescueId(mContext, "");
                        setViewVisibilityByState(100);
                        ShopIdUtils.putShopRescueId(mContext, "");
                    } else {
                        setViewVisibilityByState(0);
                        initRescueWorkerView(data);
                        initAdapterView();
                    }

                } else if (state.equals("8")) {
                    ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                    setViewVisibilityByState(100);
                    ShopIdUtils.putShopRescueId(mContext, "");
                } else if (state.equals("9")) {
                    ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                    setViewVisibilityByState(100);
                    ShopIdUtils.putShopRescueId(mContext, "");
                } else {
                    ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                    setViewVisibilityByState(100);
                    ShopIdUtils.putShopRescueId(mContext, "");
                }
            } else {
                ToastUtil.showToast(mContext, getString(R.string.no_rescue));
                setViewVisibilityByState(100);
                ShopIdUtils.putShopRescueId(mContext, "");
            }
        } else {
            ToastUtil.showToast(mContext, getString(R.string.no_rescue));
            setViewVisibilityByState(100);
            ShopIdUtils.putShopRescueId(mContext, "");
        }
    }

    @Override
    public void queryMemberRescueRecordFailed(String resultCode, String resultMessage) {
        // A failed record query disables the screen and clears the saved job id. The server
        // message is shown when present, otherwise the prompt for the error code.
        setViewVisibilityByState(100);
        ShopIdUtils.putShopRescueId(mContext, "");
        if (!TextUtils.isEmpty(resultMessage)) {
            ToastUtil.showToast(mContext, resultMessage);
        } else {
            ErrorPrompt.showErrorPrompt(resultCode, resultMessage);
        }
    }

    @Override
    public void updateMemberRescueRecordSuccess(UpdateMemberRescueRecordResponse response,
                                                String requestId, String requestState, String requestType) {
        // Only state-change updates (type "4") affect the layout; visibility updates (type "3")
        // change nothing here. A null reply state keeps the current one.
        if (requestType.equals("4")) {
            if (response.getState() != null) {
                state = response.getState();
            }
            LogUtils.e("出发", "#update4 state=" + state);
            if (state.equals("1")) {
                setViewVisibilityByState(1);
                startLocationTimer();
            } else if (state.equals("2")) {
                setViewVisibilityByState(2);
                startLocationTimer();
            }
        }
    }

    @Override
    public void updateMemberRescueRecordFailed(String resultCode, String resultMessage) {
        // Codes "293" and "298" show their prompt and close the screen; other codes only prompt.
        // An empty code shows the raw message as a toast.
        if (!TextUtils.isEmpty(resultCode)) {
            if ("293".equals(resultCode)) {
                ErrorPrompt.showErrorPrompt("293", resultMessage);
                finish();
            } else if ("298".equals(resultCode)) {
                ErrorPrompt.showErrorPrompt("298", resultMessage);
                finish();
            } else {
                ErrorPrompt.showErrorPrompt(resultCode, resultMessage);
            }
        } else {
            ToastUtil.showToast(mContext, resultMessage);
        }
    }

    @Override
    public void exchangeRescueGPSSuccess(
            ExchangeRescueGPSResponse response) {
        LogUtils.e("CMjun", "#位置测啊client update");

        // Layout changes happen only when the server's state differs from `state`. 1 and 2 switch
        // layouts; 3, 4 and 7 end the job on this screen; other new values are stored without any
        // layout change.
        String updateState = response.getState();
        if (!updateState.equals(state)) {
            state = updateState;
            if (state.equals("1")) {
                setViewVisibilityByState(1);
                startLocationTimer();
            } else if (state.equals("2")) {
                setViewVisibilityByState(2);
                startLocationTimer();
            } else if (state.equals("3")) {
                ToastUtil.showToast(mContext, getString(R.string.rescue_finish));
                setViewVisibilityByState(100);
                ShopIdUtils.putShopRescueId(mContext, "");
            } else if (state.equals("4")) {
                ToastUtil.showToast(mContext, "对方已取消");
                setViewVisibilityByState(100);
                showCancleDialog();
                ShopIdUtils.putShopRescueId(mContext, "");
            } else if (state.equals("7")) {
                ToastUtil.showToast(mContext, "您的任务已取消，系统将重新派单");
                rescueId = "";
                ShopIdUtils.putShopRescueId(mContext, "");
                setViewVisibilityByState(100);
            }
        }

        // Then the member's position and heading are updated. Each field is parsed in turn, so a
        // parse failure leaves that field and the ones after it unchanged for this reply.
        try {
            if (response.getBaiduLat() != null) {
                mCurrentLantitude = response.getBaiduLat();
                mCurrentLantitudeDouble = Double
                        .parseDouble(mCurrentLantitude);
            }
            if (response.getBaiduLng() != null) {
                mCurrentLongitude = response.getBaiduLng();
                mCurrentLongitudeDouble = Double
                        .parseDouble(mCurrentLongitude);
            }

            if (response.getDirect() != null) {
                mXDirection = response.getDirect();
                mXDirectionInt = Integer.parseInt(mXDirection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshed on every reply, even when nothing parsed, using the latest fixes on both
        // sides.
        refreshDistance();

    }

    @Override
    public void exchangeRescueGPSFailed(String resultCode, String resultMessage) {
        // Same handling as a failed record update: "293" and "298" close the screen, other codes
        // only prompt.
        if (!TextUtils.isEmpty(resultCode)) {
            if ("293".equals(resultCode)) {
                ErrorPrompt.showErrorPrompt("293", resultMessage);
                finish();
            } else if ("298".equals(resultCode)) {
                ErrorPrompt.showErrorPrompt("298", resultMessage);
                finish();
            } else {
                ErrorPrompt.showErrorPrompt(resultCode, resultMessage);
            }
        } else {
            ToastUtil.showToast(mContext, resultMessage);
        }
    }

    @Override
    public void createMemberRescueRecordSuccess(String rescueId) {

    }

    @Override
    public void createMemberRescueRecordFailed(String resultCode, String resultMessage) {

    }

    @Override
    public void onBackPressed() {
        // Only state 0 asks before leaving; every other state closes normally.
        if (backCheck) {
            backCheck();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared by the title bar's back icon and the back key. It confirms in state 0 and finishes
     * directly otherwise.
     */
    private void backCheck() {
        if (backCheck) {
            showBackDialog();
        } else {
            finish();
        }
    }

    /**
     * Cancel only dismisses the dialog; OK dismisses it and closes the screen.
     */
    private void showBackDialog() {
        textAlertDialog = new CommonTextAlertDialog(mContext);
        textAlertDialog.setTitle(mContext.getString(R.string.resuceBackMessage));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
            }
        });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * May connect more than once, because both onCreate and initRescueWorkerView bind with this
     * connection. Each connect stores the service and adds this activity as a listener.
     */
    private ServiceConnection imConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.e(TAG,"onServiceConnected = " + name);

            IMService.MyBinder myBinder=  (IMService.MyBinder)binder;
            imService=myBinder.getService();
            imService.addIMTopServerListener(RescueServerActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG,"onServiceDisconnected = " + ProjectionApplication.getGson().toJson(name));
            imService = null;
        }
    };

    /**
     * Set while the service is connected, so onDestroy removes the listener only when it exists.
     */
    private IMService imService = null;

    /**
     * IMService messages are matched on the member id rather than the chat id. The banner logic is
     * the same as for what 300, with the plain text shown as given; the work runs on the UI thread
     * because it touches views.
     */
    @Override
    public void onNewMessage(String fromId, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "收到新消息  fromId= " + fromId + " text=" + text);
                if (memberData != null && memberData.getId().equals(fromId)) {
                    if (messageTitle.getVisibility() == View.GONE) {
                        messageName.setText(getName(memberData));
                        messageMessage.setText(text);
                        if (memberData.getHead() != null) {
                            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.default_user)
                                    .showImageForEmptyUri(R.drawable.default_user)
                                    .showImageOnFail(R.drawable.default_user)
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                                    .displayer(new SimpleBitmapDisplayer()).build();
                            ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + memberData.getHead(),
                                    messageHeadPhoto, mDisplayImageOptions);
                        }
                            messageTitle.setVisibility(View.VISIBLE);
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
                                                Message mGone = mHandler.obtainMessage();
                                                mGone.what = 301;
                                                mHandler.sendMessage(mGone);
                                            } else {
                                                messageTitle.setTag("");
                                            }
                                        }
                                    });
                                }
                            }, 3000);

                    } else {
                        // As in the handler, tag "0" keeps the banner up past the earlier hide
                        // check, and the check scheduled here hides it 3000 ms after this message.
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
                                            Message mGone = mHandler.obtainMessage();
                                            mGone.what = 301;
                                            mHandler.sendMessage(mGone);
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
}
