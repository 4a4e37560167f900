/*
 * Hosts a bridge-enabled WebView that loads a URL built from the host activity's intent extras. It
 * answers JavaScript bridge requests by delegating to the presenter, opening other screens or
 * posting EventBus events. initData sets things up in a fixed order: web view settings, loading
 * and back views, the bridge handler, the URL load, then login observation that pushes
 * "login-change" to the page. The chrome client sends HTML file inputs through an album dialog and
 * the picture selector, whose result comes back in onActivityResult. Full-screen video is handled
 * by showCustomView and hideCustomView, which share customView, fullscreenContainer and
 * customViewCallback.
 */
package cn.melsavan.icfw.module_h5.mvp.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.melsavan.icfw.module_h5.R;
import cn.melsavan.icfw.module_h5.dagger.commonent.DaggerJsComponent;
import cn.melsavan.icfw.module_h5.dagger.module.JsModule;
import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_Data;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_TTSData;
import cn.melsavan.icfw.module_h5.mvp.presenter.JsPresenter;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.jsbridge.BridgeHandler;
import cn.melsavan.icfw.utils.jsbridge.BridgeWebView;
import cn.melsavan.icfw.utils.jsbridge.CallBackFunction;
import cn.melsavan.icfw.utils.jsbridge.DefaultHandler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cn.melsavan.ttslib.control.VoicePlayer;
import entity.TTS;
import entity.ViewEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;

import widget.album.AlbumSelectDialog;

/**
 * @Description: JS共通基类--有一个webview
 */
@Route(path = "/web/JsBaseFragment")
public class JsBaseFragment extends LmkjBaseFragment<JsPresenter> implements JSContract.View {


    /**
     * Root view inflated in initView; initWebView and initTitleAndImage look views up from it, and
     * onHiddenChanged toggles its system-window fitting.
     */
    View mView;
    /**
     * Loading overlay that the chrome client hides once progress reaches 100 and that refresh
     * shows again.
     */
    View loadingLayout;
    ImageView loading;
    Button backBtn;
    BridgeWebView webView;
    /**
     * Full width (-1 is MATCH_PARENT) by the display's pixel height from getHeight; built in
     * initView and applied to both the full-screen container and the video view inside it.
     */
    protected FrameLayout.LayoutParams COVER_SCREEN_PARAMS;
    WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //加载完成后隐藏加载布局
            if (newProgress == 100 && loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every requesting origin without prompting; the false third
            // argument means the grant is not retained for later requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }


        // Returning true tells the WebView that the fragment owns filePathCallback; choiseFile and
        // the dialog or result paths must eventually answer it with URIs or null.
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            choiseFile(filePathCallback, fileChooserParams);
            return true;
        }

