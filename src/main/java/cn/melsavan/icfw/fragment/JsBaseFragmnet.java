/*
 * Hosts a bridge-enabled web view in a fragment and answers the page's JavaScript requests through
 * one handler registered as "jsBridgeHandler". onCreateView inflates the layout, creates the
 * WeChat API object, reads the visitor state and the default car id, then calls initWebView,
 * initDialog and initJsBaseFunction in that order, so the web view exists before the handler is
 * registered on it. The "bridgeType" of each request picks a branch. A branch either answers at
 * once with JSON, opens another screen, or stores the CallBackFunction in a field so
 * onActivityResult or a network callback can answer later. route_location, router_selectCar and
 * data_getCarNumber share one stored callback field, so a newer request of any of these replaces
 * an older pending one.
 */
package cn.melsavan.icfw.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.AlbumActivity;
import cn.melsavan.icfw.activity.AppointmentCarSelectActivity;
import cn.melsavan.icfw.activity.CarAddByPlateActivity;
import cn.melsavan.icfw.activity.FriendCircleActivity;
import cn.melsavan.icfw.activity.CarReplacementActivity;
import cn.melsavan.icfw.activity.CarTestDriveAppointmentActivity;
import cn.melsavan.icfw.activity.ChatActivity;
import cn.melsavan.icfw.activity.JsBaseActivity;
import cn.melsavan.icfw.activity.LocationSelectActivity;
import cn.melsavan.icfw.activity.Login;
import cn.melsavan.icfw.activity.ProductExhibitionModelsCompareActivity;
import cn.melsavan.icfw.user_module.mvp.ui.activity.SecurityActivity;
import cn.melsavan.icfw.activity.ServiceActivity;
import cn.melsavan.icfw.activity.VehicleCalcActivity;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.constant.DataPreferences;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.controller.im.ImHelpController;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.CartItem;
import cn.melsavan.icfw.domain.CustomerData;
import cn.melsavan.icfw.domain.CustomerIntentionCarInfoData;
import entity.ShareData;
import cn.melsavan.icfw.domain.request.CreatCustomerRequest;
import cn.melsavan.icfw.domain.request.QueryPaymentStateRequest;
import cn.melsavan.icfw.domain.request.QueryCarStateRequest;
import cn.melsavan.icfw.domain.request.QueryCarInfoRequest;
import cn.melsavan.icfw.domain.request.eCommerce.CreateSignedOrderRequest;
import cn.melsavan.icfw.domain.request.GetFleetInfoByImGroupIdRequest;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.domain.response.CarStateData;
import cn.melsavan.icfw.domain.response.CreateSignedOrderResponse;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import cn.melsavan.icfw.domain.response.GetFleetInfoByImGroupIdResponse;
import cn.melsavan.icfw.domain.response.QueryCarInfoResponse;
import cn.melsavan.icfw.domain.response.QueryCarStateResponse;
import cn.melsavan.icfw.domain.response.QueryPaymentStateResponse;
import cn.melsavan.icfw.domain.response.ShopData;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.terminal.entity.ResultMessage;
import cn.melsavan.icfw.utils.BackHandledFragment;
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
import com.hyphenate.chat.EMClient;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.LMImageLoader;
import utils.LogUtils;

/**
 * Base fragment for web pages that call native code. Subclasses can read the protected request
 * codes, carId, js_type, cameraFile and callBackFunction. The back-key behaviour comes from
 * BackHandledFragment through onBackPressed.
 */
public class JsBaseFragmnet extends BackHandledFragment {
    /**
     * Minimum gap in milliseconds between two router_pay requests. A request that arrives sooner
     * than this after the previous one is dropped by routerPay.
     */
    private final int SYSTEM_DELAY_TIME = 1500;// 客户端防暴
    /**
     * Time of the previous router_pay request. It is updated on every call, even a dropped one, so
     * a run of requests each under 1500 ms apart keeps being dropped.
     */
    private long lastClickTime = 0;                 //上一次点击时间
    /**
     * Starts as the account's default car in onCreateView. routerSelectCar uses it to choose the
     * selection mode, and dataCarInfo returns it to the page.
     */
    protected String carId = "";
    /**
     * Request codes 1 to 3 are named here. The codes 52, 326 and 904 are written as literals at
     * their startActivityForResult calls and in onActivityResult.
     */
    protected static final int REQUEST_CODE_CAMERA = 1;
    protected static final int REQUEST_CODE_LOCAL = 2;
    protected static final int REQUEST_CODE_APPOINTMENT = 3;
    BridgeWebView webView;
    /**
     * Prefix that turns a Base64 JPEG string into a data URI, which the page can use directly as
     * an image source.
     */
    private final String marker = "data:image/jpg;base64,";
    /**
     * routerPay compares only against aliPayType. Any other payType, including "1", an empty
     * string or an unknown value, goes to weChatPay.
     */
    final String aliPayType = "0";
    final String weiChartPayType = "1";
    String url;
    String originalUrl;
    private String paramUrl;
    View view;
    /**
     * Shared by route_location, router_selectCar and data_getCarNumber. It is answered from
     * onActivityResult (codes 904 and 52) or from loadTitleMyCarData, whichever request set it
     * last.
     */
    protected CallBackFunction callBackFunction;
    /**
     * Set by router_takePhoto. It answers both the camera result and the album result, each as a
     * JSON array of JS_Picture.
     */
    CallBackFunction cameraCallBack;
    /**
     * Set by router_pay. mHandler answers it with the server's payment status after the Alipay SDK
     * returns.
     */
    CallBackFunction payInfoCallBack;
    /**
     * Last payment request parsed by routerPay. mHandler later reads orderId and payType from it
     * to build the payment-state query.
     */
    JS_PayInfo payInfo;
    /**
     * Created in onCreateView and used only by weChatPay to hand the signed PayReq to WeChat.
     */
    private IWXAPI api;
    /**
     * Created on the first share and reused afterwards. Later shares only push new ShareData into
     * it.
     */
    private ShareUtils shareUtils = null;
    private JS_ShareInfo jsShareInfo;
    protected JSWebUtil.JS_TYPE js_type = JSWebUtil.JS_TYPE.PassOn;
    protected File cameraFile;
    private ImageView loading;
    private View loadingLayout;
    private PermissionTool permissionTool;

