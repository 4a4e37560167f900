/*
 * Lists H5 page routes as hash-fragment paths, and getUrl returns each one unchanged. Paths ending
 * in '/', '?' or '=' leave room for an appended segment or query value. Some constants share a
 * path, such as JS_VB_POINT_RULE, JS_CB_CARD_BALANCECHANGED and JS_VBEAN.
 */
package com.melsavan.commonservice.h5.bean;

public enum  JS_TYPE {
    /**
     * PassOn and JS_SHARE_TRACE both carry an empty path.
     */
    PassOn(""),
    JS_QURERY_ILLEGAL("#/peccancy-query/"),
    JS_QUERY_ILLEGAL_RESULT("#/query-result/"),
    JS_PRODUCT_GOOS("#/v-shop"),
    JS_MINE_INFO("#/member-center"),
    JS_Channel("#/icar-channel"),
    JS_Channel_Recommend("#/icar-channel/recommend"),
    JS_RECENTACTIVITY("#/recent-activity"),
    JS_VB_POINT_RULE("#/my-card/0/vip-card/"),
    JS_VB_VIPRULE("#/my-grade"),//vip规则
    O_TRANSPORT("#/personal-center/setting/deliveryAddress"),
    JS_ORDERDETAIL("#/orderInfo/"),
    GET_COUPON("#/get-coupon/false"),
    JS_RETURNDETAIL("#/refund-info/"),
    JS_LOGISTICS("#/logistics-following/"),//物流
    JS_BILLDETAIL("#/car-bill/bill-detail/"),//账单详情
    JS_COMMUNICATION_CARD("#/communi-card"),//社区名片
    /**
     * Ends at 'carId=', so any text appended becomes the car id value; JS_PROTECT works the same
     * way.
     */
    JS_CAR_BILL("#/car-bill?carId="),//我的车账单
    /**
     * The five order-list constants differ only in their last segment, 0 through 4.
     */
    JS_ORDER_LIST_0("#/my-order/0"),//我的订单
    JS_ORDER_LIST_1("#/my-order/1"),
    JS_ORDER_LIST_2("#/my-order/2"),
    JS_ORDER_LIST_3("#/my-order/3"),
    JS_ORDER_LIST_4("#/my-order/4"),
    JS_SHOPPING_CART("#/cart"),//购物车
    JS_COLLECTION("#/favorites"),
    JS_CB_CARD("#/my-card/0"),
    JS_CB_CARD_BALANCECHANGED("#/my-card/0/vip-card/"),
    JS_CB_COUPON("#/my-card/1"),
    JS_PRODUCT_GOOS_V_BEAN("#/vshop?filterType=2"),
    JS_VBEAN("#/my-card/0/vip-card/"),//会员服务
    JS_REPAIR("#/book/appoint-service"),//预约车辆维修
    JS_PROTECT("#/book/maintenance?carId="),//预约保养
    JS_SELECT_CAR("#/car-compare"),//选车
    JS_CAR_FAULT("#/broken_message"),//车辆故障
    CAR_MOVING_DATA("#/car-running-data"),//行车数据
    JS_SERVICE_FRAGMNET("#/home"),//服务
    JS_PROMOTION_ACTIVE("#/recent-promotion/"),//优惠活动
    JS_TBOX_UPGRADE("#/car-exam/upgrade?"),//Tbox升级
    JS_CUSTOM_SERVICE("#/custom-service"),//1V1客服
    JS_CONSULTANT_SERVICE("#/exclusive-consultant"),//专属顾问
    JS_CALCULATION_BUY_CAR("#/buy-car-cal"),//购车计算器
    JS_CAR_TEST_DRIVE("#/book/book-drive"),//预约试驾
    JS_CAR_REPLACEMENT("#/book/replacement"),//预约代步车
    JS_SHOP_ABOUT("#/shop-about"),//门店详情
    JS_MAINTENANCE("#/maintenance-record"),//保养维修记录
    /**
     * JS_TBOX_UPGRADE and JS_CAR_TEST share the '#/car-exam' base, and each ends in '?' for query
     * parameters.
     */
    JS_CAR_TEST("#/car-exam?"),//车况检测
    JS_DATA_FLOW("#/data-flow/"),//数据流
    JS_CERTIFICATION("#/query-certification"),//已认证
    JS_NO_CERTIFICATION("#/certification"),//未认证
    QA("#/community/qa/"),
    COMMUNITY_POST("#/community/post/"),
    COMMUNITY_ACTIVITY("#/community/activity/"),
    JS_INVOICEINFO("#/invoiceInfo"),
    JS_VBEAN_TASK("#/bean-list"),
    JS_OFFLINE_ACTIVITY_List("#/offline-activity"),
    JS_SHARE_TRACE(""),//分享出行
    JS_OFFLINE_ACTIVITY("#/offline-activity/"),//线下活动
    JS_MEMBER_CARE("#/vip-care"),//会员关怀
    JS_EXAM_REPORT("#/exam-report?type="),//检测报告
    JS_MOVECODE("#/move-car-qrcode"),//挪车码
    /**
     * Same path as JS_MOVECODE, plus a '?' that starts a query string.
     */
    JS_QUERYMOVECODE("#/move-car-qrcode?"),//查询挪车码
    JS_POTENTIAL("#/recent-activity/potential/"),//挖掘潜在顾客
    JS_LOW_INTEREST_STAGE("#/low-interest-installment"),//低息分期
    JS_SELF_INSURANCE("#/self-insured"),//自主核保
    JS_ONE_KEY_INSURANCE("#/onekey-insurance"),//一键投保
    JS_MORE_WELFARE("#/welfare-center");//更多福利
    /**
     * Package-private and not final, so code in this package could reassign it; each enum constant
     * is a single instance, so such a change would reach every caller of getUrl.
     */
    String mUrl;
    JS_TYPE(String url){
        this.mUrl=url;
    }
    public String getUrl(){
        return mUrl;
    }
}
