/*
 * Runs the car-side one-key rescue screen. The member picks fault reasons, adds up to 10 pictures
 * and press-to-talk voice clips, and submits a rescue record. After that the member follows the
 * assigned worker on a map and can chat, call, close or finish the rescue. After onCreate the
 * presenter loads the reason list, listMemberRescueReasonSuccess queries the current record, and
 * queryMemberRescueRecordSuccess turns its state code into the shared state, isPublish and worker
 * fields and into a layout via setViewVisibilityByState. Before a record exists, attachments stay
 * local and the confirm button uploads pictures, then voices, then creates the record; once
 * isPublish is set, each new attachment is uploaded at once and posted as a record update. A
 * location listener moves the member's own markers, and a 3-second timer exchanges GPS with the
 * server, whose answers move the worker markers, refresh the distance and trigger a re-query when
 * the state changes.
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
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.AlbumActivity;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.activity.ChatActivity;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.activity.JsBaseActivity;
import cn.melsavan.icfw.activity.NearbyServiceListActivity;
import cn.melsavan.icfw.adapter.rescue.RescueAttachAdapter;
import cn.melsavan.icfw.adapter.rescue.RescueImageAdapter;
import cn.melsavan.icfw.adapter.rescue.RescueSelectAdapter;
import cn.melsavan.icfw.adapter.rescue.RescueSelectAdapter.rescueSelectOnClick;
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
import cn.melsavan.icfw.domain.RESCUE_DISPATCH;
import cn.melsavan.icfw.domain.RESCUE_LOCATION_VISIBLE;
import cn.melsavan.icfw.domain.RESCUE_STATE;
import cn.melsavan.icfw.domain.request.FileUploadRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.FileUploadResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.service.IMService;
import cn.melsavan.icfw.service.SocketChatActivity;
import cn.melsavan.icfw.ui.BubblePopupWindow;
import cn.melsavan.icfw.ui.GridViewInScrollView;
import cn.melsavan.icfw.ui.ListViewInScrollView;
import cn.melsavan.icfw.ui.SemicircleLayout;
import cn.melsavan.icfw.ui.StretchScrollView;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.MyOrientationListener;
import cn.melsavan.icfw.utils.PermissionTool;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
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

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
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
 * @描述 一键救援 车载端
 */
