package cn.melsavan.icfw.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.io.File;

import cn.melsavan.icfw.constant.Common;

public class JSWebUtil {
    /**
     * Marker that convertWebUrl inserts. substring(1) drops the '?', so "&isAndroid=true" can also
     * be added as a further query parameter.
     */
    public final static String IS_ANDROID = "?isAndroid=true";
    /**
     * convertWebUrl only strips this marker before adding the Android one; it never adds it.
     */
    public final static String IS_IOS = "?isIos=true";

    public final static String INDEX = "index.html";
    /**
     * Asset folder of the packaged web build. DIST + INDEX is the page that every fixed route
     * hangs off.
     */
    public final static String DIST = "file:///android_asset/dist/";

    /**
     * Each constant except PassOn picks a fixed route under DIST + INDEX in getUrlByType. PassOn
     * hands the caller's URL through unchanged.
     */
    public enum JS_TYPE {
        PassOn,//透传url
        JS_QURERY_ILLEGAL,//违章查询
        JS_PRODUCT_GOOS,//商品列表
        JS_MINE_INFO,//个人中心
        JS_Channel,//icar频道
        JS_RECENTACTIVITY,//最近活动
        JS_VB_POINT_RULE,//积分规则
        JS_VB_VIPRULE,//V豆规则
        O_TRANSPORT,//地址列表
        JS_ORDERDETAIL,//订单详情
        GET_COUPON,//领取优惠券
        SALES_PROMOTION,//促销活动
        JS_RETURNDETAIL,//退货详情
        JS_LOGISTICS,//物流跟踪
        JS_BILLDETAIL,//账单详情
        JS_COMMUNICATION_CARD,//通讯卡
        JS_CAR_BILL,//车帖
        JS_ORDER_LIST_0,//全部订单列表0
        JS_ORDER_LIST_1,//待付款订单列表1
        JS_ORDER_LIST_2,//待配送订单列表2
        JS_ORDER_LIST_3,//待收货订单列表3
        JS_ORDER_LIST_4,//已完成订单列表4
        JS_SHOPPING_CART,//购物车
        JS_COLLECTION,//我的收藏
        JS_CB_CARD,//支付卡
        JS_CB_CARD_BALANCECHANGED,//充值记录
        JS_CB_COUPON,//优惠券
        JS_PRODUCT_GOOS_V_BEAN,//活动商品
        JS_VBEAN,//V豆说明
        JS_REPAIR,//车辆维修
        JS_PROTECT,//车辆保养
        JS_SELECT_CAR,//选车购车
        JS_CAR_FAULT,//车辆故障
        CAR_MOVING_DATA,//平移数据
        JS_SERVICE_FRAGMNET,//主页服务
        JS_PROMOTION_ACTIVE,//活动页面
        JS_TBOX_UPGRADE,//TBOX升级页面
        JS_CUSTOM_SERVICE,//客服页面
        JS_CALCULATION_BUY_CAR,//购车计算器
        JS_CAR_TEST_DRIVE,//试驾预约
        JS_CAR_REPLACEMENT,//代步车预约
        JS_SHOP_ABOUT,//门店介绍
        JS_MAINTENANCE,//维保记录
        JS_CAR_TEST,//车辆检测
        JS_DATA_FLOW,//数据流
        CERTIFICATION//业主认证
    }