    /**
     * The last plate number and plate type returned by CarAddByPlateActivity. They are sent back
     * into that screen on the next data_getCarNumber request so it opens with the previous entry.
     */
    private String plateNumberType = "0";
    private String plateNumber = "";
    /**
     * Stays true only for the visitor role; onCreateView clears it for any other role. It is
     * passed to ShareUtils when that is first built.
     */
    private boolean isVistor = true;

    /**
     * The nested classes below are Gson targets or reply shapes, so their field names are the JSON
     * keys exchanged with the page. routeAndParams is appended to the local asset index page by
     * routerCrossWebView.
     */
    class CrossWebView {
        String routeAndParams = "";
    }

    /**
     * Shop coordinates sent by router_naviToShop. routerNaviToShop parses them with
     * Double.valueOf.
     */
    class Location {
        String lat = "";
        String lon = "";
    }

    /**
     * Reply body for data_loginStatus, serialized with the application Gson.
     */
    class JS_UserInfo {
        String userId = "";
        String userName = "";
        String shopId = "";
        String carID = "";
    }

    /**
     * Reply body for data_getLatLng. Both values are the stored doubles turned into strings.
     */
    class JS_LatLng {
        String latitude = "";
        String longitude = "";
    }

    /**
     * One shape for three replies. data_carInfo fills only carId, the plate-number result fills
     * only carNumber, and a selected car fills all of them; fields left unset keep their empty
     * strings.
     */
    class JS_CarInfo {
        String carId = "";
        String carNumber = "";
        String plateNumber = "";
        String headUrl = "";
        String brand = "";
        String series = "";
        String type = "";
        String drivingRange = "";
    }

    /**
     * One picture in a camera or album reply. type is always "jpg" here, and data is a data URI
     * built with marker.
     */
    class JS_Picture {
        String type = "";
        String data = "";
    }

    class JS_Position {
        String lat = "";
        String lng = "";
    }

    /**
     * Place entry of a data_address reply: a position plus a readable address.
     */
    class JS_AddressData {
        JS_Position position;
        String address = "";
    }

    /**
     * Reply for data_address, holding the car's place and the phone user's place.
     */
    class JS_Address {
        JS_AddressData car;
        JS_AddressData person;
    }

    /**
     * Only bridgeType is read here. The full data string is parsed again by each branch for its
     * own fields.
     */
    class JsData {
        String bridgeType;
    }

    /**
     * Body of router_naviToShop. When location is absent, the account's shop is used as the
     * destination.
     */
    class NaviToShopData {
        Location location;
    }

    /**
     * Body of router_pay. payType "0" selects Alipay; orderId goes into the signed-order request.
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
     * Reply for data_commonConfig. appname is filled with the application package name each time
     * an instance is constructed.
     */
    class JS_Host {
        String host = "";
        String appname =ProjectionApplication.getInstance().getPackageName();
    }

