/*
 * Numbers each subscribable business feature with a fixed code from 0 to 23, one per feature with
 * no gaps or repeats, with the trailing comments giving each feature's label. The codes are boxed
 * Integer interface constants, implicitly public static final.
 */
package com.melsavan.commonservice.login.bean.shop.sass;

public interface BusinessSubscribeType {

    /**
     * Being Integer rather than int, these unbox automatically when passed to an int parameter
     * such as LoginService.isFunctionValid; between two Integer values use equals.
     */
    Integer FUNCTION_COMMUNITY = 0;                 //社区
    Integer FUNCTION_CAR_FORUM = 1;                 //车友会
    Integer FUNCTION_TRAFFICCONTROLINFO = 2;        //车辆限行
    Integer FUNCTION_QURERY_ILLEGAL = 3;            //违章查询
    Integer FUNCTION_CAR_INSURANCE = 4;             //车险
    Integer FUNCTION_SERVER_ONLINE = 5;             //服务在线
    Integer FUNCTION_PRODUCT_SHOW = 6;              //商品展示
    Integer FUNCTION_MYORDER = 7;                   //我的订单
    Integer FUNCTION_VSHOP = 8;                     //微店
    Integer FUNCTION_SALES_ACTIVITY =9;             //销售活动
    Integer FUNCTION_COUPON =10;                    //优惠卷
    Integer FUNCTION_RECENT_ACTIVITY =11;           //近期活动
    Integer FUNCTION_BUYING_CALCULATION =12;        //购买计算
    Integer FUNCTION_MODELS_COMPARISON =13;         //车型比较
    Integer FUNCTION_ONEKEY_RESCUE =14;             //一键救援
    Integer FUNCTION_EXPERIENCE_DRIVING =15;        //试驾
    Integer FUNCTION_CAR_MAINTENANCE =16;           //汽车保养
    Integer FUNCTION_CAR_REPAIR =17;                //汽车维修
    Integer FUNCTION_USED_REPLACEMENT =18;          //二手置换
    Integer FUNCTION_EMERGENCY_HELP =19;            //紧急救助
    Integer FUNCTION_OFFLINE_ACTIVITY =20;         //线下活动
    Integer FUNCTION_SERVICE =21;                  //服务（模块）
    Integer FUNCTION_LOW_INTEREST_STAGE =22;       //低息分期
    /**
     * Highest code; a new feature would take 24 to keep the sequence unbroken.
     */
    Integer FUNCTION_SELF_INSURANCE =23;           //自助报险
}