        public View getVideoLoadingProgressView() {
            // Supplies an empty full-size frame, so no spinner is shown while video buffers.
            FrameLayout frameLayout = new FrameLayout(JsBaseFragment.this.mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return frameLayout;
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Both onShowCustomView overloads end up in showCustomView; the requested orientation
            // in the second overload is ignored, and showCustomView sets sensor orientation
            // itself.
            showCustomView(view, callback);
        }


        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }


    };
    /**
     * Non-null only while a page video is in full screen; back and onConfigurationChanged check it
     * to decide whether full-screen handling applies.
     */
    protected View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Bridge callback saved by router_personInfo and router_carList; onResume fires it once with
     * an empty string and clears it, so the page learns the user came back.
     */
    CallBackFunction mCallBackFunction;
    /**
     * Allows only the first data_startCheck request to take the history-fault branch.
     */
    boolean firstStartCheck = true;
    @Inject
    Gson mGson;
    @Inject
    LoginService service;
    /**
     * Cached car id, filled lazily by getCarID.
     */
    String mCarID;
    /**
     * Pending file chooser callback; at most one is held, and it is answered with results or null
     * before being cleared.
     */
    ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Dialog shared by the save-picture and file chooser flows; its listener is attached only when
     * it is created, and onDismiss nulls the field so the next show builds a new one.
     */
    private AlbumSelectDialog albumSelectDialog;
    @Inject
    PictureSelector pictureSelector;
    private Unbinder unbinder;
    @Inject
    RxPermissions rxPermissions;
    /*初始登录状态*/
    private boolean isLogin;
    /*初始的shopId*/
    private String mCurrentShopId;
    /*初始的userId*/
    private String mCurrentUserId;


    @Override

    public void showMessage(@NonNull String message) {
        ArmsUtils.makeText(getContext(), message);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Dagger fills the @Inject fields (Gson, LoginService, PictureSelector, RxPermissions);
        // JsModule receives this fragment as the contract view.
        DaggerJsComponent
                .builder()
                .appComponent(appComponent)
                .jsModule(new JsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.h5_webview_fragment, container, false);
        // The height is read once here, so later rotations do not change the full-screen params.
        COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1,
                getHeight(mContext));
        return mView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        VoicePlayer.register(mContext);
        // initWebView must run first, because the bridge registration and loadURl both use
        // webView; loginObserve runs last, after the page load has been started.
        initWebView();
        //初始化专用js数据
        initTitleAndImage();
        initJsBaseFunction();
        loadURl();

        loginObserve();
    }

    /**
     * 登录信息监听
     */
    protected void loginObserve() {
        // Snapshot of the login state at start-up; each later emission is compared against this
        // snapshot to decide whether the page needs a login-change call.
        isLogin = service.isLogin();
        mCurrentShopId = service.getShopId();
        mCurrentUserId = service.getUserId();

        // The observer is tied to this fragment's lifecycle; a null status is ignored and leaves
        // the snapshot unchanged.
        service.getDistinctLoginLiveData().observe(this, loginStatus -> {
            // 防止后台被重新调起
            if (loginStatus != null) {
                Log.e(TAG, "JsFragment loginStatus = " + loginStatus.isLogin());
                if (loginStatus.isLogin()) {
                    // A logged-in emission with a different shop id restarts the main activity
                    // with CLEAR_TOP and returns before the snapshot update, so mCurrentShopId
                    // keeps its old value.
                    if (!loginStatus.getShopId().equals(mCurrentShopId)) {//切换设备（默认登录状态，拉起首页并跳转首页）
                        ARouter.getInstance().build("/app/MainActivity")
                                .withBoolean("showHome", true)
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);

                        //默认登录状态切换漫店也不更新，拉起后会重建H5的
                        return;
                    } else if (!isLogin || !loginStatus.getUserId().equals(mCurrentUserId)) {//切换账号或前一次未登录
                        callWebHandler(loginStatus.getShopId());
                    }
                } else {//当前未登录
                    // While logged out, the page is told when the user has just logged out or the
                    // shop id differs from the snapshot.
                    if (isLogin || !loginStatus.getShopId().equals(mCurrentShopId)) {//前一次登录状态或本次非默认设备
                        callWebHandler(loginStatus.getShopId());
                    }

                }
                // The snapshot is updated only after the comparisons above, so the next emission
                // is judged against this one.
                mCurrentShopId = loginStatus.getShopId();
                mCurrentUserId = loginStatus.getUserId();
                isLogin = loginStatus.isLogin();
            }
        });

    }



    /**
     * 方法注册
     */
    private void callWebHandler(String shopId) {
        // The presenter's shop id is set before dataLoginChange builds the payload; nothing is
        // sent when the presenter or webView is missing, although the presenter's shop id is still
        // updated when only webView is null.
        if (mPresenter != null) {
            mPresenter.setShopId(shopId);

            if (webView != null) {
                String result = mPresenter.dataLoginChange();
                Log.e("login-change", "result = " + result);

                // The page's reply to "login-change" is only logged.
                webView.callHandler("login-change", result, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.e("login-change", "data = " + data);
                    }
                });
            }
        }
    }

    protected void loadURl() {
        // Reads the "url", "type" and "shopId" extras from the host activity's intent; with no
        // intent an empty URL is loaded.
        Intent intent = getActivity().getIntent();
        String url = "";
        if (intent != null) {
            String baseUrl = intent.getStringExtra("url");
            //默认为透传
            JS_TYPE type = JS_TYPE.PassOn;
            if (intent.getSerializableExtra("type") != null) {
                type = (JS_TYPE) intent.getSerializableExtra("type");
                if (type == JS_TYPE.JS_SHOP_ABOUT) {
                    //门店具体信息
                    //门店ID
                    String shopId = intent.getStringExtra("shopId");
                    // For the shop-detail type, the presenter gets the shop id before JSWebUtil
                    // builds the URL.
                    mPresenter.setShopId(shopId);
                }
            }
            url = JSWebUtil.getUrlByType(type, baseUrl, intent);

        }
        LogUtils.d(TAG, url);
        webView.loadUrl(url);
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    void initWebView() {
        webView = mView.findViewById(R.id.webView);
        // DefaultHandler receives bridge messages that have no registered handler name; named ones
        // go to initJsBaseFunction's handler.
        webView.setDefaultHandler(new DefaultHandler());
        WebSettings webSetting = webView.getSettings();

        // On API 17 and above, media may autoplay without a user tap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().
                    setMediaPlaybackRequiresUserGesture(false);
        }

        //启用localStorage 和 essionStorage
        webSetting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB application cache stored in the app cache
        // directory.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = ContextHolder.getContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAppCacheEnabled(true);
        //支持Geolocation定位API
        String database = ContextHolder.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setGeolocationDatabasePath(database);
        webSetting.setGeolocationEnabled(true);
        //允许访问文件
        webSetting.setAllowFileAccess(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Installing mChromeClient enables the progress, geolocation, file chooser and full-screen
        // hooks above.
        webView.setWebChromeClient(mChromeClient);

        //web长按事件监听保存图片
        webView.setOnLongClickListener(v -> {
            //获得WebView被点击后的结点信息
            WebView.HitTestResult result = webView.getHitTestResult();
            /**
             * 对结点类型进行判断，只处理图片和带超链接的图片，弹出对话框选择是否保存图片
             */
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // For image hits, getExtra holds the image source URL, which is passed to
                // showSavePicture once storage write permission is granted; if permission is
                // denied, nothing happens.
                LogUtils.e(TAG, result.getExtra());
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                showSavePicture(result.getExtra());
                            }
                        });
            }
            //false为执行系统方法
            return false;
        });
    }

    //显示保存图片的Dialog
    void showSavePicture(final String url) {
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setAlbumSelectListener(new AlbumSelectDialog.AlbumSelectListener() {
                @Override
                public void shoot(int selectCode) {
                }

                @Override
                public void album(int selectCode) {
                    // Glide loads the bitmap asynchronously; the dialog is dismissed right away,
                    // and saveImage runs later when the bitmap is ready.
                    Glide.with(JsBaseFragment.this.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            saveImage(resource);
                        }
                    });
                    if (albumSelectDialog != null) {
                        albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void cancel() {
                    if (albumSelectDialog != null) {
                        albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void onDismiss() {
                    // Dropping the reference forces a fresh dialog and listener on the next show.
                    albumSelectDialog = null;
                }
            });
        }
        albumSelectDialog.setShootLayoutVisable(View.GONE);
        albumSelectDialog.setAlbumString("保存");
        albumSelectDialog.show(getActivity().getFragmentManager(), "albumSelectDialog");
    }

    void initTitleAndImage() {
        // Shows the loading placeholder as a circular image through the app's image loader.
        ArmsUtils.obtainAppComponentFromContext(mView.getContext()).imageLoader()
                .loadImage(loading.getContext(), ImageConfigImpl
                        .builder()
                        .placeholder(R.drawable.commonres_loading)
                        .imageView(loading)
                        .isCircle(true)
                        .build());
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setBackgroundColor(Color.TRANSPARENT);
        // The back button routes through back, so it exits full screen or web history before
        // leaving the screen.
        backBtn.setOnClickListener(view -> back());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fired once on return from the account or car screens, then cleared so later resumes do
        // not repeat it.
        if (mCallBackFunction != null) {
            mCallBackFunction.onCallBack("");
            mCallBackFunction = null;
        }
    }


    /**
     * Steps are checked in order: exit full-screen video, then go back in web history, and only
     * then finish the activity; it returns true when the event was consumed and false after
     * finishing.
     */
    public Boolean back() {

        if (customView != null) {
            hideCustomView();

            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        getActivity().finish();
        //事件不再拦截
        return false;
    }

    void initJsBaseFunction() {
        //js功能方法注册
        webView.registerHandler("jsBridgeHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction mCallBackFunction) {
                LogUtils.e(TAG, "jsBridgeHandler data = " + data);
                try {
                    // Fresh Gson instances are used here; the local mGson shadows the injected
                    // field inside this handler.
                    final JS_Data jsData = new Gson().fromJson(data, JS_Data.class);
                    Gson mGson = new Gson();
                    // The parameter mCallBackFunction shadows the field; the cases that must keep
                    // it past this call assign JsBaseFragment.this.mCallBackFunction explicitly.
                    switch (jsData.getBridgeType()) {
                        case "data_loginStatus":
                            if (mPresenter != null) {
                                mPresenter.dataLoginStatus(mCallBackFunction);
                            } else {
                                LogUtils.e(TAG, "mPresenter is null");
                            }
                            break;
                        case "data_commonConfig":
                            if (mPresenter != null) {
                                mPresenter.dataCommonConfig(mCallBackFunction);
                            } else {
                                LogUtils.e(TAG, "mPresenter is null");
                            }
                            break;
                        case "router_back":
                            getActivity().finish();
                            break;
                        case "router_login":
                            //拉起登陆
                            ARouter.getInstance().build("/login/LoginActivity").navigation(getActivity());
                            break;
                        case "router_crossWebView":
                            //页面跳转
                            mPresenter.crossWebView(data);
                            break;
                        case "router_naviToShop":
                            mPresenter.routerNaviToShop(data);
                            break;
                        case "router_pay":
                            mPresenter.routerPay(data, mCallBackFunction);
                            break;
                        case "route_share":
                            mPresenter.routeShare(data, mCallBackFunction);
                            break;
                        case "share_content":
                            mPresenter.routeContentShare(data, mCallBackFunction);
                            break;
                        case "route_location":
                            mPresenter.routeLocation(mCallBackFunction);
                            break;
                        case "router_callOthers":
                            //申请权限
                            rxPermissions.request(android.Manifest.permission.CALL_PHONE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            mPresenter.routerCallOthers(data);
                                        }
                                    });
                            break;
                        case "router_setPayPassword":
                            //设置支付密码
                            ARouter.getInstance().build("/app/SecurityActivity").navigation(getActivity());
                            break;
                        case "route_editCar"://编辑车辆信息
                            mPresenter.routeEditCar(mCallBackFunction);
                            break;
                        case "router_myUpdating"://我的动态
                            ARouter.getInstance().build("/community/MyInfoActivity").withString("id", jsData.getUserId()).navigation(getActivity());
                            break;
                        case "data_getLatLng":
                            //获取定位点经纬度
                            mCallBackFunction.onCallBack(mPresenter.dataGetLatLng());
                            break;
                        case "data_startCheck":
                            //获取诊断信息
                            String stateCode = null;
                            // The state code comes from the host activity's intent, not from the
                            // bridge data.
                            if (getActivity().getIntent() != null) {
                                stateCode = getActivity().getIntent().getStringExtra("stateCode");
                            }
                            // Example: if the intent carries stateCode "202", the first call
                            // queries the fault history and clears firstStartCheck, so the second
                            // and later calls run startCheck.
                            if (firstStartCheck && stateCode != null && stateCode.equals("202")) {//202
                                firstStartCheck = false;
                                mPresenter.queryHistoryFaultlist(mCallBackFunction);
                            } else {
                                mPresenter.startCheck(mCallBackFunction);
                            }
                            break;
                        case "data_clearFaults":
                            //清空诊断信息
                            mPresenter.ClearCheck(mCallBackFunction);
                            break;
                        case "router_openCheckItem":
                            //打开诊断项目详情页面
                            mPresenter.routerOpenCheckItem(data, mCallBackFunction);
                            break;
                        case "router_carTeamDetail":
                            //车队详情
                            mPresenter.routerCarTeamDetail(data);
                            break;
                        case "router_dynamicDetail":
                            //好友动态详情
                            mPresenter.routerDynamicDetail(data);
                            break;
                        case "router_service":
                            //进入更多服务
                            ARouter.getInstance().build("/app/MoreServiceActivity").navigation(getActivity());
                            break;
                        case "router_personInfo":
                            //个人信息
                            JsBaseFragment.this.mCallBackFunction = mCallBackFunction;
                            ARouter.getInstance().build("/app/AccountSetting").navigation(getActivity());
                            break;
                        case "router_carList":
                            //车辆信息
                            JsBaseFragment.this.mCallBackFunction = mCallBackFunction;
                            ARouter.getInstance().build("/car/CarManagerActivity").navigation(getActivity());
                            break;
                        case "router_personCenter":
                            //个人信息中心
                            EventBus.getDefault().post(ViewEvent.MineFragment);
                            ARouter.getInstance().build("/app/MainActivity").navigation(getActivity());
                            break;
                        case "route_scan":
                            //跳转扫描
                            mPresenter.routeMoveCode(mCallBackFunction);
                            break;
                        case "route_download":
                            //申请权限
                            rxPermissions.request(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            mPresenter.downLoad(mCallBackFunction, data);
                                        }
                                    });
                            break;
                        case "router_takePhoto":

                            break;
                        case "router_playVoice":
                            //播放
                            JS_TTSData ttsData = mGson.fromJson(data, JS_TTSData.class);
                            if (ttsData != null) {
                                EventBus.getDefault().post(new TTS(TTS.TTS_TYPE_H5, ttsData.getMemo()));
                            }
                            break;
                        case "router_playAudio":
                            //播放audio标签
                            JS_TTSData onLineData = mGson.fromJson(data, JS_TTSData.class);
                            if (onLineData != null) {
                                // Plays a remote audio URL through an online-type TTS event.
                                EventBus.getDefault().post(new TTS(TTS.TTS_TYPE_ONLINE, onLineData.getUrl()));
                            }
                            break;
                        case "router_stopVoice":
                            //停止
                            EventBus.getDefault().post(new TTS(true));
                            break;
                    }
                } catch (
                        JsonSyntaxException e) {
                    // Only malformed JSON is caught here; other exceptions from a case propagate
                    // to the bridge.
                    e.printStackTrace();
                }
            }
        });
    }

    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // While a view is already full screen, the new request is declined at once by reporting it
        // hidden.
        if (customView != null) {

            callback.onCustomViewHidden();
        } else {

            Activity activity = this.getActivity();
            // Without an activity nothing is shown and the callback is not stored or invoked.
            if (null != activity) {
                //屏幕随传感器旋转
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                this.fullscreenContainer = new FullscreenHolder(activity);
                // The video view is wrapped in a black, touch-absorbing holder that is added on
                // top of the window's decor view.
                this.fullscreenContainer.addView(view, this.COVER_SCREEN_PARAMS);
                decorView.addView(this.fullscreenContainer, this.COVER_SCREEN_PARAMS);

                Log.e(TAG, "JsServiceFragment back  customView = view");
                this.customView = view;
                this.setStatusBarVisibility(false);
                // The callback is kept so hideCustomView can tell the WebView when full screen
                // ends.
                this.customViewCallback = callback;

            }
        }
    }

    /**
     * Undoes showCustomView: portrait orientation, status bar restored, holder removed, state
     * cleared, and the WebView notified through the saved callback.
     */
    protected void hideCustomView() {
        if (this.customView != null) {
            Activity activity = this.getActivity();
            if (null != activity) {
                //屏幕恢复
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.setStatusBarVisibility(true);
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                decorView.removeView(this.fullscreenContainer);
                this.fullscreenContainer = null;
                this.customView = null;
                // Called after customView is cleared, so a re-entrant onHideCustomView from the
                // WebView finds nothing to hide.
                this.customViewCallback.onCustomViewHidden();
                this.webView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Black full-screen backdrop whose onTouchEvent returns true, so taps that reach it never fall
     * through to the page underneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            this.setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        if (getActivity() != null) {
            // setFlags applies the value only under the FULLSCREEN mask: passing 0 clears full
            // screen, showing the status bar, and passing the flag sets it.
            int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns the default display's height in pixels, for example 1920 on a 1080x1920 metric.
     */
    public int getHeight(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }


    @Override
    public Fragment getFragemnt() {
        return this;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public String getCarID() {
        // The "carid" intent extra wins; otherwise the user's default car id is used, and the
        // value is cached, so later intent changes are not seen.
        if (mCarID == null) {
            Intent intent = getActivity().getIntent();
            if (intent != null && intent.getStringExtra("carid") != null) {
                mCarID = intent.getStringExtra("carid");
            } else {
                mCarID = service.getUserInfo().getDefaultCarId();
            }
        }
        return mCarID;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picture-selector results are handled here only while a file chooser callback is pending;
        // other request codes go to the presenter.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (mFilePathCallback != null) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    Uri[] results = new Uri[selectList.size()];
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        String fileName = "";
                        // Path priority is compressed, then cropped, then original; for example,
                        // two items, one compressed and one plain, give a two-entry array of the
                        // compress path and the original path.
                        if (localMedia.isCompressed()) {
                            //压缩
                            fileName = localMedia.getCompressPath();
                        } else if (localMedia.isCut()) {
                            //裁剪
                            fileName = localMedia.getCutPath();
                        } else {
                            fileName = localMedia.getPath();
                        }

                        results[i] = Uri.fromFile(new File(fileName));
                    }
                    mFilePathCallback.onReceiveValue(results);
                } else {
                    // An empty selection answers the page with null, which the WebView treats as a
                    // cancelled chooser.
                    mFilePathCallback.onReceiveValue(null);
                }
                // Cleared so choiseFile and onDismiss do not answer it a second time.
                mFilePathCallback = null;

            }
        } else {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    void choiseFile(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // A still-pending earlier callback is cancelled with null before the new one is stored, so
        // each callback is answered exactly once.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        mFilePathCallback = filePathCallback;
        // The MIME type from the chooser's intent decides whether the dialog offers video or photo
        // capture.
        showAlbumSelectDialog(fileChooserParams.createIntent().getType());
    }

    void showAlbumSelectDialog(String strType) {
        if (albumSelectDialog == null) {
            albumSelectDialog = new AlbumSelectDialog();
            albumSelectDialog.setAlbumSelectListener(new AlbumSelectDialog.AlbumSelectListener() {
                @Override
                public void shoot(int selectCode) {
                    // Marking the dialog as selected before dismissing stops onDismiss from
                    // cancelling the pending file callback.
                    albumSelectDialog.setSelected(true);
                    showPictureSelector(selectCode, true);
                    if (albumSelectDialog != null) {
                        albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void album(int selectCode) {
                    albumSelectDialog.setSelected(true);
                    showPictureSelector(selectCode, false);
                    if (albumSelectDialog != null) {
                        albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void cancel() {
                    if (albumSelectDialog != null) {
                        albumSelectDialog.dismiss();
                    }
                }

                @Override
                public void onDismiss() {
                    if (albumSelectDialog != null) {
                        // Dismissed without a choice (cancel, back or outside tap): the page
                        // receives null so its file input resets.
                        if (!albumSelectDialog.isSelected()) {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(null);
                                mFilePathCallback = null;
                            }

                        }
                    }
                    albumSelectDialog = null;
                }
            });
        }

        if (strType.startsWith("video")) {
            //1为视频
            albumSelectDialog.setSelectCode(1);
            albumSelectDialog.setShootString("拍摄视频");
            albumSelectDialog.setHint("");
        } else {
            albumSelectDialog.setShootString("拍照");
            albumSelectDialog.setHint("");
            albumSelectDialog.setSelectCode(0);
        }

        albumSelectDialog.show(getActivity().getFragmentManager(), "albumSelectDialog");


    }

    /**
     * Storage permission is required before the camera or gallery opens; on denial a message is
     * shown and the pending callback waits for the dialog's dismissal logic.
     */
    void showPictureSelector(int mimeType, boolean isCamera) {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            getPictureSelectionModel(mimeType, isCamera);
                        } else {
                            showMessage("读取内存卡权限被拒绝");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    PictureSelectionModel getPictureSelectionModel(int mimeType, boolean isCamera) {
        int type = 0;
        // Code 1 picks video media; every other value picks images.
        if (mimeType == 1) {
            type = PictureMimeType.ofVideo();

        } else {
            type = PictureMimeType.ofImage();
        }

        PictureSelectionModel model = null;
        if (isCamera) {
            model = pictureSelector.openCamera(type);
        } else {
            model = pictureSelector.openGallery(type);
        }
        // Allows 1 to 9 items with compression, caps video at 10 seconds, and delivers the result
        // to onActivityResult under CHOOSE_REQUEST.
        model
                .theme(cn.melsavan.icfw.module_h5.R.style.h5_picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .videoMaxSecond(10)
                .cropCompressQuality(60)
                .minimumCompressSize(200)
                .videoQuality(1)
                .recordVideoSecond(10)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        return model;
    }

    /**
     * Reloads the page and shows the loading overlay again, which the progress hook hides at 100.
     */
    public void refresh() {
        Log.e(TAG, "JsFragment refresh");
        if (webView != null) {
            webView.reload();
        } else {
            Log.e(TAG, "JsFragment webView == null");

        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // A hidden fragment stops fitting system windows, and a visible one fits them again;
        // requestApplyInsets redispatches insets so padding is recomputed.
        if (mView != null) {
            if (hidden) {
                mView.setFitsSystemWindows(false);
            } else {
                mView.setFitsSystemWindows(true);
            }
            mView.requestApplyInsets();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape full screen, the video view is stretched to match its parent in both
        // directions.
        if (this.customView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.customView.getLayoutParams();
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            this.customView.setLayoutParams(lp);
            this.customView.requestLayout();
        }
    }

    private void saveImage(Bitmap bitmap) {
        //生成路径
        String dirName = "/MelsaVan/MelsaVanImages";
        // Images go to a fixed folder under the external storage root.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + dirName;
        //生成文件名
        String fileName = System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg";
        //创建路径
        File folder = new File(path);

        //判断文件夹是否存在,如果不存在就创建
        boolean folderReady = true;
        // If the folder cannot be created, nothing is written and no message is shown.
        if (!folder.exists()) {
            folderReady = folder.mkdirs();
        }

        if (folderReady) {
            File imageFile = new File(folder, fileName);
            String imagePath = imageFile.getAbsolutePath();
            try {
                // Writes a full-quality JPEG; try-with-resources closes the stream, and any
                // failure shows "保存失败" and skips the scan.
                try (OutputStream outputStream = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("保存失败");
                return;
            }
            // The media scanner broadcast makes the new file appear in the gallery.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
        }
    }


}
