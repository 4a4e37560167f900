/*
 * Bridges an H5 page to native features: each public method serves one JavaScript call by parsing
 * its JSON argument with Gson, then navigating with ARouter, opening a dialog or share board, or
 * starting a model request, and answering through a CallBackFunction. Most entry points store
 * their callback in the one shared callBackFunction field, so later results from activity returns,
 * share callbacks, payment events or the fault-list timer go to whichever callback was stored
 * last. Payment runs in two stages: routerPay keeps payInfo, then Alipay queries state as soon as
 * the SDK returns, while WeChat waits for a BaseResp event. Car checks send a command and then
 * poll the fault list on a timer until an answer is sent.
 */
package cn.melsavan.icfw.module_h5.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melsavan.icfw.module_h5.R;
import cn.melsavan.icfw.module_h5.mvp.contract.JSContract;
import cn.melsavan.icfw.module_h5.mvp.model.apiResult.CarCheckApiResult;
import cn.melsavan.icfw.module_h5.mvp.model.bean.CrossWebView;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_CarInfo;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_Check;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_CommonConfig;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_LatLng;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_MoveCode;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_PayInfo;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_Share;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JS_ShareInfo;
import cn.melsavan.icfw.module_h5.mvp.model.bean.JsReload;
import cn.melsavan.icfw.module_h5.mvp.model.bean.NaviToShopData;
import cn.melsavan.icfw.domain.response.CreateSignedOrderResponse;
import cn.melsavan.icfw.module_h5.mvp.model.response.DownLoadResponse;
import cn.melsavan.icfw.utils.JSWebUtil;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;
import cn.melsavan.icfw.domain.response.QueryPaymentStateResponse;
import cn.melsavan.icfw.utils.jsbridge.CallBackFunction;
import cn.melsavan.icfw.sharelib.ShareUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.melsavan.commonres.dialog.LocationPicker.LocationPicker;
import com.melsavan.commonres.dialog.LocationPicker.XmlParserHandler;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.view.pickerview.dataset.OptionDataSet;
import com.melsavan.commonres.view.pickerview.picker.OptionPicker;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.bean.shop.ShopData;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.scope.ActivityScope;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.RxLifecycleUtils;
import com.melsavan.frame.utils.RxTimerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import entity.ShareData;

import http.LMResponse;

import icfw.melsavan.cn.maplib.location.sp.LocationDataHelper;
import icfw.melsavan.cn.maplib.navi.NaviHelper;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import utils.LogUtils;

/**
 * One instance per activity scope, built by injection; it also receives share results from
 * ShareUtils through onShareCallBack.
 */
@ActivityScope
public class JsPresenter extends BasePresenter<JSContract.Model, JSContract.View> implements ShareUtils.ShareResultCallBack {
    private final String Tag = "JsPresenter";
    /**
     * Path placed before the hash route of shared ecStatic pages; for example, route "goods/1"
     * becomes "/resources/admin/ecStatic/index.html#/goods/1".
     */
    private final String EC_STATIC = "/resources/admin/ecStatic/index.html";
    /**
     * Request codes passed to navigation(activity, code) and matched again in onActivityResult;
     * CarAddByPlateActivity_RESULT_CODE is also matched there as a request code.
     */
    private final int EDIT_CAR_CODE = 32;
    private final int CarAddByPlateActivity_RESULT_CODE = 51;
    private final int CHECK_REQUEST_CODE = 31;
    /**
     * A result code, not a request code: onActivityResult resends the check item only when the
     * reminder screen returns this value for CHECK_REQUEST_CODE.
     */
    private final int CAR_REMIND_ACTIVITY = 903;
    private final int CAPTURE_CODE = 333;
    /**
     * Shop override set through setShopId; when it is empty, the payloads built by the data*
     * methods fall back to the logged-in shop id.
     */
    String shopId = "";
    /**
     * Debounce window in milliseconds for routerPay, compared against differences of
     * System.currentTimeMillis.
     */
    private final int SYSTEM_DELAY_TIME = 3000;
    private long lastClickTime = 0;
    /**
     * Compared with JS_PayInfo.getPayType; any value other than "0" is handled as WeChat.
     */
    private final String aliPayType = "0";//支付类型：支付宝
    private final String weiChartPayType = "1";//支付类型：微信
    /**
     * checkType values sent to StartCarCheck; driving_type is used only when the user confirms in
     * the in-trip dialog.
     */
    private final String normal_type = "0";//0 普通检测
    private final String driving_type = "1";//行程检测
    /**
     * diagnoseOrClear values; they also decide which wording the in-trip dialog shows.
     */
    private final String check_type_clear = "1";//清除
    private final String check_type_diagnose = "0";//检测
    /**
     * Created on the first share and reused afterwards with refreshed ShareData, so the result
     * callback is registered only once.
     */
    private ShareUtils shareUtils;
    /**
     * WeChat API handle, created on the first WeChat payment.
     */
    private IWXAPI api;
    /**
     * Single slot for the JS callback of the pending request; every entry point that expects a
     * delayed answer overwrites it, so a late result from an earlier request goes to the newest
     * callback.
     */
    private CallBackFunction callBackFunction;
    /**
     * Shared by the startCarCheck polling; closed by carFaultListCallBack and onDestroy.
     */
    RxTimerUtils timerUtils;
    @Inject
    Gson gson;
    @Inject
    LoginService service;