    /**
     * Returns null for a null url. Otherwise it removes old markers and inserts IS_ANDROID, plus
     * the optional paramUrl, before the first '#', or at the end when there is no fragment.
     */
    public static String convertWebUrl(String url, String paramUrl) {
        String ret = url;
        if (url != null) {
            // Stripping first keeps the call repeatable: "index.html?isAndroid=true#/cart" becomes
            // "index.html#/cart" and then gets back the same single marker instead of a second
            // one.
            url = url.replace(IS_ANDROID, "");
            url = url.replace("&" + IS_ANDROID.substring(1), "");
            url = url.replace(IS_IOS, "");
            // String.split drops trailing empty pieces, so a URL ending in a bare "#" gives one
            // piece and takes the no-fragment branch.
            String[] data = url.split("\\#");
            if (data != null && data.length > 1) {
                // paramUrl is inserted raw after the marker, so the caller supplies its own '&'.
                // For example, "index.html#/vshop" with "&a=1" gives
                // "index.html?isAndroid=true&a=1#/vshop".
                if (!TextUtils.isEmpty(paramUrl))
                    ret = data[0] + IS_ANDROID + paramUrl + "#" + data[1];
                else
                    ret = data[0] + IS_ANDROID + "#" + data[1];
            } else {
                String marker = url.contains("?") ? "&" + IS_ANDROID.substring(1) : IS_ANDROID;
                if (!TextUtils.isEmpty(paramUrl))
                    ret = url + marker + paramUrl;
                else
                    ret = url + marker;
            }
        }
        return ret;
    }

    /**
     * Same as the three-argument form with no extra query text.
     */
    public static String getUrlByType(JS_TYPE type, String tmpUrl) {
        return getUrlByType(type, tmpUrl, null);
    }

    /**
     * Resolves a route, then passes it to convertWebUrl together with paramUrl. The only non-null
     * result that skips convertWebUrl is the fallback below.
     */
    public static String getUrlByType(JS_TYPE type, String tmpUrl, String paramUrl) {
        String url = null;
        switch (type) {
            case PassOn:
                // A null tmpUrl leaves url null and triggers the fallback after the switch.
                url = tmpUrl;
                break;
            case JS_QURERY_ILLEGAL:
                url = DIST + INDEX + "#/peccancy-query/";
                break;
            case JS_PRODUCT_GOOS:
                url = DIST + INDEX + "#/vshop";
                break;
            case JS_MINE_INFO:
                url = DIST + INDEX + "#/member-center";
                break;
            case JS_Channel:
                url = DIST + INDEX + "#/icar-channel";
                break;
            case JS_RECENTACTIVITY:
                url = DIST + INDEX + "#/recent-activity";
                break;
            case JS_VB_VIPRULE:
                url = DIST + INDEX + "#/my-grade";
                break;
            case JS_VB_POINT_RULE:
                url = DIST + INDEX + "#/my-grade/point-detail";
                break;
            case O_TRANSPORT:
                url = DIST + INDEX + "#/deliveryAddress";
                break;
            case JS_ORDERDETAIL:
                url = DIST + INDEX + "#/orderInfo/";
                break;
            case GET_COUPON:
                url = DIST + INDEX + "#/get-coupon/false";
                break;
            case SALES_PROMOTION:
                url = DIST + INDEX + "#/recent-promotion";
                break;
            case JS_RETURNDETAIL:
                url = DIST + INDEX + "#/refund-info/";
                break;
            case JS_LOGISTICS:
                url = DIST + INDEX + "#/logistics-following/";
                break;
            case JS_BILLDETAIL:
                url = DIST + INDEX + "#/car-bill/bill-detail/";
                break;
            case JS_COMMUNICATION_CARD:
                url = DIST + INDEX + "#/communi-card";
                break;
            case JS_CAR_BILL:
                url = DIST + INDEX + "#/car-bill?carId=";
                break;
            case JS_ORDER_LIST_0:
                url = DIST + INDEX + "#/my-order/0";
                break;
            case JS_ORDER_LIST_1:
                url = DIST + INDEX + "#/my-order/1";
                break;
            case CAR_MOVING_DATA:
                url = DIST + INDEX + "#/car_moving_data";
                break;
            case JS_ORDER_LIST_2:
                url = DIST + INDEX + "#/my-order/2";
                break;
            case JS_ORDER_LIST_3:
                url = DIST + INDEX + "#/my-order/3";
                break;
            case JS_ORDER_LIST_4:
                url = DIST + INDEX + "#/my-order/4";
                break;
            case JS_SHOPPING_CART:
                url = DIST + INDEX + "#/cart";
                break;
            case JS_COLLECTION:
                url = DIST + INDEX + "#/favorites";
                break;
            case JS_CB_CARD:
                url = DIST + INDEX + "#/my-card/0";
                break;
            case JS_CB_CARD_BALANCECHANGED:
                url = DIST + INDEX + "#/my-card/0/vip-card/";
                break;
            case JS_PRODUCT_GOOS_V_BEAN:
                url = DIST + INDEX + "#/vshop?filterType=2";
                break;
            case JS_VBEAN:
                url = DIST + INDEX + "#/my-grade/v-detail";
                break;
            case JS_CAR_FAULT:
                url = DIST + INDEX + "#/broken_message";
                break;
            case JS_CB_COUPON:
                url = DIST + INDEX + "#/my-card/1";
                break;
            case JS_REPAIR:
                url = DIST + INDEX + "#/book/appoint-service";
                break;
            case JS_PROTECT:
                url = DIST + INDEX + "#/book/maintenance?carId=";
                break;
            case JS_SELECT_CAR:
                url = DIST + INDEX + "#/car-compare ";
                break;
            case JS_SERVICE_FRAGMNET:
                url = DIST + INDEX + "#/home";
                break;
            case JS_TBOX_UPGRADE:
                url = DIST + INDEX + "#/car-exam/upgrade?carId=";
                break;
            case JS_PROMOTION_ACTIVE:
                url = DIST + INDEX + "#/recent-promotion/xx/";
                break;
            case JS_CUSTOM_SERVICE:
                url = DIST + INDEX + "#/custom-service";
                break;
            case JS_CALCULATION_BUY_CAR:
                url = DIST + INDEX + "#/buy-car-cal";
                break;
            case JS_CAR_REPLACEMENT:
                url = DIST + INDEX + "#/book/replacement";
                break;
            case JS_CAR_TEST_DRIVE:
                url = DIST + INDEX + "#/book/book-drive";
                break;
            case JS_SHOP_ABOUT:
                url = DIST + INDEX + "#/shop-about";
                break;
            case JS_MAINTENANCE:
                url = DIST + INDEX + "#/book/maintain-record";
                break;
            case JS_CAR_TEST:
                url = DIST + INDEX + "#/car-exam/";
                break;
            case JS_DATA_FLOW:
                url = DIST + INDEX + "#/data-flow/";
                break;

            case CERTIFICATION:
                url = DIST + INDEX + "#/certification";
                break;
            default:
                break;
        }
        // Every constant has its own case, so url is null only for PassOn with a null tmpUrl. The
        // URL from Common.getService(true) is then returned without convertWebUrl.
        if (url == null) {
            url = Common.getService(true);
        } else {
            url = convertWebUrl(url, paramUrl);
        }
        return url;
    }

