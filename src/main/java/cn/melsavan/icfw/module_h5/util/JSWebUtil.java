/*
 * Builds the URLs that the web pages load. getUrlByType(type, url) picks a base: for PassOn it
 * uses the given URL or, if that is null, the user service's default URL; for any other type it
 * uses the bundled asset page plus the type's route. convertWebUrl then normalizes the platform
 * marker. The three-argument overload appends intent extras chosen by type, and
 * createRecentActivity handles the activity types.
 */
package cn.melsavan.icfw.module_h5.util;

import android.content.Intent;
import android.text.TextUtils;

import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.io.File;

/**
 * #工具类
 */

public class JSWebUtil {
    public final static String DIST="file:///android_asset/dist/";
    public final static String INDEX="index.html";
    private static final String IS_ANDROID = "?isAndroid=true";
    private static final String IS_IOS = "?isIos=true";

    /**
     * Strips existing isAndroid and ?isIos markers, then puts ?isAndroid=true before the first '#'
     * if there is one, or otherwise at the end, joined with '?' or '&' depending on whether the
     * URL already has a query. For example 'index.html#/home' becomes
     * 'index.html?isAndroid=true#/home', and 'a?x=1' becomes 'a?x=1&isAndroid=true'. Only the
     * parts before and after the first '#' are kept, so a second '#' and what follows it are
     * dropped; null passes through unchanged.
     */
    private static String convertWebUrl(String url){
        if(url!=null){
            url = url.replace(IS_ANDROID,"");
            // Removes the marker where it appears as a later parameter, so a URL converted again
            // does not carry it twice.
            url = url.replace("&"+IS_ANDROID.substring(1),"");
            url = url.replace(IS_IOS,"");
            String [] strings= url.split("\\#");
            if(strings!=null&&strings.length>1){
                url = strings[0]+IS_ANDROID+"#"+strings[1];
            }else{
                url = url+(url.contains("?") ? "&"+IS_ANDROID.substring(1) : IS_ANDROID);
            }
        }
        return  url;
    }
    public static String getUrlByType(JS_TYPE type, String PassOnUrl){
        // Only PassOn reads PassOnUrl; every other type ignores it.
        switch (type){
            case  PassOn:
                if (PassOnUrl == null) {
                    // Falls back to the default URL from the app component's user service, looked
                    // up from the application context on each call.
                    PassOnUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDefaultUrl();
                }
                return convertWebUrl(PassOnUrl);
            default:
                // Appends the type's route straight after index.html.
                return convertWebUrl(DIST+INDEX+type.getUrl());
        }
    }

    /**
     * Extras are appended after conversion, so they land behind the marker and any '#' route. For
     * most types they are added with no separator of their own, and an empty or missing extra
     * leaves the base URL unchanged. For example, a JS_CB_CARD intent with vipCardId 7 yields the
     * base plus '/vip-card/7'.
     */
    public static String getUrlByType(JS_TYPE type, String PassOnUrl,Intent intent){
        String iterUrl = getUrlByType(type,PassOnUrl);
        switch (type){
            case JS_CB_CARD://一卡通使用界面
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
                iterUrl=createRecentActivity(iterUrl,intent);
                break;
            case JS_DATA_FLOW://流量详情,
                // carid wins over terminalId when both are set.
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
                if(!TextUtils.isEmpty(intent.getStringExtra("carid")))
                    iterUrl+=intent.getStringExtra("carid");
                break;
            case JS_TBOX_UPGRADE:
                // The car id is joined with a '.'. upgradeParam is added only after a car id, and
                // whenever it is non-null, even if it is empty.
                if(!TextUtils.isEmpty(intent.getStringExtra("carid"))){
                    iterUrl+="."+intent.getStringExtra("carid");
                    if(intent.getStringExtra("upgradeParam")!=null){
                        iterUrl+=intent.getStringExtra("upgradeParam");
                    }
                }
                break;
            case JS_EXAM_REPORT://检测报告
                // Nothing is added without a report type; with one, carId is preferred over
                // terminalId as the following parameter.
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
            // Leaves the base URL as it is and reads no extras.
            case JS_ONE_KEY_INSURANCE:
                break;

            default:
                // Any type without its own case gets '/' plus the id extra, since File.separator
                // is '/' on Android.
                if(!TextUtils.isEmpty(intent.getStringExtra("id")))
                    //默认带Intent的默认id
                    iterUrl=iterUrl+ File.separator+intent.getStringExtra("id");
                break;
        }
        return iterUrl;
    }

    /**
     * Maps typeId '0' to '9' to a path segment and adds nothing for other values, then appends
     * activityId when present. For typeId '2', shape '1' gives /square/, shape '0' or a missing
     * shape gives /turntable/, and any other shape adds no segment. For example, typeId '2' with
     * no shape and activityId 42 gives the URL plus '/turntable/42'.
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