    @Inject
    public JsPresenter(JSContract.Model model, JSContract.View rootView) {
        super(model, rootView);
        timerUtils = new RxTimerUtils();
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Builds the login snapshot (shop, user id and name, current car, host) and hands its JSON to
     * the given callback rather than the shared field, so a pending request's callback is left in
     * place.
     */
    public void dataLoginStatus(CallBackFunction callBackFunction) {
        JS_CommonConfig jsLoginStatus = new JS_CommonConfig();
        // Example: with shopId "" the shop comes from LoginService.getShopId(); with shopId "A1"
        // that value is sent even if the user's own shop differs.
        if (!TextUtils.isEmpty(shopId)) {
            jsLoginStatus.setShopId(shopId);
        } else {
            jsLoginStatus.setShopId(service.getShopId());
        }
        jsLoginStatus.setUserId(service.getUserId());
        jsLoginStatus.setUserName(service.getUserInfo().getUserName());
        jsLoginStatus.setCarID(mRootView.getCarID());
        jsLoginStatus.setHost("https://" + service.getDefaultUrl());
        callBackFunction.onCallBack(gson.toJson(jsLoginStatus));
    }

    /**
     * Builds the same JSON payload as dataLoginStatus, field for field, and delivers it the same
     * way.
     */
    public void dataCommonConfig(CallBackFunction callBackFunction) {
        JS_CommonConfig jsLoginStatus = new JS_CommonConfig();
        if (!TextUtils.isEmpty(shopId)) {
            jsLoginStatus.setShopId(shopId);
        } else {
            jsLoginStatus.setShopId(service.getShopId());
        }

        jsLoginStatus.setUserId(service.getUserId());
        jsLoginStatus.setUserName(service.getUserInfo().getUserName());
        jsLoginStatus.setCarID(mRootView.getCarID());
        jsLoginStatus.setHost("https://" + service.getDefaultUrl());
        callBackFunction.onCallBack(gson.toJson(jsLoginStatus));
    }

    /**
     * Same payload again, returned as a string for the caller to push to the page rather than
     * answered through a callback.
     */
    public String dataLoginChange() {
        JS_CommonConfig jsLoginStatus = new JS_CommonConfig();
        if (!TextUtils.isEmpty(shopId)) {
            jsLoginStatus.setShopId(shopId);
        } else {
            jsLoginStatus.setShopId(service.getShopId());
        }

        jsLoginStatus.setUserId(service.getUserId());
        jsLoginStatus.setUserName(service.getUserInfo().getUserName());
        jsLoginStatus.setCarID(mRootView.getCarID());
        jsLoginStatus.setHost("https://" + service.getDefaultUrl());
        return gson.toJson(jsLoginStatus);
    }


    /**
     * Opens the page's H5 route in a new HelpOnlineWebActivity; the URL is JSWebUtil.DIST +
     * JSWebUtil.INDEX + the route and parameters exactly as sent, with no separator added.
     */
    public void crossWebView(String jsStr) {
        CrossWebView crossWebView = gson.fromJson(jsStr, CrossWebView.class);
        ARouter.getInstance().build("/web/HelpOnlineWebActivity")
                .withString("title", " ")
                .withInt("from", 344)
                .withString("url", JSWebUtil.DIST + JSWebUtil.INDEX + crossWebView.getRouteAndParams())
                .navigation(mRootView.getActivity());
    }

    /**
     * Starts navigation from the last stored device location to a shop: the page's location when
     * it sends one, otherwise the logged-in user's shop.
     */
    public void routerNaviToShop(String jsStr) {
        try {
            LatLng startLatLag;
            LatLng shoplatLng;
            // A parse failure, a null shop record or a non-numeric coordinate string throws inside
            // the try and ends in the generic service-error message instead of navigation.
            NaviToShopData naviToShopData = gson.fromJson(jsStr, NaviToShopData.class);
            if (naviToShopData != null && naviToShopData.getLocation() != null) {
                //navi 数据源为H5页面获取
                startLatLag = new LatLng(LocationDataHelper.getLatitude(mRootView.getActivity()), LocationDataHelper.getLontitude(mRootView.getActivity()));
                shoplatLng = new LatLng(Double.valueOf(naviToShopData.getLocation().getLat()), Double.valueOf(naviToShopData.getLocation().getLon()));
            } else {
                //navi 数据源为登录后获取
                ShopData shopInfo = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getShopData();
                startLatLag = new LatLng(LocationDataHelper.getLatitude(mRootView.getActivity()), LocationDataHelper.getLontitude(mRootView.getActivity()));
                shoplatLng = new LatLng(Double.valueOf(shopInfo.getLatitude()), Double.valueOf(shopInfo.getLongitude()));
            }
            // The destination name is empty when the page sent no data.
            NaviHelper.routerNavi(mRootView.getActivity(), startLatLag, shoplatLng, "", naviToShopData != null ? naviToShopData.getName() : "");
        } catch (Exception e) {
            e.printStackTrace();
            mRootView.showMessage(mRootView.getActivity().getString(R.string.Common_service_error));
        }

    }

    /**
     * Maps the page's share request onto ShareData and opens the share board; the outcome comes
     * back later through onShareCallBack to the callback stored here.
     */
    public void routeShare(String jsStr, CallBackFunction jsBack) {
        callBackFunction = jsBack;
        JS_ShareInfo jsShareInfo = gson.fromJson(jsStr, JS_ShareInfo.class);
        ShareData shareData = new ShareData();

        shareData.setShareType(jsShareInfo.shareType);
        shareData.setId(jsShareInfo.shareId);
        shareData.setShareFuncName(jsShareInfo.shareTitle);
        shareData.setShareImageUrl(jsShareInfo.shareThumImage);
        shareData.setShareTitle(jsShareInfo.shareTitle);
        shareData.setShareText(jsShareInfo.shareContent);
        //拼接ecStatic前缀
        if (jsShareInfo.shareType.equals("9")) {
            shareData.setTargetUrl(EC_STATIC + "#/" + jsShareInfo.shareUrl);
        } else {
            shareData.setTargetUrl(jsShareInfo.shareUrl);

        }
        shareData.setNeedOAuth(jsShareInfo.needOAuth);
        shareData.setNeedHandle("false");
        // Types "12" and "1" replace the function name, which was set from the title above, with a
        // localized label.
        if (jsShareInfo.shareType.equals("12")) {
            shareData.setShareFuncName(mRootView.getActivity().getString(R.string.h5_productDetails));
        } else if (jsShareInfo.shareType.equals("1")) {
            shareData.setShareFuncName(mRootView.getActivity().getString(R.string.h5_calssroom));
        }
        if (shareUtils == null) {
            shareUtils = new ShareUtils(mRootView.getActivity(), service.isLogin(), shareData);
            shareUtils.setShareResultCallBack(this);
        } else {
            shareUtils.upDateShareData(shareData);
        }
        // Marks a plain share; routeContentShare sets true here instead.
        shareUtils.setContentShare(false);
        shareUtils.ShareBoard(jsShareInfo.shareType);
    }

    /**
     * H5内容分享接口
     */
    public void routeContentShare(String jsStr, CallBackFunction jsBack) {
        // Unlike routeShare, shareUrl is always rewritten into an ecStatic hash route, with the
        // page's params added as a query string before the hash.
        JS_ShareInfo jsShareInfo = new Gson().fromJson(jsStr, JS_ShareInfo.class);
        callBackFunction = jsBack;
        //不能动
        if (jsShareInfo.params != null) {
            // Stays null until the first key, which makes the first separator "?" and the rest
            // "&". Example: params {a=1, b=2} and shareUrl "detail" give
            // "/resources/admin/ecStatic/index.html?a=1&b=2#/detail"; key order follows the map's
            // keySet iteration, and values are appended as they are.
            StringBuilder stringBuilder = null;
            for (String key : jsShareInfo.params.keySet()) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder("?");
                } else {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(jsShareInfo.params.get(key));
            }
            // An empty params map leaves the builder null and gives the same URL as sending no
            // params.
            if (stringBuilder != null) {
                jsShareInfo.shareUrl = EC_STATIC + stringBuilder + "#/" + jsShareInfo.shareUrl;
            } else {
                jsShareInfo.shareUrl = EC_STATIC + "#/" + jsShareInfo.shareUrl;
            }
        } else {
            jsShareInfo.shareUrl = EC_STATIC + "#/" + jsShareInfo.shareUrl;
        }

        ShareData shareData = new ShareData();
        shareData.setShareType(jsShareInfo.shareType);
        shareData.setId(jsShareInfo.shareId);
        shareData.setShareFuncName(jsShareInfo.shareTitle);
        shareData.setShareTitle(jsShareInfo.shareTitle);
        shareData.setShareText(jsShareInfo.shareContent);
        shareData.setTargetUrl(jsShareInfo.shareUrl);
        shareData.setShareImageUrl(jsShareInfo.shareThumImage);
        shareData.setNeedOAuth(jsShareInfo.needOAuth);
        if (jsShareInfo.shareType.equals("12")) {
            shareData.setShareFuncName(mRootView.getActivity().getString(R.string.h5_productDetails));
        } else if (jsShareInfo.shareType.equals("1")) {
            shareData.setShareFuncName(mRootView.getActivity().getString(R.string.h5_calssroom));
        }

        if (shareUtils == null) {
            shareUtils = new ShareUtils(mRootView.getActivity(), service.isLogin(), shareData);
            shareUtils.setShareResultCallBack(this);
        } else {
            shareUtils.upDateShareData(shareData);
        }
        // Marks this as a content share before the board opens.
        shareUtils.setContentShare(true);
        shareUtils.ShareBoard(jsShareInfo.shareType);
    }