    // The web module's pages, by the module's JS_TYPE (com.melsavan.commonservice.h5.bean.JS_TYPE), which
    // JsBaseFragment reads from its screen's intent.
    public static String getUrlByType(com.melsavan.commonservice.h5.bean.JS_TYPE type, String PassOnUrl){
        switch (type){
            case  PassOn:
                if (PassOnUrl == null) {
                    // A PassOn screen opened without a URL loads the user service's default URL,
                    // reached through the app component of the held context.
                    PassOnUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDefaultUrl();
                }
                return convertWebUrl(PassOnUrl, null);
            default:
                // paramUrl is always null here, so id values are added afterwards by the Intent
                // overload rather than as query text.
                return convertWebUrl(DIST+INDEX+type.getUrl(), null);
        }
    }

    /**
     * Extends the two-argument result with values from the intent. Each value comes after the
     * fragment, for example "<page>?isAndroid=true#<route>/vip-card/<vipCardId>". The intent must
     * be non-null for every type except JS_ONE_KEY_INSURANCE, because those branches read extras
     * from it.
     */
    public static String getUrlByType(com.melsavan.commonservice.h5.bean.JS_TYPE type, String PassOnUrl,Intent intent){
        String iterUrl = getUrlByType(type,PassOnUrl);
        switch (type){
            case JS_CB_CARD://一卡通使用界面
                // Empty or missing extras leave the base URL unchanged; the same rule applies to
                // each single-value branch below.
                if(!TextUtils.isEmpty(intent.getStringExtra("vipCardId")))
                    iterUrl+="/vip-card/"+ intent.getStringExtra("vipCardId");
                break;
            case JS_CB_CARD_BALANCECHANGED://余额变化记录
                if(!TextUtils.isEmpty(intent.getStringExtra("balanceChangedID")))
                    iterUrl+=intent.getStringExtra("balanceChangedID")+"/consume-list";
                break;

            case JS_VB_POINT_RULE://v豆积分规则
                if(!TextUtils.isEmpty(intent.getStringExtra("point_templateId")))
                    iterUrl+=intent.getStringExtra("point_templateId")+"/point-list";
                break;
            case JS_VBEAN://V豆界面
                if(!TextUtils.isEmpty(intent.getStringExtra("vbean_templateId")))
                    iterUrl+=intent.getStringExtra("vbean_templateId")+"/bean-list";
                break;
            //活动id传递格式
            case JS_PROMOTION_ACTIVE://该活动中心所属的营销活动
                if(!TextUtils.isEmpty(intent.getStringExtra("promotionId")))
                    iterUrl+=intent.getStringExtra("promotionId");
                break;
            case JS_RECENTACTIVITY://近期活动
            case JS_POTENTIAL://潜在客户活动
                // Both types share the activity sub-route builder.
                iterUrl=createRecentActivity(iterUrl,intent);
                break;
            case JS_DATA_FLOW://流量详情,
                // carid wins when both extras are present; terminalId is used only when carid is
                // empty.
                if(!TextUtils.isEmpty(intent.getStringExtra("carid")))
                    iterUrl+=intent.getStringExtra("carid");
                else if(!TextUtils.isEmpty(intent.getStringExtra("terminalId")))
                    iterUrl+=intent.getStringExtra("terminalId");
                break;
            case JS_CAR_BILL://车辆账单,原始路径符合要求
            case JS_QURERY_ILLEGAL://违章查询
            case JS_QUERY_ILLEGAL_RESULT://违章查询详情
            case JS_PROTECT://车辆保值
            case CAR_MOVING_DATA://车辆使用报告
                // These five types take only carid, joined directly to the route.
                if(!TextUtils.isEmpty(intent.getStringExtra("carid")))
                    iterUrl+=intent.getStringExtra("carid");
                break;
            case JS_TBOX_UPGRADE:
                // A '.' separates the route from carid. upgradeParam is added raw, even when
                // empty, but only when carid is present.
                if(!TextUtils.isEmpty(intent.getStringExtra("carid"))){
                    iterUrl+="."+intent.getStringExtra("carid");
                    if(intent.getStringExtra("upgradeParam")!=null){
                        iterUrl+=intent.getStringExtra("upgradeParam");
                    }
                }
                break;
            case JS_EXAM_REPORT://检测报告
                // Without a report type nothing is added. With one, carId is preferred over
                // terminalId as a trailing "&" parameter.
                if(!TextUtils.isEmpty(intent.getStringExtra("JS_EXAM_REPORT_TYPE"))){
                    iterUrl+=intent.getStringExtra("JS_EXAM_REPORT_TYPE");
                    if(!TextUtils.isEmpty(intent.getStringExtra("carid"))){
                        iterUrl+="&carId="+intent.getStringExtra("carid");
                    }else if(!TextUtils.isEmpty(intent.getStringExtra("terminalId"))){
                        iterUrl+="&terminalId="+intent.getStringExtra("terminalId");
                    }
                }
                break;
            case JS_CAR_TEST:
                if(!TextUtils.isEmpty(intent.getStringExtra("JS_CAR_TEST_URL")))
                    iterUrl+=intent.getStringExtra("JS_CAR_TEST_URL");
                break;
            case JS_LOGISTICS:
                if(!TextUtils.isEmpty(intent.getStringExtra("logisticsID")))
                    iterUrl+=intent.getStringExtra("logisticsID");
                break;
            case JS_ORDERDETAIL:
                if(!TextUtils.isEmpty(intent.getStringExtra("orderID")))
                    iterUrl+=intent.getStringExtra("orderID");
                break;
            case JS_RETURNDETAIL:
                if(!TextUtils.isEmpty(intent.getStringExtra("orderItemString")))
                    iterUrl+=intent.getStringExtra("orderItemString");
                break;
            case JS_BILLDETAIL:
                if(!TextUtils.isEmpty(intent.getStringExtra("billDetailID")))
                    iterUrl+=intent.getStringExtra("billDetailID");
                break;
            case QA:
                if(!TextUtils.isEmpty(intent.getStringExtra("topicId")))
                    iterUrl += intent.getStringExtra("topicId");
                break;
            case COMMUNITY_ACTIVITY:
                if(!TextUtils.isEmpty(intent.getStringExtra("communityActivityId")))
                    iterUrl += intent.getStringExtra("communityActivityId");
                break;
            case COMMUNITY_POST:
                if(!TextUtils.isEmpty(intent.getStringExtra("communityPostId")))
                    iterUrl += intent.getStringExtra("communityPostId");
                break;
            case JS_OFFLINE_ACTIVITY:
                if(!TextUtils.isEmpty(intent.getStringExtra("offline_activity")))
                    iterUrl += intent.getStringExtra("offline_activity")+"/check-in";
                break;
            case JS_QUERYMOVECODE:
                if(!TextUtils.isEmpty(intent.getStringExtra("id")))
                    iterUrl += intent.getStringExtra("id");
                break;
            case JS_ONE_KEY_INSURANCE:
                // This type uses the route as is and reads no extras.
                break;

            default:
                // Types without their own case take an optional generic "id". File.separator is
                // "/" on Android, so id "12" adds "/12".
                if(!TextUtils.isEmpty(intent.getStringExtra("id")))
                    //默认带Intent的默认id
                    iterUrl=iterUrl+ File.separator+intent.getStringExtra("id");
                break;
        }
        return iterUrl;
    }

