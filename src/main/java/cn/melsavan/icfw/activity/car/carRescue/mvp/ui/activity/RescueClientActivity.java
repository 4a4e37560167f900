package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.dagger.component.DaggerRescueComponent;
import cn.melsavan.icfw.activity.car.carRescue.dagger.module.RescueModule;
import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescuePresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.RescueInfoAdapter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.RescueInfoEntity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.RescueReasonAdapterEntity;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.domain.MemberRescueRecordData;
import cn.melsavan.icfw.domain.RESCUE_DISPATCH;
import cn.melsavan.icfw.domain.RESCUE_LOCATION_VISIBLE;
import cn.melsavan.icfw.domain.RESCUE_STATE;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.UpdateMemberRescueRecordResponse;
import cn.melsavan.icfw.domain.response.carRescue.ExchangeRescueGPSResponse;
import cn.melsavan.icfw.service.IMService;
import cn.melsavan.icfw.service.SocketChatActivity;
import cn.melsavan.icfw.ui.SemicircleLayout;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.MyOrientationListener;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.bean.shop.ShopData;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.DataHelper;
import com.hyphenate.easeui.EaseUI;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import entity.FileData;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;
import http.response.UploadResponse;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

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

import utils.LMImageLoader;
import utils.LogUtils;

import widget.album.AlbumSelectDialog;

/**
 * Acts as the presenter's view, the click handler for every control wired with
 * setOnClickListener(this), the compass's no-sensor callback, the chat service's message listener
 * and the attachment adapter's callback; all of these end up reading or changing the same rescue
 * fields.
 */
