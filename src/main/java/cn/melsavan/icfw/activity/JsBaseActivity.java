/*
 * Hosts a bridge-enabled WebView page and answers the page's bridge requests with native data,
 * screens and services. onCreate builds the page URL from intent extras, loads it, and registers
 * one handler named jsBridgeHandler that switches on the bridgeType field of each JSON message.
 * Queries that can be answered locally reply at once. Others start an activity, a network post or
 * a payment and keep the bridge callback in a field, so that onActivityResult, an EventBus event,
 * a Handler message or the share callback can answer later. A car check runs a timer that posts
 * progress messages to a weak-referencing Handler until a fault-list result is sent back.
 */
package cn.melsavan.icfw.activity;



import com.alibaba.android.arouter.launcher.ARouter;
import cn.melsavan.icfw.car_module.mvp.ui.activity.DriveStatisticalAnalysisActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarRemindActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SecurityActivity;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.CartItem;
import cn.melsavan.icfw.domain.CustomerData;
import cn.melsavan.icfw.domain.CustomerIntentionCarInfoData;
import entity.ShareData;
import cn.melsavan.icfw.domain.request.CreatCustomerRequest;
import cn.melsavan.icfw.domain.request.QueryPaymentStateRequest;
import cn.melsavan.icfw.domain.request.QueryCarFaultListRequest;
import cn.melsavan.icfw.domain.request.QueryCarStateRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.domain.request.eCommerce.CreateSignedOrderRequest;
import cn.melsavan.icfw.domain.request.StartCarCheckRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarStateData;
import cn.melsavan.icfw.domain.response.CreateSignedOrderResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;
import cn.melsavan.icfw.domain.response.QueryPaymentStateResponse;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.domain.response.StartCarCheckResponse;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.terminal.entity.ResultMessage;
import cn.melsavan.icfw.utils.CommonUitl;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.utils.PayResult;
import cn.melsavan.icfw.utils.PermissionTool;
import cn.melsavan.icfw.utils.ShareUtils;
import cn.melsavan.icfw.utils.ToastUtil;
import cn.melsavan.icfw.utils.jsbridge.BridgeHandler;
import cn.melsavan.icfw.utils.jsbridge.BridgeWebView;
import cn.melsavan.icfw.utils.jsbridge.CallBackFunction;
import cn.melsavan.icfw.utils.jsbridge.DefaultHandler;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.LMImageLoader;
import utils.LogUtils;

/**
 * Implements ShareResultCallBack so that ShareUtils can report the outcome of a share started by
 * route_share or share_content. The outcome reaches the page through onCallBack(boolean) at the
 * end of the class, using whatever callBackFunction holds at that moment.
 */