    /**
     * Maps typeId "0" to "9" to a sub-route segment; a missing or unknown typeId adds nothing.
     * activityId is appended afterwards whatever the typeId, so typeId "1" with activityId "42"
     * adds "/shake/42". The intent must be non-null, because the activityId read is outside the
     * null guard.
     */
    static String createRecentActivity(String iterUrl,Intent intent){
        if(intent!=null&&intent.getStringExtra("typeId")!=null){
            switch (intent.getStringExtra("typeId")){
                case "0":
                    iterUrl+="/robRedPacket/";
                    break;
                case "1":
                    iterUrl+="/shake/";
                    break;
                case "2":
                    // shape "1" picks "/square/". A missing shape or "0" picks "/turntable/". Any
                    // other shape adds no segment.
                    if(intent!=null&&intent.getStringExtra("shape")!=null){
                        if(intent.getStringExtra("shape").equals("1"))
                            iterUrl+="/square/";
                        else if(intent.getStringExtra("shape").equals("0"))
                            iterUrl+="/turntable/";
                    }else{
                        iterUrl+="/turntable/";
                    }
                    break;
                case "3":
                    iterUrl+="/ptg/";
                    break;
                case "4":
                    iterUrl+="/nyqg/";
                    break;
                case "5":
                    iterUrl+="/xsms/";
                    break;
                case "6":
                    iterUrl+="/bkj/";
                    break;
                case "7":
                    iterUrl+="/recommend/";
                    break;
                case "8":
                    iterUrl+="/fxyl/";
                    break;
                case "9":
                    iterUrl+="/recruit/";
                    break;
            }

        }
        if(!TextUtils.isEmpty(intent.getStringExtra("activityId")))
            iterUrl += intent.getStringExtra("activityId");
        return iterUrl;
    }
}