    /**
     * Builds the view, prepares the web view, the progress dialog and the bridge handler, and
     * wires the back button. The init order matters: initJsBaseFunction registers on the webView
     * field that initWebView sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.js_webview_base_fragment, container, false);
        // The WeChat API object must exist before any router_pay request that takes the WeChat
        // branch.
        api = WXAPIFactory.createWXAPI(mContext, "<WECHAT_APP_ID>");
        // Any role other than visitor clears isVistor, which later changes how sharing is set up.
        if (pApplication.getAccountData().getRoleType() != RoleManager.ROLE_ENUM.Vistor) {
            isVistor = false;
        }
        loading = (ImageView) view.findViewById(R.id.loading);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loadingLayout);
        LMImageLoader.loadImage(mContext, R.drawable.loading, new RequestOptions(), loading);

        // Captured once here. A default car changed elsewhere later is not seen by dataCarInfo,
        // although dataLoginStatus reads it fresh.
        carId = ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
        initWebView();
        initDialog();
        initJsBaseFunction();

        // A zero background colour makes the button transparent.
        Button btn = (Button) view.findViewById(R.id.jsbackButton);
        btn.setBackgroundColor(0);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back only when there is history and the current page is not originalUrl, so
                // that page acts as the root and is never left this way.
                if (webView.canGoBack() && !webView.getUrl().equals(originalUrl)) {
                    webView.goBack();
                }

            }
        });
        return view;
    }

    /**
     * Adds only logging to the base behaviour.
     */
    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume");
        super.onResume();
    }

    /**
     * Looks up the bridge web view, installs the default bridge handler for unnamed messages, sets
     * storage and cache options, and adds a chrome client that hides the loading overlay.
     */
    public void initWebView() {
        webView = (BridgeWebView) view.findViewById(R.id.webView);

        webView.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = webView.getSettings();
        // setMediaPlaybackRequiresUserGesture exists from API 17, so on older devices media keep
        // the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 application Cache 功能
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);

        // getActivity() is null when the fragment is detached; in that case the cache path is not
        // set.
        if (this.getActivity() != null) {
            String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(appCachePath);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //渲染优先级设为高
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // The overlay is hidden only when progress reaches exactly 100. refresh() makes it visible
        // again before reloading.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.e(TAG, "on page progress changed and progress is " + newProgress);
                if (newProgress == 100) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            // The two- and three-argument forms of openFileChooser both delegate to the
            // one-argument form, so every file-input request takes the same path.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }
        });
    }

    /**
     * Registers the single "jsBridgeHandler" entry point. Every page request passes through here
     * with its raw JSON string and a reply function.
     */
    public void initJsBaseFunction() {
        webView.registerHandler("jsBridgeHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e(TAG, "jsBridgeHandler data = " + data);
                JsData jsData = null;
                // Malformed JSON leaves jsData null, which leads to the "bridgeType unclear"
                // toast.
                try {
                    jsData = ProjectionApplication.getGson().fromJson(data, JsData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A missing or empty bridgeType also leads to the toast branch. In that branch no
                // reply is sent to the page.
                if (jsData != null && !TextUtils.isEmpty(jsData.bridgeType)) {//校验关键字
                    LogUtils.e(TAG, "jsBridgeHandler bridgeType = " + jsData.bridgeType);
                    switch (jsData.bridgeType) {
                        // These data_ branches answer synchronously with a JSON string built from
                        // local state.
                        case "data_loginStatus":
                            function.onCallBack(dataLoginStatus());
                            break;
                        case "data_commonConfig":
                            function.onCallBack(dataCommonConfig());
                            break;
                        case "data_carInfo":
                            function.onCallBack(dataCarInfo());
                            break;
                        // Deferred reply: doDataAddress answers from its HTTP callback, on both
                        // success and failure.
                        case "data_address":
                            doDataAddress(function);
                            break;
                        case "router_login":
                            startActivity(new Intent(mContext, Login.class));
                            break;
                        case "router_crossWebView":
                            routerCrossWebView(data);
                            break;
                        // The callback is stored before the dialog opens, because onActivityResult
                        // answers it later for both camera and album results.
                        case "router_takePhoto":
                            cameraCallBack = function;
                            routerTakePhoto(data);
                            break;
                        case "router_naviToShop":
                            routerNaviToShop(data);
                            break;
                        case "router_callCustomerService":
                            routerCallCustomerService();
                            break;
                        // payInfoCallBack is answered only on the Alipay path, after the server
                        // confirms the state. The WeChat path does not answer it in this class.
                        case "router_pay":
                            payInfoCallBack = function;
                            routerPay(data);
                            break;
                        case "route_share":
                            routeShare(data);
                            break;
                        // route_location, router_selectCar and data_getCarNumber all store their
                        // reply in callBackFunction, so only the latest of them can be answered.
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
                        case "data_getCarNumber":
                            callBackFunction = function;
                            dataGetCarNumber();
                            break;
                        case "data_getLatLng":
                            function.onCallBack(dataGetLatLng());
                            break;
                        case "router_service":
                            routerService();
                            break;
                        case "route_carFriends":
                            routeCarFriends();
                            break;
                        case "route_group_chat":
                            routeGroupChat(data);
                            break;
                        // Unknown bridge types are ignored without a toast and without a reply.
                        default: {

                            break;
                        }
                    }
                } else {
                    // Shown when the JSON failed to parse or had no bridgeType; the page's reply
                    // function is never called.
                    ToastUtil.showToast(mContext, "bridgeType不明确");
                }
            }
        });
    }

    /**
     * Opens the security screen for setting a payment password; nothing is returned to the page.
     */
    private void routerSetPayPassword() {
        startActivity(new Intent(mContext, SecurityActivity.class));
    }

    //替代车型
    private void routerReplacement(String data) {
        // "ProductID" is required. A missing key throws JSONException, which is only logged, and
        // no screen opens. The screen is started from the context, so no result comes back to this
        // fragment.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String productID = jsonObject.getString("ProductID");
            Intent intent = new Intent(mContext, CarReplacementActivity.class);
            intent.putExtra("productID", productID);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付
    private void routerPay(String data) {
        // Debounces payment. For example, with requests at t=0, 1000 and 2600 ms after one that
        // was handled, the one at 1000 is dropped (gap 1000 < 1500) and the one at 2600 is handled
        // (gap 1600).
        LogUtils.e("PayActivity", "input:" + data);
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= SYSTEM_DELAY_TIME) {
            // Gson returns null for empty input, which skips both payment paths.
            payInfo = new Gson().fromJson(data, JS_PayInfo.class);
            if (payInfo != null) {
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
     * chooseType is 2 when there is no default car and 1 otherwise. The request code and "from"
     * are both 326, and onActivityResult acts only when the result code is also 326.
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

    //提交订单
    private void routerMakeAppointmentOrder(String data) {
        // Reads "type" and the "cartItems" array. Each array element is turned back into a string
        // and parsed by Gson into a CartItem.
        LogUtils.e("router_makeAppointmentOrder", data);
        List<CartItem> cartItems = new ArrayList<CartItem>();
        String type = "";
        Intent mIntent = new Intent();
        try {
            JSONObject jsonObject = new JSONObject(data);
            type = jsonObject.getString("type");
            JSONArray jsonArray = jsonObject.getJSONArray("cartItems");
            for (int i = 0; i < jsonArray.length(); i++) {
                // If "type" parsed but "cartItems" is missing, getJSONArray throws after type is
                // set. The branch below then still runs, with an intent that has no "cartItems"
                // extra.
                CartItem cartItem = new Gson().fromJson(jsonArray.get(i).toString(), CartItem.class);
                cartItems.add(cartItem);
            }
            // The list travels as a Serializable extra, both to the calling activity and to the
            // next JsBaseActivity.
            mIntent.putExtra("cartItems", (Serializable) cartItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With type "1", the items are returned to the activity that opened this screen, which
        // then closes. With type "0", a new JsBaseActivity opens with carSelectType 315, and this
        // page reloads when it returns RESULT_OK. Any other type does nothing.
        if ("1".equals(type)) {
            getActivity().setResult(Activity.RESULT_OK, mIntent);
            getActivity().finish();
        } else if ("0".equals(type)) {
            mIntent.setClass(mContext, JsBaseActivity.class);
            mIntent.putExtra("carSelectType", 315);
            startActivityForResult(mIntent, REQUEST_CODE_APPOINTMENT);
        }
    }

    //拨打
    private void routerCallOthers(String data) {
        // Both "phone" and "productId" must exist, or JSONException skips everything. An empty
        // phone shows a toast and sends no request.
        LogUtils.e(TAG, "data = " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String phoneNumber = jsonObject.getString("phone");
            String productId = jsonObject.getString("productId");
            if (phoneNumber == null || phoneNumber.equals("")) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.phoneNotUseable));
                return;
            }

            //提交客户意向车型
            CreatCustomerRequest request = new CreatCustomerRequest();
            CustomerData customerData = new CustomerData();
            customerData.setShopId(ShopIdUtils.getShopId(mContext));
            // Any exception here, including one from reading the line number, is caught below and
            // the dialer is never opened.
            customerData.setMobile(((TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE)).getLine1Number());
            customerData.setRegisterType("0");
            customerData.setChannel("1");
            List<CustomerIntentionCarInfoData> list = new ArrayList<CustomerIntentionCarInfoData>();
            CustomerIntentionCarInfoData carInfoData = new CustomerIntentionCarInfoData();
            carInfoData.setProductId(productId);
            list.add(carInfoData);
            customerData.setIntentionCars(list);
            request.setCustomer(customerData);
            // No callback is given, so the outcome of the customer request is not observed and
            // dialing goes ahead regardless.
            LmkjHttpUtil.post(request, null);

            // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
            // call.
            Intent intentTel = new Intent(Intent.ACTION_DIAL);
            intentTel.setData(Uri.fromParts("tel", phoneNumber, null));
            startActivity(intentTel);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //预约试驾
    private void routerDriveAppointment(String data) {
        // Same shape as routerReplacement: "ProductID" is required, and a missing key only logs.
        LogUtils.e(TAG, "##router_driveAppointment data=" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String productID = jsonObject.getString("ProductID");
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
     * Opens the friend-circle screen with TAG as the "from" extra.
     */
    private void routeCarFriends() {
                 /*选中驾驭车友圈*/
        Intent intent = new Intent();
        intent.setClass(getActivity(), FriendCircleActivity.class);
        intent.putExtra("from", TAG);
        startActivity(intent);

    }

    //联系驾驭客服
    private void routerCallCustomerService() {
        // Builds a role object for the current account role. The online-help function runs only
        // when RoleManager returns a role.
        RoleManager.ROLE_ENUM currentRoleType = ProjectionApplication.getInstance().getAccountData().getRoleType();
        BaseRole currentRole = new RoleManager(mContext, currentRoleType).getRole();
        if (currentRole != null)
            currentRole.doFuction(BaseRole.FUNCTION_ENUM.OnlineHelp, null);
    }

    /**
     * Receives the Alipay SDK result posted from the payment thread. Because the Handler is
     * created with the fragment, handleMessage runs on that thread's looper, the main thread, so
     * UI work below is allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // 支付宝返回后向服务器查询支付状态
            QueryPaymentStateRequest queryPayStateRequest = new QueryPaymentStateRequest();
            queryPayStateRequest.setOrderId(payInfo.orderId);
            if ("0".equals(payInfo.payType)) {
                queryPayStateRequest.setType("0");
            } else {
                queryPayStateRequest.setType("1");
            }
            String requestStr = ProjectionApplication.getGson().toJson(queryPayStateRequest);
            LogUtils.d("PayActivity", "requestStr = " + requestStr);
            LmkjHttpUtil.post(queryPayStateRequest, 10000, new LmkjHttpCallBack() {
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // An HTML page instead of JSON is treated as a service error, without trying
                    // to parse it.
                    if (content.contains("<!DOCTYPE html")) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else {
                        LogUtils.d("PayActivity", "onSuccess = " + content);
                        QueryPaymentStateResponse mCarMeterResponse = ProjectionApplication.getGson().fromJson(content, QueryPaymentStateResponse.class);
                        // "100" is the success code. The server's status string, not the SDK
                        // result, is what the page receives.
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
                    ToastUtil.showToast(mContext, mContext.getString(R.string.submit_failed_alert));
                }

                @Override
                public void onPreStart() {
                    super.onPreStart();
                    // mProgDialog is shared. routeShare may have replaced it with a new hidden
                    // dialog, which is the one shown here.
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

    /**
     * Gets a signed Alipay order from the server. On code "100" it hands the signature to
     * PayTask.payV2 on a new thread and posts the SDK's result map to mHandler.
     */
    void aliPay(String orderId) {
        CreateSignedOrderRequest request = new CreateSignedOrderRequest();
        request.aLiPayTest();
        request.setOrderId(orderId);
        request.setShopId(ShopIdUtils.getShopId(mContext));
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = new Gson().toJson(request);
        LogUtils.d("PayActivity", "requestStr = " + requestStr);
        LmkjHttpUtil.post(request, 30000, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, mContext.getString(R.string.submit_failed_alert));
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
                CreateSignedOrderResponse signedOrderResponse;
                try {
                    // Only a JSON syntax error is caught here. In that case a service-error toast
                    // is shown and nothing else happens.
                    signedOrderResponse = new Gson().fromJson(content, CreateSignedOrderResponse.class);
                } catch (JsonSyntaxException e) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                if ("100".equals(signedOrderResponse.getResultCode())) {
                    final String orderInfo = signedOrderResponse.getSignature();
                    // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                    // thread and reports back through mHandler.
                    Runnable authRunnable = new Runnable() {
                        /**
                         * 支付宝支付业务
                         */
                        public void run() {
                            // getActivity() is read when the thread runs, not when the order was
                            // requested.
                            PayTask aliPayTask = new PayTask(getActivity());
                            Map<String, String> result = aliPayTask.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在子线程中调起支付
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    ErrorPrompt.showErrorPrompt(signedOrderResponse.getResultCode(), signedOrderResponse.getErrorMessage());
                }
            }


        });
    }

    /**
     * Gets WeChat prepay data from the server and sends a PayReq through api. This method neither
     * waits for the payment result nor queries it.
     */
    void weChatPay(String orderId) {
        CreateSignedOrderRequest request = new CreateSignedOrderRequest();
        request.weChatPayTest();
        request.setOrderId(orderId);
        request.setShopId(ShopIdUtils.getShopId(mContext));
        request.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        String requestStr = new Gson().toJson(request);
        LogUtils.d("PayActivity", "weChatPay requestStr = " + requestStr);
        LmkjHttpUtil.post(request, 10000, new LmkjHttpCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(mContext, mContext.getString(R.string.submit_failed_alert));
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
                CreateSignedOrderResponse signedOrderResponse;
                try {
                    signedOrderResponse = new Gson().fromJson(content, CreateSignedOrderResponse.class);
                } catch (JsonSyntaxException e) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                // On code "100", every PayReq field comes from the signed-order response, and the
                // server's signature is passed through unchanged.
                if ("100".equals(signedOrderResponse.getResultCode())) {
                    PayReq req = new PayReq();
                    req.appId = signedOrderResponse.getAppid();  //appId
                    req.partnerId = signedOrderResponse.getPartnerid();  //商户号
                    req.prepayId = signedOrderResponse.getprepayid();  //预支付交易会话id
                    req.nonceStr = signedOrderResponse.getNoncestr();  //随机字符串
                    req.timeStamp = signedOrderResponse.getTimestamp();  //时间戳

                    req.packageValue = signedOrderResponse.getPack();  //扩展字段
                    req.sign = signedOrderResponse.getSignature();  //签名

                    Toast.makeText(mContext, "正常调起支付", Toast.LENGTH_SHORT).show();
                    api.sendReq(req);
                } else {
                    ErrorPrompt.showErrorPrompt(signedOrderResponse.getResultCode(), signedOrderResponse.getErrorMessage());
                }
            }


        });
    }

    /**
     * Opens the compare screen with a one-element list holding the page's "ProductID".
     */
    private void routerCcompareProduct(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String productID = jsonObject.getString("ProductID");
            Intent intent = new Intent(mContext, ProductExhibitionModelsCompareActivity.class);
            ArrayList<String> compareList = new ArrayList<String>();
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
     * Opens the calculator with "from" set to 320 and the "ProductID" from the page.
     */
    private void routerCalculateCarPrice(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String productID = jsonObject.getString("ProductID");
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
     * Visitors get a login prompt. A logged-in user needs a connected IM client; otherwise a
     * warning is shown and an IM login is started, but the chat is not retried, so the page must
     * ask again.
     */
    private void routeGroupChat(String data) {
        if (pApplication.getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
            ToastUtil.showToast(mContext, "请您先登录！");
        } else {
            if (EMClient.getInstance().isConnected()) {
                try {
                    // "imGroupId" and "imGroupTitle" are both required. A missing key shows a
                    // service-error toast.
                    JSONObject object = new JSONObject(data);
                    String imGroupId = object.getString("imGroupId");
                    String imGroupTitle = object.getString("imGroupTitle");
                    group_chat(imGroupId, imGroupTitle);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                }

            } else {
                ToastUtil.showToast(mContext, mContext.getString(R.string.Internet_apply_failed_im_warning));
                //重新登录一次环信
                String imId = ProjectionApplication.getInstance().getAccountData().getUserImid();
                LogUtils.e("login_IM", "#imId=" + imId + "#nick=" + ProjectionApplication.getInstance().getAccountData().getNickName());
                ImHelpController.getInstance().login_IM(imId, "<IM_PASSWORD>", ProjectionApplication.getInstance().getAccountData().getNickName());
            }
        }
    }

    /**
     * 得到服务器地址和应用包名
     */
    private String dataCommonConfig() {
        // Builds the reply from Common.HTTP followed by Common.getService(false); JS_Host fills
        // appname itself.
        String cb = "";
        JS_Host jsHost = new JS_Host();
        jsHost.host = Common.HTTP + Common.getService(false);
        cb = ProjectionApplication.getGson().toJson(jsHost);
        LogUtils.e(TAG, "data_commonConfig = " + cb);
        return cb;
    }

    /**
     * "maxNum" is read as a string, which org.json also gives for numbers, then parsed to an int.
     * A non-numeric value throws NumberFormatException, which is only logged, so no picker
     * appears.
     */
    private void routerTakePhoto(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String maxNumString = jsonObject.getString("maxNum");
            int maxNum = Integer.parseInt(maxNumString);
            showPickDialog(maxNum);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens plate entry with the last remembered plate and type. The request code is 52, and
     * onActivityResult answers only on result code 51.
     */
    private void dataGetCarNumber() {
        Intent intent = new Intent(mContext, CarAddByPlateActivity.class);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("plateNumberType", plateNumberType);
        LogUtils.e(TAG, "plateNumber=" + plateNumber);
        LogUtils.e(TAG, "plateNumberType=" + plateNumberType);
        startActivityForResult(intent, 52);
    }

    //登录信息
    private String dataLoginStatus() {
        // Reads user id, default car id and user name from the account each call, so it reflects
        // changes made since the view was created.
        LogUtils.e(TAG, "##data_loginStatus 执行");
        JS_UserInfo userInfo = new JS_UserInfo();
        userInfo.shopId = ShopIdUtils.getShopId(mContext);
        userInfo.userId = ProjectionApplication.getInstance().getAccountData().getUserId();
        userInfo.carID = ProjectionApplication.getInstance().getAccountData().getDefaultCarId();
        userInfo.userName = ProjectionApplication.getInstance().getAccountData().getUserName();
        LogUtils.e(TAG, "##shopId=" + userInfo.shopId + "#userId=" + userInfo.userId + "#userName=" + userInfo.userName + "#carID=" + userInfo.carID);
        String cb = ProjectionApplication.getGson().toJson(userInfo);
        LogUtils.e(TAG, "##userInfoString=" + cb);
        return cb;
    }

    //分享
    private void routeShare(String data) {
        // Copies the page's share fields into ShareData. Share types "12" and "1" replace the
        // function name with fixed string resources.
        LogUtils.e(TAG, "##route_share data=" + data);
        jsShareInfo = new Gson().fromJson(data, JS_ShareInfo.class);
        // Replaces the shared progress dialog with a new, hidden, non-cancelable one. Later
        // mHandler and loadTitleMyCarData calls use this instance.
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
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
        // 904 is the origin code passed to the share utilities.
        shareData.setFromString(904);
        if (jsShareInfo.shareType.equals("12"))
            shareData.setShareFuncName(mContext.getString(R.string.productDetails));
        else if (jsShareInfo.shareType.equals("1"))
            shareData.setShareFuncName(mContext.getString(R.string.home_function_calssroom));
        //分享
        if (shareUtils == null) {
            shareUtils = new ShareUtils(getActivity(), null, isVistor, shareData);
        } else {
            shareUtils.upDateShareData(shareData);
        }
        shareUtils.ShareBoard(jsShareInfo.shareType);
    }

    //原生页内跳转
    private void routerCrossWebView(String data) {
        LogUtils.e(TAG, "router_crossWebView执行");
        if (ProjectionApplication.getInstance().getAccountData().getRoleType() != RoleManager.ROLE_ENUM.Vistor) {
            try {
                CrossWebView crossWebView = new Gson().fromJson(data, CrossWebView.class);
                Class<?> target = JsBaseActivity.class;
                String head = "file:///android_asset/dist/index.html";
                Intent intent = new Intent(mContext, target);
                intent.putExtra("type", JSWebUtil.JS_TYPE.PassOn);
                intent.putExtra("url", head + crossWebView.routeAndParams);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(mContext, Login.class);
            startActivity(intent);
        }
    }

    //地图导航
    private void routerNaviToShop(String data) {
        // The start point is always the stored device location. The end point is the page's
        // location when given, or the account's shop otherwise.
        LatLng startPoint = null;
        LatLng endPoint = null;
        try {
            NaviToShopData naviToShopData = new Gson().fromJson(data, NaviToShopData.class);
            if (naviToShopData != null && naviToShopData.location != null) {
                startPoint = new LatLng(ProjectionApplication.getInstance().getDataPreferences().getLatitude(),
                        ProjectionApplication.getInstance().getDataPreferences().getLontitude());
                // A non-numeric lat or lon makes Double.valueOf throw. The exception is only
                // logged, and both points may then stay null.
                endPoint = new LatLng(Double.valueOf(naviToShopData.location.lat), Double.valueOf(naviToShopData.location.lon));
            } else {
                ShopData shopData = ProjectionApplication.getInstance().getAccountData().getSpData();
                startPoint = new LatLng(ProjectionApplication.getInstance().getDataPreferences().getLatitude(),
                        ProjectionApplication.getInstance().getDataPreferences().getLontitude());
                endPoint = new LatLng(Double.valueOf(shopData.getLatitude()), Double.valueOf(shopData.getLongitude()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When the Baidu Map app is installed, a bdapp intent URI asks it for a driving route;
            // otherwise the web navigation page is opened. With null points, building the URI
            // throws, which is only logged.
            if (CommonUitl.isAvilible(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
                try {
                    // The URI carries start and end coordinates with labels, driving mode, and the
                    // stored current city as the region.
                    Intent intent = Intent.parseUri("intent://map/direction?" + "origin=latlng:" + startPoint.latitude + "," + startPoint.longitude + "|name:从这里开始&" + "destination=latlng:" + endPoint.latitude + ","
                            + endPoint.longitude + "|name:到这里结束&mode=driving" + "&region=" + pApplication.getDataPreferences().getCurrentCity() + "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//未安装百度地图
                try {
                    // Fallback for devices without the map app. A navigation exception gets its
                    // own message; any other failure shows a service error.
                    NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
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

    //获取当前经纬信息
    private String dataGetLatLng() {
        // Returns the stored latitude and longitude as strings in a JS_LatLng, without asking for
        // a new location fix.
        String cb = "";
        LogUtils.e(TAG, "##data_getLatLng 执行");
        JS_LatLng jsLatLng = new JS_LatLng();
        jsLatLng.latitude = String.valueOf(ProjectionApplication.getInstance().getDataPreferences().getLatitude());
        jsLatLng.longitude = String.valueOf(ProjectionApplication.getInstance().getDataPreferences().getLontitude());
        cb = ProjectionApplication.getGson().toJson(jsLatLng);
        LogUtils.e(TAG, "##LatLngInfoString=" + cb);
        return cb;
    }

    //车辆信息
    private String dataCarInfo() {
        // Unlike the other replies, this one is wrapped in a ResultMessage with code "100", whose
        // data carries a JS_CarInfo holding only carId.
        LogUtils.e(TAG, "##data_carInfo 执行");
        ResultMessage resultMessage = new ResultMessage("100");
        JS_CarInfo jsCarInfo = new JS_CarInfo();
        jsCarInfo.carId = carId;
        resultMessage.setData(jsCarInfo);
        LogUtils.e(TAG, "##carId=" + jsCarInfo.carId);
        String cb = ProjectionApplication.getGson().toJson(resultMessage);
        LogUtils.e(TAG, "##carInfoString=" + cb);
        return cb;
    }

    //当前坐标信息
    private void doDataAddress(final CallBackFunction function) {
        // Queries the default car's state and always answers the page. The car block comes from
        // the response, and the person block from the stored location.
        LogUtils.e(TAG, "data_address 执行");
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
                // On network failure the car block has empty strings, and the person block is
                // still filled, so the page always gets both keys.
                super.onFailure(errorNo, strMsg);
                JS_Address jsAddress = new JS_Address();
                //车
                JS_Position carPosition = new JS_Position();
                carPosition.lat = "";
                carPosition.lng = "";
                JS_AddressData carAddressData = new JS_AddressData();
                carAddressData.position = carPosition;
                carAddressData.address = "";
                jsAddress.car = carAddressData;
                //人
                DataPreferences dataPreferences = ProjectionApplication.getInstance().getDataPreferences();
                // The readable address joins province, city, district and street with no
                // separators.
                String address = dataPreferences.getCurrentProvince() + dataPreferences.getCurrentCity() + dataPreferences.getCurrentDistrict() + dataPreferences.getCurrentStreet();
                JS_Position personPosition = new JS_Position();
                personPosition.lat = String.valueOf(ProjectionApplication.getInstance().getDataPreferences().getLatitude());
                personPosition.lng = String.valueOf(ProjectionApplication.getInstance().getDataPreferences().getLontitude());
                JS_AddressData personAddressData = new JS_AddressData();
                personAddressData.position = personPosition;
                personAddressData.address = address;
                jsAddress.person = personAddressData;
                String cb = ProjectionApplication.getGson().toJson(jsAddress);
                function.onCallBack(cb);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Only a non-null response with code "100" fills the car block from carState.
                // Other codes get empty strings, and code "100" with no carState leaves car null.
                QueryCarStateResponse response = ProjectionApplication.getGson().fromJson(content, QueryCarStateResponse.class);
                JS_Address jsAddress = new JS_Address();
                //车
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
                //人
                DataPreferences dataPreferences = ProjectionApplication.getInstance().getDataPreferences();
                String address = dataPreferences.getCurrentProvince() + dataPreferences.getCurrentCity() + dataPreferences.getCurrentDistrict() + dataPreferences.getCurrentStreet();
                JS_Position personPosition = new JS_Position();
                personPosition.lat = String.valueOf(ProjectionApplication.getInstance().getDataPreferences().getLatitude());
                personPosition.lng = String.valueOf(ProjectionApplication.getInstance().getDataPreferences().getLontitude());
                JS_AddressData personAddressData = new JS_AddressData();
                personAddressData.position = personPosition;
                personAddressData.address = address;
                jsAddress.person = personAddressData;

                String cb = ProjectionApplication.getGson().toJson(jsAddress);
                LogUtils.e(TAG, cb);
                function.onCallBack(cb);
            }
        });
    }

    //服务
    private void routerService() {
        // Opens the service screen from the context; nothing is returned to the page.
        Intent intent = new Intent(mContext, ServiceActivity.class);
        mContext.startActivity(intent);
    }

    //地址选择
    private void routeLocation() {
        // Request code and "from" are both 904. onActivityResult passes the "data" string to the
        // stored callback only when the result code is 421.
        Intent intent = new Intent(mContext, LocationSelectActivity.class);
        intent.putExtra("from", 904);
        startActivityForResult(intent, 904);
    }

    /**
     * Builds a two-button dialog. The album button passes the page's limit with an empty
     * selection; the photo button checks camera permission before starting the camera.
     */
    private void showPickDialog(final int maxNum) {
        final CommonTextAlertDialog textAlertDialog = new CommonTextAlertDialog(mContext);
        textAlertDialog.setTitle(mContext.getString(R.string.Common_add_picture));
        textAlertDialog.setNegativeButton(mContext.getString(R.string.Common_album),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        textAlertDialog.dismiss();
                        ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
                        Intent intent = new Intent(mContext, AlbumActivity.class);
                        intent.putExtra("pictureMaxNum", maxNum);
                        intent.putExtra("pictureNum", 0);
                        intent.putExtra("images", selectedImages);
                        startActivityForResult(intent, REQUEST_CODE_LOCAL);
                    }
                });
        textAlertDialog.setPositiveButton(mContext.getString(R.string.Common_take_photo),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (permissionTool == null)
                            permissionTool = new PermissionTool();
                        textAlertDialog.dismiss();
                        // When the camera cannot be used, a permission dialog is shown instead,
                        // and the page gets no reply.
                        if (permissionTool.isCameraCanUse()) {
                            selectPicFromCamera();
                        } else {
                            permissionTool.showUnableDialog(getActivity());
                        }
                    }
                });
    }

    /**
     * Picks a file named after the current millisecond time and creates its folders. The camera
     * app writes the photo there, and onActivityResult reads it back through cameraFile.
     */
    protected void selectPicFromCamera() {
        cameraFile = new File(Environment.getExternalStorageDirectory() + "/MelsaVan/MelsaVanImages/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    /**
     * Creates the shared progress dialog in a hidden state so the network callbacks can show and
     * cancel it later.
     */
    public void initDialog() {
        mProgDialog = new ProgressDialog(mContext);
        mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();

    }

    /**
     * Looks up the fleet for an IM group. On code "100" with fleet data, it registers the group's
     * name and head image with the IM helper and opens a group chat (chatType 2). Other outcomes
     * show an error.
     */
    private void group_chat(String imGroupId, String imGroupTitle) {
        GetFleetInfoByImGroupIdRequest req = new GetFleetInfoByImGroupIdRequest();
        req.setImGroupID(imGroupId);
        LmkjHttpUtil.post(req, new LmkjHttpCallBack() {
            public void onPreStart() {
                super.onPreStart();
            }

            ;

            public void onSuccess(String content) {
                LogUtils.e(TAG, "content = " + content);
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    GetFleetInfoByImGroupIdResponse response = ProjectionApplication.getGson().fromJson(content, GetFleetInfoByImGroupIdResponse.class);
                    if (response != null && response.getResultCode() != null) {
                        if (response.getFleetData() != null) {
                            if ("100".equals(response.getResultCode())) {
                                FleetData data = response.getFleetData();
                                // The group id is passed as both of the first two arguments, and
                                // the head image path is prefixed with Common.DOWNLOAD_URL.
                                ImHelpController.getInstance().setChartGroupUserinfo(data.getImGroupId(), data.getImGroupId(), data.getName(), Common.DOWNLOAD_URL + data.getHead());
                                startActivity(new Intent(mContext, ChatActivity.class)
                                        .putExtra("userId", String.valueOf(data.getImGroupId()))
                                        .putExtra("chatType", 2)
                                        .putExtra("group", data));
                            } else {
                                ErrorPrompt.showErrorPrompt(response.getResultCode(), response.getErrorMessage());
                            }
                        } else {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        }
                    } else {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    }
                }
            }

            ;

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

        });
    }

    /**
     * 后退操作
     */
    @Override
    public boolean onBackPressed() {
        // Returning true tells the host the back key was consumed by web-view history; false lets
        // the host handle it.
        if (webView.canGoBack() && !webView.getUrl().equals(originalUrl)) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void refresh() {
        if (webView != null)
            webView.reload();
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.VISIBLE);
        LogUtils.e(TAG, "reload");
    }


    @Override
    public void onDestroy() {
        // Dismisses the dialog before the fragment is destroyed, so it is not left attached to a
        // dead window.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Umeng share API first, so share callbacks complete
        // whatever the request code is.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                LogUtils.e("onActivityResult", "##onActivityResult =拍照");
                // A successful photo is compressed, re-encoded as JPEG at quality 60, and sent as
                // a one-element array. The gallery is updated even if encoding fails.
                if (resultCode == Activity.RESULT_OK && cameraFile != null) {
                    String pathString = cameraFile.getAbsolutePath();
                    if (pathString != null && !pathString.isEmpty()) {
                        Bitmap bitmap = compressBitmap(pathString);//压缩图片
                        if (bitmap != null) {
                            LogUtils.e("onActivityResult", "##onActivityResult bitmap=不为空");
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                            byte[] byteArrayImage = baos.toByteArray();
                            // Base64.DEFAULT wraps lines with newlines, so the data URI contains
                            // line breaks.
                            String encodedImage = marker + Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                            LogUtils.e("onActivityResult", "##onActivityResult bitmap=回调开始");
                            if (cameraCallBack != null && encodedImage != null && !encodedImage.equals("")) {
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
            case REQUEST_CODE_LOCAL:
                LogUtils.e("onActivityResult", "##onActivityResult =相册");
                // The album screen returns the custom result code 902. Each selected path is
                // compressed, and unreadable files are skipped, so the reply can be shorter than
                // the selection. An empty selection gives "[]".
                if (resultCode == 902) {
                    try {
                        ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("images");
                        List<JS_Picture> list = new ArrayList<JS_Picture>();
                        if (selectedImages != null) {
                            for (ImageItem imageItem : selectedImages) {
                                JS_Picture jsPicture = new JS_Picture();
                                String ImagePath = imageItem.getImagePath();
                                if (ImagePath != null && !ImagePath.isEmpty()) {
                                    Bitmap bitmap = compressBitmap(ImagePath);//压缩图片
                                    if (bitmap != null) {
                                        LogUtils.e("onActivityResult", "##onActivityResult bitmap=不为空");
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                        byte[] byteArrayImage = baos.toByteArray();
                                        String encodedImage = marker + Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                                        if (encodedImage != null && !encodedImage.equals("")) {
                                            jsPicture.type = "jpg";
                                            jsPicture.data = encodedImage;
                                            list.add(jsPicture);
                                        }
                                    }
                                }
                            }
                            if (cameraCallBack != null) {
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
            //APPOINTMENT
            case REQUEST_CODE_APPOINTMENT:
                // A completed appointment screen reloads the page so it shows the new state.
                if (resultCode == Activity.RESULT_OK) {
                    webView.reload();
                }
                break;
            // A plate entry returns result code 51. A missing extra makes toString throw, which is
            // caught, so the page then gets no reply.
            case 52:
                if (resultCode == 51) {
                    try {
                        String value_plateNumberString = data.getStringExtra("plateNumber").toString();
                        if (value_plateNumberString != null)
                            plateNumber = value_plateNumberString;
                        String plateNumberTypeString = data.getStringExtra("plateNumberType").toString();
                        if (plateNumberTypeString != null)
                            plateNumberType = plateNumberTypeString;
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

            // On a selected car id, loadTitleMyCarData fetches its details and answers
            // callBackFunction. An empty id answers nothing.
            case 326:
                if (resultCode == 326) {
                    String carId = data.getStringExtra("carId");
                    if (!TextUtils.isEmpty(carId)) {
                        loadTitleMyCarData(carId);
                    }
                }
                break;
            case 904:
                // The address string from the location screen is passed to the page unchanged.
                if (resultCode == 421 && data != null) {
                    String address = data.getStringExtra("data");
                    if (address != null && callBackFunction != null)
                        callBackFunction.onCallBack(address);
                }
                break;
        }
    }

    /**
     * Fetches car details (type "1") with the progress dialog shown. On code "100", the stored
     * callback gets a JS_CarInfo in which the plate number fills both plateNumber and carNumber.
     */
    private void loadTitleMyCarData(final String carId) {
        QueryCarInfoRequest mQueryCarInfoRequest = new QueryCarInfoRequest();
        mQueryCarInfoRequest.setCarId(carId);
        mQueryCarInfoRequest.setType("1");
        LmkjHttpUtil.post(mQueryCarInfoRequest, 10000, new LmkjHttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            ;

            public void onFinish() {
                super.onFinish();
                if (mProgDialog != null && mProgDialog.isShowing()) {
                    mProgDialog.cancel();
                }
            }

            ;

            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    LogUtils.d(TAG, "onSuccess = " + content);
                    QueryCarInfoResponse mQueryCarInfoResponse = ProjectionApplication.getGson().fromJson(content, QueryCarInfoResponse.class);
                    // Non-"100" codes show an error prompt, and the page gets no reply.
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
     * Decodes a picture scaled to the screen. A first pass reads only the size, a second decodes
     * with an even sample size, then the result is rotated, reduced to a screen-sized box and
     * compressed. It returns null for a missing file or on any exception.
     */
    private Bitmap compressBitmap(String path) {//压缩图片
        Bitmap mBitmap = null;
        try {
            File file = new File(path);
            LogUtils.e(TAG, "##compressBitmap path=" + path);
            if (!file.exists()) {
                LogUtils.e(TAG, "##compressBitmap 不存在");
            } else {
                LogUtils.e(TAG, "##compressBitmap path 存在");
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Screens over 1280 px high or 720 px wide use two thirds of that side. For
                // example, 1080x1920 gives SHOW_HEIGHT 1280 and SHOW_WIDTH 720.
                int SHOW_HEIGHT = dm.heightPixels > 1280 ? dm.heightPixels * 2 / 3 : dm.heightPixels;
                int SHOW_WIDTH = dm.widthPixels > 720 ? dm.widthPixels * 2 / 3 : dm.widthPixels;//获取屏幕的尺寸
                LogUtils.e(TAG, "##compressBitmap path 存在111111");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                mBitmap = BitmapFactory.decodeFile(path, options);
                // Uses the longer side of the image, so portrait and landscape photos scale alike.
                final int height = options.outHeight >= options.outWidth ? options.outHeight
                        : options.outWidth;
                // Rounds the ratio down to an even number. A 4000 px side on a 1280 px screen
                // gives 4000/1280 = 3, minus 3 % 2 = 2. A ratio below 1 gives 0, which
                // BitmapFactory treats as 1.
                options.inSampleSize = height / SHOW_HEIGHT - ((height / SHOW_HEIGHT) % 2);//压缩尺寸 适应屏幕
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path, options);

                if (mBitmap != null) {
                    ImageUtil imageUtil = new ImageUtil();
                    mBitmap = imageUtil.reviewPicRotate(mBitmap, path);
                    int toHeight, toWidth;
                    // Portrait pictures fit a SHOW_WIDTH by SHOW_HEIGHT box; landscape ones fit
                    // the swapped box, for example 1280 by 720.
                    if (mBitmap.getHeight() > mBitmap.getWidth()) {
                        toWidth = SHOW_WIDTH;
                        toHeight = SHOW_HEIGHT;
                    } else {
                        toWidth = SHOW_HEIGHT;
                        toHeight = SHOW_WIDTH;
                    }
                    mBitmap = imageUtil.reduce(mBitmap, toWidth, toHeight, true);
                    mBitmap = imageUtil.compressImage(mBitmap, 60, 60);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Gson target for route_share. The field names must match the keys the page sends. needHandle
     * and needOAuth are passed on as strings, not booleans.
     */
    public class JS_ShareInfo {
        public String shareTitle = "";
        public String shareContent = "";
        public String shareThumImage = "";
        public String shareType = "";
        public String shareId = "";
        public String needOAuth = "";
        public String shareUrl = "";
        public String needHandle = "true";

        @Override
        public String toString() {
            return "分享标题:" + shareTitle + " 分享内容:" + shareContent + "分享图片:" + shareThumImage + "类型:" + shareType + "id:" + shareId + "需要鉴权" + needOAuth+"shareUrl" + shareUrl;
        }
    }
}