public class JsBaseActivity extends BaseActivity implements ShareUtils.ShareResultCallBack {
    private View titleLayout;
    private TextView tv_title;
    private ImageView ib_back;
    private ImageView loading;
    private View loadingLayout;
    /**
     * Path prefix for content shares. routeContentShare puts it in front of the query string and
     * the "#/" route, so a content share URL starts at this server path rather than being a full
     * address.
     */
    public static final String EC_STATIC = "/resources/admin/ecStatic/index.html";
    String url;
    BridgeWebView webView;
    /**
     * Bridge callback of the latest router_pay call. It is kept apart from callBackFunction so
     * that a share or location request made during a payment does not take over the payment reply,
     * which both the Alipay Handler and the WeChat EventBus path send through it.
     */
    CallBackFunction payInfoCallBack;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on these together with
     * the literal codes 52, 326 and 904 used by the plate, car-select and location screens, and
     * with 100 and 102 of the file chooser, so a new code must not collide with any of them.
     */
    protected static final int REQUEST_CODE_APPOINTMENT = 3;
    protected static final int REQUEST_CODE_CAMERA = 1;
    protected static final int REQUEST_CODE_LOCAL = 2;
    private static final int CHECK_REQUEST_CODE = 31;
    private static final int EDIT_CAR_CODE = 32;
    private CommonTextAlertDialog commonTextAlertDialog;
    JS_PayInfo payInfo;
    /**
     * Shared callback for bridge calls whose answer comes later: sharing, location, car select,
     * edit car, plate number, checks and check items. Each such call overwrites it, so a reply
     * that belongs to an older pending request is delivered to the page function of the newest
     * one.
     */
    protected CallBackFunction callBackFunction;
    /**
     * Callback for router_takePhoto; both the camera result and the album result send their JSON
     * picture list through it.
     */
    CallBackFunction cameraCallBack;
    /**
     * Debounce window for router_pay: a call is only acted on when at least 3000 ms have passed
     * since the previous call. lastClickTime starts at 0, so the first call always passes.
     */
    private final int SYSTEM_DELAY_TIME = 3000;
    private long lastClickTime = 0l;
    private String paramUrl;
    /**
     * Car the page works on. onCreate fills it from the intent or from the account's default car,
     * and the login-status, car-info, check-item and fault-check paths all read it.
     */
    protected String carId = "";
    /**
     * Cleared in onCreate for any role other than visitor; it is only read when ShareUtils is
     * first built.
     */
    boolean isVistor = true;
    private ShareUtils shareUtils = null;
    private JS_ShareInfo jsShareInfo;
    protected JSWebUtil.JS_TYPE js_type = JSWebUtil.JS_TYPE.PassOn;
    // 图片前缀
    private final String marker = "data:image/jpg;base64,";
    protected File cameraFile;
    private PermissionTool permissionTool;
    /**
     * Built with a weak reference to this activity, so queued timer messages do not keep a
     * finished activity alive; onDestroy also empties its queue.
     */
    MyHandler myHandler = new MyHandler(this);
    /**
     * Last plate number and plate type returned by the plate screen under request 52.
     * dataGetCarNumber sends them out again so the screen opens pre-filled; they start as an empty
     * plate and type "0".
     */
    private String plateNumberType = "0";
    private String plateNumber = "";
    /**
     * payType values from the page: exactly "0" selects Alipay, and every other value, including
     * an empty one, takes the WeChat path in routerPay and in both payment-state queries.
     */
    final String aliPayType = "0";
    final String weiChartPayType = "1";
    /**
     * Car-check state. It starts at "100", may be preset by the stateCode extra on JS_CAR_TEST
     * pages, and is set to "100" or "202" by StartCarCheck replies. At "202" fault-list replies go
     * straight to the page; at "100" they wait until the timer finishes.
     */
    private String stateCode = "100";
    /**
     * Latest router_openCheckItem request, kept so the CHECK_REQUEST_CODE result can echo it back
     * to the page with its count reset.
     */
    private JS_Check js_check;
    private IWXAPI api;
    /**
     * Latest fault-list reply. checkRequest and checkComplete skip a new query while it holds
     * result code "100", and the start and clear bridge calls null it so a new run never reuses
     * the previous answer.
     */
    private QueryCarFaultListResponse mQueryCarFaultListResponse;
    /**
     * Tick counter of the check timer; startTimerTask resets it to 0 and each tick raises it by
     * one after choosing its message.
     */
    int count = 0;
    /**
     * Set by checkComplete at tick 100. While it is false and stateCode is not "202", fault-list
     * replies are stored but not sent to the page.
     */
    private boolean CheckComplete = false;
    /**
     * Message codes posted by the timer task and dispatched by MyHandler to the check steps.
     */
    private final int CHECK_FAULT_COMPLETE = 10;
    private final int CHECK_FAULT_RADIAL_PROGRESS_FLUSH = 12;
    private final int CHECK_FAULT_REQUEST = 13;
    private final int CHECK_FAULT_STOP = 14;
    private Timer timer = null;
    private TimerTask task;
    /**
     * Only the first data_startCheck follows the stateCode passed in the intent; later calls start
     * a new check on the server through StartCarCheck.
     */
    private boolean isFirstCheck = true;
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the registration is what lets
        // onEventMainThread receive the WeChat payment response.
        EventBus.getDefault().register(this);
        setContentView(R.layout.js_webview_base_activity);
        // The WeChat API object is kept in a field because weChatPay sends the signed pay request
        // through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Any role other than visitor clears isVistor; routeShare and routeContentShare hand the
        // flag to ShareUtils when they first create it.
        if (pApplication.getAccountData().getRoleType() != RoleManager.ROLE_ENUM.Vistor) {
            isVistor = false;
        }
        loading = (ImageView) findViewById(R.id.loading);
        loadingLayout = findViewById(R.id.loadingLayout);
        // The loading animation stays in the overlay until onProgressChanged reports 100 and hides
        // loadingLayout.
        LMImageLoader.loadImage(mContext, Integer.valueOf(R.drawable.loading), new RequestOptions(), loading);
        Intent intent = getIntent();
        // The car id comes from the "carId" extra, else from "carid", else from the account's
        // default car; for example, an intent holding only carid "7" gives carId "7".
        if (intent != null && intent.getStringExtra("carId") != null) {
            carId = intent.getStringExtra("carId");
        } else if (intent != null && intent.getStringExtra("carid") != null) {
            carId = intent.getStringExtra("carid");
        } else {
            carId = ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
        }
        if (intent != null && intent.getStringExtra("paramUrl") != null) {
            paramUrl = intent.getStringExtra("paramUrl");
        }
        // Replaces the PassOn default with the intent's "type" extra; when the extra is missing
        // the value becomes null and is passed on to getUrlByType as such.
        js_type = (JSWebUtil.JS_TYPE) getIntent().getSerializableExtra("type");
        titleLayout = findViewById(R.id.titleLayout);
        Button btn = (Button) findViewById(R.id.jsbackButton);
        // A non-empty title extra shows the native title bar, whose back icon always closes the
        // activity. Without a title a transparent floating button is shown instead, and it walks
        // the web history the same way onBackPressed does.
        if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").isEmpty()) {
            titleLayout.setVisibility(View.VISIBLE);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(getIntent().getStringExtra("title"));
            ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
            ib_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            btn.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            btn.setBackgroundColor(0);

            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Going back from originalUrl would leave the page the activity was opened
                    // with, so the activity closes instead; any other page in the history is
                    // popped first.
                    if (webView.canGoBack()) {
                        if (webView.getUrl().equals(originalUrl)) {
                            finish();
                        } else {
                            webView.goBack();
                        }

                    } else {
                        finish();
                    }
                }
            });

        }
        // initWebView must run before initUrl and initJsBaseFunction, because both of them use the
        // webView it looks up.
        initDialog();
        initWebView();
        initUrl();
        initJsBaseFunction();
    }

    public void initDialog() {
        // The shared progress dialog starts hidden and cannot be cancelled by the user. Network
        // callbacks show and cancel it, and routeShare and routeContentShare replace it with a new
        // hidden one.
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 视频播放，允许没有用户操作的情况下播放多媒体。
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setDomStorageEnabled(true);
        // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes and stored in the app's
        // cache directory; geolocation data goes in the private "database" directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.e(TAG, "on page progress changed and progress is " + newProgress);
                // The overlay is hidden once the page reports 100 percent. Nothing in this class
                // shows it again, so later navigations inside the WebView run without it.
                if (newProgress == 100) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(
                    String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin without a prompt; the third argument false means
                // the grant is not retained, so each later request is granted again through this
                // method.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }


            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
            {
                boolean ret = true;

                // Callback초기화 (매번 새로운 input file 요청에 필요)
                if(uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                // Only one chooser callback is pending at a time; onActivityResult resolves it
                // under REQUEST_SELECT_FILE and then clears it.
                uploadMessage = filePathCallback;

                // Intent 생성
                Intent intent = fileChooserParams.createIntent();

                try
                {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                }
                catch(ActivityNotFoundException e)
                {
                    // When no app handles the chooser intent, the callback is dropped and false is
                    // returned, which tells the WebView that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    ret = false;
                }

                return ret;
            }

            // Not overrides: WebViews before Android 5.0 call these openFileChooser variants in
            // place of onShowFileChooser. Each one keeps the single-Uri callback and opens an
            // image-only picker whose result comes back under FILECHOOSER_RESULTCODE.
            public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType )
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult( Intent.createChooser( i, "File Browser" ), FILECHOOSER_RESULTCODE );
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
    }

    protected String originalUrl;

    /**
     * Builds the page URL. getUrlByType gives the base for js_type; a JS_RECENTACTIVITY page then
     * gets a path chosen by typeId; and at most one id extra is appended, namely the first one
     * found in the order of the else-if chain below.
     */
    private void initUrl() {
        String string = "";
        if (getIntent() != null && getIntent().getStringExtra("url") != null) {
            string = getIntent().getStringExtra("url");
        }
        url = JSWebUtil.getUrlByType(js_type, string, paramUrl);
        // For typeId "2" the shape extra picks "/square/" for "1" and "/turntable/" for "0" or
        // when it is absent; any other shape value appends nothing. Unknown typeIds leave the URL
        // unchanged.
        if (js_type == JSWebUtil.JS_TYPE.JS_RECENTACTIVITY && getIntent() != null && getIntent().getStringExtra("typeId") != null) {
            String typeId = getIntent().getStringExtra("typeId");
            switch (typeId) {
                case "0":
                    url = url + "/robRedPacket/";
                    break;
                case "1":
                    url = url + "/shake/";
                    break;
                case "2":
                    if (getIntent() != null && getIntent().getStringExtra("shape") != null) {
                        if (getIntent().getStringExtra("shape").equals("1")) {
                            url = url + "/square/";
                        } else if (getIntent().getStringExtra("shape").equals("0")) {
                            url = url + "/turntable/";
                        }
                    } else {
                        url = url + "/turntable/";
                    }
                    break;
                case "3":
                    url = url + "/ptg/";
                    break;
                case "4":
                    url = url + "/nyqg/";
                    break;
                case "5":
                    url = url + "/xsms/";
                    break;
                case "6":
                    url = url + "/bkj/";
                    break;
                case "7":
                    url = url + "/recommend/";
                    break;
                case "8":
                    url = url + "/fxyl/";
                    break;
                case "9":
                    url = url + "/recruit/";
                    break;
                default:
                    break;
            }
        }
        // Only the first extra present in this chain is used. Most values are appended raw, so the
        // base URL must already end where the id belongs: a base ending in "/order/" with orderID
        // "88" ends in "/order/88". productIds is added after "&ids=", friActivityId after
        // "activeId=", and balanceChangedID is followed by "/consume-list".
        if (getIntent() != null && getIntent().getStringExtra("productIds") != null) {
            String productIds = getIntent().getStringExtra("productIds");
            url = url + "&ids=" + productIds;
        } else if (getIntent() != null && getIntent().getStringExtra("orderID") != null) {
            String orderID = getIntent().getStringExtra("orderID");
            url = url + orderID;
        } else if (getIntent() != null && getIntent().getStringExtra("logisticsID") != null) {
            String logisticsID = getIntent().getStringExtra("logisticsID");
            url = url + logisticsID;
        } else if (getIntent() != null && getIntent().getStringExtra("billDetailID") != null) {
            String logisticsID = getIntent().getStringExtra("billDetailID");
            url = url + logisticsID;
        } else if (getIntent() != null && getIntent().getStringExtra("activityId") != null) {
            String activityId = getIntent().getStringExtra("activityId");
            url = url + activityId;
        } else if (getIntent() != null && getIntent().getStringExtra("orderItemString") != null) {
            String orderItemString = getIntent().getStringExtra("orderItemString");
            url = url + orderItemString;
        } else if (getIntent() != null && getIntent().getStringExtra("friActivityId") != null) {
            String friActivityId = getIntent().getStringExtra("friActivityId");
            url = url + "activeId=" + friActivityId;
        } else if (getIntent() != null && getIntent().getStringExtra("carid") != null) {
            String carId = getIntent().getStringExtra("carid");
            url = url + carId;
            if (js_type == JSWebUtil.JS_TYPE.JS_TBOX_UPGRADE && getIntent().getStringExtra("upgradeParam") != null) {
                url = url + getIntent().getStringExtra("upgradeParam");
            }
        } else if (getIntent() != null && getIntent().getStringExtra("promotionId") != null) {//某款车型促销活动详情
            String promotionId = getIntent().getStringExtra("promotionId");
            url = url + promotionId;
        } else if (getIntent() != null && getIntent().getStringExtra("balanceChangedID") != null) {//钱包详情
            String promotionId = getIntent().getStringExtra("balanceChangedID");
            url = url + promotionId + "/consume-list";
        }

        // The intent can only preset stateCode on JS_CAR_TEST pages, and data_startCheck reads it
        // on its first call.
        if (js_type == JSWebUtil.JS_TYPE.JS_CAR_TEST && getIntent() != null && getIntent().getStringExtra("stateCode") != null) {
            stateCode = getIntent().getStringExtra("stateCode");
            LogUtils.e(TAG, "getIntent().getStringExtra(\"stateCode\") = " + stateCode);
        }

        LogUtils.e("JsBaseActivity", "#url=" + url);
        // Stored as the entry point of the page: both back handlers close the activity, rather
        // than going back, once the WebView shows this URL again.
        originalUrl = url;
        webView.loadUrl(url);
    }

    public void initJsBaseFunction() {
        // Every page call arrives here as JSON. At first only bridgeType is parsed, and each
        // branch decodes the rest of data itself. Malformed JSON or a missing bridgeType ends in a
        // toast and no reply; an unknown bridgeType is ignored.
        webView.registerHandler("jsBridgeHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e(TAG, "jsBridgeHandler data = " + data);
                JsData jsData = null;
                try {
                    jsData = ProjectionApplication.getGson().fromJson(data, JsData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (jsData != null && !TextUtils.isEmpty(jsData.bridgeType)) {
                    LogUtils.e(TAG, "jsBridgeHandler bridgeType = " + jsData.bridgeType);
                    switch (jsData.bridgeType) {
                        // Cases that build their answer locally reply at once through the call's
                        // own function. Cases that store function in callBackFunction reply later
                        // from onActivityResult, a network callback or the share callback. Router
                        // cases that start a screen without storing it never reply.
                        case "data_loginStatus":
                            function.onCallBack(dataLoginStatus());
                            break;
                        case "data_commonConfig":
                            function.onCallBack(dataCommonConfig());
                            break;
                        case "data_carInfo":
                            function.onCallBack(dataCarInfo());
                            break;
                        case "data_address":
                            doDataAddress(function);
                            break;
                        case "router_back":
                            finish();
                            break;
                        case "router_login":
                            ARouter.getInstance().build("/login/LoginActivity").navigation(JsBaseActivity.this);
                            break;
                        case "router_crossWebView":
                            routerCrossWebView(data);
                            break;
                        case "router_takePhoto":
                            // Stored before routerTakePhoto runs, so that both the camera and the
                            // album results reach this call.
                            cameraCallBack = function;
                            routerTakePhoto(data);
                            break;
                        case "router_naviToShop":
                            routerNaviToShop(data);
                            break;
                        case "router_callCustomerService":
                            routerCallCustomerService();
                            break;
                        case "router_pay":
                            // Stored before routerPay runs; if the debounce drops this call the
                            // field still points at this function, and the page receives nothing
                            // unless an earlier payment answers later.
                            payInfoCallBack = function;
                            routerPay(data);
                            break;
                        case "route_share":
                            callBackFunction = function;
                            routeShare(data);
                            break;
                        case "share_content":
                            callBackFunction = function;
                            routeContentShare(data);
                            break;
                        case "route_location":
                            callBackFunction = function;
                            routeLocation();
                            break;
                        case "router_compareProduct":
                            routerCcompareProduct(data);
                            break;
                        case "router_calculateCarPrice":
                            routerCalculateCarPrice(data);
                            break;
                        case "router_driveAppointment":
                            routerDriveAppointment(data);
                            break;
                        case "router_replacement":
                            routerReplacement(data);
                            break;
                        case "router_callOthers":
                            routerCallOthers(data);
                            break;
                        case "router_setPayPassword":
                            routerSetPayPassword();
                            break;
                        case "router_makeAppointmentOrder":
                            routerMakeAppointmentOrder(data);
                            break;
                        case "router_selectCar":
                            callBackFunction = function;
                            routerSelectCar();
                            break;
                        case "route_editCar":
                            callBackFunction = function;
                            routeEditCar();
                            break;
                        case "router_myUpdating":
                            startActivity(new Intent(mContext, MyInfoActivity.class));
                            break;
                        case "router_carList":
                            ARouter.getInstance().build("/car/CarManagerActivity").navigation(JsBaseActivity.this);
                            break;
                        case "router_service":
                            ARouter.getInstance().build("/app/MoreServiceActivity").navigation(JsBaseActivity.this);
                            break;
                        case "data_getCarNumber":
                            callBackFunction = function;
                            dataGetCarNumber();
                            break;
                        case "data_getLatLng":
                            function.onCallBack(dataGetLatLng());
                            break;
                        // A new check first clears the stored result and CheckComplete. The first
                        // call follows the intent's stateCode: "100" starts the timer, which runs
                        // about 18 seconds, and any other value queries faults directly. Later
                        // calls ask the server to start a check with type "0" and check type "0",
                        // and its reply decides the next step.
                        case "data_startCheck":
                            callBackFunction = function;
                            CheckComplete = false;
                            mQueryCarFaultListResponse = null;
                            if (isFirstCheck) {
                                isFirstCheck = false;
                                LogUtils.e(TAG, "stateCode = " + stateCode);
                                if (stateCode.equals("100")) {
                                    startTimerTask();
                                } else if (stateCode.equals("202")) {
                                    checkRequest();
                                } else {
                                    checkRequest();
                                }
                            } else {
                                StartCarCheck("0", "0");
                            }
                            break;
                        // Clearing faults runs the same server flow with check type "1", which
                        // also switches the confirmation dialog to the clear wording and cancel/ok
                        // labels in ShowCheckDialog.
                        case "data_clearFaults":
                            callBackFunction = function;
                            CheckComplete = false;
                            mQueryCarFaultListResponse = null;
                            StartCarCheck("0", "1");
                            break;
                        case "router_openCheckItem":
                            callBackFunction = function;
                            routerOpenCheckItem(data);
                            break;
                        default:
                            break;
                    }
                } else {
                    // The toast covers both unparsable JSON and a message without bridgeType; no
                    // reply is sent to the page in either case.
                    ToastUtil.showToast(mContext, "bridgeType不明确");
                }
            }
        });
    }

    private void routerOpenCheckItem(String data) {
        // Type "5" opens driving statistics. Types "6", "7" and "8" each open the car edit page
        // with one section expanded when count is "1", and otherwise open the reminder page with
        // which set to the type, waiting for CHECK_REQUEST_CODE. Other types do nothing.
        js_check = ProjectionApplication.getGson().fromJson(data, JS_Check.class);
        // 行驶统计分析
        if (js_check.type.equals("5")) {
            Bundle bundle = new Bundle();
            bundle.putString("carid", carId);
            bundle.putString("userid", pApplication.getAccountData().getUserId());
            bundle.putString("from", "home");
            Intent intent = new Intent(mContext, DriveStatisticalAnalysisActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            // 年检设置
        } else if (js_check.type.equals("6")) {
            if (js_check.count.equals("1")) {
                Intent intent = new Intent(mContext, CarInfoEditActivity.class);
                intent.putExtra("isAnnualExpend", true);
                intent.putExtra("carId", carId);
                // defaultCar tells the edit page whether this car is the account's default: "1"
                // when carId equals it, else "0".
                if (carId.equals(pApplication.getAccountData().getDefaultCarId())) {
                    intent.putExtra("defaultCar", "1");
                } else {
                    intent.putExtra("defaultCar", "0");
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, CarRemindActivity.class);
                intent.putExtra("which", 6);
                intent.putExtra("state", js_check.count);
                intent.putExtra("currentCarId", carId);
                startActivityForResult(intent, CHECK_REQUEST_CODE);
            }
            // 保养设置
        } else if (js_check.type.equals("7")) {
            if (js_check.count.equals("1")) {
                Intent intent = new Intent(mContext, CarInfoEditActivity.class);
                intent.putExtra("isMaintainExpend", true);
                intent.putExtra("carId", carId);
                if (carId.equals(pApplication.getAccountData().getDefaultCarId())) {
                    intent.putExtra("defaultCar", "1");
                } else {
                    intent.putExtra("defaultCar", "0");
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, CarRemindActivity.class);
                intent.putExtra("which", 7);
                intent.putExtra("state", js_check.count);
                intent.putExtra("currentCarId", carId);
                startActivityForResult(intent, CHECK_REQUEST_CODE);
            }
            // 保险设置
        } else if (js_check.type.equals("8")) {
            if (js_check.count.equals("1")) {
                Intent intent = new Intent(mContext, CarInfoEditActivity.class);
                intent.putExtra("isInsuranceExpend", true);
                intent.putExtra("carId", carId);
                if (carId.equals(pApplication.getAccountData().getDefaultCarId())) {
                    intent.putExtra("defaultCar", "1");
                } else {
                    intent.putExtra("defaultCar", "0");
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, CarRemindActivity.class);
                intent.putExtra("which", 8);
                intent.putExtra("state", js_check.count);
                intent.putExtra("currentCarId", carId);
                startActivityForResult(intent, CHECK_REQUEST_CODE);
            }
        }
    }

    /**
     * REQUEST_SELECT_FILE serves onShowFileChooser on Android 5.0 and later through uploadMessage;
     * FILECHOOSER_RESULTCODE serves the older single-Uri callback held in mUploadMessage.
     */
    public final static int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 102;  // 5.0 以下
    private ValueCallback<Uri> mUploadMessage;
    // For android 5.0
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {// 相机拍照
                LogUtils.e("onActivityResult", "##onActivityResult =拍照");
                // The photo is read back from cameraFile, set in selectPicFromCamera, shrunk by
                // compressBitmap, re-encoded as JPEG at quality 60 and sent as a one-item JSON
                // list of type "jpg" with the marker-prefixed base64 data. The gallery is updated
                // even when compression returns null.
                if (resultCode == RESULT_OK && cameraFile != null) {
                    String pathString = cameraFile.getAbsolutePath();
                    if (pathString != null && !pathString.isEmpty()) {
                        Bitmap bitmap = compressBitmap(pathString);
                        if (bitmap != null) {
                            LogUtils.e("onActivityResult", "##onActivityResult bitmap=不为空");
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                            byte[] byteArrayImage = baos.toByteArray();
                            String encodedImage = marker + Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                            LogUtils.e("onActivityResult", "##onActivityResult bitmap=回调开始");
                            if (null != cameraCallBack && null != encodedImage && !encodedImage.equals("")) {
                                JS_Picture jsPicture = new JS_Picture();
                                List<JS_Picture> list = new ArrayList<JS_Picture>();
                                jsPicture.type = "jpg";
                                jsPicture.data = encodedImage;
                                list.add(jsPicture);
                                String result = ProjectionApplication.getGson().toJson(list);
                                LogUtils.e("onActivityResult", "##onActivityResult result=" + result);
                                cameraCallBack.onCallBack(result);
                                LogUtils.e("onActivityResult", "##onActivityResult result=回调成功");
                            }
                        }
                    }
                    ImageUtil.updateGallery(cameraFile);
                }
                break;
            }
            case REQUEST_CODE_LOCAL: {// 本地图片
                LogUtils.e("onActivityResult", "##onActivityResult =相册");
                // Result 902 carries the picked ImageItems. Each is encoded like a camera photo;
                // items with an empty path or an undecodable bitmap are left out, so the list sent
                // can be shorter than the selection, or empty. A null data intent ends in the
                // catch and nothing is sent.
                if (resultCode == 902) {
                    try {
                        @SuppressWarnings("unchecked")
                        ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("images");
                        List<JS_Picture> list = new ArrayList<JS_Picture>();
                        if (selectedImages != null) {
                            for (ImageItem imageItem : selectedImages) {
                                JS_Picture jsPicture = new JS_Picture();
                                String ImagePath = imageItem.getImagePath();
                                if (ImagePath != null && !ImagePath.isEmpty()) {
                                    Bitmap bitmap = compressBitmap(ImagePath);
                                    if (bitmap != null) {
                                        LogUtils.e("onActivityResult", "##onActivityResult bitmap=不为空");
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                        byte[] byteArrayImage = baos.toByteArray();
                                        String encodedImage = marker + Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                                        if (null != encodedImage && !encodedImage.equals("")) {
                                            jsPicture.type = "jpg";
                                            jsPicture.data = encodedImage;
                                            list.add(jsPicture);
                                        }
                                    }
                                }
                            }
                            if (null != cameraCallBack) {
                                String result = ProjectionApplication.getGson().toJson(list);
                                LogUtils.e("onActivityResult", "##onActivityResult result=" + result);
                                cameraCallBack.onCallBack(result);
                                LogUtils.e("onActivityResult", "##onActivityResult result=回调成功");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case EDIT_CAR_CODE: {
                //回调更新JS页面。
                if (resultCode == 1) {

                    if (callBackFunction != null) {
                        JsReload jsReload = new JsReload();
                        jsReload.needReload = "true";
                        LogUtils.e(TAG, "JsReload = " + ProjectionApplication.getGson().toJson(jsReload));

                        callBackFunction.onCallBack(ProjectionApplication.getGson().toJson(jsReload));
                    }
                }
                break;
            }
            case CHECK_REQUEST_CODE: {
                // Result 903 from the reminder page sends the stored request back with count "0";
                // for example, type "7" with count "2" returns as type "7" with count "0".
                if (resultCode == 903 && callBackFunction != null && js_check != null) {
                    js_check.count = "0";
                    LogUtils.e(TAG, "ProjectionApplication.getGson().toJson(js_check)=" + ProjectionApplication.getGson().toJson(js_check));
                    callBackFunction.onCallBack(ProjectionApplication.getGson().toJson(js_check));
                }
                break;
            }
            case 52: {
                // Result 51 carries the new plate. It is stored so the next dataGetCarNumber
                // pre-fills it, and sent as a JS_CarInfo with only carNumber set. A missing extra
                // throws inside toString and lands in the catch, so nothing is sent.
                if (resultCode == 51) {
                    try {
                        String value_plateNumberString = data.getStringExtra("plateNumber").toString();
                        if (value_plateNumberString != null) {
                            plateNumber = value_plateNumberString;
                        }
                        String plateNumberTypeString = data.getStringExtra("plateNumberType").toString();
                        if (plateNumberTypeString != null) {
                            plateNumberType = plateNumberTypeString;
                        }
                        LogUtils.e(TAG, "onActivityResult plateNumber =" + plateNumber);
                        if (callBackFunction != null) {
                            JS_CarInfo carInfo = new JS_CarInfo();
                            carInfo.carNumber = plateNumber;
                            LogUtils.e(TAG, "ProjectionApplication.getGson().toJson(carInfo)=" + ProjectionApplication.getGson().toJson(carInfo));
                            callBackFunction.onCallBack(ProjectionApplication.getGson().toJson(carInfo));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case REQUEST_CODE_APPOINTMENT: {
                // A child page that calls router_makeAppointmentOrder with type "1" returns
                // RESULT_OK under this code, which reloads the current page.
                if (resultCode == RESULT_OK) {
                    webView.reload();
                }
                break;
            }
            case REQUEST_SELECT_FILE: {
                // parseResult turns the chooser result into a Uri array, or null when cancelled;
                // the callback receives exactly one value and is then cleared so the next chooser
                // can be tracked.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                        uploadMessage = null;
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case FILECHOOSER_RESULTCODE: {   // 5.0 以下
                if (Build.VERSION.SDK_INT < 21) {
                    if (null == mUploadMessage) {
                        return;
                    }
                    // A cancelled pick or missing data sends null, so the page's file input still
                    // gets its one answer.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
            }
            case 326:
                // Result 326 from the car picker carries the chosen carId; loadTitleMyCarData
                // fetches that car and replies through callBackFunction. An empty id sends
                // nothing.
                if (resultCode == 326) {
                    String carId = data.getStringExtra("carId");
                    if (!TextUtils.isEmpty(carId)) {
                        loadTitleMyCarData(carId);
                    }
                }
                break;

            case 904:
                // Result 421 carries the chosen address as one string, which is passed to the page
                // unchanged.
                if (resultCode == 421 && data != null) {
                    String address = data.getStringExtra("data");
                    if (address != null && callBackFunction != null) {
                        callBackFunction.onCallBack(address);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * chooseType is 2 when no car is set and 1 otherwise; the chosen car comes back under request
     * 326.
     */
    private void routerSelectCar() {
        Intent intent = new Intent(mContext, AppointmentCarSelectActivity.class);
        if (TextUtils.isEmpty(carId)) {
            intent.putExtra("chooseType", 2);
        } else {
            intent.putExtra("chooseType", 1);
        }
        intent.putExtra("from", 326);
        startActivityForResult(intent, 326);
    }

    /**
     * Opens the car edit page in add mode; a result of 1 under EDIT_CAR_CODE tells the page to
     * reload.
     */
    private void routeEditCar() {
        Intent intent = new Intent(mContext, CarInfoEditActivity.class);//跳转我的爱车
        intent.putExtra("from", 32);
        intent.putExtra("isAdd", true);
        intent.putExtra("iscreator", true);
        startActivityForResult(intent, EDIT_CAR_CODE);
    }

    /**
     * Fetches one car with type "1" and a 10000 ms timeout, showing the progress dialog around the
     * call. A reply containing an HTML doctype is treated as a server error page. On code "100"
     * the car fields are copied into JS_CarInfo with the plate placed in both plateNumber and
     * carNumber; if the reply has no car, only carId is sent.
     */
    private void loadTitleMyCarData(final String carId) {
        QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
        mQueryCarInfoRequest.setCarId(carId);
        mQueryCarInfoRequest.setType("1");
        LmkjHttpUtil.post(mQueryCarInfoRequest, 10000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.cancel();
                }

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    LogUtils.d(TAG, "onSuccess = " + content);
                    QueryCarInfoResponse mQueryCarInfoResponse = ProjectionApplication.getGson().fromJson(content, QueryCarInfoResponse.class);
                    if ("100".equals(mQueryCarInfoResponse.getResultCode())) {
                        if (callBackFunction != null) {
                            JS_CarInfo js_carInfo = new JS_CarInfo();
                            js_carInfo.carId = carId;
                            if (mQueryCarInfoResponse.getCar() != null) {
                                CarData carData = mQueryCarInfoResponse.getCar();
                                js_carInfo.plateNumber = carData.getPlateNumber();
                                js_carInfo.carNumber = carData.getPlateNumber();
                                js_carInfo.headUrl = carData.getBrandLogo();
                                js_carInfo.brand = carData.getBrand();
                                js_carInfo.series = carData.getSeries();
                                js_carInfo.type = carData.getType();
                                js_carInfo.drivingRange = carData.getDrivingRange();
                            }
                            String callBackJson = ProjectionApplication.getGson().toJson(js_carInfo);
                            LogUtils.e(TAG, "callBackJson = " + callBackJson);
                            callBackFunction.onCallBack(callBackJson);
                        }
                    } else {
                        ErrorPrompt.showErrorPrompt(mQueryCarInfoResponse.getResultCode(), mQueryCarInfoResponse.getErrorMessage());
                    }
                }

            }
        });

    }

    /**
     * 　　data_getLatLng
     * 　　获取当前经纬度
     */
    private String dataGetLatLng() {
        LogUtils.e(TAG, "##data_getLatLng 执行");
        JS_LatLng jsLating = new JS_LatLng();
        // Latitude and longitude are read from LocationDataHelper and sent as strings; this method
        // starts no location request of its own.
        jsLating.latitude = String.valueOf(LocationDataHelper.getLatitude(mContext));
        jsLating.longitude = String.valueOf(LocationDataHelper.getLontitude(mContext));
        String callBackString = ProjectionApplication.getGson().toJson(jsLating);
        LogUtils.e(TAG, "##LatLngInfoString=" + callBackString);
        return callBackString;
    }

    /**
     * 　data_carInfo 获取车辆信息
     */
    private String dataCarInfo() {
        LogUtils.e(TAG, "##data_carInfo 执行");
        // Unlike the other local data replies, this one is wrapped in a ResultMessage with code
        // "100", so the page finds carId under the message's data.
        ResultMessage resultMessage = new ResultMessage("100");
        JS_CarInfo jsCarInfo = new JS_CarInfo();

        jsCarInfo.carId = carId;
        resultMessage.setData(jsCarInfo);
        LogUtils.e(TAG, "##carId=" + jsCarInfo.carId);
        String callBackJson = ProjectionApplication.getGson().toJson(resultMessage);
        LogUtils.e(TAG, "##carInfoString=" + callBackJson);
        return callBackJson;
    }

    /**
     * router_pay 支付
     */
    private void routerPay(String data) {

        LogUtils.e("PayActivity", "input:" + data);

        // lastClickTime is updated on every call, accepted or not, so each call restarts the 3000
        // ms window: calls at 0, 1000 and 3500 ms act only on the first, since the gaps of 1000
        // and 2500 ms are both under 3000.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= SYSTEM_DELAY_TIME) {
            payInfo = new Gson().fromJson(data, JS_PayInfo.class);
            // payInfo stays in a field because both payment-state queries, after Alipay and after
            // WeChat, read its orderId and payType.
            if (null != payInfo) {
                if (aliPayType.equals(payInfo.payType)) {
                    aliPay(payInfo.orderId);
                } else {
                    weChatPay(payInfo.orderId);
                }
            }
        }
        lastClickTime = curClickTime;
    }

    /**
     * router_callCustomerService （在线客服）
     * 将用户带入在线客服界面
     */
    private void routerCallCustomerService() {
        // The online help screen is reached through the current role's function, so what opens
        // depends on the role object; a null role does nothing.
        RoleManager.ROLE_ENUM currentRoleType = ProjectionApplication.getInstance().getAccountData().getRoleType();
        RoleManager mRoleManager = new RoleManager(mContext, currentRoleType);
        BaseRole currentRole = mRoleManager.getRole();
        if (currentRole != null) {
            currentRole.doFuction(BaseRole.FUNCTION_ENUM.OnlineHelp, null);
        }
    }

    public final static int REQUESTCODE_CHOOSE_SERVICE = 4567;

    /**
     * router_takePhoto （上传照片）
     * 上传照片
     */
    private void routerTakePhoto(String data) {
        LogUtils.e("JS registerHandler", "##router_takePhoto=" + data);
        // maxNum arrives as a string, for example maxNum "3", and limits the album pick; a missing
        // or non-numeric value is caught and no dialog is shown.
        try {
            JSONObject JO = new JSONObject(data);
            String maxNum = JO.getString("maxNum");
            int pictureMaxNum = Integer.parseInt(maxNum);
            showPickDialog(pictureMaxNum);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void routerSetPayPassword() {
        Intent intent = new Intent(JsBaseActivity.this, SecurityActivity.class);
        startActivity(intent);
    }

    /**
     * data_loginStatus 用户登录状态
     */
    private String dataLoginStatus() {
        LogUtils.e(TAG, "dataLoginStatus()");
        JS_UserInfo userInfo = new JS_UserInfo();
        // carID below falls back to the account's default car when this activity has no car of its
        // own.
        userInfo.shopId = ShopIdUtils.getShopId(mContext);
        userInfo.userId = ProjectionApplication.getInstance().getAccountData().getUserId();
        if (null != carId && !carId.isEmpty()) {
            userInfo.carID = carId;
        } else {
            userInfo.carID = ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
        }

        userInfo.userName = ProjectionApplication.getInstance().getAccountData().getUserName();
        LogUtils.e("DevLog", "##shopId=" + userInfo.shopId + "#userId=" + userInfo.userId
                + "#userName=" + userInfo.userName + "#carID=" + userInfo.carID);

        String callBackJson = ProjectionApplication.getGson().toJson(userInfo);
        LogUtils.e(TAG, "##userInfoString=" + callBackJson);
        return callBackJson;
    }

    /**
     * data_commonConfig 服务器配置信息
     */
    private String dataCommonConfig() {
        LogUtils.e(TAG, "dataCommonConfig()");
        JS_Host jsHost = new JS_Host();
        // host is the scheme constant joined to the service address; appname is filled by JS_Host
        // itself with the app's package name.
        jsHost.host = Common.HTTP + Common.getService(false);
        String callBackJson = ProjectionApplication.getGson().toJson(jsHost);
        LogUtils.e(TAG, "callBackJson = " + callBackJson);
        return callBackJson;
    }

    /**
     * router_crossWebView 跳转新Web
     */
    private void routerCrossWebView(String data) {
        LogUtils.e(TAG, "router_crossWebView执行");
        // 若没有登录直接跳转到登录界面
        if (ProjectionApplication.getInstance().getAccountData().getRoleType() != RoleManager.ROLE_ENUM.Vistor) {
            try {
                CrossWebView crossWebView = new Gson().fromJson(data, CrossWebView.class);
                String head = "file:///android_asset/dist/index.html";
                Intent intent = new Intent(mContext, JsBaseActivity.class);
                intent.putExtra("type", JSWebUtil.JS_TYPE.PassOn);
                intent.putExtra("url", head + crossWebView.routeAndParams);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ARouter.getInstance().build("/login/LoginActivity").navigation(mContext);
        }
    }

    /**
     * router_driveAppointment 试驾预约
     */
    private void routerDriveAppointment(String data) {
        LogUtils.e(TAG, "##router_driveAppointment data=" + data);
        try {
            // ProductID is required; JSONObject.getString throws when it is missing, and the
            // caught exception leaves the page without a screen or a reply.
            JSONObject JO = new JSONObject(data);
            String productID = JO.getString("ProductID");
            Intent intent = new Intent(mContext, CarTestDriveAppointmentActivity.class);
            intent.putExtra("productID", productID);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * router_compareProduct （跳转对比车型）
     * 跳转到对比车型界面
     */
    private void routerCcompareProduct(String data) {
        try {
            JSONObject JO = new JSONObject(data);
            // The compare screen receives a one-item list holding the page's product id.
            String productID = JO.getString("ProductID");
            Intent intent = new Intent(mContext, ProductExhibitionModelsCompareActivity.class);
            ArrayList<String> compareList = new ArrayList<>();
            compareList.add(productID);
            intent.putExtra("compareList", compareList);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * route_share （分享链接）
     * 调出分享面板分享链接
     */
    private void routeShare(String data) {
        LogUtils.e(TAG, "##route_share data=" + data);
        Gson gson = new Gson();
        // The page's JSON is mapped onto ShareData; shareType "12" and "1" replace the function
        // name with fixed strings. ShareUtils is built once and updated on later calls, and the
        // outcome returns through onCallBack(boolean) and callBackFunction.
        jsShareInfo = gson.fromJson(data, JS_ShareInfo.class);
        // A fresh hidden progress dialog replaces the shared one, so later network callbacks show
        // and cancel this new instance.
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
        LogUtils.e(TAG, "##jsShareInfo=" + jsShareInfo.toString());
        ShareData shareData = new ShareData();
        shareData.setNeedHandle(jsShareInfo.needHandle);
        shareData.setShareType(jsShareInfo.shareType);
        shareData.setId(jsShareInfo.shareId);
        shareData.setShareFuncName(jsShareInfo.shareTitle);
        shareData.setShareImageUrl(jsShareInfo.shareThumImage);
        shareData.setShareTitle(jsShareInfo.shareTitle);
        shareData.setShareText(jsShareInfo.shareContent);
        shareData.setTargetUrl(jsShareInfo.shareUrl);
        shareData.setNeedOAuth(jsShareInfo.needOAuth);
        shareData.setFromString(904);
        // The fixed names override the title set a few lines above; all other share types keep
        // shareTitle as the function name.
        if (jsShareInfo.shareType.equals("12")) {
            shareData.setShareFuncName(mContext.getString(R.string.productDetails));
        } else if (jsShareInfo.shareType.equals("1")) {
            shareData.setShareFuncName(mContext.getString(R.string.home_function_calssroom));
        }
        if (shareUtils == null) {
            shareUtils = new ShareUtils(this, null, isVistor, shareData);
            shareUtils.setShareResultCallBack(this);
        } else {
            shareUtils.upDateShareData(shareData);
        }
        shareUtils.setContentShare(false);
        shareUtils.ShareBoard(jsShareInfo.shareType);
    }

    /**
     * Gson target for share requests. params is only read by routeContentShare to build a query
     * string, and needHandle is only copied by routeShare.
     */
    public class JS_ShareInfo {
        public String shareTitle = "";
        public String shareContent = "";
        public String shareThumImage = "";
        public String shareType = "";
        public String shareId = "";
        public String needOAuth = "";
        public Map<String, String> params;
        public String shareUrl = "";
        public String needHandle = "true";

        @Override
        public String toString() {
            return ("分享标题:" + shareTitle + " 分享内容:" + shareContent + "分享图片:" + shareThumImage
                    + "类型:" + shareType + "id:" + shareId + "需要鉴权" + needOAuth + "shareUrl" + shareUrl);
        }
    }

    /**
     * share_content （分享内容）
     * 分享内容到微信等平台
     */
    private void routeContentShare(String data) {
        LogUtils.e(TAG, "##routeContentShare data=" + data);
        Gson gson = new Gson();
        jsShareInfo = gson.fromJson(data, JS_ShareInfo.class);

        //根据参数生成跳转地址。
        String head = EC_STATIC;
        StringBuilder stringBuilder = null;

        // Unlike routeShare, the page's shareUrl here is a route inside the static shop page and
        // is rewritten before sharing: params a=1 and b=2 with shareUrl "goods/5" give
        // /resources/admin/ecStatic/index.html?a=1&b=2#/goods/5, and with no params
        // /resources/admin/ecStatic/index.html#/goods/5. Keys follow the map's iteration order.
        if (jsShareInfo.params != null) {
            for (String key : jsShareInfo.params.keySet()) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder("?");
                } else {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key).append("=").append(jsShareInfo.params.get(key));
            }
        }
        if (stringBuilder != null) {
            jsShareInfo.shareUrl = head + stringBuilder.toString() + "#/" + jsShareInfo.shareUrl;
        } else {
            jsShareInfo.shareUrl = head + "#/" + jsShareInfo.shareUrl;
        }

        LogUtils.e(TAG, "## Js_ContentShare=" + ProjectionApplication.getGson().toJson(jsShareInfo));
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
        ShareData shareData = new ShareData();
        shareData.setShareType(jsShareInfo.shareType);
        shareData.setId(jsShareInfo.shareId);
        shareData.setShareFuncName(jsShareInfo.shareTitle);
        shareData.setShareTitle(jsShareInfo.shareTitle);
        shareData.setShareText(jsShareInfo.shareContent);
        shareData.setTargetUrl(jsShareInfo.shareUrl);
        shareData.setShareImageUrl(jsShareInfo.shareThumImage);
        shareData.setNeedOAuth(jsShareInfo.needOAuth);
        shareData.setFromString(904);
        if (jsShareInfo.shareType.equals("12")) {
            shareData.setShareFuncName(mContext.getString(R.string.productDetails));
        } else if (jsShareInfo.shareType.equals("1")) {
            shareData.setShareFuncName(mContext.getString(R.string.home_function_calssroom));
        }
        if (shareUtils == null) {
            shareUtils = new ShareUtils(this, null, isVistor, shareData);
            shareUtils.setShareResultCallBack(this);
        } else {
            shareUtils.upDateShareData(shareData);
        }

        // The content-share flag is set on every call because the ShareUtils instance is reused;
        // routeShare sets it to false and this method to true.
        shareUtils.setContentShare(true);
        shareUtils.ShareBoard(jsShareInfo.shareType);

    }

    /**
     * 　　data_address
     * 　　获取车辆与手机的定位信息
     * 　　回调数据：Address:
     */
    private void doDataAddress(final CallBackFunction function) {
        LogUtils.e(TAG, "data_address 执行");
        // Queries the account's default car, not carId, and always replies with the phone's
        // address and position. On network failure or a result code other than "100" the car part
        // has empty lat, lng and address; on success with no car state the car part stays null.
        QueryCarStateRequest mQueryCarStateRequest = new QueryCarStateRequest();
        String defaultCarId = ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
        mQueryCarStateRequest.setCarId(defaultCarId);
        LmkjHttpUtil.post(mQueryCarStateRequest, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                JS_Address jsAddress = new JS_Address();

                //车的定位置空
                JS_Position carPosition = new JS_Position();
                carPosition.lat = "";
                carPosition.lng = "";
                JS_AddressData carAddressData = new JS_AddressData();
                carAddressData.position = carPosition;
                carAddressData.address = "";
                jsAddress.car = carAddressData;

                //获取手机的地理位置
                String address = "" + LocationDataHelper.getCurrentProvince(mContext) + LocationDataHelper.getCurrentCity(mContext) + LocationDataHelper.getCurrentDistrict(mContext) + LocationDataHelper.getCurrentStreet(mContext);
                // The phone address is province, city, district and street joined without
                // separators, and its position comes from LocationDataHelper as strings.
                JS_Position personPosition = new JS_Position();
                personPosition.lat = String.valueOf(LocationDataHelper.getLatitude(mContext));
                personPosition.lng = String.valueOf(LocationDataHelper.getLontitude(mContext));
                JS_AddressData personAddressData = new JS_AddressData();
                personAddressData.position = personPosition;
                personAddressData.address = address;
                jsAddress.person = personAddressData;
                String callBackJson = ProjectionApplication.getGson().toJson(jsAddress);
                function.onCallBack(callBackJson);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QueryCarStateResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarStateResponse.class);
                JS_Address jsAddress = new JS_Address();
                // The reply is only trusted when its result code is exactly "100"; any other code,
                // or a null reply, gets the same empty car part as a network failure.
                if (response != null && response.getResultCode() != null && response.getResultCode().equals("100")) {
                    CarStateData carState = response.getCarState();
                    if (carState != null) {
                        JS_Position carPosition = new JS_Position();
                        carPosition.lat = carState.getLatitude();
                        carPosition.lng = carState.getLongitude();
                        JS_AddressData carAddressData = new JS_AddressData();
                        carAddressData.position = carPosition;
                        carAddressData.address = carState.getAddress();
                        jsAddress.car = carAddressData;
                    }
                } else {
                    JS_Position carPosition = new JS_Position();
                    carPosition.lat = "";
                    carPosition.lng = "";
                    JS_AddressData carAddressData = new JS_AddressData();
                    carAddressData.position = carPosition;
                    carAddressData.address = "";
                    jsAddress.car = carAddressData;
                }

                //获取手机的地理位置
                String address = "" + LocationDataHelper.getCurrentProvince(mContext) + LocationDataHelper.getCurrentCity(mContext) + LocationDataHelper.getCurrentDistrict(mContext) + LocationDataHelper.getCurrentStreet(mContext);
                JS_Position personPosition = new JS_Position();
                personPosition.lat = String.valueOf(LocationDataHelper.getLatitude(mContext)); //纬度
                personPosition.lng = String.valueOf(LocationDataHelper.getLontitude(mContext)); //经度
                JS_AddressData personAddressData = new JS_AddressData();
                personAddressData.position = personPosition;
                personAddressData.address = address;
                jsAddress.person = personAddressData;
                String callBackJson = ProjectionApplication.getGson().toJson(jsAddress);
                LogUtils.e(TAG, callBackJson);
                function.onCallBack(callBackJson);
            }
        });
    }

    /**
     * router_makeAppointmentOrder （生成预约码）
     */
    private void routerMakeAppointmentOrder(String data) {
        LogUtils.e("router_makeAppointmentOrder", data);
        // Each cartItems element is decoded into a CartItem and the list is put in the intent. If
        // the JSON fails to parse, type stays empty and neither branch below runs, so the call is
        // ignored.
        List<CartItem> cartItems = new ArrayList<CartItem>();
        String type = "";
        Intent mIntent = new Intent();
        try {
            JSONObject jsonObject = new JSONObject(data);
            type = jsonObject.getString("type");
            JSONArray jsonArray = jsonObject.getJSONArray("cartItems");
            for (int i = 0; i < jsonArray.length(); i++) {
                CartItem cartItem = new Gson().fromJson(jsonArray.get(i).toString(), CartItem.class);
                cartItems.add(cartItem);
            }
            mIntent.putExtra("cartItems", (Serializable) cartItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //1返回结果并关闭当前页，0打开新的预约页面
        if ("1".equals(type)) {
            // The items go back to the activity that opened this one; a JsBaseActivity parent
            // reloads its page on this RESULT_OK under REQUEST_CODE_APPOINTMENT.
            setResult(RESULT_OK, mIntent);
            finish();
        } else if ("0".equals(type)) {
            // Opens a JS_PROTECT page carrying the same items and waits for it under
            // REQUEST_CODE_APPOINTMENT, so that page's own type "1" call reloads this one.
            mIntent.setClass(mContext, JsBaseActivity.class);
            mIntent.putExtra("type", JSWebUtil.JS_TYPE.JS_PROTECT);
            mIntent.putExtra("carSelectType", 315);
            startActivityForResult(mIntent, REQUEST_CODE_APPOINTMENT);
        }
    }

    /**
     * route_location（获取位置）
     * 获取当前位置信息，可自动定位，可选择位置
     */
    private void routeLocation() {
        // The chosen address returns under request 904 with result 421 and is sent to the page as
        // a raw string.
        Intent intent = new Intent(mContext, LocationSelectActivity.class);
        intent.putExtra("from", 904);
        startActivityForResult(intent, 904);
    }

    /**
     * router_callOthers （拨打电话）
     * 拨打JS传入的电话号码
     */
    private void routerCallOthers(String data) {
        LogUtils.e(TAG, "data = " + data);
        try {
            // An empty phone shows a toast, and nothing is posted or dialed. Otherwise a customer
            // record is built first: shop id, the SIM's line number as mobile, register type "0",
            // channel "1" and the product as the intended car.
            JSONObject JO = new JSONObject(data);
            String phoneNumber = JO.getString("phone");
            String productId = JO.getString("productId");
            if (phoneNumber == null || phoneNumber.equals("")) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.phoneNotUseable));
                return;
            }
            CreatCustomerRequest request = new CreatCustomerRequest();
            CustomerData customerData = new CustomerData();
            customerData.setShopId(ShopIdUtils.getShopId(mContext));
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNumber1 = tm.getLine1Number();
            customerData.setMobile(phoneNumber1);
            customerData.setRegisterType("0");
            customerData.setChannel("1");
            List<CustomerIntentionCarInfoData> list = new ArrayList<>();
            CustomerIntentionCarInfoData carInfoData = new CustomerIntentionCarInfoData();
            carInfoData.setProductId(productId);
            list.add(carInfoData);
            customerData.setIntentionCars(list);
            request.setCustomer(customerData);
            // The record is posted without a callback, and the call starts right after without
            // waiting for it. ACTION_CALL dials at once and needs the call permission; a refusal
            // lands in the generic catch.
            LmkjHttpUtil.post(request, null);
            Intent intentTel = new Intent(Intent.ACTION_CALL);
            intentTel.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intentTel);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * router_naviToShop（导航至销售点）
     * JS调用时，app请求打开百度地图导航至服务站
     */
    private void routerNaviToShop(String data) {
        // The origin is always the phone's position from LocationDataHelper. The destination is
        // the page's location when given, else the account's shop; a missing shop or an unparsable
        // number ends in the first catch with a toast and no navigation.
        LatLng pt1 = null;
        LatLng pt2 = null;
        try {
            NaviToShopData naviToShopData = new Gson().fromJson(data, NaviToShopData.class);
            if (naviToShopData != null && naviToShopData.location != null) {
                pt1 = new LatLng(LocationDataHelper.getLatitude(mContext), LocationDataHelper.getLontitude(mContext));
                pt2 = new LatLng(Double.valueOf(naviToShopData.location.lat), Double.valueOf(naviToShopData.location.lon));
            } else {
                ShopData shopData = ProjectionApplication.getInstance().getAccountData().getSpData();
                pt1 = new LatLng(LocationDataHelper.getLatitude(mContext), LocationDataHelper.getLontitude(mContext));
                pt2 = new LatLng(Double.valueOf(shopData.getLatitude()), Double.valueOf(shopData.getLongitude()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
            return;
        }
        try {
            // With the Baidu Map app installed, a bdapp intent URI in driving mode with the
            // current city as region is started. Otherwise the SDK's web navigation opens, and its
            // unsupported-navigation exception shows a dedicated toast.
            if (CommonUitl.isAvilible(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
                try {
                    Intent intent = Intent.parseUri("intent://map/direction?" +
                            "origin=latlng:" + pt1.latitude + "," + pt1.longitude + "|name:从这里开始" +
                            "&destination=latlng:" + pt2.latitude + "," + pt2.longitude + "|name:到这里结束" +
                            "&mode=driving&region=" + LocationDataHelper.getCurrentCity(mContext) +
                            "&referer=Autohome|GasStation" +
                            "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                    startActivity(intent);//启动调用
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//未安装百度地图app
                try {
                    NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2);
                    BaiduMapNavigation.openWebBaiduMapNavi(para, mContext);
                } catch (BaiduMapAppNotSupportNaviException e) {
                    ToastUtil.showToast(mContext, getString(R.string.BaiduMapAppNotSupportNaviException));
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, "服务错误");
        }
    }

    /**
     * data_getCarNumber （获取车牌号）
     * 打开获取车牌号码的界面，输入获取完成后返回
     */
    private void dataGetCarNumber() {
        // 两个参数：plateNumber，当前车牌号，若没有，则为空；
        // plateNumberType，车牌种类，默认值为0
        Intent intent = new Intent(mContext, CarAddByPlateActivity.class);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("plateNumberType", plateNumberType);
        LogUtils.e(TAG, "plateNumber=" + plateNumber);
        LogUtils.e(TAG, "plateNumberType=" + plateNumberType);
        // The plate screen answers under request 52 with result 51, handled in onActivityResult.
        startActivityForResult(intent, 52);
    }

    /**
     * 车价计算
     *
     * @param data
     */
    private void routerCalculateCarPrice(String data) {
        try {
            JSONObject JO = new JSONObject(data);
            String productID = JO.getString("ProductID");
            Intent intent = new Intent(mContext, VehicleCalcActivity.class);
            intent.putExtra("from", 320);
            intent.putExtra("productID", productID);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车辆置换
     *
     * @param data
     */
    private void routerReplacement(String data) {
        try {
            JSONObject JO = new JSONObject(data);
            String productID = JO.getString("ProductID");
            Intent intent = new Intent(mContext, CarReplacementActivity.class);
            intent.putExtra("productID", productID);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the floating back button: history is popped until the WebView is back at
        // originalUrl, and then the activity closes.
        if (webView.canGoBack()) {
            if (webView.getUrl().equals(originalUrl)) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: the EventBus registration is removed, and the timer and the
        // handler queue are cleared so that no check message runs checkRequest or a display method
        // after the activity is gone.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        cancelTimer();

        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }

        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * One picture sent to the page: type "jpg" and data holding the marker-prefixed base64 JPEG.
     */
    class JS_Picture {
        String type = "";
        String data = "";
    }

    /**
     * type picks the check item, with "5" to "8" handled by routerOpenCheckItem, and count "1"
     * chooses the edit page over the reminder page.
     */
    class JS_Check {
        String type = "";
        String count = "";
    }

    /**
     * payType "0" is Alipay; any other value takes the WeChat path.
     */
    class JS_PayInfo {
        String orderId = "";
        String payType = "";

        @Override
        public String toString() {
            return "订单类型" + orderId + " 支付类型:" + payType;
        }
    }

    /**
     * 车辆信息
     */
    class JS_CarInfo {
        /**
         * Shared reply shape for car data; each caller fills only some fields, and the rest stay
         * empty strings.
         */
        String carId = "";
        String carNumber = "";
        String plateNumber = "";
        String headUrl = "";
        String brand = "";
        String series = "";
        String type = "";
        String drivingRange = "";
    }

    class JS_Host {
        String host = "";
        String appname = ProjectionApplication.getInstance().getPackageName();
    }

    class JS_UserInfo {
        String userId = "";
        String userName = "";
        String shopId = "";
        String carID = "";
    }

    class JS_Position {
        String lat = "";
        String lng = "";
    }

    /**
     * Used for both the car and the phone in data_address replies.
     */
    class JS_AddressData {
        JS_Position position;
        String address = "";
    }

    class JS_Address {
        JS_AddressData car;
        JS_AddressData person;
    }

    class JS_LatLng {
        String latitude = "";
        String longitude = "";
    }

    class CrossWebView {
        String routeAndParams = "";
    }

    class Location {
        String lat = "";
        String lon = "";
    }

    class NaviToShopData {
        /**
         * location is optional; when it is absent routerNaviToShop navigates to the account's
         * shop. lat and lon are strings parsed with Double.valueOf.
         */
        Location location;
    }

    class JsReload {
        String needReload = "false";
    }

    /**
     * Only bridgeType is read in the first parse; each handler re-reads the whole message for its
     * own fields.
     */
    class JsData {
        String bridgeType;
    }

    private void showPickDialog(int pictureMaxNum) {
        // The album button opens the picker with an empty selection and the page's limit, answered
        // under REQUEST_CODE_LOCAL. The camera button checks that the camera can be used and
        // otherwise shows the unable dialog.
        final CommonTextAlertDialog textAlertDialog = new CommonTextAlertDialog(mContext);
        textAlertDialog.setTitle(mContext.getString(R.string.Common_add_picture));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
                Intent intent = new Intent(mContext, AlbumActivity.class);
                intent.putExtra("pictureMaxNum", pictureMaxNum);
                intent.putExtra("pictureNum", 0);
                intent.putExtra("images", selectedImages);
                startActivityForResult(intent, REQUEST_CODE_LOCAL);
            }
        });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (permissionTool == null) {
                    permissionTool = new PermissionTool();
                }

                textAlertDialog.dismiss();
                if (permissionTool.isCameraCanUse()) {
                    selectPicFromCamera();
                } else {
                    permissionTool.showUnableDialog(JsBaseActivity.this);
                }
            }
        });
    }

    /**
     * 拍照获取图片
     */
    protected void selectPicFromCamera() {
        // 指定相机拍摄照片保存地址
        cameraFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/MelsaVanImages/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        // The folder on external storage is created before capture. The file name is the current
        // time in milliseconds, so each photo gets a new file, and cameraFile tells
        // onActivityResult where to read it.
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 压缩图片
     *
     * @param path
     * @return
     */
    private Bitmap compressBitmap(String path) {
        // Returns null when the file is missing or cannot be decoded; any exception is caught and
        // whatever mBitmap holds at that point is returned.
        Bitmap mBitmap = null;
        try {
            File file = new File(path);
            LogUtils.e(TAG, "##compressBitmap path=" + path);
            if (!file.exists()) {
                LogUtils.e(TAG, "##compressBitmap 不存在");
                mBitmap = null;
            } else {
                LogUtils.e(TAG, "##compressBitmap path 存在");
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = 0;
                int screenWidth = 0;
                // The target box is the screen size, with each side cut to two thirds when above
                // 1280 (height) or 720 (width): a 1080x1920 screen gives 720 wide and 1280 high.
                if (dm.heightPixels > 1280) {
                    screenHeight = (dm.heightPixels * 2) / 3;
                } else {
                    screenHeight = dm.heightPixels;
                }
                if (dm.widthPixels > 720) {
                    screenWidth = (dm.widthPixels * 2) / 3;
                } else {
                    screenWidth = dm.widthPixels;
                }
                LogUtils.e(TAG, "##compressBitmap path 存在111111");
                // 加载压缩图片
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // 只读取图片高和宽
                mBitmap = BitmapFactory.decodeFile(path, options);
                // The sample size is the longer image side divided by the target height, rounded
                // down to an even number: a 3000x4000 photo gives 4000 / 1280 = 3, minus 3 % 2 =
                // 1, so 2, and decodes at 1500x2000. A quotient of 0 or 1 gives 0, which decodes
                // at full size.
                int SampleSize = 0;
                if (options.outHeight >= options.outWidth) {
                    SampleSize = options.outHeight;
                } else {
                    SampleSize = options.outWidth;
                }
                options.inSampleSize = SampleSize / screenHeight
                        - SampleSize / screenHeight % 2;

                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path, options);
                if (mBitmap != null) {
                    ImageUtil imageUtil = new ImageUtil();
                    // After rotation, the bitmap is scaled into the box: a portrait image uses 720
                    // wide and 1280 high, anything else the swapped pair, so its longer side meets
                    // the larger target. It is then compressed with the 60, 60 arguments.
                    mBitmap = imageUtil.reviewPicRotate(mBitmap, path);

                    int reduceHeight = 0;
                    int reduceWidth = 0;
                    if (mBitmap.getHeight() > mBitmap.getWidth()) {
                        reduceHeight = screenHeight;
                        reduceWidth = screenWidth;
                    } else {
                        reduceHeight = screenWidth;
                        reduceWidth = screenHeight;
                    }
                    mBitmap = imageUtil.reduce(mBitmap, reduceWidth, reduceHeight, true);
                    mBitmap = imageUtil.compressImage(mBitmap, 60, 60);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    void aliPay(String orderId) {

        // Gets a signed order from the server with a 30000 ms timeout. On code "100" the signature
        // goes to PayTask.payV2 on a new thread, since that call blocks until payment ends, and
        // the result map is posted to mHandler. Other codes show the server's error; a network
        // failure shows a toast and the page gets no reply.
        final CreateSignedOrderRequest request = new CreateSignedOrderRequest();

        request.aLiPayTest();
        request.setOrderId(orderId);//支付订单号
        request.setShopId(ShopIdUtils.getShopId(mContext));
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = new Gson().toJson(request);
        LogUtils.d("PayActivity", "requestStr = " + requestStr);
        LmkjHttpUtil.post(request, 30000, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(JsBaseActivity.this.mContext, JsBaseActivity.this.mContext.getString(R.string.submit_failed_alert));
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LogUtils.d("PayActivity", "onSuccess = " + content);
                CreateSignedOrderResponse signedOrderResponse = new Gson().fromJson(content, CreateSignedOrderResponse.class);
                if ("100".equals(signedOrderResponse.getResultCode())) {
                    // 订单信息

                    final String orderInfo = signedOrderResponse.getSignature();
                    // The runnable is the only code off the main thread here; it touches no views
                    // and hands its result back through mHandler.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask aliPayTask = new PayTask(JsBaseActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = aliPayTask.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    ErrorPrompt.showErrorPrompt(signedOrderResponse.getResultCode(), signedOrderResponse.getErrorMessage());
                }
            }
        });
    }

    void weChatPay(final String orderId) {

        // The same signed-order request in WeChat form, with a 10000 ms timeout. The payment
        // result does not come back here but later as an EventBus BaseResp handled by
        // onEventMainThread.
        final CreateSignedOrderRequest request = new CreateSignedOrderRequest();

        request.weChatPayTest();
        request.setOrderId(orderId);//支付订单号
        request.setShopId(ShopIdUtils.getShopId(mContext));
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = new Gson().toJson(request);
        LogUtils.d("PayActivity", "weChatPay requestStr = " + requestStr);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(JsBaseActivity.this.mContext, JsBaseActivity.this.mContext.getString(R.string.submit_failed_alert));
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LogUtils.d("PayActivity", "weChatPay onSuccess = " + content);
                CreateSignedOrderResponse signedOrderResponse = new Gson().fromJson(content, CreateSignedOrderResponse.class);
                if ("100".equals(signedOrderResponse.getResultCode())) {
                    PayReq req = new PayReq();
                    // The reply's fields fill the PayReq one to one, with the signature as sign
                    // and the pack value as packageValue; api.sendReq then hands it to WeChat.
                    req.appId = signedOrderResponse.getAppid();
                    req.partnerId = signedOrderResponse.getPartnerid();
                    req.prepayId = signedOrderResponse.getprepayid();
                    req.nonceStr = signedOrderResponse.getNoncestr();
                    req.timeStamp = signedOrderResponse.getTimestamp();
                    req.packageValue = signedOrderResponse.getPack();
                    req.sign = signedOrderResponse.getSignature();
                    api.sendReq(req);
                } else {
                    ErrorPrompt.showErrorPrompt(signedOrderResponse.getResultCode(), signedOrderResponse.getErrorMessage());
                }
            }
        });
    }

    // 支付宝支付结束后查询支付状态
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Alipay result map is wrapped but not inspected further; the order state is
            // always queried from the server again, and the server's resultStatus is what the page
            // receives through payInfoCallBack.
            new PayResult((Map<String, String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

            final QueryPaymentStateRequest queryPayStateRequest = new QueryPaymentStateRequest();
            queryPayStateRequest.setOrderId(payInfo.orderId);
            if (aliPayType.equals(payInfo.payType)) {
                queryPayStateRequest.setType(aliPayType);
            } else {
                queryPayStateRequest.setType(weiChartPayType);
            }
            String requestStr = ProjectionApplication.getGson().toJson(queryPayStateRequest);
            LogUtils.d("PayActivity", "requestStr = " + requestStr);
            LmkjHttpUtil.post(queryPayStateRequest, 10000, new LmkjHttpCallBack() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else {
                        LogUtils.d("PayActivity", "onSuccess = " + content);
                        QueryPaymentStateResponse mCarMeterResponse = ProjectionApplication.getGson().fromJson(content, QueryPaymentStateResponse.class);

                        // A server error code shows a prompt but sends nothing to the page, unlike
                        // the WeChat path, which also sends "1".
                        if ("100".equals(mCarMeterResponse.getResultCode())) {
                            payInfoCallBack.onCallBack(mCarMeterResponse.getResultStatus());
                        } else {
                            ErrorPrompt.showErrorPrompt(mCarMeterResponse.getResultCode(), mCarMeterResponse.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtil.showToast(JsBaseActivity.this.mContext, JsBaseActivity.this.mContext.getString(R.string.submit_failed_alert));
                }

                @Override
                public void onPreStart() {
                    super.onPreStart();
                    if (mProgDialog != null) {
                        mProgDialog.setMessage(mContext.getString(R.string.submitIng));
                        mProgDialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mProgDialog != null) {
                        mProgDialog.cancel();
                    }
                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResp resp) {
        // 只处理微信支付回调
        if (resp == null || resp.getType() != 5 || payInfo == null) {
            return;
        }
        // The same state query as the Alipay handler but without a timeout argument. On a code
        // other than "100" the page receives "1" as well as the error prompt, and a network
        // failure is only logged.
        final QueryPaymentStateRequest queryPayStateRequest = new QueryPaymentStateRequest();
        queryPayStateRequest.setOrderId(payInfo.orderId);
        if (aliPayType.equals(payInfo.payType)) {
            queryPayStateRequest.setType(aliPayType);
        } else {
            queryPayStateRequest.setType(weiChartPayType);
        }
        String requestStr = ProjectionApplication.getGson().toJson(queryPayStateRequest);
        LogUtils.d("PayActivity", "requestStr = " + requestStr);
        LmkjHttpUtil.post(queryPayStateRequest, new LmkjHttpCallBack() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    LogUtils.d("PayActivity", "onSuccess = " + content);
                    QueryPaymentStateResponse mCarMeterResponse = ProjectionApplication.getGson().fromJson(content, QueryPaymentStateResponse.class);

                    if ("100".equals(mCarMeterResponse.getResultCode())) {
                        payInfoCallBack.onCallBack(mCarMeterResponse.getResultStatus());
                    } else {
                        payInfoCallBack.onCallBack("1");
                        ErrorPrompt.showErrorPrompt(mCarMeterResponse.getResultCode(), mCarMeterResponse.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                LogUtils.d("PayActivity", "onFailure = " + strMsg);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null) {
                    mProgDialog.setMessage(mContext.getString(R.string.submitIng));
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null) {
                    mProgDialog.cancel();
                }
            }
        });
    }

    private class MyHandler extends Handler {
        /**
         * A weak reference, so a message handled after the activity is collected is dropped by the
         * null check below.
         */
        private final WeakReference<JsBaseActivity> mActivity;

        public MyHandler(JsBaseActivity activity) {
            mActivity = new WeakReference<JsBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if (mActivity.get() == null) {
                return;
            } else {
                if (msg.what == CHECK_FAULT_REQUEST) {
                    mActivity.get().checkRequest();
                } else if (msg.what == CHECK_FAULT_STOP) {
                    mActivity.get().stopCheck();
                } else if (msg.what == CHECK_FAULT_COMPLETE) {
                    mActivity.get().checkComplete();
                } else if (msg.what == CHECK_FAULT_RADIAL_PROGRESS_FLUSH) {
                    if (!CheckComplete) {
                    }
                }
            }
        }
    }

    private boolean isCheckRequestSuccess() {

        // A stored reply counts as success only with result code "100"; a null reply or null code
        // counts as not yet fetched.
        return mQueryCarFaultListResponse != null && mQueryCarFaultListResponse.getResultCode() != null && mQueryCarFaultListResponse.getResultCode().equals("100");

    }

    public void checkRequest() {
        // Skips the query when a successful fault list is already stored, so tick 85 and
        // checkComplete do not fetch it twice.
        if (!isCheckRequestSuccess()) {
            QueryCarFaultList();
        }
    }

    public void QueryCarFaultList() {
        // Begin and end are both the current local time formatted as yyyy-MM-dd HH:mm:ss, so the
        // queried window is the current second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String beginTime = sdf.format(new Date());
        String endTime = sdf.format(new Date());
        QueryCarFaultList(beginTime, endTime, carId);
    }

    private void QueryCarFaultList(String beginTime, String endTime, final String carId) {
        // Posts with a 90000 ms timeout. Replies are always stored but only sent to the page when
        // stateCode is "202" or the timer has finished; before that, checkComplete reads the
        // stored reply. Code "100" goes out as the result, other codes as the raw reply, and an
        // HTML page, a null code or a network failure as a "900" error.
        QueryCarFaultListRequest mQueryCarFaultListRequest = new QueryCarFaultListRequest();
        mQueryCarFaultListRequest.setCarId(carId);
        mQueryCarFaultListRequest.setBeginTime(beginTime);
        mQueryCarFaultListRequest.setEndTime(endTime);
        String requestStr = ProjectionApplication.getGson().toJson(mQueryCarFaultListRequest);
        LogUtils.e("QueryCarFaultList", "@requestStr=" + requestStr);

        //获取爱车故障信息

        LmkjHttpUtil.post(mQueryCarFaultListRequest, 90000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    if (stateCode.equals("202") || CheckComplete) {
                        displayErrorResult(mContext.getString(R.string.Common_service_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LogUtils.e("onSuccess", "@content=" + content);
                if (content.contains("<!DOCTYPE html")) {
                    if (stateCode.equals("202") || CheckComplete) {
                        displayErrorResult(mContext.getString(R.string.Common_service_error));
                    }
                } else {
                    mQueryCarFaultListResponse = ProjectionApplication.getGson().fromJson(content, QueryCarFaultListResponse.class);
                    if (stateCode.equals("202") || CheckComplete) {
                        if (mQueryCarFaultListResponse != null && mQueryCarFaultListResponse.getResultCode() != null) {
                            if (TextUtils.isEmpty(mQueryCarFaultListResponse.getCarId())) {
                                // An empty carId in the reply is filled with the requested one
                                // before it is sent, so the page always sees which car was
                                // checked.
                                mQueryCarFaultListResponse.setCarId(carId);
                            }
                            if ("100".equals(mQueryCarFaultListResponse.getResultCode())) {
                                displayCheckResult();
                            } else if ("142".equals(mQueryCarFaultListResponse.getResultCode())) {
                                displayErrorResult();
                            } else if ("284".equals(mQueryCarFaultListResponse.getResultCode()) || "283".equals(mQueryCarFaultListResponse.getResultCode())) {
                                displayErrorResult();
                            } else {
                                displayErrorResult();
                            }
                        } else {
                            displayErrorResult(mContext.getString(R.string.Common_service_error));
                        }
                    }

                }


            }
        });


    }

    private void StartCarCheck(String type, final String checkType) {
        // Asks the server to start a check, type "0" first and "1" after the user confirms. Reply
        // "281" asks for confirmation, "202" shows the car_acc_on notice before querying, and
        // "100" starts the timed run; other codes show the server's error, and an HTML page or a
        // missing code shows a toast.
        StartCarCheckRequest mStartCarCheckRequest = new StartCarCheckRequest();
        mStartCarCheckRequest.setCarId(carId);
        mStartCarCheckRequest.setType(type);
        mStartCarCheckRequest.setCheckType(checkType);

        LmkjHttpUtil.post(mStartCarCheckRequest, 10000, new LmkjHttpCallBack() {

            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.cancel();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                LogUtils.d("DevLogs", "@onFailure = " + strMsg);
                ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LogUtils.e("DevLog", "@content=" + content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));

                } else {
                    StartCarCheckResponse mStartCarCheckResponse = ProjectionApplication.getGson().fromJson(content, StartCarCheckResponse.class);
                    if (mStartCarCheckResponse != null && mStartCarCheckResponse.getResultCode() != null) {
                        LogUtils.e("ASD", mStartCarCheckResponse.getResultCode());
                        if ("281".equals(mStartCarCheckResponse.getResultCode())) {
                            ShowCheckDialog(checkType);
                        } else if ("202".equals(mStartCarCheckResponse.getResultCode())) {
                            // stateCode changes only for "202" and "100", and showDetect reads it
                            // right after.
                            stateCode = mStartCarCheckResponse.getResultCode();
                            ShowACCCheckDialog(mStartCarCheckResponse.getResultCode());
                        } else if ("100".equals(mStartCarCheckResponse.getResultCode())) {
                            stateCode = mStartCarCheckResponse.getResultCode();
                            showDetect();
                        } else {
                            ErrorPrompt.showErrorPrompt(mStartCarCheckResponse.getResultCode(), mStartCarCheckResponse.getErrorMessage());
                        }
                    } else {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    }
                }
            }
        });


    }


    void ShowCheckDialog(final String checkType) {
        // The dialog is only built while the activity is not finishing. Clear requests, check type
        // "1", use the clear message and cancel/ok labels. Confirming resends StartCarCheck with
        // type "1" and the same check type; the negative button only dismisses.
        if (!isFinishing()) {
            commonTextAlertDialog = new CommonTextAlertDialog(mContext, false, false, null);
            commonTextAlertDialog.setTitle(R.string.visitor_title);
            int messageId = R.string.selectCheckMessage;
            int negativeId = R.string.abortCheck;
            int positiveId = R.string.continueCheck;
            if (checkType.equals("1")) {
                messageId = R.string.selectClearMessage;
                negativeId = R.string.cancel;
                positiveId = R.string.ok;
            }
            commonTextAlertDialog.setMessage(messageId);
            commonTextAlertDialog.setNegativeButton(getString(negativeId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonTextAlertDialog.dismiss();
                }
            });
            commonTextAlertDialog.setPositiveButton(getString(positiveId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartCarCheck("1", checkType);
                    commonTextAlertDialog.dismiss();
                }
            });
        }
    }

    void showDetect() {
        // At "100" the timer runs and queries at tick 85; any other state queries faults at once.
        if (stateCode.equals("100")) {
            startTimerTask();
        } else if (stateCode.equals("202")) {
            checkRequest();
        } else {
            checkRequest();
        }
    }

    void ShowACCCheckDialog(final String code) {
        // The only button dismisses the notice and continues with showDetect, which at "202"
        // queries faults immediately.
        if (!isFinishing()) {
            commonTextAlertDialog = new CommonTextAlertDialog(mContext, false, false, null);
            commonTextAlertDialog.setTitle(R.string.visitor_title);
            commonTextAlertDialog.setMessage(R.string.car_acc_on);
            commonTextAlertDialog.setPositiveButton(getString(R.string.OKBtn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonTextAlertDialog.dismiss();
                    showDetect();
                }
            });
        }
    }

    public void stopCheck() {
        displayCheckResult();
    }

    public void checkComplete() {
        // Runs once per check at tick 100. It sets CheckComplete so later fault replies go to the
        // page, then sends the stored successful list or queries again; the timer keeps ticking
        // until a display method cancels it.
        if (!CheckComplete) {
            CheckComplete = true;
            if (isCheckRequestSuccess()) {
                displayCheckResult();
            } else {
                QueryCarFaultList();
            }
        }
    }

    private void startTimerTask() {
        // The daemon timer fires first after 200 ms and then every 180 ms, so tick 85 (fault
        // query) comes at 200 + 85 * 180 = 15500 ms and tick 100 (complete) at 18200 ms. A task is
        // only created when none exists, so calling this during a run only resets count.
        LogUtils.e(TAG, "startTimerTask");
        count = 0;
        if (timer == null) {
            timer = new Timer(true);
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {

                    Message message = new Message();
                    switch (count) {
                        case 85:
                            message.what = CHECK_FAULT_REQUEST;
                            break;
                        case 50:
                             break;
                        case 100:
                            message.what = CHECK_FAULT_COMPLETE;
                            break;
                        default:
                            message.what = CHECK_FAULT_RADIAL_PROGRESS_FLUSH;  //进度条刷新
                            break;
                    }
                    if(myHandler != null){
                        myHandler.sendMessage(message);
                    }
                    count++;
                }
            };

            if (timer != null && task != null)
                timer.schedule(task, 200, 180);
        }
    }

    /**
     * Both references are cleared so the next startTimerTask builds a new Timer, since a cancelled
     * Timer cannot schedule again.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void displayErrorResult(String text) {
        // Ends the check: stops the timer, drops queued check messages and sends a BaseResponse
        // with code "900" and the given message.
        cancelTimer();
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (callBackFunction != null) {
            BaseResponse response = new BaseResponse();
            response.setErrorMessage(text);
            response.setResultCode("900");
            LogUtils.e("callBackFunction.onCallBack", "@content=" + ProjectionApplication.getGson().toJson(response));
            callBackFunction.onCallBack(ProjectionApplication.getGson().toJson(response));
        }
    }

    private void displayErrorResult() {
        // Ends the check the same way, but forwards the stored fault reply unchanged, so the page
        // sees the server's own code and message.
        LogUtils.e(TAG, "displayErrorResult");
        cancelTimer();
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (callBackFunction != null) {
            LogUtils.e("callBackFunction.onCallBack", "@content=" + ProjectionApplication.getGson().toJson(mQueryCarFaultListResponse));
            callBackFunction.onCallBack(ProjectionApplication.getGson().toJson(mQueryCarFaultListResponse));
        }
    }

    private void displayCheckResult() {
        // Same teardown as the error paths; the stored fault list is sent as it is, and stopCheck
        // ends a check through this method as well.
        LogUtils.e(TAG, "displayCheckResult");
        cancelTimer();
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (callBackFunction != null) {
            LogUtils.e("callBackFunction.onCallBack", "@content=" + ProjectionApplication.getGson().toJson(mQueryCarFaultListResponse));
            callBackFunction.onCallBack(ProjectionApplication.getGson().toJson(mQueryCarFaultListResponse));
        }
    }

    @Override
    public void onCallBack(boolean result) {
        // Share outcome from ShareUtils: code "100" on success and "900" otherwise, sent through
        // callBackFunction as set by route_share or share_content.
        if (callBackFunction != null) {
            ResultMessage resultMessage =new ResultMessage("100");
            if (!result) {
                resultMessage.setResultCode("900");
            }
            LogUtils.e(TAG, "callBackFunction = " + ProjectionApplication.getGson().toJson(resultMessage));
            callBackFunction.onCallBack(ProjectionApplication.getGson().toJson(resultMessage));
        }

    }
}