public class RescueClientActivity extends BaseActivity implements CarRescueContract.RescueView,
        OnClickListener, rescueSelectOnClick, EMMessageListener, MyOrientationListener.SensorDialog, IMService.IMTopServerListener {

    private String TAG = RescueClientActivity.class.getSimpleName();
    /**
     * Created on the first long press on a picture and reused for later presses. bubbleDeleteText
     * is its delete entry, and that entry's tag carries the index of the pressed picture.
     */
    private BubblePopupWindow bubbleWindow;
    private TextView bubbleDeleteText;
    private DisplayMetrics dm;//屏幕属性
    /**
     * Read once in onCreate. screenHeight sets the attachment panel height (4/9) and the map
     * offset used when the panel is open (2/9); screenWidth sets the picture cell size.
     */
    public int screenWidth;//屏幕宽度
    public int screenHeight;//屏幕的高度
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: TAKE_PICTURE
     * for the camera intent, SELECT_PHOTO for AlbumActivity.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int SELECT_PHOTO = 0x000002;
    /**
     * Pattern for every happen-date stamp written on records, updates, pictures and voice clips.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private LinearLayout reasonLayout, imageGridLayout;
    private ImageView icon_phone, telImage, locImage, msgImage, carLogo, startPointView, endPointView, workerHeadImage, gender_icon;
    ImageView icon_camera, attachImage;
    private ImageView buttonPressToSpeak, iv_car_mode;
    TextView headPortraitText;
    GridViewInScrollView headerReasonSelectView;
    private TextView workerName, workerPlateNumber;
    /**
     * Single background thread created in initView and stopped with shutdownNow in onDestroy.
     */
    private ExecutorService excutorService;
    private RelativeLayout recordingContainer;
    RelativeLayout rescue_listview_layout;
    private LinearLayout rescueShowOtherLayout, TopRescueShowDetailLayoutParent;
    private TextView recordingHint, distance, rescue_time, rescue_address, messageName, messageMessage;
    TextView reasonText;
    private ImageView micImage, messageHeadPhoto, iv_handle_status;
    private Drawable[] micImages;
    GridViewInScrollView ImageGridView;
    /**
     * True once the server holds an open record: states 0, 1, 2, 5, 6 and 7, or right after
     * creation. While true, each new picture or clip is uploaded immediately and sent as a record
     * update. While false, attachments wait for the confirm button, which uploads them and creates
     * the record.
     */
    private Boolean isPublish = false;
    private TextView rescueConfirmText;
    private LinearLayout rescue_confirm, messageTitle, sendTitle;
    private Button cancleYellow;
    private SemicircleLayout TopRescueShowDetailLayout;
    private RelativeLayout mapLayout;
    private StretchScrollView stretchScrollView;
    /**
     * Target file handed to the camera intent. onSaveInstanceState keeps its path so that a
     * recreated activity can still read the photo when onActivityResult arrives.
     */
    protected File cameraFile;
    /**
     * Output file of the current recording. It survives a cancelled take, so the next press
     * records to the same path; it is set to null only after a clip is added to voices.
     */
    private File soundFile;
    /**
     * Launch intent, kept for its carid extra, which goes into new records and into the
     * nearby-service list intents.
     */
    private Intent getIntent;
    private PermissionTool permissionTool;
    private Toast toast;
    /**
     * Side length in pixels of a picture cell and of headPortraitText, computed in initView from
     * the screen width.
     */
    int needSize = 0;

    /**
     * Assigned rescue worker from the latest record. It is null until a record in state 1 or 2
     * carries one, and is reset when the rescue is closed. Its imid is matched against senders in
     * the handler; its id is matched against senders in onNewMessage.
     */
    private MemberData worker;
    /**
     * Set when a record without a worker triggers a second query; it is never cleared, so that
     * extra query happens at most once per activity.
     */
    private boolean workerQueriedAgain;
    private String workerBaiduLat, workerBaiduLng;
    /**
     * Worker position as parsed numbers. A value of 0 means the position is not known yet, and the
     * location callback then keeps the worker markers off the map.
     */
    private double workerBaiduLatDouble = 0, workerBaiduLngDouble = 0;
    private int workerXDirectionInt = 0;//救援人员的方向
    private String workerLocation, workerXDirection;
    /**
     * Server state code of the current record as a string, and "" before any record is loaded. Per
     * the toasts and labels below, "0" awaits dispatch, "1" is dispatched, "2" has arrived, "3" is
     * finished and "4" is closed; other codes are only branched on. rescueId is "" when there is
     * no record. orderId comes from the query and is opened in the order page on completion.
     */
    private String state = "", rescueId = "", orderId = "";

    /**
     * Assigned only through setPresenter and set to null in onDestroy, so every call site checks
     * it for null first.
     */
    CarRescueContract.RescuePresenter rescuePresenter;

    //地图相关
    private MapView bmapView;
    /**
     * Map controller taken from bmapView in initView; it hosts all four markers and every camera
     * move.
     */
    private BaiduMap mBaiduMap;
    /**
     * initLocation replaces this client right after initView first sets it, so onStart and onStop
     * start and stop the client built in initLocation.
     */
    public LocationClient mLocationClient = null;
    //所有者
    private Marker ownCarMarker, ownHeadMarker;
    /**
     * Blocks a second avatar download while one is running. It is reset on failure or cancel;
     * after success the non-null marker alone prevents further loads.
     */
    private boolean ownHeadLoading = false;
    //救援人员
    private Marker serverCarMarker, serverHeadMarker;
    private boolean serverHeadLoading = false;

    /**
     * Replaced by a new instance in initLocation, which registers that instance with the client it
     * builds.
     */
    public BDLocationListener mLicationListener = new MyLocationListener();
    private MyOrientationListener myOrientationListener;
    /**
     * True until the first fix has centred the map; the location callback reads and clears it.
     */
    private volatile boolean isFirstLocation = true;
    /**
     * Latest own fix in bd09ll coordinates. Both values stay 0.0 until the first fix, and those
     * zeros are what sendData, updates and the GPS timer send before a fix arrives.
     */
    private double mCurrentLantitude = 0.0;
    private double mCurrentLongitude = 0.0;
    private int mXDirection = 0;//方向
    /**
     * Address sent with records and updates. It keeps this placeholder until a fix brings an
     * address string or the stored province, city, district and street are filled in.
     */
    private String locationString = "正在定位中...";
    /**
     * Whether the member's own location is shown to the worker, "1" or "0". locImage toggles it,
     * the queried record may overwrite it, and every update sends it.
     */
    private String locationVisible = "1";
    /**
     * Set from RESCUE_LOCATION_VISIBLE events. Any value other than "1" hides the distance and
     * removes the worker markers on the next fix.
     */
    private String workerLocationVisible = "1";

    /**
     * Non-null only while a take is recording. updateMicStatus keeps polling only while this is
     * set, so stopRecoder setting it to null also ends the level animation.
     */
    private MediaRecorder recorder = null;
    /**
     * Divisor applied to the recorder's peak amplitude in updateMicStatus; a peak of 6000 gives a
     * ratio of 10.
     */
    private int BASE = 600;
    private int SPACE = 200;// 间隔取样时间
    RescueSelectAdapter reasonAdapter = null;
    /**
     * Reason list from the server. checkList holds one flag per entry at the same index.
     */
    private List<MemberRescueReasonData> arrayReasons = null;
    /**
     * Selection flags parallel to arrayReasons. sendData and reasuceOnClick turn the true flags
     * into reason ids; for example, flags [true, false, true] send the ids of entries 0 and 2.
     */
    ArrayList<Boolean> checkList = new ArrayList<>();
    /**
     * Pictures, at most 10. An entry with a nativePath and no path is local and not yet uploaded;
     * an entry with a path is already on the server.
     */
    List<ContentData> selectedContents = new ArrayList<>();
    ListViewInScrollView attachListView = null;
    /**
     * Voice clips, using the same nativePath/path convention as selectedContents.
     */
    List<ContentData> voices = new ArrayList<>();
    RescueAttachAdapter attachAdapter;
    RescueImageAdapter imageAdapter;
    /**
     * Created once by startLocationTimer. It runs the 3-second GPS exchange and the one-shot
     * waiting prompt, and is cancelled in onDestroy.
     */
    private Timer updateLocationTimer;
    /**
     * Pending waiting-prompt task. It is cancelled and invalidated when the member cancels the
     * rescue, chooses phone rescue, or when a new task replaces it.
     */
    private OneMinuteTimerTask oneMinuteTimerTask = null;
    CommonTextAlertDialog textAlertDialog;
    /**
     * Timer shared by the banner hide tasks. The message handlers create it on first use, and
     * onDestroy cancels it.
     */
    private Timer MessageTimer;
    /**
     * True while the cancel confirmation is open, so that OneMinuteTimerTask does not open the
     * waiting prompt on top of it.
     */
    private boolean showCancle = false;


    /**
     * Reposted every SPACE ms by updateMicStatus for as long as recorder is non-null.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    private ProgressDialog fileProgDialog;

    /**
     * Main-thread handler. what 101 reports a missing file, 300 carries an IM message, 301 hides
     * the message banner, and any other value is a microphone level from updateMicStatus.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // Closes the progress dialog and tells the member the file does not exist.
                case 101:
                    if (mProgDialog != null) {
                        mProgDialog.cancel();
                    }
                    ToastUtil.showToast(mContext, "文件不存在");
                    break;

                // Message posted by onMessageReceived with the newest received IM message as obj.
                case 300:
                    EMMessage message = (EMMessage) msg.obj;
                    LogUtils.e("环信", "#client新消息=" + message.getFrom() + message.getBody());
                    String msgFrom = message.getFrom();

                    // Only messages whose sender equals the worker's IM id touch the banner; with
                    // no worker, nothing is shown.
                    if (worker != null) {
                        String id = worker.getImid();
                        LogUtils.e(TAG, "worker.getImid()=" + worker.getImid());
                        if (id.equals(msgFrom)) {

                            // Banner hidden: fill in name, text and avatar, show it, and schedule
                            // a hide 3 s later.
                            if (messageTitle.getVisibility() == View.GONE) {
                                messageName.setText(getName(worker));
                                messageMessage.setText(getMessageText(message));
                                if (worker.getHead() != null) {
                                    // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
                                    DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user) // 设置图片下载期间显示的图片
                                            .showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
                                            .showImageOnFail(R.drawable.default_user) // 设置图片加载或解码过程中发生错误显示的图片
                                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                                            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
                                    ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + worker.getHead(), messageHeadPhoto, mDisplayImageOptions);
                                }
                                    messageTitle.setVisibility(View.VISIBLE);
                                    // The timer is created on first use, and the tag starts as ""
                                    // so the first hide task is allowed to hide the banner.
                                    if (MessageTimer == null) {
                                        MessageTimer = new Timer();
                                        messageTitle.setTag("");
                                    }
                                    MessageTimer.schedule(new TimerTask() {

                                        @Override
                                        public void run() {
                                            LogUtils.e("cmju", "#&定时器");

                                            // Tag "" means no newer message arrived since this
                                            // task was scheduled, so the banner is hidden through
                                            // message 301. Tag "0" means a newer message arrived;
                                            // this task only resets the tag and leaves hiding to
                                            // the task scheduled with that newer message.
                                            if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                                android.os.Message mGone = mHandler.obtainMessage();
                                                mGone.what = 301;
                                                mHandler.sendMessage(mGone);
                                            } else {
                                                messageTitle.setTag("");
                                            }
                                        }

                                    }, 3000);
                            } else {
                                // Banner already showing: mark that a newer message arrived and
                                // schedule a fresh hide 3 s from now. For example, with messages
                                // at 0 s and 2 s, the task at 3 s sees "0" and resets it, and the
                                // task at 5 s sees "" and hides the banner.
                                messageTitle.setTag("0");
                                messageMessage.setText(getMessageText(message));

                                if (MessageTimer == null) {
                                    MessageTimer = new Timer();
                                    messageTitle.setTag("");
                                }

                                MessageTimer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {

                                        if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                            android.os.Message mGone = mHandler.obtainMessage();
                                            mGone.what = 301;
                                            mHandler.sendMessage(mGone);
                                        } else {
                                            messageTitle.setTag("");
                                        }

                                    }

                                }, 3000);
                            }
                        }
                    }

                    break;
                // Sent by the hide tasks from the timer thread, so the view change happens here on
                // the main thread.
                case 301:
                    messageTitle.setVisibility(View.GONE);
                    break;
                // Microphone level db/2 from updateMicStatus, clamped to the 14 drawables at
                // indices 0 to 13. A full-scale peak of 32767 gives ratio 54, db 34 and level 17,
                // which shows index 13; levels never reach the 101, 300 or 301 codes.
                default:
                    int what = msg.what;
                    what = what > 13 ? 13 : what;
                    micImage.setImageDrawable(micImages[what]);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set when the IM service binds. This activity then registers as its top-server listener and
     * receives onNewMessage.
     */
    private IMService imService = null;
    /**
     * Zoom chosen on the first fix (maximum zoom minus 7); showOldPosMap returns to it.
     */
    private float zoomLevel = 0.0f;
    private double offsetLat = 0.0, offsetLng = 0.0;


    /**
     * IM服务连接
     */
    private ServiceConnection imConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e(TAG, "onServiceConnected = " + name);
            // The binder is cast to IMService.MyBinder to reach the service object itself.
            IMService.MyBinder myBinder = (IMService.MyBinder) service;

            imService = myBinder.getService();
            imService.addIMTopServerListener(RescueClientActivity.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG, "onServiceDisconnected = " + ProjectionApplication.getGson().toJson(name));
            imService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rescue_client_activity);
        // Registered before any query so that the RESCUE_STATE, RESCUE_LOCATION_VISIBLE and
        // RESCUE_DISPATCH handlers receive events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before the reason or record queries below, because those go through
        // rescuePresenter.
        initPresenter();
        // Restores the pending camera target early; InstanceState restores it again together with
        // the lists.
        if (savedInstanceState != null) {
            String cameraFileString = savedInstanceState.getString("cameraFile");
            if (cameraFileString != null)
                cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }

        // Screen size is read before initView, which uses it to size picture cells and the
        // attachment panel.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        getIntent = getIntent();
        // Binds every view before initView attaches listeners and adapters to them.
        findViewById();
        initView();
        // After recreation with saved reasons and flags, the lists are shown at once without a
        // server round trip. Otherwise the reasons are loaded, and listMemberRescueReasonSuccess
        // then queries the current record.
        if (savedInstanceState != null) {

            InstanceState(savedInstanceState);
            if (arrayReasons != null && checkList != null) {
                initAdapterView(null);
            } else {
                if (rescuePresenter != null)
                    rescuePresenter.listMemberRescueReason();
            }
        } else {
            if (rescuePresenter != null) {
                rescuePresenter.listMemberRescueReason();
            }
        }

        // The "rescueder" role extra is sent to IMService; initRescueWorkerView binds the same
        // connection again once a worker is known.
        Intent intent = new Intent(this, IMService.class);
        intent.putExtra("role", "rescueder");
        bindService(intent, imConnection, Context.BIND_AUTO_CREATE);

    }

    void initPresenter() {
        // The presenter is not stored here. rescuePresenter is filled in only when setPresenter is
        // called with it.
        new CarRescuePresenter(CarRescueRepository.getInstance(CarRescueRemoteDataSource.getInstance(), new CarRescueLocalDataSource())
                , this);
    }

    /**
     * 寻找Id
     */
    private void findViewById() {
        // Zoom controls are enabled so the member can change the zoom by hand; showOldPosMap later
        // restores zoomLevel.
        bmapView = (MapView) $(R.id.bmapView);
        bmapView.showZoomControls(true);
        attachListView = (ListViewInScrollView) $(R.id.attachListView);
        headerReasonSelectView = (GridViewInScrollView) $(R.id.orderDetailDetailView);
        ImageGridView = (GridViewInScrollView) $(R.id.imageGridView);
        rescue_listview_layout = (RelativeLayout) $(R.id.rescue_listview_layout);
        TopRescueShowDetailLayoutParent = (LinearLayout) $(R.id.rescueShowDetailLayoutParent);
        TopRescueShowDetailLayout = (SemicircleLayout) $(R.id.rescueShowDetailLayout);
        stretchScrollView = (StretchScrollView) $(R.id.stretchScrollView);
        icon_camera = (ImageView) $(R.id.icon_camera);
        icon_phone = (ImageView) $(R.id.icon_phone);
        attachImage = (ImageView) $(R.id.attachImage);
        rescue_confirm = (LinearLayout) $(R.id.rescue_confirm);
        rescueConfirmText = (TextView) $(R.id.rescueConfirmText);
        sendTitle = (LinearLayout) $(R.id.sendTitle);

        cancleYellow = (Button) $(R.id.cancleYellow);

        imageGridLayout = (LinearLayout) $(R.id.imageGridLayout);
        reasonLayout = (LinearLayout) $(R.id.reasonLayout);

        iv_handle_status = (ImageView) $(R.id.iv_handle_status);
        workerHeadImage = (ImageView) $(R.id.workerHeadImage);
        gender_icon = (ImageView) $(R.id.gender_icon);
        telImage = (ImageView) $(R.id.telImage);
        locImage = (ImageView) $(R.id.locImage);
        msgImage = (ImageView) $(R.id.msgImage);
        carLogo = (ImageView) $(R.id.carLogo);
        startPointView = (ImageView) $(R.id.startPointView);
        endPointView = (ImageView) $(R.id.endPointView);

        workerName = (TextView) $(R.id.workerName);
        workerPlateNumber = (TextView) $(R.id.workerPlateNumber);
        rescue_time = (TextView) $(R.id.rescue_time);
        rescue_address = (TextView) $(R.id.rescue_address);
        distance = (TextView) $(R.id.distance);

        messageTitle = (LinearLayout) $(R.id.messageTitle);
        messageHeadPhoto = (ImageView) $(R.id.messageHeadPhoto);
        messageName = (TextView) $(R.id.messageName);
        messageMessage = (TextView) $(R.id.messageMessage);
        rescueShowOtherLayout = (LinearLayout) $(R.id.rescueShowOtherLayout);
        mapLayout = (RelativeLayout) $(R.id.mapLayout);
        reasonText = (TextView) $(R.id.reasonText);
        headPortraitText = (TextView) $(R.id.headPortraitText);
    }

    /**
     * 初始化视图
     */
    void initView() {
        // Title first, then dialogs, map, location and sensor, then cell sizing and listeners;
        // later steps use the views bound in findViewById.
        initTitle();
        excutorService = Executors.newSingleThreadExecutor();
        // One progress dialog serves every upload and submission, with messages set by the caller.
        // Both dialogs are not cancelable, so the back key does not close them.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setCancelable(false);
        fileProgDialog = new ProgressDialog(this);
        fileProgDialog.setCancelable(false);

        mBaiduMap = bmapView.getMap();
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        mLocationClient.registerLocationListener(mLicationListener); // 注册监听函数

        // Builds a new client and listener with GPS on, bd09ll coordinates, a 1000 ms scan and
        // full address info, replacing the client assigned just above.
        initLocation();// 初始化BDLocationClientOption
        initOritationListener();// 为系统的方向传感器注册监听器
        // Five cells fit in the width after four 4 dp gaps and a 72 dp margin. If dip2px returns
        // 12 for 4 dp and 216 for 72 dp on a 1080 px screen, each cell is (1080 - 48 - 216) / 5 =
        // 163 px.
        needSize = (screenWidth - DensityUtil.dip2px(4) * 4 - DensityUtil.dip2px(72)) / 5;

        ViewGroup.LayoutParams textLayoutParams = headPortraitText.getLayoutParams();
        textLayoutParams.height = needSize;
        headPortraitText.setLayoutParams(textLayoutParams);

        ///////////计算吸附位置
        TopRescueShowDetailLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the first layout. The attachment panel takes 4/9 of the
                // screen height, 853 px on a 1920 px screen; the map offset used when the panel
                // opens is half of that, 2/9.
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) rescue_listview_layout.getLayoutParams();
                lParams.height = screenHeight * 4 / 9;
                rescue_listview_layout.setLayoutParams(lParams);
            }
        });

        // All these views route to onClick below, which switches on the view id.
        TopRescueShowDetailLayout.setOnClickListener(this);
        attachImage.setOnClickListener(this);
        icon_camera.setOnClickListener(this);
        icon_phone.setOnClickListener(this);
        rescue_confirm.setOnClickListener(this);
        cancleYellow.setOnClickListener(this);
        messageTitle.setOnClickListener(this);

        micImage = (ImageView) $(R.id.mic_image);
        recordingHint = (TextView) $(R.id.recording_hint);
        recordingContainer = (RelativeLayout) $(R.id.recording_container);
        buttonPressToSpeak = (ImageView) $(R.id.icon_mic);
        // Recording is driven by touch down, move and up rather than by clicks.
        buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen());


        // Fourteen level images, indexed 0 to 13 by the handler's default branch.
        micImages = new Drawable[]{getResources().getDrawable(
                R.drawable.ease_record_animate_01),
                getResources().getDrawable(R.drawable.ease_record_animate_02),
                getResources().getDrawable(R.drawable.ease_record_animate_03),
                getResources().getDrawable(R.drawable.ease_record_animate_04),
                getResources().getDrawable(R.drawable.ease_record_animate_05),
                getResources().getDrawable(R.drawable.ease_record_animate_06),
                getResources().getDrawable(R.drawable.ease_record_animate_07),
                getResources().getDrawable(R.drawable.ease_record_animate_08),
                getResources().getDrawable(R.drawable.ease_record_animate_09),
                getResources().getDrawable(R.drawable.ease_record_animate_10),
                getResources().getDrawable(R.drawable.ease_record_animate_11),
                getResources().getDrawable(R.drawable.ease_record_animate_12),
                getResources().getDrawable(R.drawable.ease_record_animate_13),
                getResources().getDrawable(R.drawable.ease_record_animate_14)};

        telImage.setOnClickListener(this);
        locImage.setOnClickListener(this);
        msgImage.setOnClickListener(this);

        iv_car_mode = (ImageView) $(R.id.iv_car_mode);
        iv_car_mode.setOnClickListener(this);


    }

    /**
     * 初始化适配器设置
     */
    private void initAdapterView(MemberRescueRecordData requestData) {
        // With no record: keep or create the lists, and build unchecked flags only when reasons
        // are known and no flags exist yet.
        if (requestData == null) {
            if (voices == null) {
                voices = new ArrayList<>();
            }
            if (selectedContents == null) {
                selectedContents = new ArrayList<>();
            }
            if (checkList == null && arrayReasons != null) {
                checkList = new ArrayList<>();
                if (arrayReasons != null) {
                    for (int i = 0; i < arrayReasons.size(); i++) {
                        checkList.add(i, false);
                    }
                }
            }
        } else {
            // With a record: take its images and voices lists, or empty ones, and mark the reasons
            // the record already contains.
            if (requestData.getImages() != null) {
                selectedContents = requestData.getImages();
            } else {
                selectedContents = new ArrayList<>();
            }
            if (requestData.getVoices() != null) {
                voices = requestData.getVoices();
            } else {
                voices = new ArrayList<>();
            }

            // A record id marks the matching entry of arrayReasons. For example, with reason ids
            // r1, r2, r3 and record reasons [r3], checkList becomes [false, false, true]; the size
            // check skips marking when the record lists more reasons than there are flags.
            if (requestData != null && requestData.getReasons() != null && checkList != null && requestData.getReasons().size() <= checkList.size()) {
                int length = requestData.getReasons().size();
                int size = arrayReasons.size();
                for (int i = 0; i < length; i++) {
                    String id = requestData.getReasons().get(i);
                    for (int j = 0; j < size; j++) {
                        if (id.equals(arrayReasons.get(j).getId())) {
                            checkList.set(j, true);
                        }
                    }
                }
            }
        }

        /**
         * 设置故障原因
         */
        if (arrayReasons == null || checkList == null || checkList.size() == 0) {
            // The reason grid stays hidden until reasons are loaded and have at least one flag.
            reasonLayout.setVisibility(View.GONE);

        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            // Each adapter is created once with the list objects current at that moment; later
            // calls only ask it to redraw.
            if (reasonAdapter == null) {
                reasonAdapter = new RescueSelectAdapter(mContext, checkList, arrayReasons);
                reasonAdapter.setListenerClick(this);
                headerReasonSelectView.setAdapter(reasonAdapter);
            } else {
                reasonAdapter.notifyDataSetChanged();
            }
        }
        /**
         * 设置录音
         */
        if (attachAdapter == null) {
            // The voice list adapter shows the voices list.
            attachAdapter = new RescueAttachAdapter(mContext, voices);
            attachListView.setAdapter(attachAdapter);
        } else {
            attachAdapter.notifyDataSetChanged();
        }

        /**
         * 设置图片
         */
        if (imageAdapter == null) {
            // The picture grid adapter gets the cell size needSize and the flag true; with fewer
            // than 10 pictures, the cell just after the last one is used as the add cell by the
            // click listener below.
            imageAdapter = new RescueImageAdapter(mContext, selectedContents, needSize, true);
            ImageGridView.setAdapter(imageAdapter);
            ImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View arg1,
                                        int position, long id) {
                    // With fewer than 10 pictures, a tap on the cell after the last picture opens
                    // the picker. With 10 pictures, a tap on the last cell (position 9) opens the
                    // gallery like any other picture.
                    if (selectedContents.size() < 10 && position == selectedContents.size()) {
                        showPickDialog();
                    } else if (selectedContents.size() == 10 && position == 9) {
                        Intent intent = new Intent(mContext,
                                GalleryActivity.class);
                        ArrayList<String> imageStrings = new ArrayList<>();
                        for (ContentData item : selectedContents) {
                            if (item.getNativePath() != null && !item.getNativePath().isEmpty()) {
                                imageStrings.add("file://" + item.getNativePath());
                            } else {
                                imageStrings.add(Common.DOWNLOAD_URL + item.getPath());
                            }
                        }

                        intent.putStringArrayListExtra("images", imageStrings);
                        // The gallery opens at the tapped picture.
                        intent.putExtra("position", position);
                        startActivity(intent);
                    } else if (position < selectedContents.size()) {
                        Intent intent = new Intent(mContext,
                                GalleryActivity.class);
                        ArrayList<String> imageStrings = new ArrayList<>();
                        for (ContentData item : selectedContents) {
                            if (item.getNativePath() != null && !item.getNativePath().isEmpty()) {
                                imageStrings.add("file://" + item.getNativePath());
                            } else {
                                imageStrings.add(Common.DOWNLOAD_URL + item.getPath());
                            }
                        }
                        intent.putStringArrayListExtra("images", imageStrings);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });
            ImageGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(final AdapterView<?> parent,
                                               View view, final int position, long id) {
                    // The popup is built on the first long press only; the delete handler reads
                    // the index from the tag set below, so it always acts on the most recent long
                    // press.
                    if (bubbleWindow == null) {
                        bubbleWindow = new BubblePopupWindow(mContext);
                        View bubbleView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_view, null);
                        TextView tvContent2 = (TextView) bubbleView.findViewById(R.id.tvContent2);
                        TextView tvContent1 = (TextView) bubbleView.findViewById(R.id.tvContent1);
                        tvContent1.setText(mContext.getString(R.string.copy));
                        tvContent2.setText(mContext.getString(R.string.delete));
                        bubbleWindow.setBubbleView(bubbleView);

                        bubbleDeleteText = tvContent2;
                        tvContent2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Removes the picture at the tagged index from the list and
                                // redraws the grid; an index that is no longer valid throws and is
                                // only logged.
                                if (view.getTag() != null) {
                                    try {
                                        selectedContents.remove(((Integer) view.getTag()).intValue());
                                        imageAdapter.notifyDataSetChanged();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                bubbleWindow.dismiss();
                            }
                        });
                    }
                    // Stored for every long press, so the shared delete handler knows which
                    // picture to remove.
                    bubbleDeleteText.setTag(position);
                    if (bubbleWindow.isShowing()) {
                        bubbleWindow.dismiss();
                    }
                    bubbleWindow.show(view);
                    return true;
                }
            });
        } else {
            imageAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 处理页面恢复
     *
     * @param savedInstanceState
     */
    private void InstanceState(Bundle savedInstanceState) {
        // Restores the pending camera file, the picture and voice lists (empty when absent), and
        // the reason flags and list when present; onCreate then decides whether it still needs the
        // server.
        if (savedInstanceState != null) {
            //拍摄的图片文件
            String cameraFileString = savedInstanceState.getString("cameraFile");

            if (cameraFileString != null)
                cameraFile = new File(cameraFileString);
            // A missing list falls back to an empty one, so the adapters never get null.
            ArrayList<ContentData> arrayList = (ArrayList<ContentData>) savedInstanceState.getSerializable("selectedContents");
            if (arrayList != null)
                selectedContents = arrayList;
            else
                selectedContents = new ArrayList<>();

            ArrayList<ContentData> voicesTempArrayList = (ArrayList<ContentData>) savedInstanceState.getSerializable("voices");
            if (voicesTempArrayList != null) {
                voices = voicesTempArrayList;
            } else {
                voices = new ArrayList<>();
            }

            // Flags and reasons are restored only when saved; otherwise the fields keep their
            // initial values.
            ArrayList<Boolean> booleanList = (ArrayList<Boolean>) savedInstanceState.getSerializable("checkList");
            if (booleanList != null)
                checkList = booleanList;

            List<MemberRescueReasonData> responseTemp = (List<MemberRescueReasonData>) savedInstanceState.getSerializable("arrayReasons");
            if (responseTemp != null) {
                arrayReasons = responseTemp;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything is saved only while a camera capture is pending. A recreation with no pending
        // capture restores no lists, and onCreate reloads the reasons from the presenter.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
            outState.putSerializable("voices", (Serializable) voices);
            outState.putSerializable("selectedContents", (Serializable) selectedContents);
            outState.putSerializable("checkList", checkList);
            if (arrayReasons != null) {
                outState.putSerializable("arrayReasons", (Serializable) arrayReasons);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Single click handler for all the screen's buttons, switching on the view id.
        switch (v.getId()) {

            // Title right button: opens the nearby repair-service list for this car, with keyword
            // carRepair and type 1.
            case R.id.iv_right1:
                Intent intent = new Intent(mContext,
                        NearbyServiceListActivity.class);
                if (getIntent != null) {
                    intent.putExtra("carid", getIntent.getStringExtra("carid"));
                }
                intent.putExtra("keyword", mContext.getString(R.string.carRepair));
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
                break;
            case R.id.msgImage:
                // Chat needs a worker with a non-empty id. The chat user info is registered first
                // so that SocketChatActivity can show the worker's head image.
                if (worker == null || (worker != null && (worker.getId() == null || worker.getId().isEmpty()))) {
                    ToastUtil.showToast(mContext, "没有聊天的对象");
                } else {
                    ImHelpController.getInstance().setChartUserinfo(worker.getId(), "", Common.DOWNLOAD_URL + worker.getHead());
                    mContext.startActivity(new Intent(mContext, SocketChatActivity.class).putExtra("role", "rescueder").putExtra("title", worker.getNickname()).putExtra("targetId", worker.getId()));
                }
                break;
            case R.id.messageTitle:

                // Tapping the message banner opens ChatActivity with the worker's IM id.
                if (worker != null && worker.getId() != null && !worker.getId().isEmpty()) {
                    String userId = worker.getImid();
                    startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", userId));

                }


                break;
            case R.id.telImage:
                // Direct call to the worker's mobile number; any failure to start the call, such
                // as a missing permission, is only logged.
                if (worker != null && worker.getMobile() != null && !worker.getMobile().isEmpty()) {
                    try {
                        Intent intentTel = new Intent(Intent.ACTION_CALL);
                        intentTel.setData(Uri.parse("tel:" + worker.getMobile()));
                        startActivity(intentTel);
                    } catch (Exception e) {
                        Log.e("SampleApp", "#Failed to invoke call", e);
                    }
                } else {
                    // One Toast is reused so that repeated taps replace the text instead of
                    // stacking toasts.
                    if (toast == null)
                        toast = Toast.makeText(mContext, "电话号码不可用", Toast.LENGTH_SHORT);
                    else
                        toast.setText("电话号码不可用");
                    toast.show();
                }
                break;
            case R.id.locImage:
                // Flips own-location visibility and its icon, then sends an update of type "3";
                // UpdateMemberRescueRecord reads the new locationVisible value.
                if (locationVisible.equals("1")) {
                    locationVisible = "0";
                    locImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_position_grey));
                    UpdateMemberRescueRecord("3", null, null);

                } else {
                    locationVisible = "1";
                    locImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_position));
                    UpdateMemberRescueRecord("3", null, null);
                }
                break;

            case R.id.icon_phone:
                showTelDialog();
                break;
            case R.id.iv_car_mode:
                showOldPosMap();
                break;
            case R.id.icon_camera:
                // At most 10 pictures. With a published record the camera opens directly and the
                // photo uploads on return; otherwise the album/camera picker is shown.
                if (selectedContents.size() < 10) {
                    if (isPublish) {
                        // Photos go to a time-named jpg under /MelsaVan/MelsaVanImages; the parent
                        // directories are created first so the camera app can write the file.
                        cameraFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/MelsaVanImages/"
                                + String.valueOf(System.currentTimeMillis())
                                + ".jpg");
                        cameraFile.getParentFile().mkdirs();
                        Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE")
                                .putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(cameraFile));
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    } else {
                        showPickDialog();
                    }
                } else {
                    ToastUtil.showToast(mContext, "最多上传10张图片");
                }
                break;
            case R.id.rescueShowDetailLayout:

                // Toggles the extra worker details below the summary.
                try {
                    if (rescueShowOtherLayout.getVisibility() == View.VISIBLE) {
                        rescueShowOtherLayout.setVisibility(View.GONE);
                    } else {
                        rescueShowOtherLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rescue_confirm:
                LogUtils.e("CMjun", "#提交ssss");

                // Nothing is submitted while awaiting dispatch ("0").
                if (!state.equals("0")) { //性状不为0状态才可以提交

                    // In state "2" the button reads finish; pressing it sends an update of type
                    // "4" with state "3".
                    if (state.equals("2")) { //上门状态
                        if (!isFinishing() && mProgDialog != null) {
                            mProgDialog.setMessage("正在提交数据");
                            mProgDialog.show();
                        }
                        if (rescueConfirmText.getText().toString().equals(mContext.getString(R.string.rescue_finiseh))) {
                            UpdateMemberRescueRecord("4", null, "3");
                        }
                    } else {
                        // Any other state submits a new record. With pictures: upload pictures,
                        // then voices, then sendData, chained through handlerData. With only
                        // voices: upload voices, then sendData. With neither: sendData directly.
                        if (selectedContents == null || selectedContents.size() == 0) {
                            if (voices == null || voices.size() == 0) {
                                mProgDialog.setMessage("正在上传数据");
                                mProgDialog.show();
                                sendData(null, null);
                            } else {
                                if (mProgDialog != null) {
                                    mProgDialog.setMessage("正在上传语音");
                                    mProgDialog.show();
                                }
                                UploadVoice();
                            }
                        } else {
                            if (mProgDialog != null) {
                                mProgDialog.setMessage("正在上传图片");
                                mProgDialog.show();
                            }
                            uploadPicture();
                        }
                    }
                }

                break;

            case R.id.cancleYellow:
                showCancleDialog();
                break;
            case R.id.attachImage:
                // Opening the panel recentres the map on a point 2/9 of the screen below the
                // member, so the member shows above the centre; closing it recentres on the
                // member. Both keep the current zoom.
                if (rescue_listview_layout.getVisibility() == View.VISIBLE) {
                    rescue_listview_layout.setVisibility(View.GONE);
                    attachImage.setSelected(false);
                    MapStatusUpdate mu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom);
                    mBaiduMap.animateMapStatus(mu);
                } else {
                    rescue_listview_layout.setVisibility(View.VISIBLE);
                    attachImage.setSelected(true);
                    Point point = mBaiduMap.getProjection().toScreenLocation(new LatLng(mCurrentLantitude, mCurrentLongitude));
                    point.offset(0, screenHeight * 2 / 9);
                    MapStatusUpdate mu = MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getProjection().fromScreenLocation(point), mBaiduMap.getMapStatus().zoom);
                    mBaiduMap.animateMapStatus(mu);
                }
                break;

            default:
                break;
        }
    }

    protected void initTitle() {
        // The back button finishes the activity; the right button reuses onClick's iv_right1 case.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(R.string.oneKeyRescue);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.iv_right1);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.icon_title_phone_another);
        imageView.setOnClickListener(this);
    }

    void showPickDialog() {
        // Album or camera choice. Album passes the current local pictures as preselected; camera
        // checks camera availability first.
        textAlertDialog = new CommonTextAlertDialog(mContext);
        textAlertDialog.setTitle(mContext.getString(R.string.Common_add_picture));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album), new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 从相册中选择
                textAlertDialog.dismiss();

                // Only local, not yet uploaded pictures are handed to the album as selected;
                // uploaded ones are counted in pictureNum instead. For example, 7 pictures with 3
                // uploaded send 4 images and pictureNum 3, against a maximum of 10.
                Intent intent = new Intent(mContext, AlbumActivity.class);
                ArrayList<ImageItem> selectedImages = new ArrayList<>();
                int length = selectedContents.size();
                if (selectedContents != null) {
                    for (int i = 0; i < length; i++) {
                        ContentData data = selectedContents.get(i);
                        if (data.getNativePath() != null && !data.getNativePath().isEmpty()
                                && (data.getPath() == null || data.getPath().isEmpty())) {
                            ImageItem item = new ImageItem();
                            item.setImagePath(data.getNativePath());
                            item.setSelected(data.isSelected());
                            item.setHappenDate(data.getHappenDate());
                            selectedImages.add(item);
                        }
                    }
                    intent.putExtra("pictureMaxNum", 10);
                    intent.putExtra("pictureNum", length - selectedImages.size());
                    intent.putExtra("images", selectedImages);
                    startActivityForResult(intent, SELECT_PHOTO);
                }
            }
        });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 拍照
                if (permissionTool == null) {
                    // Created lazily and kept for later taps.
                    permissionTool = new PermissionTool();
                }
                textAlertDialog.dismiss();
                // Same capture path as the camera button; when the camera cannot be used, the tool
                // shows its own dialog.
                if (permissionTool.isCameraCanUse()) {
                    cameraFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/MelsaVanImages/"
                            + String.valueOf(System.currentTimeMillis())
                            + ".jpg");
                    cameraFile.getParentFile().mkdirs();
                    Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE")
                            .putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(cameraFile));
                    startActivityForResult(openCameraIntent, TAKE_PICTURE);
                } else {
                    permissionTool.showUnableDialog(RescueClientActivity.this);
                }
            }
        });
    }

    /**
     * 返回结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results append one picture; album results (code 902) replace every local, not yet
        // uploaded picture. With a published record, both then start an upload.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // Ignores the result when the list is at its 10-picture limit.
                if (selectedContents == null || selectedContents.size() >= 10) {
                    return;
                }
                // 添加到图片列表并显示
                if (resultCode == RESULT_OK) {
                    // cameraFile is cleared after use, so it is non-null only while a capture is
                    // outstanding; onSaveInstanceState relies on that.
                    ContentData takePhoto = new ContentData();
                    // The camera wrote to cameraFile, so its path becomes the local path of the
                    // new picture, stamped with the current time.
                    takePhoto.setNativePath(cameraFile.getAbsolutePath());
                    takePhoto.setHappenDate(simpleDateFormat.format(new Date()));
                    takePhoto.setDivision("1");
                    selectedContents.add(takePhoto);
                    // Makes the new photo visible to the system gallery before the field is
                    // cleared below.
                    ImageUtil.updateGallery(cameraFile);
                    cameraFile = null;
                    imageAdapter.notifyDataSetChanged();
                    // Posted so the scroll runs after the grid has laid out the new cell.
                    stretchScrollView.post(new Runnable() {
                        public void run() {
                            stretchScrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                    // With a published record, the new picture is uploaded now and later sent as a
                    // record update by handlerData.
                    if (isPublish && !isFinishing() && selectedContents != null && selectedContents.size() != 0) {
                        if (mProgDialog != null) {
                            mProgDialog.setMessage("正在上传图片");
                            mProgDialog.show();
                        }
                        uploadPicture();
                    }
                }

                break;
            case SELECT_PHOTO:


                // 902 is the result code checked for a confirmed album selection; other codes
                // leave the list unchanged.
                if (resultCode == 902) {
                    @SuppressWarnings("unchecked")
                    ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data
                            .getSerializableExtra("images");
                    int size = selectedContents.size();

                    ArrayList<ContentData> list = new ArrayList<ContentData>();
                    // Collects the local, not yet uploaded pictures and removes them, so the
                    // album's returned selection replaces them while uploaded pictures stay first.
                    for (int i = 0; i < size; i++) {
                        ContentData imageContent = selectedContents.get(i);
                        if (imageContent.getNativePath() != null && !imageContent.getNativePath().isEmpty()
                                && (imageContent.getPath() == null || imageContent.getPath().isEmpty())) {
                            list.add(selectedContents.get(i));
                        }
                    }
                    selectedContents.removeAll(list);

                    int length = selectedImages.size();
                    // Appends the returned images in album order, keeping each item's date and
                    // selected flag.
                    for (int i = 0; i < length; i++) {
                        ContentData imageContent = new ContentData();
                        imageContent.setDivision("1");
                        imageContent.setHappenDate(selectedImages.get(i).getHappenDate());
                        imageContent.setNativePath(selectedImages.get(i).getImagePath());
                        imageContent.setSelected(selectedImages.get(i).isSelected());
                        selectedContents.add(imageContent);
                    }
                    imageAdapter.notifyDataSetChanged();
                    stretchScrollView.post(new Runnable() {
                        public void run() {
                            stretchScrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                    if (isPublish && !isFinishing() && selectedContents != null && selectedContents.size() != 0) {
                        if (mProgDialog != null) {
                            mProgDialog.setMessage("正在上传图片");
                            mProgDialog.show();
                        }
                        uploadPicture();
                    }
                }
                break;
        }
    }

    private CommonTextAlertDialog commonTextAlertDialog;

    //拨打电话的内容
    private void showTelDialog() {
        // Shows the shop's mobile number from the account data, with a cancel button and a call
        // button.
        commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(null);
        commonTextAlertDialog.setMessage(pApplication.getAccountData().getSpData().getMobile());
        commonTextAlertDialog.setNegativeButton(mContext.getString(R.string.cancelBtn), new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                commonTextAlertDialog.dismiss();
            }
        });
        // The call button opens the nearby-service list with the same extras as the title's right
        // button.
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.call), new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(mContext,
                        NearbyServiceListActivity.class);
                if (getIntent != null) {
                    intent.putExtra("carid", getIntent.getStringExtra("carid"));
                }
                intent.putExtra("keyword", mContext.getString(R.string.carRepair));
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });
    }

    //取消的内容
    private void showCancleDialog() {
        // Raised while the confirmation is open, so the waiting prompt stays closed; both buttons
        // lower it again.
        showCancle = true;
        commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(mContext.getString(R.string.areRescueCancle));
        commonTextAlertDialog.setNegativeButton(mContext.getString(R.string.giveupBtn), new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showCancle = false;
                commonTextAlertDialog.dismiss();
            }
        });
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn), new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showCancle = false;
                commonTextAlertDialog.dismiss();
                // The pending waiting prompt is invalidated and cancelled before the close
                // request, so it cannot open after the member has cancelled.
                if (oneMinuteTimerTask != null) {
                    oneMinuteTimerTask.setVaild(false);
                    oneMinuteTimerTask.cancel();
                    oneMinuteTimerTask = null;
                }
                // On success, updateMemberRescueRecordSuccess sees state "4" and resets the form.
                UpdateMemberRescueRecord("4", null, "4"); //关闭订单
            }
        });
    }

    //排队的内容
    private void showWaitDialog() {
        // Any dialog still open is dismissed first, since commonTextAlertDialog is shared by all
        // these dialogs.
        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }
        commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(mContext.getString(R.string.rescueMeesage));
        commonTextAlertDialog.setNegativeButton(mContext.getString(R.string.rescueByPhone), new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                commonTextAlertDialog.dismiss();
                // Choosing phone rescue also drops the pending prompt, then opens the nearby
                // repair-service list.
                if (oneMinuteTimerTask != null) {
                    oneMinuteTimerTask.setVaild(false);
                    oneMinuteTimerTask.cancel();
                    oneMinuteTimerTask = null;
                }
                Intent intent = new Intent(mContext,
                        NearbyServiceListActivity.class);
                if (getIntent != null) {
                    intent.putExtra("carid", getIntent.getStringExtra("carid"));
                }
                intent.putExtra("keyword", mContext.getString(R.string.carRepair));
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.keepWaiting), new OnClickListener() {

            @Override
            public void onClick(View view) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new record from the car id, the current time, own visibility, position and address,
     * the checked reasons and the uploaded attachment lists, and asks the presenter to create it;
     * createMemberRescueRecordSuccess continues the flow.
     */
    private void sendData(List<ContentData> imagesParam, List<ContentData> voicesParam) {
        if (rescuePresenter != null) {
            MemberRescueRecordData data = new MemberRescueRecordData();
            data.setCarId(getIntent.getStringExtra("carid"));
            data.setHappanDate(simpleDateFormat.format(new Date()));
            data.setMemberLocationVisible(locationVisible);
            data.setMemberBaiduLat("" + mCurrentLantitude);
            data.setMemberBaiduLng("" + mCurrentLongitude);
            data.setMemberLocation(locationString);
            // reasons is shared with UpdateMemberRescueRecord, so it is rebuilt from the flags in
            // list order here.
            reasons.clear();
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i)) {
                    reasons.add(arrayReasons.get(i).getId());
                }
            }
            data.setReasons(reasons);

            // Either list may be null when nothing of that kind was uploaded.
            data.setImages(imagesParam);
            data.setVoices(voicesParam);

            rescuePresenter.createMemberRescueRecord(data);
        }
    }


    /**
     * Uploads the pictures in parallel, one observable per picture without a server path, and hands the returned
     * URLs to handlerData(true, ...).
     */
    private void uploadPicture() {
        // One observable per local, not yet uploaded picture; zip then combines their URLs in list
        // order.
        List<Observable<String>> observables = new ArrayList<>();
        int length = selectedContents.size();
        for (int i = 0; i < length; i++) {
            ContentData current = selectedContents.get(i);
            // Pictures without a local path, or already on the server, are skipped.
            if (current.getNativePath() == null || current.getNativePath().isEmpty()
                    || (current.getPath() != null && !current.getPath().isEmpty())) {
                continue;
            }
            // Index captured for the deferred subscribe body, which reads the picture again from
            // the list.
            int pos = i;
            Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    // Picture uploads are type "1" and carry the user and shop ids and the .jpg
                    // extension.
                    FileUploadRequest request = new FileUploadRequest();
                    request.setType("1");
                    request.setUserId(Constant.USER_ID);
                    request.setShopId(Constant.SHOP_ID);
                    request.setExtension(".jpg");
                    // Only pictures that have a local file and no server path are sent. Each is
                    // first shrunk into /MelsaVan/MelsaVanTemps, which onDestroy empties.
                    ContentData item = selectedContents.get(pos);
                    if (item.getNativePath() != null && !item.getNativePath().isEmpty()
                            && (item.getPath() == null || item.getPath().isEmpty())) {
                        String path = item.getNativePath();
                        LogUtils.e(TAG, "path = " + path);
                        LogUtils.e("SD", "#&=" + path);
                        String directory = "/MelsaVan/MelsaVanTemps";
                        File fileDirectory = new File(
                                Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + directory);
                        if (!fileDirectory.exists()) {
                            fileDirectory.mkdirs();
                        }
                        // Runs on the io scheduler through subscribeOn below, so decoding and
                        // shrinking stay off the main thread.
                        final File file = getUploadFile(path, fileDirectory);
                        request.setData(ImageUtil.file2StrByBase64(file));
                        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                // An HTML page instead of JSON is treated as a failed upload.
                                if (content.contains("<!DOCTYPE html")) {
                                    emitter.onError(new Throwable(""));
                                } else {
                                    FileUploadResponse fileUploadResponse = Constant.getGson().fromJson(content, FileUploadResponse.class);
                                    if (fileUploadResponse != null && fileUploadResponse.getResultCode() != null) {
                                        // Result code "100" is success and yields the stored URL;
                                        // any other code fails the upload and so fails the whole
                                        // zip.
                                        if ("100".equals(fileUploadResponse.getResultCode())) {
                                            emitter.onNext(fileUploadResponse.getUrl());

                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new Throwable(""));
                                        }
                                    }
                                }


                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                super.onFailure(errorNo, strMsg);
                                emitter.onError(new Throwable(""));
                            }
                        });
                    }
                }
            });
            observables.add(observable);

        }
        // With nothing to upload, the flow continues at once with an empty URL list.
        if (observables.isEmpty()) {
            handlerData(true, new ArrayList<String>());
            return;
        }
        // zip emits once, after every picture has produced its URL, and fails as soon as any
        // single upload fails.
        Observable.zip(observables, new Function<Object[], List<String>>() {
            @Override
            public List<String> apply(Object[] objects) throws Exception {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < objects.length; i++) {
                    // URLs keep the order of the observables, which is the order of the uploaded
                    // pictures in the list.
                    urls.add(objects[i].toString());
                }
                return urls;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   
                               }

                               @Override
                               public void onNext(List<String> urls) {
                                   // Results arrive on the main thread through observeOn, so
                                   // handlerData can touch views.
                                   handlerData(true, urls);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Upload failure closes the progress dialog and shows a toast;
                                   // nothing is sent to the server.
                                   if (!isFinishing() && mProgDialog != null) {
                                       mProgDialog.dismiss();
                                   }
                                   cn.melsavan.icfw.utils.ToastUtil.showToast(mContext, "图片上传失败");
                               }

                               @Override
                               public void onComplete() {
                                   
                               }
                           }
                );
    }

    /**
     * Same upload chain as uploadPicture, for voice clips, ending in handlerData(false, ...).
     */
    private void UploadVoice() {
        List<Observable<String>> observables = new ArrayList<>();
        int length = voices.size();
        for (int i = 0; i < length; i++) {
            ContentData current = voices.get(i);
            if (current.getNativePath() == null || current.getNativePath().isEmpty()
                    || (current.getPath() != null && !current.getPath().isEmpty())) {
                continue;
            }
            int pos = i;
            Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                    FileUploadRequest request = new FileUploadRequest();
                    // Voice uploads are type "3"; the file is sent as is, with no shrinking step.
                    request.setType("3");
                    ContentData item = voices.get(pos);
                    if (item.getNativePath() != null && !item.getNativePath().isEmpty()
                            && (item.getPath() == null || item.getPath().isEmpty())) {
                        String path = item.getNativePath();
                        File file = new File(path);
                        // The extension is derived from the clip's file, which is .amr for clips
                        // recorded here.
                        request.setExtension(Common.getExtensionByFile(file));
                        request.setData(ImageUtil.file2StrByBase64(file));
                        LmkjHttpUtil.post(request, new LmkjHttpCallBack() {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                if (content.contains("<!DOCTYPE html")) {
                                    emitter.onError(new Throwable(""));
                                } else {
                                    FileUploadResponse fileUploadResponse = Constant.getGson().fromJson(content, FileUploadResponse.class);
                                    if (fileUploadResponse != null && fileUploadResponse.getResultCode() != null) {
                                        if ("100".equals(fileUploadResponse.getResultCode())) {
                                            emitter.onNext(fileUploadResponse.getUrl());
                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new Throwable(""));
                                        }
                                    }
                                }


                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                super.onFailure(errorNo, strMsg);
                                emitter.onError(new Throwable(""));
                            }
                        });

                    }
                }
            });
            observables.add(observable);

        }
        // With nothing to upload, handlerData continues at once with an empty list.
        if (observables.isEmpty()) {
            handlerData(false, new ArrayList<String>());
            return;
        }
        // Combines every clip URL in list order; any failed upload fails the whole zip.
        Observable.zip(observables, new Function<Object[], List<String>>() {
            @Override
            public List<String> apply(Object[] objects) throws Exception {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < objects.length; i++) {
                    urls.add(objects[i].toString());
                }
                return urls;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   
                               }

                               @Override
                               public void onNext(List<String> urls) {
                                   // handlerData either sends the record (when not published) or
                                   // posts an update with the new clips.
                                   handlerData(false, urls);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (!isFinishing() && mProgDialog != null) {
                                       mProgDialog.dismiss();
                                   }
                                   cn.melsavan.icfw.utils.ToastUtil.showToast(mContext, "语音上传失败");
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Makes a smaller copy of the picture at path for upload. It is decoded with subsampling,
     * passed through reviewPicRotate, fitted into a box of about the screen size, compressed and
     * saved as <current millis>.jpg in fileDirectory. Returns null when decoding gives no bitmap.
     */
    private File getUploadFile(String path, File fileDirectory) {

        // 得到屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        // The target box is based on the current screen, with large screens scaled down to two
        // thirds.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Heights above 1280 px are cut to 2/3, so a 1920 px screen gives 1280; a 1280 px screen
        // keeps 1280.
        int height;
        if (dm.heightPixels > 1280) {
            height = dm.heightPixels * 2 / 3;
        } else {
            height = dm.heightPixels;
        }
        // Widths above 720 px are cut to 2/3, so a 1080 px screen gives 720.
        int width;
        if (dm.widthPixels > 720) {
            width = dm.widthPixels * 2 / 3;
        } else {
            width = dm.widthPixels;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first decode reads only the image size, with no pixels loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int SampleSize;
        // The longer image side decides the sample size.
        if (options.outHeight >= options.outWidth) {
            SampleSize = options.outHeight;
        } else {
            SampleSize = options.outWidth;
        }

        // The sample size is the longer side divided by the box height, rounded down to an even
        // number. A 4000 x 3000 photo with height 1280 gives 3, then 2, so it decodes at 2000 x
        // 1500. Images shorter than the box give 0, which BitmapFactory treats as 1.
        options.inSampleSize = (SampleSize / height - SampleSize / height % 2);
        options.inJustDecodeBounds = false;
        // 根据规定的宽度和高度对图片进行缩放

        Bitmap mBitmap = BitmapFactory.decodeFile(path, options);
        // Rotation is applied before the box is chosen, so orientation is judged on the upright
        // bitmap.
        ImageUtil imageUtil = new ImageUtil();
        // 旋转
        mBitmap = imageUtil.reviewPicRotate(mBitmap, path);
        File file = null;
        if (mBitmap != null) {
            // 缩放
            int reduceHeight, reduceWidth;
            // Portrait bitmaps use a box of width x height (720 x 1280 in the example); landscape
            // ones use the swapped box (1280 x 720).
            if (mBitmap.getHeight() > mBitmap.getWidth()) {
                reduceHeight = height;
                reduceWidth = width;
            } else {
                reduceHeight = width;
                reduceWidth = height;
            }
            mBitmap = imageUtil.reduce(mBitmap, reduceWidth, reduceHeight, true);
            // 压缩
            mBitmap = imageUtil.compressImage(mBitmap, 60, 60);
            // Time-based name inside the temp directory; onDestroy deletes the files there.
            String fileName = System.currentTimeMillis() + ".jpg";
            ImageUtil.saveBitmap(fileDirectory, fileName, mBitmap);
            file = new File(fileDirectory, fileName);
        }
        return file;
    }

    /**
     * Removes every file below the given path but leaves the directories themselves in place.
     */
    public void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
        }
    }

    /**
     * Press-and-hold recorder: down starts recording, sliding up beyond 75 dp and releasing
     * cancels, and releasing otherwise adds the clip to voices.
     */
    class PressToSpeakListen implements OnTouchListener {
        float x, y;// 手指按下时的位置

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                switch (event.getAction()) {
                    // Recording needs mounted external storage; without it the touch is refused
                    // and nothing records.
                    case MotionEvent.ACTION_DOWN:
                        if (!isExitsSdcard()) {
                            Toast.makeText(RescueClientActivity.this, "未检测到SD卡", Toast.LENGTH_SHORT)
                                    .show();
                            return false;
                        }
                        // Stops any recorder still running from an earlier take before a new one
                        // starts.
                        stopRecoder();
                        // A new time-named .amr file is created only when no file is left from a
                        // cancelled take.
                        if (soundFile == null) {
                            soundFile = new File(
                                    Environment
                                            .getExternalStorageDirectory()
                                            + "/MelsaVan/MelsaVanVoices/"
                                            + String.valueOf(System.currentTimeMillis())
                                            + ".amr");
                            soundFile.getParentFile().mkdirs();
                        }

                        // AMR narrow band from the microphone into soundFile. A prepare or start
                        // failure is only logged, and the touch continues.
                        recorder = new MediaRecorder();
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        recorder.setOutputFile(soundFile.getAbsolutePath());
                        // 开始录制
                        try {
                            recorder.prepare();
                            recorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Starts the level polling loop, which reposts itself every SPACE ms while
                        // recorder is set.
                        updateMicStatus();

                        // The press position is kept, and the release is compared against it to
                        // detect an upward slide.
                        x = event.getX();
                        y = event.getY();
                        recordingHint.setTextColor(mContext.getResources().getColor(R.color.black));
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText("手指上滑，取消发送");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // An upward slide beyond 75 dp turns the hint red to warn that releasing
                        // now cancels the take.
                        if ((y - event.getY()) > DensityUtil.dip2px(75)) { // 手指上滑超过阈值
                            recordingHint.setTextColor(mContext.getResources().getColor(R.color.red));
                            recordingHint.setText("松开手指，取消发送");

                        } else {
                            recordingHint.setTextColor(mContext.getResources().getColor(R.color.black));
                            recordingHint.setText("手指上滑，取消发送");
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // Released after sliding up: stop and discard the take; soundFile stays
                        // set, so the next take reuses the path.
                        if ((y - event.getY()) > DensityUtil.dip2px(75)) {
                            recordingContainer.setVisibility(View.INVISIBLE);
                            stopRecoder();
                            mHandler.removeCallbacks(null);
                        } else if (soundFile != null && soundFile.exists()) {
                            recordingContainer.setVisibility(View.INVISIBLE);
                            // Normal release with a recorded file: stop first, so the file is
                            // complete before its duration is read.
                            stopRecoder();

                            mHandler.removeCallbacks(null);
                            ContentData data = new ContentData();
                            data.setDivision("1");
                            data.setNativePath(soundFile.getAbsolutePath());
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                            data.setHappenDate(simpleDateFormat.format(new Date()));
                            // Duration is read by opening the file in a MediaPlayer and released
                            // right after. 2700 ms gives 2 s, and anything under 1 s is stored as
                            // 1 s.
                            MediaPlayer mPlayer = MediaPlayer.create(
                                    RescueClientActivity.this,
                                    Uri.parse("file://" + soundFile.getAbsolutePath()));
                            int duration = mPlayer.getDuration() / 1000;
                            mPlayer.release();
                            duration = (duration < 1) ? 1 : duration;
                            data.setTimeLength(duration + "");
                            voices.add(data);
                            // Cleared so the next take records to a new file.
                            soundFile = null;
                            attachListView.setVisibility(View.VISIBLE);
                            attachAdapter.notifyDataSetChanged();
                            stretchScrollView.post(new Runnable() {
                                public void run() {
                                    stretchScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                            // With a published record, the new clip is uploaded now and posted as
                            // an update by handlerData.
                            if (isPublish && !isFinishing() && voices != null && voices.size() != 0) {
                                if (mProgDialog != null) {
                                    mProgDialog.setMessage("正在上传语音");
                                    mProgDialog.show();
                                }
                                UploadVoice();
                            }
                        }
                        break;
                    // A cancelled gesture hides the recording panel and stops the recorder without
                    // adding a clip.
                    case MotionEvent.ACTION_CANCEL:
                        mHandler.removeCallbacks(null);
                        recordingContainer.setVisibility(View.INVISIBLE);
                        stopRecoder();
                        break;
                    default:
                        return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Acts only when soundFile exists. Listeners are cleared before stop, and the finally block
     * releases the recorder even when stop throws, as it can for a take with no recorded data.
     */
    private void stopRecoder() {
        if (soundFile != null && soundFile.exists()) {
            try {
                if (recorder != null) {
                    recorder.setOnErrorListener(null);
                    recorder.setOnInfoListener(null);
                    recorder.setPreviewDisplay(null);
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                }
            } catch (IllegalStateException e) {
                LogUtils.i("Exception", Log.getStackTraceString(e));
            } catch (RuntimeException e) {
                LogUtils.i("Exception", Log.getStackTraceString(e));
            } catch (Exception e) {
                LogUtils.i("Exception", Log.getStackTraceString(e));
            } finally {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
            }
        }
    }

    /**
     * 更新话筒状态
     */
    private void updateMicStatus() {
        if (recorder != null) {
            // Integer ratio of peak amplitude to BASE, with decibels taken only when the ratio
            // exceeds 1. Peak 6000 gives ratio 10, db 20 and level 10; peak 1000 gives ratio 1 and
            // level 0.
            int ratio = recorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝
            if (ratio > 1)
                db = (int) (20 * Math.log10(ratio));
            // Reschedules itself and sends the level, halved, as the message code for the
            // handler's default branch.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            mHandler.sendEmptyMessage(db / 2);
        }
    }

    /**
     * 检查是否存在SDCard
     *
     * @return
     */
    public boolean isExitsSdcard() {
        // Recording and temp files need mounted external storage.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    // 初始化百度定位
    private void initLocation() {

        // A fresh client and listener replace those set in initView; onStart and onStop use this
        // client.
        mLocationClient = new LocationClient(this); // 声明LocationClient类
        mLicationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLicationListener); // 注册监听函数
        // GPS is on, coordinates are bd09ll, and fixes are requested every 1000 ms with full
        // address details.
        LocationClientOption option = mLocationClient.getLocOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);// 更新频率
        option.setAddrType("all");// 设置地址信息，仅设置为“all”时有地址信息
        mLocationClient.setLocOption(option);
    }

    /*
     * 初始化方向传感器
     */
    private void initOritationListener() {
        // Heading updates rotate the own car marker right away; the sensor dialog callback reports
        // a missing sensor through noSensorDialog.
        myOrientationListener = new MyOrientationListener(getApplicationContext());
        myOrientationListener.setSensorDialog(this);
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

                    @Override
                    public void onOrientationChanged(float x) {
                        // The heading is kept as an integer for markers, updates and the GPS
                        // timer, and the car icon is rotated by its negative.
                        mXDirection = (int) x;

                        if (ownCarMarker != null) {
                            ownCarMarker.setRotate(-mXDirection);
                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Tear-down order: presenter, IM service, temp files, dialogs, map, timers, recorder,
        // voice adapter, pending handler messages, then EventBus.
        super.onDestroy();
        if (excutorService != null) {
            excutorService.shutdownNow();
        }

        if (rescuePresenter != null) {
            rescuePresenter.onDestory();
        }
        rescuePresenter = null;
        // The listener is removed only if the service is still bound at this point.
        unbindService(imConnection);
        if (imService != null)
            imService.removeIMTopServerListener(this);
        // Deletes the shrunk upload copies made by getUploadFile.
        String directory = "/MelsaVan/MelsaVanTemps";
        File fileDirectory = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + directory);
        deleteFile(fileDirectory);

        if (mProgDialog != null)
            mProgDialog.dismiss();
        if (fileProgDialog != null)
            fileProgDialog.dismiss();
        if (textAlertDialog != null)
            textAlertDialog.dismiss();

        // bmapView is set to null after destroy; the location listener checks it and ignores later
        // fixes.
        bmapView.onDestroy();
        bmapView = null;
        // Stops the GPS exchange and any pending waiting prompt scheduled on this timer.
        if (updateLocationTimer != null) {
            updateLocationTimer.cancel();
            updateLocationTimer.purge();
            updateLocationTimer = null;
        }
        if (MessageTimer != null) {
            MessageTimer.cancel();
            MessageTimer.purge();
            MessageTimer = null;
        }

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (attachAdapter != null) {
            attachAdapter.release();
        }
        // Drops pending mic-level, banner and file messages so none run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause.
        bmapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();

    }

    @Override
    protected void onStart() {
        // Location and the compass run only while the activity is visible; onStop reverses each
        // step.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted())
            mLocationClient.start();
        // 开启方向传感器
        myOrientationListener.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 取消定位
        mBaiduMap.setMyLocationEnabled(false);
        // Stopping the client pauses fixes, so the GPS timer sends the last known position until
        // onStart.
        mLocationClient.stop();
        // 关闭方向传感器
        myOrientationListener.stop();
        // EaseUI's activity stack is popped when the screen stops.
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * Writes the uploaded URLs onto the trailing entries of the picture or voice list. Before
     * publishing it continues the create chain; after publishing it posts the new attachments as a
     * record update.
     */
    private void handlerData(boolean isPicture, List<String> list) {
        // Not published: pictures may be followed by the voice upload, and the chain ends in
        // sendData.
        if (!isPublish) {
            if (isPicture) {
                LogUtils.d(TAG, "图片= 100");
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    // URLs go to the last N entries in order. With 5 pictures where 2 are new, the
                    // 2 URLs land on indices 3 and 4.
                    selectedContents.get(selectedContents.size() - length + i).setPath(list.get(i));
                }
                // Pictures done: upload voices next if there are any, otherwise create the record
                // with pictures only.
                if (voices.size() != 0) {
                    UploadVoice();
                } else {
                    sendData(selectedContents, null);
                }
            } else {
                LogUtils.d(TAG, "語音= 100");
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    voices.get(voices.size() - length + i).setPath(list.get(i));
                }
                // Voices done: create the record with both lists, which is an empty picture list
                // when only voices were sent.
                sendData(selectedContents, voices);
            }
        } else {
            // Published: mark the new entries, redraw, and post a ContentRunnable that sends them
            // as an update.
            if (isPicture) {
                ArrayList<ContentData> datas = new ArrayList<>();
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    selectedContents.get(selectedContents.size() - length + i).setPath(list.get(i));
                    datas.add(selectedContents.get(selectedContents.size() - length + i));
                }
                imageAdapter.notifyDataSetChanged();
                stretchScrollView.fullScroll(ScrollView.FOCUS_UP);
                // Pictures are sent with update type "1" and scroll to the top; voices below use
                // type "2" and scroll to the bottom.
                ContentRunnable run = new ContentRunnable(datas, "1", true);
                stretchScrollView.post(run);
            } else {
                ArrayList<ContentData> datas = new ArrayList<>();
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    voices.get(voices.size() - length + i).setPath(list.get(i));
                    datas.add(voices.get(voices.size() - length + i));
                }
                attachAdapter.notifyDataSetChanged();
                ContentRunnable run = new ContentRunnable(datas, "2", false);
                stretchScrollView.post(run);
            }
            // The progress dialog opened for this upload is closed once the update is queued.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && mProgDialog != null) {
                        mProgDialog.cancel();
                    }
                }
            });

        }
    }

    /**
     * 开启位置交换定时器，待派单状态下同时启动等待提示任务
     */
    private void startLocationTimer() {


        // Only one location timer is ever created. Its task runs 3 s after start and every 3 s
        // after that, and sends own position and heading while the state is "0", "1" or "2".
        if (!isFinishing() && updateLocationTimer == null) {
            updateLocationTimer = new Timer();
            updateLocationTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    // 循环发送位置数据
                    LogUtils.e("CMjun", "#schedule 3000 =" + state);
                    // The state is read on every tick, so the timer keeps running through other
                    // states but sends nothing then.
                    if (state.equals("0") || state.equals("1") || state.equals("2")) {
                        if (rescuePresenter != null) {
                            rescuePresenter.exchangeRescueGPS(rescueId, "" + mCurrentLantitude, "" + mCurrentLongitude, "" + mXDirection);
                        }
                    }

                }
            }, 3000, 3000);
        }
        // While awaiting dispatch, any earlier waiting prompt is invalidated and a new one is
        // scheduled to fire once after 20000 ms.
        if (state.equals("0") && updateLocationTimer != null) {
            if (oneMinuteTimerTask != null) {
                oneMinuteTimerTask.setVaild(false);
                oneMinuteTimerTask.cancel();
            }
            oneMinuteTimerTask = new OneMinuteTimerTask();
            updateLocationTimer.schedule(oneMinuteTimerTask, 20000);
        }


    }

    /**
     * Same as the two-argument form without recentring the map.
     */
    void setViewVisibilityByState(int stateCode) {
        setViewVisibilityByState(stateCode, false);
    }

    private void setViewVisibilityByState(int stateCode, boolean showAll) {
        // Maps the state code to a layout: 0 awaiting dispatch, 1 dispatched, 2 arrived, and 100
        // no record yet. Other codes leave the views unchanged.
        switch (stateCode) {
            case 0://待派单
                // Only the call made right after creating a record closes the panel and recentres
                // on the member.
                if (showAll) {
                    rescue_listview_layout.setVisibility(View.GONE);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom));
                }
                sendTitle.setVisibility(View.VISIBLE);
                TopRescueShowDetailLayoutParent.setVisibility(View.GONE);
                // The confirm button becomes invisible but keeps its space, so the layout below
                // does not shift.
                rescue_confirm.setVisibility(View.INVISIBLE);
                rescue_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescueConfirmText.setText(mContext.getString(R.string.rescue_confirm));
                rescueConfirmText.setTextColor(mContext.getResources().getColor(R.color.white));
                micImage.setVisibility(View.VISIBLE);
                icon_camera.setVisibility(View.VISIBLE);
                attachImage.setVisibility(View.VISIBLE);
                icon_phone.setVisibility(View.VISIBLE);
                break;
            case 1://已派单
                // Dispatched: hides the attachment tools and panel, shows the worker details and
                // marks the start point as active.
                rescue_listview_layout.setVisibility(View.GONE);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom));
                sendTitle.setVisibility(View.GONE);
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.GONE);

                micImage.setVisibility(View.GONE);
                icon_camera.setVisibility(View.GONE);
                attachImage.setVisibility(View.GONE);
                icon_phone.setVisibility(View.GONE);
                startPointView.setBackground(mContext.getResources().getDrawable(R.drawable.account_express_big_circle_icon));
                endPointView.setBackground(mContext.getResources().getDrawable(R.drawable.icon_disagree));
                break;
            case 2://到达/上门
                rescue_listview_layout.setVisibility(View.GONE);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom));
                sendTitle.setVisibility(View.GONE);
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(mContext.getString(R.string.rescue_finiseh));
                rescueConfirmText.setTextColor(mContext.getResources().getColor(R.color.white));
                rescue_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                micImage.setVisibility(View.GONE);
                icon_camera.setVisibility(View.GONE);
                attachImage.setVisibility(View.GONE);
                icon_phone.setVisibility(View.GONE);
                // Arrived: the end point becomes the active marker and the button changes to
                // finish.
                startPointView.setBackground(mContext.getResources().getDrawable(R.drawable.icon_disagree));
                endPointView.setBackground(mContext.getResources().getDrawable(R.drawable.account_express_big_circle_icon));
                break;

            // No record: the form is editable and the yellow confirm button submits a new record.
            case 100: //未派单
                sendTitle.setVisibility(View.GONE);
                TopRescueShowDetailLayoutParent.setVisibility(View.GONE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(mContext.getString(R.string.rescue_confirm));
                rescueConfirmText.setTextColor(mContext.getResources().getColor(R.color.white));
                rescue_confirm.setBackground(mContext.getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                micImage.setVisibility(View.VISIBLE);
                icon_camera.setVisibility(View.VISIBLE);
                attachImage.setVisibility(View.VISIBLE);
                icon_phone.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void initRescueWorkerView(MemberRescueRecordData


                                              requestData) {
        // With no worker in the record, the record is queried again, once.
        if (requestData.getWorker() != null) {
            worker = requestData.getWorker();
            // Chat is offered only once the rescue has left the awaiting-dispatch state.
            if (state.equals("0")) {
                msgImage.setVisibility(View.GONE);
            } else {
                msgImage.setVisibility(View.VISIBLE);
            }


            // Binds the IM service again now that a worker is known, using the same connection as
            // onCreate.
            Intent intent = new Intent(this, IMService.class);
            intent.putExtra("role", "rescueder");
            bindService(intent, imConnection, Context.BIND_AUTO_CREATE);


            //救援人员信息设置
            String user_id = worker.getImid();
            // Registers the worker's IM id, display name and head image for the chat screens.
            ImHelpController.getInstance().setChartUserinfo(user_id, getName(worker), Common.DOWNLOAD_URL + worker.getHead());
            if (worker.getNickname() != null) {
                workerName.setText(worker.getNickname());
            }
            if (worker.getGender() != null) {
                // Gender "1" shows the female icon; any other value shows the male icon.
                if (worker.getGender().equals("1")) {
                    gender_icon.setBackgroundResource(R.drawable.icon_female);
                } else {
                    gender_icon.setBackgroundResource(R.drawable.icon_male);
                }
            }
            if (worker.getHead() != null) {
                // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
                DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().
                        showImageOnLoading(R.drawable.default_user) // 设置图片下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.default_user) // 设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + worker.getHead(),
                        workerHeadImage, mDisplayImageOptions);
            }
            if (worker.getDefaultCarInfo() != null) {

                CarData carData = worker.getDefaultCarInfo();
                if (carData.getBrandLogo() != null) {
                    // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
                    DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(
                            R.drawable.default_car_logo) // 设置图片下载期间显示的图片
                            .showImageForEmptyUri(R.drawable.default_car_logo) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.default_car_logo) // 设置图片加载或解码过程中发生错误显示的图片
                            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .displayer(new SimpleBitmapDisplayer()).build();
                    ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + carData.getBrandLogo(),
                            carLogo, mDisplayImageOptions);
                }
                if (carData.getPlateNumber() != null) {
                    workerPlateNumber.setText(
                            carData.getPlateNumber());
                }
            }
        } else if (!workerQueriedAgain) {
            workerQueriedAgain = true;
            if (rescuePresenter != null) {
                rescuePresenter.queryMemberRescueRecord(rescueId, -1);
            }
        }

        // The worker position is parsed only when both strings are present; a parse failure keeps
        // the earlier numbers.
        if (requestData.getWorkerBaiduLat() != null && requestData.getWorkerBaiduLng() != null) {
            workerBaiduLat = requestData.getWorkerBaiduLat();
            workerBaiduLng = requestData.getWorkerBaiduLng();
            try {
                workerBaiduLatDouble = Double.parseDouble(workerBaiduLat);
                workerBaiduLngDouble = Double.parseDouble(workerBaiduLng);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // In state "1" the labels read departure address and time; otherwise they read arrival
        // address and time. Both use "--" when the value is missing.
        if (state.equals("1")) {
            if (!TextUtils.isEmpty(requestData.getWorkerLocation())) {
                workerLocation = requestData.getWorkerLocation();
                rescue_address.setText("出发地址: " + workerLocation);
            } else {
                rescue_address.setText("出发地址: --");

            }
            if (requestData.getState() != null && !TextUtils.isEmpty(
                    requestData.getState().getHappenDate())) {
                rescue_time.setText("出发时间: " + requestData.getState().getHappenDate());
            } else {
                rescue_time.setText("出发时间: --");
            }
        } else {
            if (!TextUtils.isEmpty(requestData.getWorkerLocation())) {
                workerLocation = requestData.getWorkerLocation();
                rescue_address.setText("到达位置: " + workerLocation);
            } else {
                rescue_address.setText("到达位置: --");
            }
            if (requestData.getState() != null && !TextUtils.isEmpty(
                    requestData.getState().getHappenDate())) {
                rescue_time.setText("到达时间: " + requestData.getState().getHappenDate());
            } else {
                rescue_time.setText("到达时间: --");
            }
        }
        LogUtils.e("CMjun", "#871024");
        LogUtils.e("CMjun", "#mCurrentLantitude=" + mCurrentLantitude + "#mCurrentLongitude=" + mCurrentLongitude);
        LogUtils.e("CMjun", "#workerBaiduLatDouble=" + workerBaiduLatDouble + "#workerBaiduLngDouble=" + workerBaiduLngDouble);
        // Distance is refreshed with the newly parsed worker position.
        refreshDistance();
    }

    private void refreshDistance() {
        // 两点的距离

        double distanceD = DistanceUtil.getDistance(new LatLng(mCurrentLantitude, mCurrentLongitude), new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
        // Distance in metres, shown with two decimals: 2345.678 shows as 2.35 km and 456.789 as
        // 456.79 m. A distance of a million metres or more leaves the text unchanged.
        if (distanceD >= 0 && distanceD < 1000000) {
            if (distanceD > 1000) {
                distance.setText("距离：" + changeDouble(Double.valueOf(distanceD / 1000)) + "km");

            } else {
                distance.setText("距离：" + changeDouble(Double.valueOf(distanceD)) + "m");
            }
        } else if (distanceD < 0) {
            distance.setText("距离：0m");
        }
    }

    public double changeDouble(Double dou) {
        // BigDecimal half-up rounding at scale 2, so 1.2367 becomes 1.24.
        BigDecimal b = new BigDecimal(dou);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Sends an update of the given type with the shared reasons, the given attachments, an
     * optional new state, and own position, heading, time, visibility and address.
     */
    private void UpdateMemberRescueRecord(String updateType, List<ContentData> data, String stateTemp) {
        if (rescuePresenter != null) {
            LogUtils.e("CMjun", "#UpdateMemberRescueRecord");
            // Skipped when there is no record id or no update type.
            if (rescueId == null || rescueId.isEmpty() || updateType.isEmpty()) {
            } else {
                // The result arrives in updateMemberRescueRecordSuccess with the type, which
                // decides what happens next.
                rescuePresenter.updateMemberRescueRecord(rescueId, updateType, reasons, data, stateTemp, "" + mCurrentLantitude, "" + mCurrentLongitude, "" + mXDirection, simpleDateFormat.format(new Date()), locationVisible, locationString);
            }
        }
    }

    /**
     * A state change for this rescue re-queries the record; events for other rescue ids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_STATE event) {

        if (rescueId.equals(event.getRescuId())) {
            LogUtils.e("CMjun", "#client状态变化state=" + event.getState());
            if (rescuePresenter != null) {
                rescuePresenter.queryMemberRescueRecord(rescueId, -1);
            }
        }
    }

    /**
     * Stores the worker's visibility choice; the next location fix shows or removes the worker
     * markers accordingly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_LOCATION_VISIBLE event) {
        LogUtils.e("CMjun", "#是否显示救援位置信息 发送方不在上传位置数据=" + event.getLocationVisible());
        workerLocationVisible = event.getLocationVisible();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Called for each fix. It updates own position and address, own markers, the worker
         * markers and distance, and centres the map on the first fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || bmapView == null) {
                return;
            }

            // These fields feed sendData, updates, the GPS timer and the distance.
            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            // Prefers the SDK address; without it, uses the stored province, city, district and
            // street. With neither, the previous text is kept.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                locationString = location.getAddrStr();
            } else if (!TextUtils.isEmpty(ProjectionApplication.getInstance().getDataPreferences().getCurrentProvince())) {
                DataPreferences dataPreferences = ProjectionApplication.getInstance().getDataPreferences();
                locationString = dataPreferences.getCurrentProvince() + dataPreferences.getCurrentCity()
                        + dataPreferences.getCurrentDistrict() + dataPreferences.getCurrentStreet();

            }
            // The own car icon is added once, centred on the fix, and later only moved and
            // rotated.
            if (ownCarMarker == null) {
                LatLng pointCar = new LatLng(mCurrentLantitude, mCurrentLongitude);
                //构建对应的Marker图标
                BitmapDescriptor bitmapCar = BitmapDescriptorFactory.fromResource(R.drawable.car_green);
                //构建Marker图标
                MarkerOptions optionCar = new MarkerOptions().position(pointCar).zIndex(9).anchor(0.5f, 0.5f).rotate(-mXDirection).draggable(true).icon(bitmapCar);
                //在地图上添加Marker，并显示
                ownCarMarker = (Marker) mBaiduMap.addOverlay(optionCar);
            } else {
                ownCarMarker.setRotate(-mXDirection);
                ownCarMarker.setPosition(new LatLng(mCurrentLantitude, mCurrentLongitude));
            }


            // Own avatar marker: the head image is downloaded once and drawn into the position
            // badge before the marker is added.
            if (ownHeadMarker == null && !ownHeadLoading) {
                ownHeadLoading = true;
                //自己
                String headUrlString = pApplication.getAccountData().getHeaderUrl();
                // Badge background decoded once per load; the head is drawn inside it.
                final Bitmap posi_bg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_position_marker_car);

                DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.default_user) // 设置图片下载期间显示的图片
                        .showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
                        .showImageOnFail(R.drawable.default_user) // 设置图片加载或解码过程中发生错误显示的图片
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                        .displayer(new SimpleBitmapDisplayer()).build();
                ImageLoader.getInstance().loadImage(Common.DOWNLOAD_URL + headUrlString, localDisplayImageOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        ownHeadLoading = false;
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                        // 将圆形头像绘制到定位底图上
                        Bitmap head = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(bitmap,
                                (posi_bg.getWidth() - 16), (posi_bg.getWidth() - 16)));

                        // The head is scaled to the badge width minus 16 and drawn at (8, 8). A 96
                        // px badge gets an 80 px round head with 8 px margins left, right and top.
                        Bitmap markerBitmap = Bitmap.createBitmap(posi_bg.getWidth(),
                                posi_bg.getHeight(), posi_bg.getConfig());
                        Canvas canvas = new Canvas(markerBitmap);
                        canvas.drawBitmap(posi_bg, new Matrix(), null);
                        canvas.drawBitmap(head, 8, 8, null);
                        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                        //构建Marker图标
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(mCurrentLantitude, mCurrentLongitude)).icon(markerIcon)
                                .zIndex(9).draggable(true);

                        ownHeadMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        ownHeadLoading = false;
                    }
                });
            } else if (ownHeadMarker != null) {
                ownHeadMarker.setPosition(new LatLng(mCurrentLantitude, mCurrentLongitude));
            }


            // Worker markers and distance show only when dispatched or arrived and the worker
            // allows its location to be shown.
            if ((state.equals("1") || state.equals("2")) && workerLocationVisible.equals("1")) {
                distance.setVisibility(View.VISIBLE);
                // Worker coordinates of 0 mean no position yet, so nothing is drawn.
                if (workerBaiduLatDouble == 0 || workerBaiduLngDouble == 0) {

                } else {
                    // The worker car icon is added once, then moved and rotated by the worker's
                    // negated heading.
                    if (serverCarMarker == null) {
                        LatLng pointCar = new LatLng(workerBaiduLatDouble, workerBaiduLngDouble);
                        //构建对应的Marker图标
                        BitmapDescriptor bitmapCar = BitmapDescriptorFactory.fromResource(R.drawable.car_orange);
                        //构建Marker图标
                        MarkerOptions optionCar = new MarkerOptions().position(pointCar).zIndex(9).anchor(0.5f, 0.5f).rotate(-workerXDirectionInt).draggable(true).icon(bitmapCar);
                        //在地图上添加Marker，并显示
                        serverCarMarker = (Marker) mBaiduMap.addOverlay(optionCar);
                    } else {
                        serverCarMarker.setPosition(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
                        serverCarMarker.setRotate(-workerXDirectionInt);
                    }

                    // The worker avatar is loaded only when the worker has a head image and no
                    // load is running; success adds the marker and clears the loading flag.
                    if (serverHeadMarker == null && !serverHeadLoading) {
                        //服务者
                        if (worker == null || worker.getHead() == null) {
                        } else {
                            serverHeadLoading = true;
                            String headUrlString = worker.getHead();
                            final Bitmap posi_bg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_position_marker_car);

                            DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.drawable.default_user) // 设置图片下载期间显示的图片
                                    .showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
                                    .showImageOnFail(R.drawable.default_user) // 设置图片加载或解码过程中发生错误显示的图片
                                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                                    .displayer(new SimpleBitmapDisplayer()).build();
                            ImageLoader.getInstance().loadImage(Common.DOWNLOAD_URL + headUrlString, localDisplayImageOptions, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                    serverHeadLoading = false;
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                                    // 将圆形头像绘制到定位底图上
                                    Bitmap head = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(bitmap,
                                            (posi_bg.getWidth() - 16), (posi_bg.getWidth() - 16)));

                                    Bitmap markerBitmap = Bitmap.createBitmap(posi_bg.getWidth(),
                                            posi_bg.getHeight(), posi_bg.getConfig());
                                    Canvas canvas = new Canvas(markerBitmap);
                                    canvas.drawBitmap(posi_bg, new Matrix(), null);
                                    canvas.drawBitmap(head, 8, 8, null);
                                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                                    //构建Marker图标
                                    MarkerOptions markerOptions = new MarkerOptions()
                                            .position(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble)).icon(markerIcon)
                                            .zIndex(9).draggable(true);

                                    serverHeadMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));
                                    serverHeadLoading = false;
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                    serverHeadLoading = false;
                                }
                            });
                        }
                    } else if (serverHeadMarker != null) {
                        serverHeadMarker.setPosition(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
                    }


                }
            } else {
                // Outside states 1 and 2, or when the worker hides its location, the distance is
                // hidden and both worker markers are removed.
                distance.setVisibility(View.INVISIBLE);
                if (serverCarMarker != null) {
                    serverCarMarker.remove();
                    serverCarMarker = null;
                }
                if (serverHeadMarker != null) {
                    serverHeadMarker.remove();
                    serverHeadMarker = null;
                }
            }

            if (isFirstLocation) {
                isFirstLocation = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                // The first fix sets the zoom to the maximum minus 7, for example 14 when the
                // maximum is 21, and keeps it in zoomLevel for showOldPosMap.
                zoomLevel = mBaiduMap.getMaxZoomLevel() - 7.0f;
                MapStatusUpdate mu = MapStatusUpdateFactory.newLatLngZoom(ll, zoomLevel);
                mBaiduMap.setMapStatus(mu);
            }
        }

    }

    /**
     * Display name in priority order: remark, nickname, name, user name, or "" when none is set.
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
     * Adapter callback after a reason is tapped. With a published record, the reasons are rebuilt
     * from the flags and sent as an update of type "0".
     */
    @Override
    public void reasuceOnClick() {

        if (isPublish) {
            reasons.clear();
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i)) {
                    reasons.add(arrayReasons.get(i).getId());
                }
            }
            ContentRunnable runnable = new ContentRunnable(null, "0", true);
            stretchScrollView.post(runnable);
        }
    }

    /**
     * Posted to the scroll view, so scrolling happens after layout; then it sends the update with
     * the given type and attachments.
     */
    class ContentRunnable implements Runnable {

        List<ContentData> datas;
        String updateType;
        boolean isTop = true;

        public ContentRunnable(List<ContentData> datas, String updateType, boolean isTop) {
            this.datas = datas;
            this.updateType = updateType;
            this.isTop = isTop;
        }

        @Override
        public void run() {
            // Reason updates pass null attachments and do not scroll.
            if (datas != null) {
                if (isTop) {
                    stretchScrollView.fullScroll(ScrollView.FOCUS_UP);
                } else {
                    stretchScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
            UpdateMemberRescueRecord(updateType, datas, null);
        }

    }

    // 判断发送过来的消息类型
    private String getMessageText(EMMessage message) {
        // Text messages show their body; every other message type shows a fixed prompt to tap and
        // view, and any error falls back to the generic prompt.
        String textMessageString = "";
        try {
            if (message.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                textMessageString = txtBody.getMessage();
            } else if (message.getType() == EMMessage.Type.VOICE) {
                textMessageString = "您收到一条语音消息,点击查看";
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                textMessageString = "您收到一条图片消息,点击查看";
            } else if (message.getType() == EMMessage.Type.FILE) {
                textMessageString = "您收到一条文件消息,点击查看";
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                textMessageString = "您收到一条位置消息,点击查看";
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                textMessageString = "您收到一条视频消息,点击查看";
            } else if (message.getType() == EMMessage.Type.CMD) {
                textMessageString = "点击可以和救援人员沟通";
            } else {
                textMessageString = "您有一条新消息,点击查看";
            }
        } catch (Exception e) {
            textMessageString = "您有一条新消息,点击查看";
            e.printStackTrace();
        }

        return textMessageString;

    }


    /**
     * Called from the orientation listener when the device has no heading sensor.
     */
    @Override
    public void noSensorDialog() {
        showCancleDialog("未检测到方向传感器");
    }

    /**
     * One-button notice dialog sharing commonTextAlertDialog; unlike the no-argument form, it does
     * not set showCancle.
     */
    private void showCancleDialog(String message) {
        commonTextAlertDialog = new CommonTextAlertDialog(mContext);
        commonTextAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(message);
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn), new OnClickListener() {

            @Override
            public void onClick(View view) {
                commonTextAlertDialog.dismiss();
            }
        });
    }

    /**
     * A re-dispatch event re-queries the current record so the screen picks up the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_DISPATCH event) {
        LogUtils.e("CMjun", "#重新受理");
        if (rescuePresenter != null) {
            rescuePresenter.queryMemberRescueRecord(rescueId, -1);
        }

    }

    /**
     * 将地图移回当前位置并恢复默认缩放级别
     */
    private void showOldPosMap() {
        // Restores zoomLevel centred on the member. When the panel is open, the target is 2/9 of
        // the screen below the member, so the member appears above the centre.
        if (rescue_listview_layout.getVisibility() == View.VISIBLE) {
            // Already at zoomLevel: the screen offset can be computed now and animated in one
            // step.
            if (mBaiduMap.getMapStatus().zoom == zoomLevel) {
                Point point = mBaiduMap.getProjection().toScreenLocation(new LatLng(mCurrentLantitude, mCurrentLongitude));
                point.offset(0, screenHeight * 2 / 9);
                MapStatusUpdate mu = MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getProjection().fromScreenLocation(point), zoomLevel);
                mBaiduMap.animateMapStatus(mu);

            } else {
                // At another zoom, the pixel offset depends on the final zoom. The map zooms
                // first, and this listener applies the offset when the zoom ends, then removes
                // itself.
                BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        if (mapStatus.zoom == zoomLevel && rescue_listview_layout.getVisibility() == View.VISIBLE) {
                            Point point = mBaiduMap.getProjection().toScreenLocation(new LatLng(mCurrentLantitude, mCurrentLongitude));
                            point.offset(0, screenHeight * 2 / 9);
                            MapStatusUpdate mu = MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getProjection().fromScreenLocation(point), zoomLevel);
                            mBaiduMap.animateMapStatus(mu);
                            mBaiduMap.setOnMapStatusChangeListener(null);
                        }
                    }
                };
                mBaiduMap.setOnMapStatusChangeListener(changeListener);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));

            }
        } else {
            // Panel closed: centre straight on the member at zoomLevel.
            MapStatusUpdate mu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), zoomLevel);
            mBaiduMap.animateMapStatus(mu);
        }
    }

    /**
     * Only the newest message in the batch is forwarded to the handler as what 300; nothing is
     * forwarded once the activity is finishing.
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        LogUtils.e(TAG, "onMessageReceived()");
        if (!isFinishing()) {
            if (list != null) {
                EMMessage message = list.get(list.size() - 1);
                android.os.Message msg = mHandler.obtainMessage();
                msg.what = 300;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    /**
     * Called with the presenter created in initPresenter; its calls come back through the view
     * methods below.
     */
    @Override
    public void setPresenter(String tag, BasePresenter presenter) {
        rescuePresenter = (CarRescueContract.RescuePresenter) presenter;
    }


    /**
     * The loading helpers are skipped while the activity is finishing, so no dialog shows on a
     * closing window.
     */
    @Override
    public void showLoadingDialog() {
        if (!isFinishing() && mProgDialog != null) {
            mProgDialog.show();
        }
    }


    @Override
    public void showLoadingDialog(String message) {
        if (!isFinishing() && mProgDialog != null) {
            mProgDialog.setMessage(message);
            mProgDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (!isFinishing() && mProgDialog != null) {
            mProgDialog.cancel();
        }
    }

    /**
     * Replaces the reason list and resets every flag to false, then queries the current record,
     * whose reasons are marked in initAdapterView.
     */
    @Override
    public void listMemberRescueReasonSuccess(List<MemberRescueReasonData> reasons) {
        if (reasons != null) {
            arrayReasons = reasons;
            if (checkList == null) {
                checkList = new ArrayList<>();
            } else {
                checkList.clear();
            }
            for (int i = 0; i < arrayReasons.size(); i++) {
                checkList.add(i, false);
            }
            if (rescuePresenter != null)
                rescuePresenter.queryMemberRescueRecord(rescueId, -1);
        }
    }

    /**
     * Reason ids shared by sendData, reasuceOnClick and UpdateMemberRescueRecord; each rebuilds it
     * from checkList before use.
     */
    ArrayList<String> reasons = new ArrayList<>();

    /**
     * Without reasons the screen still opens in the no-record layout, with the attachment lists
     * ready.
     */
    @Override
    public void listMemberRescueReasonFailed(String errorNo, String message) {
        setViewVisibilityByState(100);
        initAdapterView(null);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(mContext, message);
        } else {
            ErrorPrompt.showErrorPrompt(errorNo, message);
        }
    }

    /**
     * Stores the record id, the order id and own visibility, then sets state, isPublish and the
     * layout from the record's state code.
     */
    @Override
    public void queryMemberRescueRecordSuccess(MemberRescueRecordData response, int queryType, String id) {
        if (response != null) {
            // The id is also saved through ShopIdUtils; terminal states below save "" instead.
            if (response.getId() != null) {
                rescueId = response.getId();
                ShopIdUtils.putShopRescueId(mContext, rescueId);
            }
            if (id != null) {
                orderId = id;
            }
            if (response.getMemberLocationVisible() != null && !response.getMemberLocationVisible().isEmpty()) {
                locationVisible = response.getMemberLocationVisible();
            }
            if (response.getState() != null && response.getState().getState() != null) {
                String stateString = response.getState().getState();
                LogUtils.e("sd", "#stateString=" + stateString);
                state = stateString;
                // Awaiting dispatch: shows the record's saved reasons and attachments and starts
                // the GPS timer and waiting prompt.
                if (state.equals("0")) {  //待派单
                    isPublish = true;
                    setViewVisibilityByState(0);
                    startLocationTimer();
                    initAdapterView(response);
                } else if (state.equals("1")) {
                    LogUtils.e("sd", "#=initAdapterView1");
                    isPublish = true;
                    setViewVisibilityByState(1);
                    initRescueWorkerView(response);
                    startLocationTimer();
                    initAdapterView(null);
                } else if (state.equals("2")) {
                    isPublish = true;
                    LogUtils.e("sd", "#=initAdapterView2");
                    setViewVisibilityByState(2);
                    initRescueWorkerView(response);
                    startLocationTimer();
                    initAdapterView(null);
                } else if (state.equals("3") || state.equals("4")) {
                    isPublish = false;
                    initAdapterView(null);
                    rescueId = "";
                    ShopIdUtils.putShopRescueId(mContext, "");
                } else if (state.equals("5") || state.equals("6")) {
                    isPublish = true;
                    setViewVisibilityByState(0);
                    initAdapterView(response);
                } else if (state.equals("7")) {
                    isPublish = true;
                    ToastUtil.showToast(mContext, "救援人员受阻，正在为您重新派单");
                    setViewVisibilityByState(0);
                    initAdapterView(response);
                } else if (state.equals("8") || state.equals("9")) {
                    isPublish = false;
                    setViewVisibilityByState(100);
                    initAdapterView(null);
                    rescueId = "";
                    ShopIdUtils.putShopRescueId(mContext, "");
                } else {
                    isPublish = false;
                    setViewVisibilityByState(100);
                    initAdapterView(null);

                }
            } else {
                // A record without a state, or no record at all, opens the editable no-record
                // form.
                isPublish = false;
                setViewVisibilityByState(100);
                initAdapterView(null);
            }
        } else {
            isPublish = false;
            setViewVisibilityByState(100);
            initAdapterView(null);

        }
    }

    /**
     * A failed query still leaves the editable no-record form usable.
     */
    @Override
    public void queryMemberRescueRecordFailed(String errorNo, String message) {
        setViewVisibilityByState(100);
        initAdapterView(null);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(mContext, message);
        } else {
            ErrorPrompt.showErrorPrompt(errorNo, message);
        }
    }

    /**
     * The new record starts awaiting dispatch: its id is stored, publishing is on, GPS exchange
     * and the waiting prompt start, and the map recentres.
     */
    @Override
    public void createMemberRescueRecordSuccess(String rescueId) {
        LogUtils.e("CMjun", "#send data  100");
        rescue_listview_layout.setVisibility(View.GONE);
        sendTitle.setVisibility(View.VISIBLE);
        this.rescueId = rescueId;
        ShopIdUtils.putShopRescueId(mContext, rescueId);
        isPublish = true;
        state = "0";
        startLocationTimer();
        setViewVisibilityByState(0, true);
        initAdapterView(null);
    }

    /**
     * A failed create keeps the form and its attachments so the member can submit again.
     */
    @Override
    public void createMemberRescueRecordFailed(String errorNo, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(mContext, message);
        } else {
            ErrorPrompt.showErrorPrompt(errorNo, message);
        }

    }

    /**
     * Types "0", "1" and "2" only refresh the lists, and "3" needs nothing. Type "4" carries a
     * state change and uses the server's state, or the requested one when the response has none.
     */
    @Override
    public void updateMemberRescueRecordSuccess(UpdateMemberRescueRecordResponse response, String requestId, String requestState, String requestType) {
        if (requestType.equals("0")) {  //修改原因
            initAdapterView(null);
        } else if (requestType.equals("1")) { //语音
            initAdapterView(null);
        } else if (requestType.equals("2")) { //图片
            initAdapterView(null);
        } else if (requestType.equals("3")) { //修改定位是否显示
        } else if (requestType.equals("4")) {
            if (response.getState() != null) {
                state = response.getState();
            } else {
                state = requestState;
            }
            LogUtils.e("出发", "#update4 state=" + state);
            // Closed: every field and list is reset and the form returns to the no-record layout.
            if (state.equals("4")) {
                isPublish = false;
                ShopIdUtils.putShopRescueId(mContext, "");
                rescueId = "";
                worker = null;

                setViewVisibilityByState(100);
                if (voices != null) {
                    voices.clear();
                }
                if (selectedContents != null) {
                    selectedContents.clear();
                }
                if (checkList != null) {
                    int length = checkList.size();
                    for (int i = 0; i < length; i++) {
                        checkList.set(i, false);
                    }
                }
                initAdapterView(null);
            } else if (state.equals("3")) {
                // Finished: own location is hidden and that update is sent before rescueId is
                // cleared below, because UpdateMemberRescueRecord needs the id. Then the order
                // page opens and this screen closes.
                locationVisible = "0";
                UpdateMemberRescueRecord("3", null, null);
                Intent intent = new Intent();
                intent.setClass(mContext, JsBaseActivity.class);
                intent.putExtra("type", JSWebUtil.JS_TYPE.JS_ORDERDETAIL);
                intent.putExtra("orderID", orderId);
                startActivity(intent);
                rescueId = "";
                ShopIdUtils.putShopRescueId(mContext, "");
                finish();
            } else if (state.equals("0")) {

            }

        }


    }

    @Override
    public void updateMemberRescueRecordFailed(String errorNo, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(mContext, message);
        } else {
            ErrorPrompt.showErrorPrompt(errorNo, message);
        }

    }

    /**
     * Handles each 3-second GPS reply: it reacts to a state change, then updates the worker
     * position and heading and the distance.
     */
    @Override
    public void exchangeRescueGPSSuccess(ExchangeRescueGPSResponse response) {
        LogUtils.e("位置发送", "#update client");
        String updateState = state;
        if (response.getState() != null) {
            updateState = response.getState();
        }

        // Acts only when the server's state differs from the local one; a reply without a state is
        // treated as unchanged.
        if (!updateState.equals(state)) {
            state = updateState;
            // Dispatched or arrived: the record is re-queried so initRescueWorkerView binds the
            // worker and its labels.
            if (state.equals("1")) {
                //获取救援信息，绑定Worker，绘制点位信息
                if (rescuePresenter != null) {
                    rescuePresenter.queryMemberRescueRecord(rescueId, -1);
                }
            } else if (state.equals("2")) {
                //获取救援信息，绑定Worker，绘制点位信息
                if (rescuePresenter != null) {
                    rescuePresenter.queryMemberRescueRecord(rescueId, -1);
                }
            } else if (state.equals("3") || state.equals("4")) {
                // Finished or closed: publishing stops, the form resets and the record id is
                // cleared.
                isPublish = false;
                if (state.equals("3")) {
                    ToastUtil.showToast(mContext, "救援已完成");
                } else {
                    ToastUtil.showToast(mContext, "救援已被关闭");
                }
                setViewVisibilityByState(100);
                initAdapterView(null);
                rescueId = "";
                ShopIdUtils.putShopRescueId(mContext, "");
            } else if (state.equals("7")) {
                // Blocked worker: back to the awaiting-dispatch layout while the server
                // re-dispatches.
                ToastUtil.showToast(mContext, "救援人员受阻，正在为您重新派单");
                setViewVisibilityByState(0);

            }
        }
        // Each value is applied as soon as it parses; a parse failure stops the rest, and the
        // remaining fields keep their earlier values.
        try {
            if (response.getBaiduLat() != null) {
                workerBaiduLat = response.getBaiduLat();
                workerBaiduLatDouble = Double.parseDouble(workerBaiduLat);
            }
            if (response.getBaiduLng() != null) {
                workerBaiduLng = response.getBaiduLng();
                workerBaiduLngDouble = Double.parseDouble(workerBaiduLng);
            }
            if (response.getDirect() != null) {
                workerXDirection = response.getDirect();
                workerXDirectionInt = Integer.parseInt(workerXDirection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The distance label uses the freshly stored worker position.
        refreshDistance();

    }

    @Override
    public void exchangeRescueGPSFailed(String errorNo, String message) {
    }

    /**
     * Messages from IMService arrive off the main thread, so the banner work runs on the UI
     * thread. The sender is matched against the worker's id, not its IM id.
     */
    @Override
    public void onNewMessage(final String fromId, final String text) {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "收到新消息  fromId= " + fromId + " text=" + text);
                if (worker != null) {
                    String id = worker.getId();
                    if (id.equals(fromId)) {
                        if (messageTitle.getVisibility() == View.GONE) {
                            messageName.setText(getName(worker));
                            messageMessage.setText(text);
                            if (worker.getHead() != null) {
                                // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
                                DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user) // 设置图片下载期间显示的图片
                                        .showImageForEmptyUri(R.drawable.default_user) // 设置图片Uri为空或是错误的时候显示的图片
                                        .showImageOnFail(R.drawable.default_user) // 设置图片加载或解码过程中发生错误显示的图片
                                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                        .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                                        .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
                                ImageLoader.getInstance().displayImage(Common.DOWNLOAD_URL + worker.getHead(), messageHeadPhoto, mDisplayImageOptions);
                            }
                                messageTitle.setVisibility(View.VISIBLE);
                                if (MessageTimer == null) {
                                    MessageTimer = new Timer();
                                    messageTitle.setTag("");
                                }
                                MessageTimer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        LogUtils.e("cmju", "#&定时器");

                                        if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                            android.os.Message mGone = mHandler.obtainMessage();
                                            mGone.what = 301;
                                            mHandler.sendMessage(mGone);
                                        } else {
                                            messageTitle.setTag("");
                                        }

                                    }

                                }, 3000);
                        } else {

                            // Same banner timing as the handler's case 300: the newer message sets
                            // the tag to "0", so the earlier hide task only resets it and the task
                            // scheduled here hides the banner 3 s later.
                            messageTitle.setTag("0");
                            messageMessage.setText(text);

                            if (MessageTimer == null) {
                                MessageTimer = new Timer();
                                messageTitle.setTag("");
                            }

                            MessageTimer.schedule(new TimerTask() {

                                @Override
                                public void run() {

                                    if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                        android.os.Message mGone = mHandler.obtainMessage();
                                        mGone.what = 301;
                                        mHandler.sendMessage(mGone);
                                    } else {
                                        messageTitle.setTag("");
                                    }

                                }

                            }, 3000);
                        }

                    }
                }
            }
        });
    }

    /**
     * One-shot task that opens the waiting prompt if the rescue is still awaiting dispatch when it
     * fires.
     */
    class OneMinuteTimerTask extends TimerTask {

        /**
         * Cleared by the code that cancels the task, so a run that has already started does
         * nothing.
         */
        private boolean isVaild = true;

        public OneMinuteTimerTask() {
        }

        public boolean isVaild() {
            return isVaild;
        }

        public void setVaild(boolean vaild) {
            this.isVaild = vaild;
        }


        @Override
        public void run() {

            try {
                // Fires only for a live screen and a valid task in state "0", and not while the
                // cancel confirmation is open.
                if (!isFinishing() && isVaild) {
                    if (state.equals("0")) {//待派单
                        if (!showCancle) {
                            // The field is cleared before showing the prompt, so later cancel
                            // paths find no pending task.
                            oneMinuteTimerTask = null;
                            RescueClientActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showWaitDialog();
                                }
                            });
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