    @Override
    public void onShareCallBack(boolean isSuccess, String position) {
        if (callBackFunction != null) {
            JS_Share js_share = new JS_Share();
            if (isSuccess) {
                js_share.setResultCode("100");
            } else {
                js_share.setResultCode("900");
            }
            if (position != null) {
                // Order matters: a WEIXIN_CIRCLE position also contains WEIXIN, so moments must be
                // tested first; unmatched positions pass through unchanged, and a null position
                // leaves the field unset.
                if (position.contains("WEIXIN_CIRCLE")) {
                    js_share.setPosition("wechatMoments");
                } else if (position.contains("WEIXIN")) {
                    js_share.setPosition("wechat");
                } else if (position.contains("QZONE")) {
                    js_share.setPosition("qqSpace");
                } else if (position.contains("QQ")) {
                    js_share.setPosition("qq");
                } else {
                    js_share.setPosition(position);
                }
            }
            callBackFunction.onCallBack(gson.toJson(js_share));
        }
    }

    /**
     * Opens the fleet page; if the JSON is malformed or lacks teamId, the exception is only
     * printed and navigation still happens with a null fleetId.
     */
    public void routerCarTeamDetail(String jsStr) {
        String teamId = null;
        try {
            JSONObject jsonObject = new JSONObject(jsStr);
            teamId = jsonObject.getString("teamId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/community/fleetInfoActivity").withString("fleetId", teamId).navigation(mRootView.getActivity());
    }

    /**
     * Opens a community post in JsBaseActivity; as with the fleet page, a parse failure still
     * navigates, with a null post id.
     */
    public void routerDynamicDetail(String jsStr) {
        String communityPostId = null;
        try {
            JSONObject jsonObject = new JSONObject(jsStr);
            communityPostId = jsonObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.COMMUNITY_POST)
                .withString("communityPostId", communityPostId)
                .navigation(mRootView.getActivity());
    }

    /**
     * Returns the last stored location as JSON; the address joins province, city, district and
     * street with no separators.
     */
    public String dataGetLatLng() {
        JS_LatLng js_latLng = new JS_LatLng();
        js_latLng.setLatitude(String.valueOf(LocationDataHelper.getLatitude(mRootView.getActivity())));
        js_latLng.setLongitude(String.valueOf(LocationDataHelper.getLontitude(mRootView.getActivity())));
        js_latLng.setAddress(LocationDataHelper.getCurrentProvince(mRootView.getActivity())
                + LocationDataHelper.getCurrentCity(mRootView.getActivity())
                + LocationDataHelper.getCurrentDistrict(mRootView.getActivity())
                + LocationDataHelper.getCurrentStreet(mRootView.getActivity()));
        return gson.toJson(js_latLng);
    }

    //JS调用添加车数据接口
    public void routeEditCar(CallBackFunction jsBack) {
        // Stored so the EDIT_CAR_CODE branch of onActivityResult can answer {needReload: "true"}
        // when the editor returns result code 1.
        callBackFunction = jsBack;
        ARouter.getInstance().build("/car/CarInfoEditActivity")
                .withInt("from", EDIT_CAR_CODE)
                .withBoolean("isAdd", true).withBoolean("iscreator", true)
                .navigation(mRootView.getActivity(), EDIT_CAR_CODE);
    }

    /**
     * Opens the scanner with CAPTURE_CODE; the scanned text, or an empty string when the scan does
     * not return RESULT_OK, is sent back as JS_MoveCode JSON.
     */
    public void routeMoveCode(CallBackFunction function) {
        callBackFunction = function;
        ARouter.getInstance().build("/app/CaptureActivity").withInt("handInput", 4).navigation(mRootView.getActivity(), CAPTURE_CODE);
    }

    /**
     * Shows a three-level region picker and answers with the chosen names joined without
     * separators; lower levels may be null, giving one, two or three names.
     */
    public void routeLocation(final CallBackFunction function) {
        callBackFunction = function;
        new LocationPicker(mRootView.getActivity(), new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] selectedId, OptionDataSet[] items) {
                XmlParserHandler.TreeNode node0 = (XmlParserHandler.TreeNode) items[0];
                XmlParserHandler.TreeNode node1 = (XmlParserHandler.TreeNode) items[1];
                XmlParserHandler.TreeNode node2 = (XmlParserHandler.TreeNode) items[2];

                String lastAddress;
                if (node1 == null) {
                    lastAddress = node0.getName();
                } else if (node2 == null) {
                    lastAddress = node0.getName() + node1.getName();
                } else {
                    lastAddress = node0.getName() + node1.getName() + node2.getName();
                }

                // Reads the shared field at the moment of selection, so a callback stored by
                // another call in the meantime receives the address.
                callBackFunction.onCallBack(lastAddress);
            }
        }).show();
    }

    /**
     * 拨打电话
     */
    public void routerCallOthers(String jsStr) {
        // Opens the dialer with the number filled in rather than placing the call; malformed JSON
        // or a missing phone key is only logged.
        try {
            JSONObject jsonObject = new JSONObject(jsStr);
            String phone = jsonObject.getString("phone");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.fromParts("tel", phone, null);
            intent.setData(data);
            mRootView.getActivity().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends results from the screens opened above back to the page through the shared callback;
     * each case checks its own result code, and the capture case answers even when the scan is
     * cancelled.
     */
    @SuppressWarnings("MissingPermission")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CHECK_REQUEST_CODE: {
                // Only a return with CAR_REMIND_ACTIVITY reports back: the js_check stored by
                // routerOpenCheckItem is resent with count "0".
                if (resultCode == CAR_REMIND_ACTIVITY) {
                    if (callBackFunction != null && js_check != null) {
                        js_check.setCount("0");
                        callBackFunction.onCallBack(gson.toJson(js_check));
                    }
                }
            }
            break;
            case EDIT_CAR_CODE: {
                if (resultCode == 1) {
                    if (callBackFunction != null) {
                        JsReload jsReload = new JsReload();
                        jsReload.setNeedReload("true");
                        callBackFunction.onCallBack(gson.toJson(jsReload));
                    }
                }

            }
            break;
            // Matched as a request code; a missing intent or plate extra throws and is swallowed
            // by the catch, so nothing is sent.
            case CarAddByPlateActivity_RESULT_CODE: {
                try {
                    String carNumber = data.getStringExtra("plateNumber").toString();
                    if (callBackFunction != null) {
                        JS_CarInfo jsCarInfo = new JS_CarInfo();
                        jsCarInfo.setCarNumber(carNumber);
                        callBackFunction.onCallBack(gson.toJson(jsCarInfo));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case CAPTURE_CODE: {
                // Stays empty when the scan was cancelled, so the page still gets an answer.
                String result = "";
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    result = bundle.getString("result");
                }
                callBackFunction.onCallBack(gson.toJson(new JS_MoveCode(result)));
            }
            break;
            default:
                break;
        }
    }


    /**
     * Kept from the last accepted routerPay call; onEventMainThread needs its order id to query
     * the WeChat payment state.
     */
    private JS_PayInfo payInfo;

    /**
     * 选择支付方式，两次调用间隔不足SYSTEM_DELAY_TIME时忽略
     */
    public void routerPay(String oderJson, CallBackFunction payback) {
        // The callback is stored before the debounce check, so even a dropped call replaces the
        // callback that a running payment will answer.
        callBackFunction = payback;
        long now = System.currentTimeMillis();
        // Every call, dropped or not, moves lastClickTime. Example: calls at 0 ms and 2000 ms drop
        // the second, and a third at 4000 ms is dropped too, because only 2000 ms passed since the
        // last call.
        if (now - lastClickTime < SYSTEM_DELAY_TIME) {
            lastClickTime = now;
            return;
        }
        lastClickTime = now;
        payInfo = gson.fromJson(oderJson, JS_PayInfo.class);
        if (payInfo != null) {
            // Any payType other than "0", including null, goes to WeChat; a null payInfo does
            // nothing.
            if (aliPayType.equals(payInfo.getPayType())) {
                aliPay(payInfo.getOrderId());
            } else {
                weChatPay(payInfo.getOrderId());
            }
        }
    }

    /**
     * 支付宝支付
     */
    public void aliPay(String orderid) {
        // Asks for a signed order with pay type "0", hands its signature to the Alipay SDK, then
        // queries payment state and passes resultStatus to the page. observeOn(io) before flatMap
        // keeps the blocking payV2 call off the main thread, and the second observeOn brings the
        // result back for the callback. An error at any step only shows a message, and the page
        // gets no answer.
        mModel.CreateSignedOrder("0", orderid)
                .doOnSubscribe((Consumer<Disposable>) disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .observeOn(Schedulers.io())
                .flatMap((Function<CreateSignedOrderResponse, ObservableSource<QueryPaymentStateResponse>>) response -> {

                    new PayTask(mRootView.getActivity()).payV2(response.getSignature(), true);

                    return mModel.QueryPaymentState("0", orderid);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<QueryPaymentStateResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(QueryPaymentStateResponse queryPaymentStateResponse) {
                        //调用h5页面
                        callBackFunction.onCallBack(queryPaymentStateResponse.getResultStatus());
                    }
                });

    }

    /**
     * Asks for a signed order with pay type "1" and sends a PayReq built from its fields to
     * WeChat; the outcome comes later as a BaseResp event handled by onEventMainThread, not here.
     */
    public void weChatPay(String orderId) {
        mModel.CreateSignedOrder("1", orderId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<CreateSignedOrderResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(CreateSignedOrderResponse createSignedOrderResponse) {
                        super.onNext(createSignedOrderResponse);
                        PayReq request = new PayReq();
                        request.appId = createSignedOrderResponse.getAppid();
                        request.partnerId = createSignedOrderResponse.getPartnerid();
                        request.prepayId = createSignedOrderResponse.getprepayid();
                        request.nonceStr = createSignedOrderResponse.getNoncestr();
                        request.timeStamp = createSignedOrderResponse.getTimestamp();
                        request.packageValue = createSignedOrderResponse.getPack();
                        request.sign = createSignedOrderResponse.getSignature();
                        // Created once per presenter and reused for later payments.
                        if (api == null)
                            api = WXAPIFactory.createWXAPI(mRootView.getActivity(), "YOUR_WECHAT_APP_ID");
                        api.sendReq(request);
                    }
                });
    }

    /** WeChat's payment answers (BaseResp, posted by WXPayEntryActivity) reach onEventMainThread. */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Handles BaseResp events on the main thread; only type 5 with a stored payInfo triggers a
     * payment-state query. A failed query answers "1"; a successful one answers the server's
     * resultStatus and shows its error message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResp resp) {
        if (resp == null) {
            return;
        }
        if (resp.getType() == 5 && payInfo != null) {
            mModel.QueryPaymentState(weiChartPayType, payInfo.getOrderId())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .doOnSubscribe((Consumer<Disposable>) disposable -> mRootView.showLoading())
                    .doFinally(() -> mRootView.hideLoading())
                    .subscribe(new BaseSubscriber<QueryPaymentStateResponse>() {
                        @Override
                        public void onError(ApiException e) {
                            callBackFunction.onCallBack("1");
                        }

                        @Override
                        public void onNext(QueryPaymentStateResponse response) {
                            callBackFunction.onCallBack(response.getResultStatus());
                            mRootView.showMessage(response.getErrorMessage());
                        }
                    });


        }

    }

    /**
     * H5行程智检
     */


    public void ClearCheck(CallBackFunction jSBack) {
        // Clear and start both run a normal check and differ only in the diagnoseOrClear flag,
        // which also picks the in-trip dialog wording.
        callBackFunction = jSBack;
        startCarCheck(normal_type, check_type_clear);
    }

    public void startCheck(CallBackFunction jSBack) {
        callBackFunction = jSBack;
        startCarCheck(normal_type, check_type_diagnose);
    }


    public void queryHistoryFaultlist(CallBackFunction jSBack) {
        // Skips the check command, queries the fault list once and always answers the page.
        callBackFunction = jSBack;
        queryFaultList(true);
    }

    /**
     * Sends the check command for the current car, then takes one of three paths by resultCode:
     * the in-trip dialog, the last-result dialog, or timed polling of the fault list.
     */
    private void startCarCheck(String checkType, String diagnoseOrClear) {
        mModel.StartCarCheck(mRootView.getCarID(), checkType, diagnoseOrClear)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<LMResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(LMResponse lmResponse) {
                        // Codes are compared as strings against the CarCheckApiResult constants.
                        String resultCode = lmResponse.getResultCode();
                        if (resultCode.equals(String.valueOf(CarCheckApiResult.check_error_driving))) {
                            //车辆在行程中
                            showDrivingResult(diagnoseOrClear);
                        } else if (resultCode.equals(String.valueOf(CarCheckApiResult.check_error_lastReuslt))) {
                            //请求指令，返回最后一次的诊断结果
                            showGetLastResult();
                        } else {
                            // 进行15秒轮询检测
                            timerUtils.startCountTimer(0, 1000, 18, tick -> {
                                if (tick == 15) {
                                    queryFaultList(false);
                                } else if (tick == 18) {
                                    queryFaultList(true);
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Dialog for the last-result case; confirm fetches the fault list and always answers, while
     * cancel only dismisses and leaves the page without an answer.
     */
    private void showGetLastResult() {
        new TDialog.Builder(mRootView.getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mRootView.getActivity(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, "温馨提示");
                    viewHolder.setText(R.id.tv_content, "车辆在熄火（停车，未知）状态，您将获得最近一次检测结果");
                })
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    if (view.getId() == R.id.tv_confirm) {
                        queryFaultList(true);
                    }
                    tDialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Asks whether to go on while driving; confirm reruns startCarCheck with driving_type and the
     * same diagnose or clear flag, which also picks the wording.
     */
    private void showDrivingResult(String diagnoseOrClear) {
        String message, cancelText, confirmText;
        if (diagnoseOrClear.equals(check_type_clear)) {
            message = "V服建议您在怠速状态下进行清除故障，您想继续清除么？";
            cancelText = "取消检测";
            confirmText = "继续检测";
        } else {
            message = "V服建议您在怠速状态下进行检测，您想继续检测么？";
            cancelText = "取消";
            confirmText = "确定";
        }
        new TDialog.Builder(mRootView.getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mRootView.getActivity(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, "温馨提示");
                    viewHolder.setText(R.id.tv_content, message);
                    viewHolder.setText(R.id.tv_cancel, cancelText);
                    viewHolder.setText(R.id.tv_confirm, confirmText);
                })
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    if (view.getId() == R.id.tv_confirm) {
                        startCarCheck(driving_type, diagnoseOrClear);
                    }
                    tDialog.dismiss();
                })
                .create()
                .show();
    }
    /**
     * Queries faults for the current car with begin and end both set to now, formatted yyyy-MM-dd
     * HH:mm:ss in the default locale. With back false, only a "100" result is sent and errors are
     * ignored, leaving the later back=true query to answer; with back true, an error becomes a
     * "900" response.
     */
    private void queryFaultList(boolean back) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String beginTime = df.format(new Date());
        String endTime = df.format(new Date());
        mModel.QueryCarFaultList(mRootView.getCarID(), beginTime, endTime)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseSubscriber<QueryCarFaultListResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        if (back) {
                            LMResponse response = new LMResponse();
                            response.setResultCode("900");
                            response.setErrorMessage("服务错误");
                            carFaultListCallBack(response);
                        }
                    }

                    @Override
                    public void onNext(QueryCarFaultListResponse queryCarFaultListResponse) {
                        if ("100".equals(queryCarFaultListResponse.getResultCode()) || back) {
                            carFaultListCallBack(queryCarFaultListResponse);
                        }
                    }
                });
    }

    /**
     * Closes the polling timer before answering the stored callback with the response JSON.
     */
    void carFaultListCallBack(LMResponse response) {
        if (timerUtils != null) {
            timerUtils.closeTimer();
        }
        callBackFunction.onCallBack(gson.toJson(response));
    }

    /**
     * 车辆首页H5检测项跳转
     * type: 5 车辆动态分析, 6 车辆年检, 7 车辆保养, 8 车辆保险
     * count 为 "1" 时跳转车辆信息修改界面，否则跳转车辆提醒设置界面
     */
    JS_Check js_check;

    /**
     * Stores the callback and js_check for onActivityResult, then routes by type: 5 opens drive
     * analysis and 6 to 8 open the car item named by the key; any other type does nothing.
     */
    public void routerOpenCheckItem(String checkJson, CallBackFunction function) {
        callBackFunction = function;
        js_check = gson.fromJson(checkJson, JS_Check.class);
        if (js_check.getType().equals("5")) {              //车辆动态分析
            ARouter.getInstance().build("/car/DriveStatisticalAnalysisActivity")
                    .withString("EQUIPMENTPRIMARYKEY", "0_" + mRootView.getCarID())
                    .withString("userid", service.getUserId())
                    .withString("from", "home")
                    .navigation(mRootView.getActivity());
        } else if (js_check.getType().equals("6")) {                  //车辆年检
            openCarInfoItem("isAnnualExpend", js_check.getCount());
        } else if (js_check.getType().equals("7")) {                  //车辆保养
            openCarInfoItem("isMaintainExpend", js_check.getCount());
        } else if (js_check.getType().equals("8")) {                  //车辆保险
            openCarInfoItem("isInsuranceExpend", js_check.getCount());
        }
    }

    /**
     * count "1" opens the car editor with the given expand flag, and defaultCar is "1" only when
     * the current car is the account's default car. Any other count opens the reminder screen with
     * that state, whose result comes back under CHECK_REQUEST_CODE.
     */
    void openCarInfoItem(String key, String count) {
        if (count.equals("1")) {
            String defaultCar = "1";
            if (!mRootView.getCarID().equals(service.getDefaultCarId())) {
                defaultCar = "0";
            }
            ARouter.getInstance().build("/car/CarInfoEditActivity")
                    .withBoolean(key, true)
                    .withString("carId", mRootView.getCarID())
                    .withString("defaultCar", defaultCar)
                    .navigation(mRootView.getActivity());
        } else {
            ARouter.getInstance().build("/car/CarRemindActivity")
                    .withString("state", count)
                    .withInt("which", 8)
                    .withString("currentCarId", mRootView.getCarID())
                    .navigation(mRootView.getActivity(), CHECK_REQUEST_CODE);
        }
    }

    /**
     * Reads "path" from the JSON and downloads it through the model, answering with the response
     * JSON or, on failure, with a DownLoadResponse whose resultCode is "900".
     */
    public void downLoad(CallBackFunction function, String jsonStr) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement pathElement = parser.parse(jsonStr).getAsJsonObject().get("path");
            LogUtils.e("downLoad", "path = " + pathElement.getAsString());
            mModel.downLoad(pathElement.getAsString()).subscribe(downLoadResponse -> {
                if (function != null) {
                    function.onCallBack(gson.toJson(downLoadResponse));
                }
            }, throwable -> {
                DownLoadResponse errorResponse = new DownLoadResponse();
                errorResponse.setResultCode("900");
                if (function != null) {
                    function.onCallBack(gson.toJson(errorResponse));
                }
            });
        } catch (Exception e) {
            // Reached for malformed JSON or a missing path, since getAsString on null throws; the
            // page gets the same "900" answer as for a failed download.
            DownLoadResponse downLoadResponse = new DownLoadResponse();
            downLoadResponse.setResultCode("900");
            if (function != null) {
                function.onCallBack(gson.toJson(downLoadResponse));
            }

        }
    }

    /**
     * 日志
     */
    void outputLog(String message) {
        LogUtils.d(Tag, message);
    }

    @Override
    public void onDestroy() {
        // Closes the polling timer so no later tick queries the fault list after the view is gone.
        super.onDestroy();
        if (timerUtils != null) {
            timerUtils.closeTimer();
        }
    }
}