public class RescueClientActivity extends LmkjBaseActivity<CarRescuePresenter> implements RescueContract.RescueView,
        View.OnClickListener, MyOrientationListener.SensorDialog, IMService.IMTopServerListener, RescueInfoAdapter.rescueInfoOnClick {


    /**
     * Formats the happenDate written on new records, images and voice clips, and the timestamp
     * sent with each update, all in local time.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DisplayMetrics dm;
    /**
     * Screen height in pixels, read once at start; the attachment panel is sized to 4/9 of it, and
     * map recentring shifts the own position by 2/9 of it.
     */
    public int screenHeight;
    public int screenWidth;
    TextView reasonText;
    private SemicircleLayout TopRescueShowDetailLayout;
    private LinearLayout TopRescueShowDetailLayoutParent;
    RelativeLayout rescue_listview_layout;
    private ImageView workerHeadImage, gender_icon, carLogo, icon_phone;
    ImageView attachImage;
    private LinearLayout rescue_confirm, sendTitle, rescueShowOtherLayout;
    private TextView rescueConfirmText;
    private TextView workerName, workerPlateNumber;
    private TextView distance, rescue_time, rescue_address, messageName, messageMessage;
    private ImageView startPointView, endPointView, telImage, locImage, msgImage, messageHeadPhoto, iv_car_mode;
    private Button cancleYellow;
    RecyclerView rescueInfoView;
    /**
     * False until the server reports an open record or a new record is created; while false,
     * attachments are only collected locally and sent in one batch by the confirm button, and
     * while true each new attachment or reason choice is uploaded and sent as an update straight
     * away.
     */
    private Boolean isPublish = false;
    /**
     * Server state string of the current record, empty before the first answer; it is compared
     * with equals throughout, so every assignment keeps it non-null, and null states from the
     * server are skipped. The GPS timer and the wait task read it from timer threads.
     */
    private String state = "";
    /**
     * rescueId is the record sent with every query and update and is mirrored in shared
     * preferences under RescueId; it is reset to empty when a record ends, which makes
     * UpdateMemberRescueRecord send nothing. orderId is passed to the order detail page when a
     * rescue finishes.
     */
    private String rescueId = "", orderId = "";
    /**
     * Intent that started the activity, kept for its carid extra, which goes into a new record and
     * into the service list route.
     */
    private Intent getIntent;
    int needSize = 0;
    private LinearLayout messageTitle;
    private ImageView micImage;
    /**
     * Fourteen recording-level images; mHandler shows the one whose index is the message code,
     * clamped to 13.
     */
    private Drawable[] micImages;
    private TextView recordingHint;
    private RelativeLayout recordingContainer;
    private File soundFile;
    private BaiduMap mBaiduMap;
    /**
     * initLocation later replaces both the client and the listener with new instances; onStart and
     * onStop start and stop whichever client is stored here at that time.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener mLicationListener = new MyLocationListener();
    /**
     * Address sent with records and updates; it holds a placeholder until a fix with an address,
     * or the stored province-to-street text, replaces it.
     */
    private String locationString = "正在定位中...";
    /**
     * Member's own location-visibility flag, "1" or "0", sent with every record and update; it is
     * taken from the server record when present there and flipped by the location button.
     */
    private String locationVisible = "1";
    /**
     * Worker's visibility flag, set by RESCUE_LOCATION_VISIBLE events; any value other than "1"
     * makes the location listener remove the worker markers and hide the distance.
     */
    private String workerLocationVisible = "1";
    private MapView bmapView;
    private ExecutorService excutorService;
    /**
     * The car markers move and rotate with a heading on each fix; the head markers are composite
     * icons built by CreateMarker and are only moved after they exist.
     */
    private Marker ownCarMarker, ownHeadMarker, serverCarMarker, serverHeadMarker;
    /**
     * Set while a head image is loading, so fixes arriving every second neither start a second
     * load nor add a duplicate marker; cleared on success and on failure.
     */
    private boolean ownHeadLoading = false, serverHeadLoading = false;
    /**
     * updateLocationTimer runs the GPS exchange and the 20-second wait task; MessageTimer runs the
     * message-banner hide checks. onDestroy cancels both.
     */
    private Timer updateLocationTimer, MessageTimer;
    private String workerLocation;
    private MemberData worker;
    /**
     * Limits the extra record query, made when a record comes back without a worker, to one per
     * activity instance, so a record that never gains a worker does not cause repeated queries.
     */
    private boolean workerQueriedAgain;
    /**
     * Worker coordinates parsed from the record or the GPS exchange; 0 means not yet known, and
     * the worker markers are drawn only when both are non-zero. A failed parse keeps the previous
     * value.
     */
    private double workerBaiduLatDouble = 0, workerBaiduLngDouble = 0;
    /**
     * Worker heading in degrees from the GPS exchange, applied negated to the worker car marker,
     * the same way the own heading is applied.
     */
    private int workerXDirectionInt = 0;
    /**
     * Zoom set on the first fix to the maximum zoom minus 7, and the level showOldPosMap returns
     * to; it stays 0 until that first fix.
     */
    private float zoomLevel = 0;
    RescueInfoAdapter mRescueInfoAdapter;
    private MediaRecorder recorder = null;
    /**
     * BASE divides the recorder's peak amplitude before the decibel step; SPACE is the polling
     * period, in milliseconds, of the level display.
     */
    private int BASE = 600;
    private int SPACE = 200;
    public ProgressDialog mProgDialog;
    /**
     * Reason list from the server or from saved state; null means not loaded yet, and after a
     * restore that makes initActivity request the list again.
     */
    private List<MemberRescueReasonData> arrayReasons = null;
    /**
     * Picker selection last returned; it is passed back to the gallery as its preselection and
     * trimmed by index when the adapter removes an image.
     */
    List<LocalMedia> selectLocalImages = new ArrayList<>();
    /**
     * Pending one-shot wait task on updateLocationTimer, or null; it is cancelled when the member
     * cancels, when phone rescue is chosen, or when a newer task replaces it.
     */
    private OneMinuteTimerTask oneMinuteTimerTask = null;
    /**
     * True while the cancel dialog is in use, so the wait task does not put the wait dialog over
     * it.
     */
    private boolean showCancle = false;
    List<RescueInfoEntity> rescueInfoList = new ArrayList<>();
    /**
     * Posted again by updateMicStatus every SPACE ms; the loop ends once recorder is null.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };
    private ProgressDialog fileProgDialog;

    /**
     * Handler on the thread that built the activity, the UI thread, so timer tasks post their UI
     * work through it. Codes 101 and 301 are commands; every other code is a recording level from
     * updateMicStatus.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (mProgDialog != null) mProgDialog.cancel();
                    showMessage("文件不存在");
                    break;
                case 301:
                    // Sent by the banner checks in onNewMessage once the tag shows that no newer
                    // message arrived.
                    messageTitle.setVisibility(View.GONE);
                    break;

                default:
                    int index = msg.what;
                    // Level codes are half the decibel value from updateMicStatus; a 16-bit peak
                    // of 32767 gives 32767 / 600 = 54, 20·log10(54) ≈ 34 dB and code 17, so level
                    // codes stay far below 101, and any above 13 show the last image.
                    if (index > 13) {
                        index = 13;
                    }
                    micImage.setImageDrawable(micImages[index]);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    CommonTextAlertDialog textAlertDialog;
    private CommonTextAlertDialog commonTextAlertDialog;

    /**
     * Bound chat service, non-null only between connect and disconnect; onDestroy removes this
     * activity's listener through it.
     */
    private IMService imService = null;

    private ServiceConnection imConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e(TAG, "onServiceConnected = " + name);
            IMService.MyBinder binder = (IMService.MyBinder) service;
            imService = binder.getService();
            //注册当监听器
            imService.addIMTopServerListener(RescueClientActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG, "onServiceDisconnected = " + ProjectionApplication.getGson().toJson(name));
            imService = null;

        }
    };

    @Override
    protected String titleName() {
        return getString(R.string.oneKeyRescue);
    }

    /**
     * Ids of the reasons ticked in adapter section 0; sendData and rescueReasonClick rebuild it,
     * and the record or every later update carries it, so the list sent is the one from the latest
     * rebuild.
     */
    ArrayList<String> reasons = new ArrayList<>();

    /**
     * Reads the screen size and the launching intent, seeds the coordinates from the last stored
     * location so distance and map recentring have values before the first fix, builds the views,
     * starts the data requests and binds the chat service with the rescueder role.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕高度
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        getIntent = getIntent();

        mCurrentLantitude = LocationDataHelper.getLatitude(this);
        mCurrentLongitude = LocationDataHelper.getLontitude(this);
        findViewById();
        initView();
        //初始化数据请求
        if (savedInstanceState != null) {
            InstanceState(savedInstanceState);
            // Restored reasons are shown without a reason request, and the record is queried
            // directly. A fresh reason request continues into the record query, via
            // listMemberRescueReasonSuccess. InstanceState needs mRescueInfoAdapter, so it must
            // run after initView.
            if (arrayReasons != null) {
                initAdapterView(null);
                if (null != mPresenter)
                    mPresenter.queryMemberRescueRecord(rescueId, -1);
            } else if (null != mPresenter) {
                mPresenter.listMemberRescueReason();
            }
        } else if (null != mPresenter) {
            mPresenter.listMemberRescueReason();
        }

        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds it.
        Intent service = new Intent(this, IMService.class);
        service.putExtra("role", "rescueder");
        bindService(service, imConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds the Dagger component with this activity as the view, which injects mPresenter; the
     * callbacks below check it for null because onDestroy clears it.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRescueComponent
                .builder()
                .appComponent(appComponent)
                .rescueModule(new RescueModule(this))
                .build()
                .inject(this);
    }

    /**
     * Looks up the views kept in fields; it overloads Activity.findViewById(int) rather than
     * replacing it, and the $ helper calls the Activity version.
     */
    private void findViewById() {
        bmapView = $(R.id.bmapView);
        bmapView.showZoomControls(true);
        rescue_listview_layout = $(R.id.rescue_listview_layout);
        TopRescueShowDetailLayoutParent = $(R.id.rescueShowDetailLayoutParent);
        TopRescueShowDetailLayout = $(R.id.rescueShowDetailLayout);
        icon_phone = $(R.id.icon_phone);
        attachImage = $(R.id.attachImage);
        rescue_confirm = $(R.id.rescue_confirm);
        rescueConfirmText = $(R.id.rescueConfirmText);
        sendTitle = $(R.id.sendTitle);
        cancleYellow = $(R.id.cancleYellow);
        workerHeadImage = $(R.id.workerHeadImage);
        gender_icon = $(R.id.gender_icon);
        telImage = $(R.id.telImage);
        locImage = $(R.id.locImage);
        msgImage = $(R.id.msgImage);
        carLogo = $(R.id.carLogo);
        startPointView = $(R.id.startPointView);
        endPointView = $(R.id.endPointView);
        workerName = $(R.id.workerName);
        workerPlateNumber = $(R.id.workerPlateNumber);
        rescue_time = $(R.id.rescue_time);
        rescue_address = $(R.id.rescue_address);
        distance = $(R.id.distance);
        messageTitle = $(R.id.messageTitle);
        messageHeadPhoto = $(R.id.messageHeadPhoto);
        messageName = $(R.id.messageName);
        messageMessage = $(R.id.messageMessage);
        rescueShowOtherLayout = $((R.id.rescueShowOtherLayout));
        reasonText = $(R.id.reasonText);
    }

    /**
     * Sets up the attachment list with three sections in a fixed order, reasons at index 0, images
     * at 1 and voices at 2, which sendData and rescueReasonClick rely on when they read
     * getData().get(0); then creates the dialogs, the map and location clients, the compass and
     * the click wiring.
     */
    void initView() {
        initTitle();
        rescueInfoView.setLayoutManager(new LinearLayoutManager(this));
        rescueInfoList.add(new RescueInfoEntity(new ArrayList<RescueReasonAdapterEntity>()));
        rescueInfoList.add(new RescueInfoEntity(new ArrayList<ContentData>(), 1));
        rescueInfoList.add(new RescueInfoEntity(new ArrayList<ContentData>(), 2));
        mRescueInfoAdapter = new RescueInfoAdapter(rescueInfoList);
        mRescueInfoAdapter.setListenerClick(this);
        rescueInfoView.setAdapter(mRescueInfoAdapter);

        excutorService = Executors.newSingleThreadExecutor();
        mProgDialog = new ProgressDialog(this);
        // Neither progress dialog can be dismissed by the user, so each stays up until an upload,
        // submit or teardown path closes it.
        mProgDialog.setCancelable(false);
        fileProgDialog = new ProgressDialog(this);
        fileProgDialog.setCancelable(false);
        mBaiduMap = bmapView.getMap();
        mLocationClient = new LocationClient(getApplicationContext());
        // 声明LocationClient类
        mLocationClient.registerLocationListener(mLicationListener);
        // 注册监听函数
        initLocation();
        initOritationListener(); //初始化罗盘

        // Width of one of five cells sharing 5/6 of the screen width less 30dp, with four 4dp
        // gaps; for 1080 px at 3x density: ((1080 − 90) × 5 / 6 − 4 × 12) / 5 = (825 − 48) / 5 =
        // 155 px.
        needSize = (((screenWidth - DensityUtil.dip2px(30)) * 5 / 6) - 4 * DensityUtil.dip2px(4)) / 5;
        // Deferred until after layout so the panel's layout params exist; the panel becomes 4/9 of
        // the screen height, for example 853 px on a 1920 px screen.
        TopRescueShowDetailLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams rescue_listview_layoutParams = (RelativeLayout.LayoutParams) rescue_listview_layout.getLayoutParams();
                // 屏幕高度
                rescue_listview_layoutParams.height = screenHeight * 4 / 9;
                rescue_listview_layout.setLayoutParams(rescue_listview_layoutParams);
            }
        });
        TopRescueShowDetailLayout.setOnClickListener(this);
        attachImage.setOnClickListener(this);
        icon_phone.setOnClickListener(this);
        rescue_confirm.setOnClickListener(this);
        cancleYellow.setOnClickListener(this);
        messageTitle.setOnClickListener(this);

        micImage = $(R.id.mic_image);
        recordingHint = $(R.id.recording_hint);
        recordingContainer = $(R.id.recording_container);
        // Fourteen frames, indices 0 to 13, matching the clamp in mHandler.
        micImages = new Drawable[]{getResources().getDrawable(R.drawable.ease_record_animate_01), getResources().getDrawable(R.drawable.ease_record_animate_02),
                getResources().getDrawable(R.drawable.ease_record_animate_03), getResources().getDrawable(R.drawable.ease_record_animate_04),
                getResources().getDrawable(R.drawable.ease_record_animate_05), getResources().getDrawable(R.drawable.ease_record_animate_06),
                getResources().getDrawable(R.drawable.ease_record_animate_07), getResources().getDrawable(R.drawable.ease_record_animate_08),
                getResources().getDrawable(R.drawable.ease_record_animate_09), getResources().getDrawable(R.drawable.ease_record_animate_10),
                getResources().getDrawable(R.drawable.ease_record_animate_11), getResources().getDrawable(R.drawable.ease_record_animate_12),
                getResources().getDrawable(R.drawable.ease_record_animate_13), getResources().getDrawable(R.drawable.ease_record_animate_14)};
        telImage.setOnClickListener(this);
        locImage.setOnClickListener(this);
        msgImage.setOnClickListener(this);
        // 设置地图
        iv_car_mode = $(R.id.iv_car_mode);
        iv_car_mode.setOnClickListener(this);
    }

    /**
     * Caps the list at 10 images. Once published, the camera opens directly (type 0) so the single
     * shot is uploaded as soon as it returns; before that, a dialog lets the member choose camera
     * or album.
     */
    @Override
    public void addImageAction() {
        if (mRescueInfoAdapter.getImages().size() < 10) {
            if (isPublish) {
                rxPermissions(0);
            } else {
                showPickDialog();

            }
        } else {
            showMessage("最多上传10张图片");
        }
    }


    /**
     * Acts only after publishing; before that the ticks stay in the adapter and sendData reads
     * them at submission. The rebuilt id list goes out as a fileType "0" update.
     */
    @Override
    public void rescueReasonClick() {
        if (isPublish) {
            reasons.clear();
            for (int i = 0; i < mRescueInfoAdapter.getData().get(0).getReasonDataList().size(); i++) {
                RescueReasonAdapterEntity reasonEntity = (RescueReasonAdapterEntity) mRescueInfoAdapter.getData().get(0).getReasonDataList().get(i);
                if (reasonEntity.getSelectReason()) {
                    reasons.add(reasonEntity.getmMemberRescueReasonData().getId());
                }
            }
            UpdateMemberRescueRecord("0", null, null);
        }
    }

    /**
     * Removes the picker entry at the same index when there is one; an index past the end of the
     * picker list, such as an image that came from restored state, is ignored.
     */
    @Override
    public void removeImageOfIndex(int index) {
        if (selectLocalImages.size() > index) {
            selectLocalImages.remove(index);
        }
    }

    /**
     * With both record and storage permission, the press-to-talk listener is attached at once;
     * otherwise the first touch asks for permission, swaps in that listener after a grant and
     * consumes the touch without recording, so the member presses again.
     */
    @Override
    public void setVoiceImageLongListener(ImageView voiceImage) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            voiceImage.setOnTouchListener(new PressToSpeakListen());
        } else {
            voiceImage.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("CheckResult")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                        // The grant callback checks record and write permission again before
                        // swapping in the recording listener; if refused, the asking listener
                        // stays and the next touch asks again.
                        if (granted && ContextCompat.checkSelfPermission(RescueClientActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(RescueClientActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            voiceImage.setOnTouchListener(new PressToSpeakListen());
                        }
                    });
                    return true;
                }
            });
        }
    }

    /**
     * With null, only the reason list is handed to the adapter, with no record selections. With a
     * record, null or empty image and voice lists are replaced by new empty lists before they go
     * to the adapter, and the record's reasons are passed for marking.
     */
    private void initAdapterView(MemberRescueRecordData memberRescueRecordData) {
        if (memberRescueRecordData == null) {
            mRescueInfoAdapter.setReasonData(null, arrayReasons);
        } else {
            if (memberRescueRecordData.getImages() == null || memberRescueRecordData.getImages().size() == 0) {
                memberRescueRecordData.setImages(new ArrayList<>());
            }
            if (memberRescueRecordData.getVoices() == null || memberRescueRecordData.getVoices().size() == 0) {
                memberRescueRecordData.setVoices(new ArrayList<>());
            }
            mRescueInfoAdapter.updateInfoActionWithType(1, memberRescueRecordData.getImages());
            mRescueInfoAdapter.updateInfoActionWithType(2, memberRescueRecordData.getVoices());
            mRescueInfoAdapter.setReasonData(memberRescueRecordData.getReasons(), arrayReasons);
        }


    }

    /**
     * 恢复数据
     */
    private void InstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList<ContentData> images = (ArrayList<ContentData>) savedInstanceState.getSerializable("selectImages");
            mRescueInfoAdapter.updateInfoActionWithType(1, images);
            ArrayList<ContentData> voices = (ArrayList<ContentData>) savedInstanceState.getSerializable("voices");
            mRescueInfoAdapter.updateInfoActionWithType(2, voices);
            List<MemberRescueReasonData> arrayReasons = (List<MemberRescueReasonData>) savedInstanceState.getSerializable("arrayReasons");
            if (arrayReasons != null) {
                this.arrayReasons = arrayReasons;
            }
        }
    }

    /**
     * The adapter lists are cast to Serializable, so they must be serializable list types such as
     * ArrayList, or the cast throws; null lists are skipped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRescueInfoAdapter.getVoices() != null)
            outState.putSerializable("voices", (Serializable) mRescueInfoAdapter.getVoices());
        if (mRescueInfoAdapter.getImages() != null)
            outState.putSerializable("selectImages", (Serializable) mRescueInfoAdapter.getImages());
        if (arrayReasons != null)
            outState.putSerializable("arrayReasons", (Serializable) arrayReasons);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the extra worker detail rows.
            case R.id.rescueShowDetailLayout:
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
            case R.id.attachImage:
                // Hiding the panel recentres on the own position. Showing it takes the own
                // position's screen point, moves it down by 2/9 of the screen height and centres
                // the map there, which lifts the own position above centre and clear of the panel
                // covering the bottom 4/9; on an 1800 px screen the shift is 400 px and the panel
                // 800 px.
                if (rescue_listview_layout.getVisibility() == View.VISIBLE) {
                    rescue_listview_layout.setVisibility(View.GONE);
                    attachImage.setSelected(false);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom);
                    mBaiduMap.setMapStatus(mapStatusUpdate);
                } else {
                    rescue_listview_layout.setVisibility(View.VISIBLE);
                    attachImage.setSelected(true);
                    Point currentpt = mBaiduMap.getProjection().toScreenLocation(new LatLng(mCurrentLantitude, mCurrentLongitude));
                    currentpt.offset(0, screenHeight * 2 / 9);
                    LatLng point = mBaiduMap.getProjection().fromScreenLocation(currentpt);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, mBaiduMap.getMapStatus().zoom);
                    mBaiduMap.setMapStatus(mapStatusUpdate);
                }
                break;
            case R.id.rescue_confirm:
                LogUtils.e("CMjun", "#提交ssss");
                // State "0", in which the wait prompt runs, does nothing here. State "2" submits
                // only when the button shows the finish label. Any other state creates a new
                // record: images upload first, then voices, each step continuing through
                // handlerData, and sendData follows.
                if (state.equals("0")) {

                } else if (state.equals("2")) {
                    if (!isFinishing()) {
                        if (mProgDialog != null) {
                            mProgDialog.setMessage("正在提交数据");
                            mProgDialog.show();
                        }
                    }
                    // The finish request is a fileType "4" update asking for state "3"; its answer
                    // is handled in updateMemberRescueRecordSuccess.
                    if (rescueConfirmText.getText().toString().equals(getString(R.string.rescue_finiseh))) {
                        UpdateMemberRescueRecord("4", null, "3");
                    }
                } else {
                    if (mRescueInfoAdapter.getImages() != null && mRescueInfoAdapter.getImages().size() != 0) {
                        if (mProgDialog != null) {
                            mProgDialog.setMessage("正在上传图片");
                            mProgDialog.show();
                        }
                        uploadPicture();

                    } else if (mRescueInfoAdapter.getVoices() != null && mRescueInfoAdapter.getVoices().size() != 0) {
                        if (mProgDialog != null) {
                            mProgDialog.setMessage("正在上传语音");
                            mProgDialog.show();
                        }
                        UploadVoice();

                    } else {
                        // With no attachments the record is created at once with null lists.
                        sendData(null, null);
                    }
                }
                break;
            case R.id.icon_phone:
                showTelDialog();
                break;

            case R.id.cancleYellow:
                showCancleDialog();
                break;
            case R.id.messageTitle:
                // Chat opens only for a worker with a non-empty id, which becomes the chat target.
                if (null != worker && worker.getId() != null && !worker.getId().isEmpty()) {
                    String imid = worker.getImid();
                    startActivity(new Intent(this, SocketChatActivity.class).putExtra("role", "rescueder").putExtra("title", worker.getNickname()).putExtra("targetId", worker.getId()));
                }
                break;
            case R.id.msgImage:
                if (null != worker && worker.getId() != null && !worker.getId().isEmpty()) {
                    startActivity(new Intent(this, SocketChatActivity.class).putExtra("role", "rescueder").putExtra("title", worker.getNickname()).putExtra("targetId", worker.getId()));
                } else {
                    showMessage("没有聊天的对象");
                }
                break;
            // Flips the member's own visibility and its icon, then sends a fileType "3" update,
            // which carries the new flag; with no rescueId nothing is sent, but the flag still
            // goes into the next record created.
            case R.id.locImage:
                if (locationVisible.equals("1")) {
                    locationVisible = "0";
                    locImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_position_grey));
                    UpdateMemberRescueRecord("3", null, null);
                } else {
                    locationVisible = "1";
                    locImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_circle_position));
                    UpdateMemberRescueRecord("3", null, null);
                }
                break;
            case R.id.telImage:
                // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it the
                // SecurityException is only logged.
                if (null != worker && worker.getMobile() != null && !worker.getMobile().isEmpty()) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + worker.getMobile()));
                        startActivity(callIntent);
                    } catch (SecurityException e) {
                        Log.e("SampleApp", "#Failed to invoke call", e);
                    }
                } else {
                    showMessage("电话号码不可用");
                }

                break;
            // Opens the service list in rescue mode for the car from the launching intent.
            case R.id.iv_right3:
                ARouter.getInstance().build("/app/ServiceListActivity").withString("activityType", "ONE_KEY_RESCUE").withString("currentCarId", getIntent.getStringExtra("carid")).withString("keyword", getString(R.string.carRepair)).navigation(this);
                break;
            case R.id.iv_car_mode:
                showOldPosMap();
                break;
        }
    }

    /**
     * Shows the right title icon as a 35dp square that opens the service list through onClick.
     */
    protected void initTitle() {
        ImageView iv_right3 = findViewById(R.id.iv_right3);
        iv_right3.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams right3Params = (RelativeLayout.LayoutParams) iv_right3.getLayoutParams();
        right3Params.height = DensityUtil.dip2px(35);
        right3Params.width = right3Params.height;
        iv_right3.setLayoutParams(right3Params);
        iv_right3.setImageResource(R.drawable.vector_drawable_fon_serach_list);
        iv_right3.setOnClickListener(this);
    }

    AlbumSelectDialog albumSelectDialog;

    /**
     * Reuses a pending dialog instance; each choice dismisses it and drops the reference so the
     * next call builds a new one. Camera maps to permission type 0, album to type 1.
     */
    void showPickDialog() {
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setHint("照片");
            albumSelectDialog.setContext(this);
            albumSelectDialog.setAlbumSelectListener(new AlbumSelectDialog.AlbumSelectListener() {
                @Override
                public void shoot(int requestTag) {
                    rxPermissions(0);
                    albumSelectDialog.dismiss();
                    albumSelectDialog = null;
                }

                @Override
                public void album(int requestTag) {
                    rxPermissions(1);
                    albumSelectDialog.dismiss();
                    albumSelectDialog = null;
                }

                @Override
                public void cancel() {
                    albumSelectDialog.dismiss();
                    albumSelectDialog = null;
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        albumSelectDialog.show(getFragmentManager(), "albumSelectDialog");
    }


    /**
     * Results of the gallery (CHOOSE_REQUEST) and camera (909) requests started by rxPermissions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The gallery result is treated as the whole new selection: images that are local
                // and not yet uploaded are removed and the new selection is added back, while
                // images that already have a server path stay. An empty result changes nothing.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    selectLocalImages = selectList;
                    int selects = mRescueInfoAdapter.getImages().size();
                    ArrayList<ContentData> removeArray = new ArrayList<>();
                    // Matches are collected first and removed afterwards, so removing does not
                    // shift the indexes the loop is still reading.
                    for (int i = 0; i < selects; i++) {
                        ContentData contentData = mRescueInfoAdapter.getImages().get(i);
                        if (contentData.getNativePath() != null && !contentData.getNativePath().isEmpty()) {
                            if (contentData.getPath() != null && !contentData.getPath().isEmpty()) {

                            } else {
                                removeArray.add(mRescueInfoAdapter.getImages().get(i));
                            }
                        }
                    }
                    mRescueInfoAdapter.getImages().removeAll(removeArray);
                    if (selectLocalImages != null)
                        for (LocalMedia localData : selectLocalImages) {
                            ContentData contentData = new ContentData();
                            contentData.setHappenDate(simpleDateFormat.format(new Date()));
                            contentData.setNativePath(localData.getPath());
                            contentData.setSelected(true);
                            // 多张图片上传
                            mRescueInfoAdapter.addImageWithData(contentData);

                        }
                    // Once published, the new images upload right away; uploadPicture sends only
                    // those without a server path.
                    if (isPublish) {
                        if (!isFinishing()) {
                            if (mRescueInfoAdapter.getImages() != null && mRescueInfoAdapter.getImages().size() != 0) {
                                if (mProgDialog != null) {
                                    mProgDialog.setMessage("正在上传图片");
                                    mProgDialog.show();
                                }
                                uploadPicture();
                            }
                        }
                    }
                }
                break;
            case 909:
                // The camera path appends one shot only while fewer than 10 images exist and the
                // capture returned RESULT_OK; a cancelled capture adds nothing.
                if (mRescueInfoAdapter.getImages() != null && mRescueInfoAdapter.getImages().size() < 10) {
                    if (resultCode == RESULT_OK) {
                        List<LocalMedia> cameraListResultData = PictureSelector.obtainMultipleResult(data);
                        // 相机（此模式下 配置 相册的配置参数将不会有任何效果）
                        if (cameraListResultData != null && cameraListResultData.size() > 0) {
                            LocalMedia media = cameraListResultData.get(0);
                            ContentData contentData = new ContentData();
                            contentData.setNativePath(media.getPath());
                            contentData.setHappenDate(simpleDateFormat.format(new Date()));
                            // The shot also joins the picker selection, so a later gallery session
                            // preselects it.
                            selectLocalImages.add(media);

                            mRescueInfoAdapter.addImageWithData(contentData);

                            if (isPublish) {
                                if (!isFinishing()) {
                                    if (mRescueInfoAdapter.getImages() != null && mRescueInfoAdapter.getImages().size() != 0) {
                                        if (mProgDialog != null) {
                                            mProgDialog.setMessage("正在上传图片");
                                            mProgDialog.show();
                                        }
                                        uploadPicture();
                                    }
                                }
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Picks the first non-empty number among the shop's rescue, customer and service mobiles and
     * builds a call dialog; calling first requests CALL_PHONE and does nothing if it is refused.
     * With no number, a toast appears instead.
     */
    private void showTelDialog() {
        String telNumber = "";
        ShopData shopData = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getShopData();
        if (!TextUtils.isEmpty(shopData.getRescueMobile())) {
            telNumber = shopData.getRescueMobile();
        } else if (!TextUtils.isEmpty(shopData.getCustomerMobile())) {
            telNumber = shopData.getCustomerMobile();
        } else if (!TextUtils.isEmpty(shopData.getServiceMobile())) {
            telNumber = shopData.getServiceMobile();
        } else if (!TextUtils.isEmpty(shopData.getServiceMobile())) {
            telNumber = shopData.getServiceMobile();
        }

        if (!TextUtils.isEmpty(telNumber)) {
            commonTextAlertDialog = new CommonTextAlertDialog(this);
            commonTextAlertDialog.setTitle("救援电话");
            commonTextAlertDialog.setMessage(telNumber);
            commonTextAlertDialog.setNegativeButton(getString(R.string.Common_cancel), v -> commonTextAlertDialog.dismiss());
            String finalTelNumber = telNumber;
            commonTextAlertDialog.setPositiveButton(getString(R.string.call), v -> {
                commonTextAlertDialog.dismiss();
                // The permission is asked for only when the call button is pressed, after the
                // dialog closes.
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                try {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + finalTelNumber));
                                    startActivity(callIntent);
                                } catch (SecurityException e) {
                                    Log.e("SampleApp", "#Failed to invoke call", e);
                                }
                            }
                        });
            });
        } else {
            showMessage("当前店铺无电话可用");
        }
    }


    /**
     * Marks showCancle so the wait task stays quiet. Confirming stops the pending wait task and
     * sends a fileType "4" update requesting state "4", which updateMemberRescueRecordSuccess
     * turns into the not-started view; both buttons clear showCancle.
     */
    private void showCancleDialog() {
        showCancle = true;
        commonTextAlertDialog = new CommonTextAlertDialog(this);
        commonTextAlertDialog.setTitle(getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(getString(R.string.areRescueCancle));
        commonTextAlertDialog.setNegativeButton(getString(R.string.giveupBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancle = false;
                commonTextAlertDialog.dismiss();
            }
        });
        commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancle = false;
                commonTextAlertDialog.dismiss();
                if (oneMinuteTimerTask != null) {
                    oneMinuteTimerTask.setVaild(false);
                    oneMinuteTimerTask.cancel();
                    oneMinuteTimerTask = null;
                }
                UpdateMemberRescueRecord("4", null, "4");
            }
        });
    }

    /**
     * Replaces any open alert. The phone option cancels the wait task and opens the service list
     * for the launching car; the keep-waiting option only closes the alert and schedules no new
     * task.
     */
    private void showWaitDialog() {
        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }
        commonTextAlertDialog = new CommonTextAlertDialog(this);
        commonTextAlertDialog.setTitle(getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(getString(R.string.rescueMeesage));
        commonTextAlertDialog.setNegativeButton(getString(R.string.rescueByPhone), view -> {
            commonTextAlertDialog.dismiss();
            if (oneMinuteTimerTask != null) {
                oneMinuteTimerTask.setVaild(false);
                oneMinuteTimerTask.cancel();
                oneMinuteTimerTask = null;
            }
            if (getIntent != null) {
                ARouter.getInstance().build("/app/ServiceListActivity").withString("activityType", "ONE_KEY_RESCUE").withString("currentCarId", getIntent.getStringExtra("carid")).withString("keyword", getString(R.string.carRepair)).navigation(this);
            } else {
                ARouter.getInstance().build("/app/ServiceListActivity").withString("activityType", "ONE_KEY_RESCUE").withString("keyword", getString(R.string.carRepair)).navigation(this);
            }
        });
        commonTextAlertDialog.setPositiveButton(getString(R.string.keepWaiting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTextAlertDialog.dismiss();
            }
        });
    }


    /**
     * Builds a new record from the launching car id, the current time, coordinates, address and
     * visibility flag, the reasons ticked at this moment and the lists passed in, which may be
     * null, then asks the presenter to create it; createMemberRescueRecordSuccess continues from
     * there. Without a presenter nothing happens.
     */
    private void sendData(List<ContentData> selectImages, List<ContentData> voices) {
        if (null != mPresenter) {
            MemberRescueRecordData memberRescueRecordData = new MemberRescueRecordData();
            memberRescueRecordData.setCarId(getIntent.getStringExtra("carid"));
            memberRescueRecordData.setHappanDate(simpleDateFormat.format(new Date()));
            memberRescueRecordData.setMemberLocationVisible(locationVisible);
            memberRescueRecordData.setMemberBaiduLat("" + mCurrentLantitude);
            memberRescueRecordData.setMemberBaiduLng("" + mCurrentLongitude);
            memberRescueRecordData.setMemberLocation(locationString);
            // Rebuilt here so the record carries the reasons ticked at submission, not an older
            // list.
            reasons.clear();
            for (int i = 0; i < mRescueInfoAdapter.getData().get(0).getReasonDataList().size(); i++) {
                RescueReasonAdapterEntity reasonEntity = (RescueReasonAdapterEntity) mRescueInfoAdapter.getData().get(0).getReasonDataList().get(i);
                if (reasonEntity.getSelectReason()) {
                    reasons.add(reasonEntity.getmMemberRescueReasonData().getId());
                }
            }
            memberRescueRecordData.setReasons(reasons);
            memberRescueRecordData.setImages(selectImages);
            memberRescueRecordData.setVoices(voices);
            mPresenter.createMemberRescueRecord(memberRescueRecordData);
        }

    }

    /**
     * Compresses every image that has a local path but no server path into the temp directory and
     * uploads them as one type "0" request; the returned URLs go to handlerData in response order.
     * Images with a server path are not sent again. A failed request closes the progress dialog
     * and shows a toast.
     */
    private void uploadPicture() {
        int contentsCount = mRescueInfoAdapter.getImages().size();
        // Temp directory for compressed copies; onDestroy clears the files in it when storage
        // permission is held.
        File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MelsaVan/MelsaVanTemps");
        if (!tempFile.exists())
            tempFile.mkdirs();
        List<File> contentFiles = new ArrayList<>();
        for (int i = 0; i < contentsCount; i++) {
            ContentData contentData = mRescueInfoAdapter.getImages().get(i);
            if (contentData.getNativePath() != null && !contentData.getNativePath().isEmpty()) {
                if (contentData.getPath() != null && !contentData.getPath().isEmpty()) {
                } else {
                    contentFiles.add(getUploadFile(contentData.getNativePath(), tempFile));
                }
            }
        }
        // With no image lacking a server path, no request is made and handlerData gets no paths.
        if (contentFiles.size() == 0)
            handlerData(true, new ArrayList<>());
        else
            LmkjHttpUtil.uploadFiles("0", contentFiles, new LmkjHttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.d(TAG, "救援图片:" + t);
                    UploadResponse uploadResponse = ProjectionApplication.getGson().fromJson(t, UploadResponse.class);
                    if (uploadResponse != null) {
                        List<FileData> fis = uploadResponse.getFis();
                        if (fis != null && fis.size() > 0) {
                            List<String> fileUrls = new ArrayList<>();
                            for (FileData fileData : fis) {
                                fileUrls.add(fileData.getUrl());
                            }
                            handlerData(true, fileUrls);
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    if (!isFinishing())
                        if (mProgDialog != null)
                            mProgDialog.dismiss();
                    showMessage("图片上传失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
    }

    /**
     * Works like uploadPicture for voice clips, but the recorded files are sent unchanged as a
     * type "2" request, and the progress dialog closes before handlerData runs.
     */
    private void UploadVoice() {
        int contentsCount = mRescueInfoAdapter.getVoices().size();
        File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MelsaVan/MelsaVanTemps");
        if (!tempFile.exists())
            tempFile.mkdirs();
        List<File> contentFiles = new ArrayList<>();
        for (int i = 0; i < contentsCount; i++) {
            ContentData contentData = mRescueInfoAdapter.getVoices().get(i);
            if (contentData.getNativePath() != null && !contentData.getNativePath().isEmpty()) {
                if (contentData.getPath() != null && !contentData.getPath().isEmpty()) {
                } else {
                    contentFiles.add(new File(contentData.getNativePath()));
                }
            }
        }
        // With nothing pending, the chain continues at once with no URLs, so clips that already
        // have server paths are sent as they are.
        if (contentFiles.size() == 0) {
            if (mProgDialog != null) mProgDialog.dismiss();
            handlerData(false, new ArrayList<>());
        } else
            LmkjHttpUtil.uploadFiles("2", contentFiles, new LmkjHttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    if (!isFinishing())
                        if (mProgDialog != null)
                            mProgDialog.dismiss();
                    UploadResponse ArticleImages = ProjectionApplication.getGson().fromJson(t, UploadResponse.class);
                    if (ArticleImages != null) {
                        List<FileData> fis = ArticleImages.getFis();
                        if (fis != null && fis.size() > 0) {
                            List<String> fileUrls = new ArrayList<>();
                            for (FileData fileData : fis) {
                                fileUrls.add(fileData.getUrl());

                            }
                            handlerData(false, fileUrls);

                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    if (!isFinishing())
                        if (mProgDialog != null) mProgDialog.dismiss();
                    showMessage("语音上传失败");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
    }

    /**
     * Returns a compressed JPEG copy of the image in tempFile, or null when the file cannot be
     * decoded; the size target comes from the screen.
     */
    private File getUploadFile(String filePath, File tempFile) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width;
        int height;
        // Screens above 1280 × 720 get a target of 2/3 their size: 1920 × 1080 gives 1280 × 720,
        // while a 1280 × 720 screen keeps its full size.
        if (dm.heightPixels > 1280) {
            height = dm.heightPixels * 2 / 3;
        } else {
            height = dm.heightPixels;
        }
        if (dm.widthPixels > 720) {
            width = dm.widthPixels * 2 / 3;
        } else {
            width = dm.widthPixels;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        // 此时返回bm为空
        BitmapFactory.decodeFile(filePath, opts);
        int bitmapHeight = opts.outHeight;
        int bitmapWidth = opts.outWidth;
        // Sample size is the longer side divided by the target height, rounded down to even: a
        // 4000 × 3000 photo with a 1280 px target gives 3, then 2, so a 2000 × 1500 bitmap is
        // decoded; an image smaller than the target gives 0, which BitmapFactory treats as 1.
        int imageheight = (bitmapHeight >= bitmapWidth ? bitmapHeight : bitmapWidth) / height;
        opts.inSampleSize = imageheight - (imageheight % 2);
        opts.inJustDecodeBounds = false;
        File uploadFile = null;
        //获取到这个图片的原始旋转角度
        Bitmap cutbitmap = BitmapFactory.decodeFile(filePath, opts);
        ImageUtil imageUtil = new ImageUtil();
        cutbitmap = imageUtil.reviewPicRotate(cutbitmap, filePath);
        if (cutbitmap != null) {
            // Bitmaps taller than wide are reduced into width × height, others into height ×
            // width, so on a portrait screen the long image side meets the long target side.
            int bitmapRotateWidth = width;
            int bitmapRotateHeight;
            if (cutbitmap.getHeight() > cutbitmap.getWidth()) {
                bitmapRotateHeight = height;
            } else {
                bitmapRotateHeight = bitmapRotateWidth;
                bitmapRotateWidth = height;
            }
            cutbitmap = imageUtil.reduce(cutbitmap, bitmapRotateWidth, bitmapRotateHeight, true);
            //开始对图片尺寸进行压缩
            cutbitmap = imageUtil.compressImage(cutbitmap, 60, 60);
            String filePathName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            ImageUtil.saveBitmap(tempFile, filePathName, cutbitmap);
            uploadFile = new File(tempFile, filePathName);
        }
        return uploadFile;
    }

    /**
     * 删除文件及文件夹
     *
     * @param file
     */
    public void deleteFile(File file) {
        //有读写权限时才删除
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (file.exists()) {// 判断文件是否存在
                if (file.isFile()) {// 判断是否是文件
                    // 为文件时调用删除文件方法
                    file.delete();
                } else if (file.isDirectory()) {// 为目录时调用删除目录方法
                    // 获得此目录下的所有文件
                    File[] files = file.listFiles();
                    // listFiles gives null for a directory it cannot read, which is then skipped.
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            // 递规调用本身
                            deleteFile(files[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when a sound file exists. stop() throws when no valid audio was captured, so every
     * exception is logged and the finally block still releases the recorder; setting recorder to
     * null also ends the updateMicStatus polling loop.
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
                LogUtils.i("Exception", android.util.Log.getStackTraceString(e));
            } catch (RuntimeException e) {
                LogUtils.i("Exception", android.util.Log.getStackTraceString(e));
            } catch (Exception e) {
                LogUtils.i("Exception", android.util.Log.getStackTraceString(e));
            } finally {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
            }
        }
    }

    /**
     * Divides the peak amplitude since the last call by BASE and converts ratios above 1 to
     * decibels; a peak of 19200 gives ratio 32, 20·log10(32) ≈ 30.1, so 30 dB and level code 15,
     * shown as image 13. It posts itself again SPACE ms later while the recorder exists.
     */
    private void updateMicStatus() {
        if (recorder != null) {
            int ratio = recorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝
            if (ratio > 1)
                db = (int) (20 * Math.log10(ratio));
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            mHandler.sendEmptyMessage(db / 2);
        }
    }

    /**
     * True only when external storage is mounted with read and write access; recordings are
     * written there.
     */
    public boolean isExitsSdcard() {
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    /**
     * Creates the client that is actually started, with GPS on, a fix every 1000 ms and full
     * address data so getAddrStr can fill locationString; it replaces the client and listener
     * assigned in initView.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mLicationListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(mLicationListener);
        LocationClientOption option = mLocationClient.getLocOption();
        option.setOpenGps(true);
        //bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setAddrType("all"); //获取更详细的地理位置
        mLocationClient.setLocOption(option);
    }

    //初始化罗盘
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(getApplicationContext());
        myOrientationListener.setSensorDialog(this);
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        mXDirection = (int) x;
                        if (null != ownCarMarker) {
                            ownCarMarker.setRotate(-mXDirection);
                        }
                    }
                });
    }

    /**
     * 图片缩放到指定宽高
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newbmp;
    }


    /**
     * 地图 marker创建
     */
    private Marker CreateMarker(Bitmap rawBitmap, Bitmap headBitmap, Canvas canvas, double latitude, double longitude, Bitmap newBitmap) {
        int width = rawBitmap.getWidth();
        if (null == headBitmap) {
            headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_user);
            headBitmap = scaleBitmap(headBitmap, width - 16, width - 16);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(width / 2, width / 2, (width - 16) / 2, paint);
        canvas.drawBitmap(headBitmap, 8, 8, null);
//            将 bmp 作为 Marker 的图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(newBitmap);
        LatLng point = new LatLng(latitude, longitude);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).zIndex(9).draggable(true).icon(descriptor);
        // 在地图上添加Marker，并显示
        return (Marker) mBaiduMap.addOverlay(option);
    }


    /**
     * Stops the executor, clears mPresenter so late callbacks skip their requests, unbinds chat,
     * clears the temp upload files, closes dialogs, destroys the map and nulls bmapView so
     * MyLocationListener ignores later fixes, cancels both timers, stops recording, releases the
     * adapter's player and drops pending handler work so no level or banner message reaches
     * destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (excutorService != null) {
            excutorService.shutdownNow();
        }
        mPresenter = null;
        unbindService(imConnection);
        if (null != imService) {
            imService.removeIMTopServerListener(this);
        }
        File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MelsaVan/MelsaVanTemps");
        deleteFile(tempFile);
        if (null != mProgDialog) {
            mProgDialog.dismiss();
        }
        if (null != fileProgDialog) {
            fileProgDialog.dismiss();
        }
        if (null != textAlertDialog) {
            textAlertDialog.dismiss();
        }
        bmapView.onDestroy();
        bmapView = null;
        if (null != updateLocationTimer) {
            updateLocationTimer.cancel();
            updateLocationTimer.purge();
            updateLocationTimer = null;
        }
        if (null != MessageTimer) {
            MessageTimer.cancel();
            MessageTimer.purge();
            MessageTimer = null;
        }
        stopRecoder();
        mRescueInfoAdapter.releaseVoicePlayer();
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时must调用mMapView. onResume ()
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时must调用mMapView. onPause ()
        bmapView.onPause();
    }

    /**
     * Starts location updates and the compass each time the activity becomes visible; onStop stops
     * both, so no fixes or headings are handled while it is hidden.
     */
    @Override
    protected void onStart() {
        //开启定位
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted()) mLocationClient.start();
        myOrientationListener.start();
        super.onStart();
    }

    /**
     * 停止定位
     */
    @Override
    protected void onStop() {
        //关闭定位
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        myOrientationListener.stop();
        EaseUI.getInstance().popActivity(this);
        super.onStop();
    }

    /**
     * 地图位置监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || bmapView == null)
                return;

            // 防止出现0.0,0.0的数据返回
            if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
            }
            // Without an address from the fix, the stored province, city, district and street are
            // joined; with no stored province the previous text stays.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                locationString = location.getAddrStr();
            } else {
                if (!TextUtils.isEmpty(LocationDataHelper.getCurrentProvince(RescueClientActivity.this))) {
                    locationString = LocationDataHelper.getCurrentProvince(RescueClientActivity.this) + LocationDataHelper.getCurrentCity(RescueClientActivity.this) + LocationDataHelper.getCurrentDistrict(RescueClientActivity.this) + LocationDataHelper.getCurrentStreet(RescueClientActivity.this);

                }
            }

            // The own car marker is created once and afterwards only moved and rotated.
            if (null == ownCarMarker) {
                LatLng point = new LatLng(mCurrentLantitude, mCurrentLongitude);
                // 构建MarkerOption，用于在地图上添加Marker
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.car_green);
                // anchor(0.5, 0.5) centres the car image on the point, so rotation turns it in
                // place.
                OverlayOptions option = new MarkerOptions().position(point).zIndex(9).anchor(0.5f, 0.5f).rotate(-mXDirection).draggable(true).icon(descriptor);
                ownCarMarker = (Marker) mBaiduMap.addOverlay(option);
            } else {
                ownCarMarker.setRotate(-mXDirection);
                ownCarMarker.setPosition(new LatLng(mCurrentLantitude, mCurrentLongitude));
            }

            // When a head URL exists, the head marker is created only once the image has loaded.
            // Until then ownHeadMarker stays null and later fixes wait for that load.
            if (null == ownHeadMarker && !ownHeadLoading) {
                String myHeadPath = ArmsUtils.obtainAppComponentFromContext(RescueClientActivity.this).userService().getUserInfo().getHeadUrl();
                // The flag is set only when a load will really start; with no head path, the
                // default-head marker is built synchronously below.
                ownHeadLoading = !TextUtils.isEmpty(myHeadPath);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_position_marker_car);
                // Mutable copy of the frame image; CreateMarker paints the disc and head onto it
                // through canvas.
                Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(bmp);
                canvas.drawBitmap(bitmap, new Matrix(), null);
                if (!TextUtils.isEmpty(myHeadPath))
                    LMImageLoader.loadImageAsBitMap(RescueClientActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + myHeadPath, new RequestOptions().fallback(R.drawable.default_user).error(R.drawable.default_user).placeholder(R.drawable.default_user), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The loaded head is resized to the frame width minus 16 and rounded
                            // to fit the disc that CreateMarker draws; the marker goes to the
                            // coordinates current when the load finishes.
                            resource = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(resource, bitmap.getWidth() - 16, bitmap.getWidth() - 16));
                            ownHeadMarker = CreateMarker(bitmap, resource, canvas, mCurrentLantitude, mCurrentLongitude, bmp);
                            ownHeadLoading = false;
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            ownHeadLoading = false;
                        }
                    });
                else {
                    ownHeadMarker = CreateMarker(bitmap, null, canvas, mCurrentLantitude, mCurrentLongitude, bmp);

                }
            } else if (null != ownHeadMarker) {
                ownHeadMarker.setPosition(new LatLng(mCurrentLantitude, mCurrentLongitude));
            }


            // Worker markers appear only in states "1" and "2" with the worker visible; otherwise
            // they are removed, so a later return to those states builds them again.
            if ((state.equals("1") || state.equals("2")) && workerLocationVisible.equals("1")) {
                distance.setVisibility(View.VISIBLE);
                if (workerBaiduLatDouble != 0 && workerBaiduLngDouble != 0) {
                    if (null == serverCarMarker) {
                        LatLng point = new LatLng(workerBaiduLatDouble, workerBaiduLngDouble);
                        // 构建MarkerOption，用于在地图上添加Marker
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.car_orange);
                        OverlayOptions option = new MarkerOptions().position(point).zIndex(9).anchor(0.5f, 0.5f).rotate(-workerXDirectionInt).draggable(true).icon(descriptor);
                        serverCarMarker = (Marker) mBaiduMap.addOverlay(option);
                    } else {
                        serverCarMarker.setPosition(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
                        serverCarMarker.setRotate(-workerXDirectionInt);
                    }

                    if (null == serverHeadMarker && !serverHeadLoading) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_position_marker_car);
                        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                        Canvas canvas = new Canvas(bmp);
                        canvas.drawBitmap(bitmap, new Matrix(), null);
                        // The worker head marker uses the worker's head when one is known and the
                        // default image otherwise.
                        if (null != worker && worker.getHead() != null) {
                            String head = worker.getHead();
                            serverHeadLoading = true;
                            LMImageLoader.loadImageAsBitMap(RescueClientActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + head, new RequestOptions().fallback(R.drawable.default_user).error(R.drawable.default_user).placeholder(R.drawable.default_user), new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    resource = ImageUtil.toRoundBitmap(ImageUtil.resizeImage(resource, bitmap.getWidth() - 16, bitmap.getWidth() - 16));
                                    serverHeadMarker = CreateMarker(bitmap, resource, canvas, workerBaiduLatDouble, workerBaiduLngDouble, bmp);
                                    serverHeadLoading = false;
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    serverHeadLoading = false;
                                }
                            });
                        } else {
                            serverHeadMarker = CreateMarker(bitmap, null, canvas, workerBaiduLatDouble, workerBaiduLngDouble, bmp);
                        }
                    } else if (null != serverHeadMarker) {
                        serverHeadMarker.setPosition(new LatLng(workerBaiduLatDouble, workerBaiduLngDouble));
                    }

                }
            } else {
                distance.setVisibility(View.INVISIBLE);
                if (null != serverCarMarker) {
                    serverCarMarker.remove();
                    serverCarMarker = null;
                }
                if (null != serverHeadMarker) {
                    serverHeadMarker.remove();
                    serverHeadMarker = null;
                }
            }


            // Only the first fix centres the map, at the maximum zoom minus 7 (14 if the maximum
            // is 21); later fixes leave the camera where the member put it. It uses the raw fix,
            // even one at 0,0.
            if (isFirstLocation) {
                isFirstLocation = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                zoomLevel = mBaiduMap.getMaxZoomLevel() - 7;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, zoomLevel);
                mBaiduMap.setMapStatus(u);
            }
        }
    }

    /**
     * Matches the returned URLs to the last urlCount items of the list, relying on pending items
     * sitting at the end in upload order; with 5 images whose first 2 already had paths and 3 URLs
     * back, indexes 2, 3 and 4 receive them. Before publishing it continues the submit chain;
     * after publishing it sends the newly filled items as a fileType "1" or "2" update.
     */
    private void handlerData(boolean isImage, List<String> fileUrls) {
        if (!isPublish) {
            if (isImage) {
                LogUtils.d(TAG, "图片= 100");
                int urlCount = fileUrls.size();
                for (int i = 0; i < urlCount; i++) {
                    ContentData contentData = mRescueInfoAdapter.getImages().get(mRescueInfoAdapter.getImages().size() - urlCount + i);
                    contentData.setPath(fileUrls.get(i));
                }
                // Images come first, then voices: when clips exist, UploadVoice continues the
                // chain and its voice branch below sends both lists.
                if (mRescueInfoAdapter.getVoices().size() != 0) {
                    UploadVoice();
                } else {
                    if (mProgDialog != null) mProgDialog.dismiss();
                    sendData(mRescueInfoAdapter.getImages(), null);
                }
            } else {
                LogUtils.d(TAG, "語音= 100");

                int urlCount = fileUrls.size();
                for (int i = 0; i < urlCount; i++) {
                    ContentData contentData = mRescueInfoAdapter.getVoices().get(mRescueInfoAdapter.getVoices().size() - urlCount + i);
                    contentData.setPath(fileUrls.get(i));
                }
                sendData(mRescueInfoAdapter.getImages(), mRescueInfoAdapter.getVoices());
            }
        } else {
            if (isImage) {
                ArrayList<ContentData> positionUpdateArray = new ArrayList<>();
                int urlCount = fileUrls.size();
                for (int i = 0; i < urlCount; i++) {
                    ContentData contentData = mRescueInfoAdapter.getImages().get(mRescueInfoAdapter.getImages().size() - urlCount + i);
                    contentData.setPath(fileUrls.get(i));
                    positionUpdateArray.add(mRescueInfoAdapter.getImages().get(mRescueInfoAdapter.getImages().size() - urlCount + i));
                }
                UpdateMemberRescueRecord("1", positionUpdateArray, null);
            } else {
                ArrayList<ContentData> positionUpdateArray = new ArrayList<>();
                int urlCount = fileUrls.size();
                for (int i = 0; i < urlCount; i++) {
                    ContentData contentData = mRescueInfoAdapter.getVoices().get(mRescueInfoAdapter.getVoices().size() - urlCount + i);
                    contentData.setPath(fileUrls.get(i));
                    positionUpdateArray.add(mRescueInfoAdapter.getVoices().get(mRescueInfoAdapter.getVoices().size() - urlCount + i));
                }

                UpdateMemberRescueRecord("2", positionUpdateArray, null);
            }
            // Closed through runOnUiThread, so this works from whichever thread delivered the
            // upload result.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        if (mProgDialog != null) {
                            mProgDialog.cancel();
                        }
                }
            });
        }
    }

    /**
     * Creates the GPS timer once per activity: every 3 s, starting 3 s out, it sends the current
     * coordinates and heading for rescueId while state is "0", "1" or "2"; in other states the
     * ticks do nothing but the timer runs on until onDestroy. It reads state and the coordinates
     * from the timer thread.
     */
    private void startLocationTimer() {


        if (!isFinishing()) {
            if (null == updateLocationTimer) {
                updateLocationTimer = new Timer();
                updateLocationTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LogUtils.e("CMjun", "#schedule 3000 =" + state);
                        if (state.equals("0") || state.equals("1") || state.equals("2")) {
                            if (null != mPresenter)
                                mPresenter.exchangeRescueGPS(rescueId, "" + mCurrentLantitude, "" + mCurrentLongitude, "" + mXDirection);
                        }
                    }
                }, 3000, 3000);
            }

        }

        // Each call in state "0" cancels any pending wait task and schedules a fresh one-shot
        // 20 s task on the same timer, held in oneMinuteTimerTask. Nothing is scheduled when no
        // timer was created because the activity was finishing.
        if (state.equals("0")) {
            if (updateLocationTimer != null) {
                if (oneMinuteTimerTask != null) {
                    oneMinuteTimerTask.setVaild(false);
                    oneMinuteTimerTask.cancel();
                }
                oneMinuteTimerTask = new OneMinuteTimerTask();
                updateLocationTimer.schedule(oneMinuteTimerTask, 1000 * 20);//20秒后仍未受理则弹出等待提示
            }
        }
    }

    void setViewVisibilityByState(int state) {
        setViewVisibilityByState(state, false);
    }

    /**
     * Shows the controls for a state code: 0 is the waiting layout with the submit button
     * invisible; 1 and 2 show the worker panel, 2 with the finish button and the end point
     * highlighted instead of the start point; 100 is the editable not-started layout. startAction,
     * passed only right after a record is created, also closes the panel and recentres. Other
     * codes change nothing.
     */
    private void setViewVisibilityByState(int state, boolean startAction) {
        switch (state) {
            case 0:
                if (startAction) {
                    rescue_listview_layout.setVisibility(View.GONE);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom));
                }
                sendTitle.setVisibility(View.VISIBLE);
                TopRescueShowDetailLayoutParent.setVisibility(View.GONE);
                rescue_confirm.setVisibility(View.INVISIBLE);
                rescue_confirm.setBackground(getResources().getDrawable(R.drawable.yuanjiao_gray));
                rescueConfirmText.setText(getString(R.string.rescue_confirm));
                rescueConfirmText.setTextColor(getResources().getColor(R.color.white));
                micImage.setVisibility(View.VISIBLE);
                attachImage.setVisibility(View.VISIBLE);
                icon_phone.setVisibility(View.VISIBLE);
                break;
            case 1:
                rescue_listview_layout.setVisibility(View.GONE);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom));
                sendTitle.setVisibility(View.GONE);
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.GONE);
                micImage.setVisibility(View.GONE);
                attachImage.setVisibility(View.GONE);
                icon_phone.setVisibility(View.GONE);
                startPointView.setBackground(getResources().getDrawable(R.drawable.service_account_express_big_circle_icon));
                endPointView.setBackground(getResources().getDrawable(R.drawable.icon_disagree));
                break;
            case 2:
                rescue_listview_layout.setVisibility(View.GONE);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), mBaiduMap.getMapStatus().zoom));
                sendTitle.setVisibility(View.GONE);
                TopRescueShowDetailLayoutParent.setVisibility(View.VISIBLE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(getString(R.string.rescue_finiseh));
                rescueConfirmText.setTextColor(getResources().getColor(R.color.white));
                rescue_confirm.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                micImage.setVisibility(View.GONE);
                attachImage.setVisibility(View.GONE);
                icon_phone.setVisibility(View.GONE);
                startPointView.setBackground(getResources().getDrawable(R.drawable.icon_disagree));
                endPointView.setBackground(getResources().getDrawable(R.drawable.service_account_express_big_circle_icon));
                break;
            case 100:
                sendTitle.setVisibility(View.GONE);
                TopRescueShowDetailLayoutParent.setVisibility(View.GONE);
                rescue_confirm.setVisibility(View.VISIBLE);
                rescueConfirmText.setText(getString(R.string.rescue_confirm));
                rescueConfirmText.setTextColor(getResources().getColor(R.color.white));
                rescue_confirm.setBackground(getResources().getDrawable(R.drawable.yuanjiao_solid_yellow));
                micImage.setVisibility(View.VISIBLE);
                attachImage.setVisibility(View.VISIBLE);
                icon_phone.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills the worker card when the record has a worker, parses the worker coordinates, labels
     * address and time as departure in state "1" and as arrival otherwise, and refreshes the
     * distance.
     */
    private void initRescueWorkerView(MemberRescueRecordData memberRescueRecordData) {
        // When the record has no worker, the record is queried again, once, and the answer comes
        // back through queryMemberRescueRecordSuccess.
        if (null != memberRescueRecordData.getWorker()) {
            worker = memberRescueRecordData.getWorker();
            // The chat button is hidden only while the record is in state "0".
            if (state.equals("0")) {
                msgImage.setVisibility(View.GONE);
            } else {
                msgImage.setVisibility(View.VISIBLE);
            }
            Intent service = new Intent(this, IMService.class);
            service.putExtra("role", "rescueder");
            bindService(service, imConnection, BIND_AUTO_CREATE);

            String workerId = worker.getImid();
            if (null != worker.getNickname())
                workerName.setText(worker.getNickname());
            // Gender "1" shows the female icon, any other non-null value the male icon, and null
            // leaves the layout default.
            if (null != worker.getGender()) {
                if (worker.getGender().equals("1")) {
                    // 女
                    gender_icon.setBackgroundResource(R.drawable.icon_female);
                } else {
                    gender_icon.setBackgroundResource(R.drawable.icon_male);
                }
            }

            if (null != worker.getHead()) {
                LMImageLoader.loadImage(RescueClientActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + worker.getHead(), new RequestOptions().fallback(R.drawable.default_user).error(R.drawable.default_user).placeholder(R.drawable.default_user), workerHeadImage);
            }
            if (null != worker.getDefaultCarInfo()) {
                CarData carData = worker.getDefaultCarInfo();
                if (null != carData.getBrandLogo()) {
                    LMImageLoader.loadImage(RescueClientActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + carData.getBrandLogo(), new RequestOptions().fallback(R.drawable.default_car_logo).error(R.drawable.default_car_logo).placeholder(R.drawable.default_car_logo), carLogo);
                }
                if (null != carData.getPlateNumber()) {
                    workerPlateNumber.setText(carData.getPlateNumber());
                }
            }
        } else if (!workerQueriedAgain) {
            workerQueriedAgain = true;
            if (null != mPresenter)
                mPresenter.queryMemberRescueRecord(rescueId, -1);
        }

        // Both coordinates must be present; if the latitude parses but the longitude does not, the
        // new latitude is kept with the old longitude.
        if (null != memberRescueRecordData.getWorkerBaiduLat() && null != memberRescueRecordData.getWorkerBaiduLng()) {
            workerBaiduLat = memberRescueRecordData.getWorkerBaiduLat();
            workerBaiduLng = memberRescueRecordData.getWorkerBaiduLng();
            try {
                workerBaiduLatDouble = Double.parseDouble(workerBaiduLat);
                workerBaiduLngDouble = Double.parseDouble(workerBaiduLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (state.equals("1")) {
            if (!TextUtils.isEmpty(memberRescueRecordData.getWorkerLocation())) {
                workerLocation = memberRescueRecordData.getWorkerLocation();
                rescue_address.setText("出发地址: " + workerLocation);
            } else {
                rescue_address.setText("出发地址: --");
            }
            if (null != memberRescueRecordData.getState() && !TextUtils.isEmpty(memberRescueRecordData.getState().getHappenDate())) {
                rescue_time.setText("出发时间: " + memberRescueRecordData.getState().getHappenDate());
            } else {
                rescue_time.setText("出发时间: --");
            }
        } else {
            if (!TextUtils.isEmpty(memberRescueRecordData.getWorkerLocation())) {
                workerLocation = memberRescueRecordData.getWorkerLocation();
                rescue_address.setText("到达位置: " + workerLocation);
            } else {
                rescue_address.setText("到达位置: --");
            }
            if (null != memberRescueRecordData.getState() && !TextUtils.isEmpty(memberRescueRecordData.getState().getHappenDate())) {
                rescue_time.setText("到达时间: " + memberRescueRecordData.getState().getHappenDate());
            } else {
                rescue_time.setText("到达时间: --");
            }
        }

        refreshDistance();

    }

    /**
     * Straight-line distance in metres from the own position to the worker; above 1000 m it is
     * shown in km, so 2345.678 m reads 2.35 km and 850.126 m reads 850.13 m. A distance of
     * 1,000,000 m or more leaves the previous text.
     */
    private void refreshDistance() {
        LatLng mLatLng = new LatLng(mCurrentLantitude, mCurrentLongitude);
        LatLng workerLatLng = new LatLng(workerBaiduLatDouble, workerBaiduLngDouble);
        double distanceNum = DistanceUtil.getDistance(mLatLng, workerLatLng);
        if (distanceNum >= 0 && distanceNum < 1000000) {
            if (distanceNum > 1000) {
                distance.setText("距离：" + changeDouble(distanceNum / 1000) + "km");
            } else {
                distance.setText("距离：" + changeDouble(distanceNum) + "m");
            }
        } else if (distanceNum < 0) {
            distance.setText("距离：0m");
        }
    }


    /**
     * Rounds half-up to two decimals on the exact binary value of the double, so 1.005, stored
     * slightly below that, becomes 1.0, while 1.006 becomes 1.01.
     */
    public double changeDouble(Double doubleValue) {
        BigDecimal bd = new BigDecimal(doubleValue);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }


    /**
     * Press-to-talk: a press starts recording, a move shows whether release will cancel, and
     * release either discards or adds the clip. x and y hold the press position; sliding more than
     * 75dp upward from it cancels. Any exception is printed and the touch is still consumed.
     */
    class PressToSpeakListen implements View.OnTouchListener {
        float x;
        float y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e(TAG, "onTouch2222");
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始录音
                        if (!isExitsSdcard()) {

                            Toast.makeText(RescueClientActivity.this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // Ends any recorder left from an earlier press before a new one is built.
                        // Only a sent clip clears soundFile, so after a cancelled press the same
                        // file is recorded over.
                        stopRecoder();
                        if (soundFile == null) {
                            // One file per press under MelsaVanVoices, named by the press time.
                            // onDestroy does not clean this directory.
                            soundFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/MelsaVanVoices/" + String.valueOf(System.currentTimeMillis()) + ".amr");
                            soundFile.getParentFile().mkdirs();
                        }
                        recorder = new MediaRecorder();
                        // 音频录制
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFormat(3);
                        recorder.setAudioEncoder(1);
                        recorder.setOutputFile(soundFile.getAbsolutePath());
                        // If prepare or start fails, the recorder is released and false returned,
                        // so the gesture is not consumed and no recording prompt appears.
                        try {
                            recorder.prepare();
                            recorder.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            recorder.release();
                            recorder = null;
                            return false;
                        }


                        // 更新声波变化图表
                        updateMicStatus();
                        x = event.getX();
                        y = event.getY();
                        recordingHint.setTextColor(getResources().getColor(R.color.black));
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText("手指上滑，取消发送");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // dip2px(75) is 225 px at 3x density; y grows downward, so the press y
                        // minus the current y is the upward slide.
                        if ((y - event.getY()) > DensityUtil.dip2px(75)) {
                            recordingHint.setTextColor(getResources().getColor(R.color.commonRes_DeepRed));
                            recordingHint.setText("松开手指，取消发送");
                        } else {
                            recordingHint.setTextColor(getResources().getColor(R.color.black));
                            recordingHint.setText("手指上滑，取消发送");
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if ((y - event.getY()) > DensityUtil.dip2px(75)) {
                            // 取消录音
                            recordingContainer.setVisibility(View.INVISIBLE);
                            stopRecoder();
                            mHandler.removeCallbacks(null);
                        } else {
                            // A release with no existing file, where recording never started, adds
                            // nothing.
                            if (null != soundFile && soundFile.exists()) {
                                recordingContainer.setVisibility(View.INVISIBLE);
                                stopRecoder();
                                mHandler.removeCallbacks(null);
                                ContentData contentData = new ContentData();
                                contentData.setNativePath(soundFile.getAbsolutePath());
                                recordingHint.setBackgroundColor(Color.TRANSPARENT);
                                contentData.setHappenDate(simpleDateFormat.format(new Date()));
                                // Duration is read back through MediaPlayer in whole seconds,
                                // truncated, with a floor of 1: 2700 ms gives 2 and 400 ms gives
                                // 1. If the player cannot be created, the exception lands in the
                                // outer catch and the clip is not added.
                                MediaPlayer mp = MediaPlayer.create(RescueClientActivity.this, Uri.parse("file://" + soundFile.getAbsolutePath()));
                                int timeLength = mp.getDuration() / 1000;
                                mp.release();
                                if (timeLength < 1) {
                                    timeLength = 1;
                                }

                                contentData.setTimeLength(timeLength + "");
                                mRescueInfoAdapter.addVoiceWithData(contentData);
                                // Clearing soundFile makes the next press record into a new file.
                                soundFile = null;
                                // After publishing, the new clip uploads at once; UploadVoice
                                // sends only clips without a server path.
                                if (isPublish) {
                                    if (!isFinishing()) {
                                        if (mRescueInfoAdapter.getVoices() != null && mRescueInfoAdapter.getVoices().size() != 0) {
                                            if (mProgDialog != null) {
                                                mProgDialog.setMessage("正在上传语音");
                                                mProgDialog.show();
                                            }
                                            UploadVoice();
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    // A cancelled gesture, such as one taken over by a parent view, hides the
                    // prompt and stops recording without adding a clip.
                    case MotionEvent.ACTION_CANCEL:
                        mHandler.removeCallbacks(null);
                        recordingContainer.setVisibility(View.INVISIBLE);
                        stopRecoder();
                        return true;
                    default:
                        return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }


    /**
     * One-shot wait prompt scheduled 20 s after startLocationTimer runs in state "0". It runs on
     * the timer thread and shows the wait dialog only if the activity is not finishing, the task
     * is still valid, the record is still in state "0" and the cancel dialog is not in use; the
     * valid flag also stops a run that starts after cancel() was called on another thread.
     */
    class OneMinuteTimerTask extends TimerTask {
        private boolean isVaild = true;

        public boolean isVaild() {
            return isVaild;
        }

        public void setVaild(boolean vaild) {
            isVaild = vaild;
        }

        @Override
        public void run() {
            try {
                if (!isFinishing() && isVaild && RescueClientActivity.this.state.equals("0") && !showCancle) {
                    // The field is cleared before the dialog is posted, so the activity no longer
                    // holds a task that has already fired.
                    RescueClientActivity.this.oneMinuteTimerTask = null;
                    RescueClientActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RescueClientActivity.this.showWaitDialog();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Display name for the chat banner: the first non-empty of remark, nickname, name and user
     * name, or an empty string for a null worker or when all are empty.
     */
    String getName(MemberData worker) {
        if (worker != null) {
            if (worker.getRemark() != null && !TextUtils.isEmpty(worker.getRemark())) {
                return worker.getRemark();
            } else if (worker.getNickname() != null && !TextUtils.isEmpty(worker.getNickname())) {
                return worker.getNickname();
            } else if (worker.getName() != null && !TextUtils.isEmpty(worker.getName())) {
                return worker.getName();
            } else if (worker.getUserName() != null && !TextUtils.isEmpty(worker.getUserName())) {
                return worker.getUserName();
            }
        }
        return "";
    }

    /**
     * Shows a one-button notice that no orientation sensor was found, then also calls
     * showCancleDialog, which sets showCancle and builds the cancel alert.
     */
    @Override
    public void noSensorDialog() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(RescueClientActivity.this, 0.7f)
                .addOnClickListener(R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title);
                    viewHolder.setText(R.id.tv_confirm, "未检测到方向传感器");
                    viewHolder.setVisibility(R.id.tv_cancel, View.GONE);
                })
                .setOnViewClickListener((viewHolder, view, tDialog) -> tDialog.dismiss())
                .create()
                .show();

        showCancleDialog();
    }

    /**
     * A dispatch event re-reads the record without checking any id, so every dispatch refreshes
     * the current record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_DISPATCH disatch) {
        LogUtils.e("CMjun", "#重新受理");
        if (null != mPresenter)
            mPresenter.queryMemberRescueRecord(rescueId, -1);
    }


    /**
     * State events for other rescues are ignored; for this one the record is queried again instead
     * of using the event's state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_STATE rescueState) {
        if (rescueId.equals(rescueState.getRescuId())) {
            LogUtils.e("CMjun", "#client状态变化state=" + rescueState.getState());
            if (null != mPresenter)
                mPresenter.queryMemberRescueRecord(rescueId, -1);
        }
    }

    /**
     * Only stores the worker flag; the next location fix applies it to the markers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RESCUE_LOCATION_VISIBLE locationVisible) {
        LogUtils.e("CMjun", "#是否显示救援位置信息 发送方不在上传位置数据=" + locationVisible.getLocationVisible());
        workerLocationVisible = locationVisible.getLocationVisible();
    }


    /**
     * fileType names the kind of update, as the callers here use it: "0" reasons, "1" images, "2"
     * voice clips, "3" location visibility and "4" a state request, with state holding the
     * requested state for "4" and null otherwise.
     */
    private void UpdateMemberRescueRecord(String fileType, List<ContentData> contentDatas, String state) {
        if (null != mPresenter) {
            LogUtils.e("CMjun", "#UpdateMemberRescueRecord");
            // Nothing is sent without a presenter, a non-empty rescueId and a non-empty fileType.
            // Every update carries the current position, compass direction, timestamp, location
            // visibility flag and address, plus the reasons list as last filled by sendData or
            // rescueReasonClick.
            if (null != rescueId && !rescueId.isEmpty() && !fileType.isEmpty()) {
                mPresenter.updateMemberRescueRecord(rescueId, fileType, reasons, contentDatas, state, mCurrentLantitude + "", mCurrentLongitude + "", mXDirection + "", simpleDateFormat.format(new Date()), locationVisible, locationString);
            }
        }
    }


    /**
     * 放置地图顶端
     */
    private void showOldPosMap() {
        if (rescue_listview_layout.getVisibility() == View.VISIBLE) {
            if (mBaiduMap.getMapStatus().zoom == zoomLevel) {
                Point currentpt = mBaiduMap.getProjection().toScreenLocation(new LatLng(mCurrentLantitude, mCurrentLongitude));
                currentpt.offset(0, screenHeight * 2 / 9);
                LatLng point = mBaiduMap.getProjection().fromScreenLocation(currentpt);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, zoomLevel);
                mBaiduMap.setMapStatus(mapStatusUpdate);
            } else {
                mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        if (mapStatus.zoom == zoomLevel && rescue_listview_layout.getVisibility() == View.VISIBLE) {
                            Point currentpt = mBaiduMap.getProjection().toScreenLocation(new LatLng(mCurrentLantitude, mCurrentLongitude));
                            currentpt.offset(0, screenHeight * 2 / 9);
                            LatLng point = mBaiduMap.getProjection().fromScreenLocation(currentpt);
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, zoomLevel);
                            mBaiduMap.setMapStatus(mapStatusUpdate);
                            mBaiduMap.setOnMapStatusChangeListener(null);
                        }
                    }
                });
                // Starts the zoom animation whose end the listener above waits for.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
            }


        } else {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), zoomLevel);
            mBaiduMap.setMapStatus(u);
        }
    }

    // presenter
    @Override
    public void listMemberRescueReasonSuccess(List<MemberRescueReasonData> arrayReasons) {
        if (arrayReasons != null) {
            this.arrayReasons = arrayReasons;
            mRescueInfoAdapter.setReasonData(null, this.arrayReasons);
            // 请求状态
            if (null != mPresenter) {
                mPresenter.queryMemberRescueRecord(rescueId, -1);
            }
        }
    }

    /**
     * Falls back to the not-started layout, with no reason list loaded.
     */
    @Override
    public void listMemberRescueReasonFailed() {
        setViewVisibilityByState(100);
        initAdapterView(null);
    }

    /**
     * Stores the record id, also in preferences, and the order number, takes the record's
     * visibility flag when present, then maps the state: "0" shows the waiting layout with the
     * record's attachments and calls startLocationTimer; "1" and "2" show the worker and call it
     * too; "5", "6" and "7" show the waiting layout without calling it; "3", "4", "8" and "9"
     * clear the id; any other value, or no state, shows the not-started layout.
     */
    @Override
    public void queryMemberRescueRecordSuccess(MemberRescueRecordData memberRescueRecordData, int count, String orderNo) {
        if (null != memberRescueRecordData) {
            if (memberRescueRecordData.getId() != null) {
                rescueId = memberRescueRecordData.getId();
                DataHelper.setStringSF(this, "RescueId", rescueId);
            }
            if (null != orderNo) {
                orderId = orderNo;
            }
            if (memberRescueRecordData.getMemberLocationVisible() != null && !memberRescueRecordData.getMemberLocationVisible().isEmpty()) {
                // An empty or missing server flag keeps the local one.
                locationVisible = memberRescueRecordData.getMemberLocationVisible();
            }


            if (null != memberRescueRecordData.getState() && null != memberRescueRecordData.getState().getState()) {
                String stateString = memberRescueRecordData.getState().getState();
                LogUtils.e("sd", "#stateString=" + stateString);
                // Stored before branching, so the location listener and the timer see the new
                // state at once.
                state = stateString;
                if (state.equals("0")) {
                    //发起者
                    isPublish = true;

                    setViewVisibilityByState(0);
                    startLocationTimer();

                    initAdapterView(memberRescueRecordData);

                } else if (state.equals("1")) {
                    //发起者
                    LogUtils.e("sd", "#=initAdapterView1");
                    isPublish = true;
                    setViewVisibilityByState(1);
                    initRescueWorkerView(memberRescueRecordData);
                    startLocationTimer();

                    initAdapterView(null);
                } else if (state.equals("2")) {
                    //发起者
                    isPublish = true;
                    LogUtils.e("sd", "#=initAdapterView2");
                    setViewVisibilityByState(2);
                    initRescueWorkerView(memberRescueRecordData);

                    startLocationTimer();
                    initAdapterView(null);
                } else if (state.equals("3") || state.equals("4")) {
                    //已完
                    isPublish = false;
                    initAdapterView(null);
                    // Clearing the id stops later updates, since UpdateMemberRescueRecord sends
                    // nothing for an empty id.
                    rescueId = "";
                    DataHelper.setStringSF(this, "RescueId", "");
                } else if (state.equals("5") || state.equals("6")) {
                    isPublish = true;
                    setViewVisibilityByState(0);
                    initAdapterView(memberRescueRecordData);
                } else if (state.equals("7")) {
                    //受阻
                    isPublish = true;
                    showMessage("救援人员受阻，正在为您重新派单");
                    setViewVisibilityByState(0);
                    initAdapterView(memberRescueRecordData);
                } else if (state.equals("8") || state.equals("9")) {
                    isPublish = false;
                    setViewVisibilityByState(100);
                    initAdapterView(null);
                    rescueId = "";
                    DataHelper.setStringSF(this, "RescueId", "");
                } else {
                    isPublish = false;
                    setViewVisibilityByState(100);
                    initAdapterView(null);
                }
            } else {
                //未发起
                isPublish = false;
                setViewVisibilityByState(100);
                initAdapterView(null);
            }
        } else {
            //未发起
            isPublish = false;
            setViewVisibilityByState(100);
            initAdapterView(null);
        }
    }

    @Override
    public void queryMemberRescueRecordFailed() {
        setViewVisibilityByState(100);
        initAdapterView(null);
    }

    /**
     * A new record starts in state "0": the id is saved, isPublish is set, and startLocationTimer
     * starts the GPS exchange and the 20 s wait task before the waiting layout appears with the
     * panel closed.
     */
    @Override
    public void createMemberRescueRecordSuccess(String rescueId) {
        rescue_listview_layout.setVisibility(View.GONE);
        sendTitle.setVisibility(View.VISIBLE);
        this.rescueId = rescueId;
        DataHelper.setStringSF(this, "RescueId", rescueId);
        isPublish = true;
        state = "0";
        startLocationTimer();

        setViewVisibilityByState(0, true);
        initAdapterView(null);


    }

    /**
     * Reason, image and voice updates redraw the list through initAdapterView(null); a visibility
     * update needs nothing. For a state request, the state returned by the server wins over the
     * requested one.
     */
    @Override
    public void updateMemberRescueRecordSuccess(UpdateMemberRescueRecordResponse updateMemberRescueRecordResponse, String recordId, String state, String fileType) {
        if (fileType.equals("0")) {

            initAdapterView(null);

        } else if (fileType.equals("1")) {

            initAdapterView(null);

        } else if (fileType.equals("2")) {

            initAdapterView(null);

        } else if (fileType.equals("3")) {

        } else if (fileType.equals("4")) {
            if (updateMemberRescueRecordResponse.getState() != null) {
                this.state = updateMemberRescueRecordResponse.getState();
            } else {
                this.state = state;
            }
            LogUtils.e("出发", "#update4 state=" + this.state);
            // State "4" returns to the not-started layout and empties the worker and both
            // attachment lists.
            if (this.state.equals("4")) {
                isPublish = false;
                DataHelper.setStringSF(this, "RescueId", "");
                rescueId = "";
                worker = null;
                setViewVisibilityByState(100);
                if (mRescueInfoAdapter.getVoices() != null)
                    mRescueInfoAdapter.getVoices().clear();
                if (mRescueInfoAdapter.getImages() != null)
                    mRescueInfoAdapter.getImages().clear();
                initAdapterView(null);
            } else if (this.state.equals("3")) {
                locationVisible = "0";
                UpdateMemberRescueRecord("3", null, null);
                ARouter.getInstance().build("/web/JsBaseActivity").withSerializable("type", JS_TYPE.JS_ORDERDETAIL).withString("orderID", orderId).navigation(this);
                rescueId = "";
                DataHelper.setStringSF(this, "RescueId", "");
                finish();
            } else if (this.state.equals("0")) {
            }
        }

    }


    /**
     * Handles each GPS exchange reply: a changed state is acted on, then the worker's coordinates
     * and heading are taken from the reply. A null state keeps the current one, so only real
     * transitions run the branches below.
     */
    @Override
    public void exchangeRescueGPSSuccess(ExchangeRescueGPSResponse exchangeRescueGPSResponse) {
        LogUtils.e("位置发送", "#update client");
        String newstate = state;
        if (null != exchangeRescueGPSResponse.getState()) {
            newstate = exchangeRescueGPSResponse.getState();
        }
        if (!newstate.equals(state)) {
            state = newstate;
            // For "1" and "2" the full record is queried, and queryMemberRescueRecordSuccess fills
            // the worker card and layout; "3" and "4" end the rescue locally, and "7" shows the
            // waiting layout. Any other new state is only stored.
            if (state.equals("1")) {
                if (null != mPresenter)
                    mPresenter.queryMemberRescueRecord(rescueId, -1);
            } else if (state.equals("2")) {
                if (null != mPresenter)
                    mPresenter.queryMemberRescueRecord(rescueId, -1);
            } else if (state.equals("3") || state.equals("4")) {
                //已完
                isPublish = false;
                if (state.equals("3")) {
                    showMessage("救援已完成");
                } else {
                    showMessage("救援已被关闭");
                }

                setViewVisibilityByState(100);
                initAdapterView(null);


                rescueId = "";
                DataHelper.setStringSF(this, "RescueId", "");
            } else if (state.equals("7")) {
                //受阻
                showMessage("救援人员受阻，正在为您重新派单");
                setViewVisibilityByState(0);

            }
        }
        // If a value fails to parse, that field and the ones after it keep their old values.
        try {
            if (null != exchangeRescueGPSResponse.getBaiduLat()) {
                workerBaiduLat = exchangeRescueGPSResponse.getBaiduLat();
                workerBaiduLatDouble = Double.parseDouble(workerBaiduLat);
            }
            if (null != exchangeRescueGPSResponse.getBaiduLng()) {
                workerBaiduLng = exchangeRescueGPSResponse.getBaiduLng();
                workerBaiduLngDouble = Double.parseDouble(workerBaiduLng);
            }
            if (null != exchangeRescueGPSResponse.getDirect()) {
                workerXDirection = exchangeRescueGPSResponse.getDirect();
                workerXDirectionInt = Integer.parseInt(workerXDirection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The distance is refreshed on every reply, even one without coordinates.
        refreshDistance();
    }


    //定位与方向相关
    private volatile boolean isFirstLocation = true;
    /**
     * Own position, seeded from the last stored fix and replaced only by non-zero fixes; the GPS
     * timer thread reads it too.
     */
    private double mCurrentLantitude = 0D;
    private double mCurrentLongitude = 0D;
    /**
     * Latest compass heading in whole degrees; markers rotate by its negative.
     */
    private int mXDirection = 0;
    private MyOrientationListener myOrientationListener;
    /**
     * Raw worker strings from the server, kept beside the parsed values.
     */
    private String workerBaiduLat, workerBaiduLng;
    private String workerXDirection;

    /**
     * Shows a banner on the UI thread for messages from the current worker. Each message schedules
     * a 3 s check on MessageTimer: a check that finds the tag empty hides the banner, and one that
     * finds "0" only resets it. With messages at 0 s and 1 s, the check at 3 s resets the tag set
     * by the second message and the check at 4 s hides the banner.
     */
    @Override
    public void onNewMessage(String fromId, String pushData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "收到新消息 fromId= " + fromId + " text=" + pushData);
                if (null != worker && worker.getId().equals(fromId)) {
                    // Only messages from the current worker's id are shown. The head is loaded
                    // only when the worker has a head path.
                    if (messageTitle.getVisibility() == View.GONE) {
                        messageName.setText(getName(worker));
                        messageMessage.setText(pushData);
                        if (null != worker.getHead()) {
                            LMImageLoader.loadImage(RescueClientActivity.this, ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + worker.getHead(), new RequestOptions().fallback(R.drawable.default_user).error(R.drawable.default_user).placeholder(R.drawable.default_user), messageHeadPhoto);
                        }
                            messageTitle.setVisibility(View.VISIBLE);
                            // The timer is created once and reused; creating it also sets the tag
                            // to empty, so the first check hides the banner.
                            if (null == MessageTimer) {
                                MessageTimer = new Timer();
                                messageTitle.setTag("");
                            }
                            MessageTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    LogUtils.e("cmju", "#&定时器");
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (messageTitle.getTag() != null && messageTitle.getTag().equals("")) {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = 301;
                                                mHandler.sendMessage(msg); // 发送消息
                                            } else {
                                                messageTitle.setTag("");
                                            }
                                        }
                                    });
                                }
                            }, 3000);
                    } else {
                        // "0" tells the next check that falls due to skip hiding once, so a new
                        // message extends the banner.
                        messageTitle.setTag("0");
                        messageMessage.setText(pushData);
                        if (null == MessageTimer) {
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
                                            mHandler.sendMessage(msg); // 发送消息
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
     * Created in initActivity and used by the call and recording permission requests;
     * rxPermissions(int) builds its own instance.
     */
    RxPermissions rxPermissions;

    /**
     * 授权弹出框
     *
     * @param type 类型
     */
    private void rxPermissions(int type) {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    PictureFileUtils.deleteCacheDirFile(RescueClientActivity.this);
                    switch (type) {
                        case 0:
                            PictureSelector.create(RescueClientActivity.this).openCamera(PictureMimeType.ofImage()).theme(R.style.commonres_picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                    .minSelectNum(1)// 最小选择数量
                                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .previewVideo(true)// 是否可预览视频 true or false
                                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                                    .isCamera(false)// 是否显示拍照按钮 true or false
                                    .enableCrop(false)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .glideOverride(160, 160)// 头像的话最好压缩一下，不然课loading太久 参数1 具体大小 参考写法：(160,160)
                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                                    .isGif(false)// 是否显示gif图片 true or false
                                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .openClickSound(false)// 是否开启点击声音 true or false
                                    .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                    .cropCompressQuality(80)// 裁剪压缩质量 int
                                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                                    .videoQuality(1)// 视频录制质量 0 or 1 int
                                    .recordVideoSecond(10)//视频秒数录制 int
                                    .forResult(909);//结果回调onActivityResult code
                            break;
                        case 1:
                            PictureSelector.create(RescueClientActivity.this).openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()//mimeType
                                    .theme(R.style.commonres_picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                    .maxSelectNum(10)// 最大图片选择数量 int
                                    .minSelectNum(1)// 最小选择数量 int
                                    .imageSpanCount(4)// 每行显示个数 int
                                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .previewVideo(true)// 是否可预览视频 true or false
                                    .enablePreviewAudio(true) // 是否可播放音频 true or false
                                    .isCamera(true)// 是否显示拍照按钮 true or false
                                    .isZoomAnim(true)// 图片列表点击 缩放效果
                                    .enableCrop(false)// 是否裁剪 true or false
                                    .compress(true)// 是否压缩 true or false
                                    .synOrAsy(true)//同步true或异步false 压缩
                                    .glideOverride(160, 160)// 头像的话最好压缩一下，不然课loading太久 参数1 具体大小 参考写法：(160,160)
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                                    .isGif(true)// 是否显示gif图片 true or false
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .openClickSound(false)// 是否开启点击声音 true or false
                                    .selectionMedia(selectLocalImages)// 是否传入已选图片 List<LocalMedia> list
                                    .videoMaxSecond(10)// 显示多少秒以内的视频or音频也可适用
                                    .cropCompressQuality(80)// 裁剪压缩质量 int
                                    .minimumCompressSize(200)// 小于多少kb的图片不压缩
                                    .videoQuality(1)// 视频录制质量 0 or 1 int
                                    .recordVideoSecond(10)//视频秒数录制 int
                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            break;
                    }
                } else {
                    showMessage(getString(R.string.picture_jurisdiction));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Unchecked cast to the caller's expected type, so an id whose view has another type fails
     * with ClassCastException at the assignment.
     */
    protected <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * Returns the layout resource of this screen; it is separate from the no-argument initView
     * above.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.rescue_client_activity;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
