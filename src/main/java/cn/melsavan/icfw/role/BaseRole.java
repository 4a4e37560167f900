/*
 * Maps app functions to the screens that run them and builds the function grids for the home and
 * discovery pages. getGridFunction picks a visitor or per-user SharedPreferences file. It then
 * either returns a fixed default list or rebuilds the saved order by turning stored serial numbers
 * into enum constants through their index in listEnums; getFunctionSn does the reverse lookup.
 * doFuction first checks the merchant subscription table in map through the user service. It then
 * switches to a handler that opens an H5 page through ARouter or starts an activity, with several
 * handlers gated by isLogin. The context-free overloads use the context given to the constructor.
 */
package cn.melsavan.icfw.role;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.activity.CarStoreMainActivity;
import cn.melsavan.icfw.activity.ServiceActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueServerActivity;
import cn.melsavan.module_login.mvp.model.entity.user.RoleData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.bean.shop.sass.BusinessSubscribeType;
import com.melsavan.frame.utils.ArmsUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cn.melsavan.icfw.domain.MemberFunctionData;

public class BaseRole {

    /**
     * Reassigned on every getGridFunction call to the preference file of the current visitor or
     * user, so it holds only the file chosen by the latest call.
     */
    private SharedPreferences listEnumsSpPreferences;

    // Context of the screen that created this role, used by the calls that take no context.
    protected Context mContext;

    /**
     * Leaves mContext null, so the overloads without a Context parameter must not be used on an
     * instance built this way.
     */
    public BaseRole() {
    }

    public BaseRole(Context context) {
        mContext = context;
    }

    /**
     * Delegates with the constructor's context; the two-argument version below decides the list.
     */
    public ArrayList<FUNCTION_ENUM> getGridFunction(int pageType) {
        return getGridFunction(mContext, pageType);
    }

    public boolean doFuction(FUNCTION_ENUM meunId, Bundle bundle) {
        return doFuction(mContext, meunId, bundle);
    }

    public void doMechanicalHelp(Bundle bundle) {
        doMechanicalHelp(mContext, bundle);
    }

    public void doVehicleMaintenance(Bundle bundle) {
        doVehicleMaintenance(mContext, bundle);
    }

    /**
     * The position of each constant is its function serial number. Stored sn strings are turned
     * into constants by index here, and getFunctionSn returns that index, so inserting, removing
     * or reordering entries changes which function a saved sn means.
     */
    public static final List<FUNCTION_ENUM> listEnums = initFunctionList();

    /**
     * Builds 21 entries: index 0 is ProductShow, 15 is CarInsurance, 16 is Rescue and 20 is
     * SelfInsurance. Constants such as OnlineHelp and MoreFunction are absent, so they have no sn.
     */
    public static List<FUNCTION_ENUM> initFunctionList() {
        List<FUNCTION_ENUM> list = new LinkedList<FUNCTION_ENUM>();
        list.add(FUNCTION_ENUM.ProductShow);
        list.add(FUNCTION_ENUM.SalesPromotion);
        list.add(FUNCTION_ENUM.Coupons);
        list.add(FUNCTION_ENUM.VehicleMaintenance);
        list.add(FUNCTION_ENUM.EmergencyCollection);
        list.add(FUNCTION_ENUM.CarClassRoom);
        list.add(FUNCTION_ENUM.AccountMaintenance);
        list.add(FUNCTION_ENUM.MechanicalHelp);
        list.add(FUNCTION_ENUM.TestDrive);
        list.add(FUNCTION_ENUM.VehicleReplacement);
        list.add(FUNCTION_ENUM.PromotionDetail);
        list.add(FUNCTION_ENUM.VehicleCompare);
        list.add(FUNCTION_ENUM.VehicleCalc);
        list.add(FUNCTION_ENUM.EnterpriseInfo);
        list.add(FUNCTION_ENUM.ViolationQuery);
        list.add(FUNCTION_ENUM.CarInsurance);
        list.add(FUNCTION_ENUM.Rescue);
        list.add(FUNCTION_ENUM.Insurance);
        list.add(FUNCTION_ENUM.ActivityOffline);
        list.add(FUNCTION_ENUM.LowInterestStage);
        list.add(FUNCTION_ENUM.SelfInsurance);

        return list;
    }

    /**
     * 注意顺序的一致性：功能序号即 listEnums 中的下标
     */
    public ArrayList<FUNCTION_ENUM> getGridFunction(Context context, int pageType) {

        ArrayList<FUNCTION_ENUM> list = new ArrayList<>();

        // Visitors share one preference file, while each logged-in user gets a file named with
        // their user id, so saved grids differ per account.
        if (!ArmsUtils.obtainAppComponentFromContext(context).userService().isLogin()){
            listEnumsSpPreferences = context.getSharedPreferences(
                    "FunctionSp_Vistor", Context.MODE_PRIVATE);
        }else {
            listEnumsSpPreferences = context.getSharedPreferences(
                    "FunctionSp" + ArmsUtils.obtainAppComponentFromContext(context).userService().getUserId(), Context.MODE_PRIVATE);
        }

        // A missing FUNCTION_UP_FLAG counts as true, so until the flag is stored as false the
        // fixed defaults are returned and the saved JSON is ignored.
        boolean bUpFlag = listEnumsSpPreferences.getBoolean("FUNCTION_UP_FLAG", true);
        String savedFunctionsJson = null;

        switch (pageType) {

            // 首页功能格
            case Common.HOME_FRAGMENT:
                // Default home grid: these four functions, in this order.
                if (bUpFlag){
                    list.add(FUNCTION_ENUM.Rescue);
                    list.add(FUNCTION_ENUM.Insurance);
                    list.add(FUNCTION_ENUM.PromotionDetail);
                    list.add(FUNCTION_ENUM.ViolationQuery);
                }else {
                    // The saved value is a JSON array of MemberFunctionData, where each entry's sn
                    // string is an index into listEnums. If the parse yields null, nothing is
                    // added and the list stays empty.
                    savedFunctionsJson = listEnumsSpPreferences.getString("HOME", null);
                    List<MemberFunctionData> recommendList = ProjectionApplication.getGson().fromJson(
                            savedFunctionsJson , new TypeToken<List<MemberFunctionData>>() {}.getType());
                    if (recommendList != null){
                        for (MemberFunctionData data : recommendList){
                            try {
                                int function_sn =  Integer.parseInt(data.getSn());
                                // sn 15 is CarInsurance in listEnums, so that entry is always
                                // dropped from a saved grid.
                                if (function_sn == 15){
                                    continue;
                                }
                                // Example: sn "3" gives VehicleMaintenance. A non-numeric sn, or
                                // one outside 0 to 20, throws; the exception is caught below and
                                // only that entry is skipped. Duplicate sns are added twice.
                                FUNCTION_ENUM functionEnum = listEnums.get(function_sn);
                                list.add(functionEnum);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            // 推荐功能
            case Common.DISCOVERY_ACTIVITY:
                // Default discovery grid: every listEnums entry except Rescue, Insurance,
                // PromotionDetail, ViolationQuery and CarInsurance. That gives 16 functions in
                // listEnums order, and the first four excluded ones are the home defaults.
                if (bUpFlag){
                    for (FUNCTION_ENUM functionEnum :listEnums){
                        if (functionEnum == FUNCTION_ENUM.Rescue||functionEnum == FUNCTION_ENUM.Insurance
                                ||functionEnum == FUNCTION_ENUM.PromotionDetail||functionEnum == FUNCTION_ENUM.ViolationQuery||functionEnum == FUNCTION_ENUM.CarInsurance){
                            continue;
                        }
                        list.add(functionEnum);
                    }

                }else {
                    //取出是功能顺序字符串
                    try {
                        // Decoded the same way as the HOME case, but the parse itself is also
                        // inside a try, so a malformed RECOMMEND string leaves the list empty
                        // instead of throwing.
                        savedFunctionsJson = listEnumsSpPreferences.getString("RECOMMEND", null);
                        List<MemberFunctionData> recommendList = ProjectionApplication.getGson().fromJson(
                                savedFunctionsJson , new TypeToken<List<MemberFunctionData>>() {}.getType());

                        if (recommendList != null){
                            for (MemberFunctionData data : recommendList){
                                try {
                                    int function_sn =  Integer.parseInt(data.getSn());
                                    if (function_sn == 15){
                                        continue;
                                    }
                                    FUNCTION_ENUM functionEnum = listEnums.get(function_sn);
                                    list.add(functionEnum);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }


        // Any pageType other than the two handled cases returns an empty list, though the
        // preference file is still selected.
        return list;
    }

    /**
     * 获取枚举sn
     *
     * @param meunId
     * @return 在 listEnums 中的下标，未找到返回 -1
     */
    public int getFunctionSn(FUNCTION_ENUM meunId) {
        // Linear scan of listEnums in which the first match's index is the sn. For example, Rescue
        // gives 16, and constants not in listEnums, such as OnlineHelp, give -1.
        int sn = -1;

        int nSize = listEnums.size();
        for (int i = 0; i < nSize; i++) {

            if (meunId == listEnums.get(i)) {
                sn = i;
                break;
            }
        }
        return sn;
    }


    /**
     * Declaration order differs from listEnums, so ordinal() is not the function sn; use
     * getFunctionSn. Only constants with a case in doFuction can run, and the rest make it return
     * false.
     */
    public static enum FUNCTION_ENUM {

        Rescue,//一键救援
        OnlineHelp,//在线求助
        Insurance,//一键代办保险
        ActivityOffline,
        DriveBehaviourAnalysis,//驾驶行为分析
        CarTroubleCheck,//车辆故障检测
        ProductShow,//品牌展示
        SalesPromotion,//促销活动
        Coupons,//优惠券
        VehicleMaintenance,
        EmergencyCollection,
        CarClassRoom,
        ViolationQuery,//违章查询
        AccountMaintenance,
        MechanicalHelp,//机修救援功能
        TestDrive,//一键试驾功能
        VehicleReplacement,//二手车置换功能；
        PromotionDetail,
        VehicleCompare,//车型对比功能；
        VehicleCalc,//买车计算功能；
        EnterpriseInfo,//企业信息
        MoreFunction,//更多
        CarStore,
        CarInsurance,//车险
        MessageAlert,//信息提示
        ChangeHead,//修改头像
        PrivacySetting,//隐私设置
        FeedBack,//反馈意见
        LowInterestStage,//低息分期，
        SelfInsurance
    }

    /**
     * functionName must be an exact constant name.
     */
    public boolean doFuction(Context context, String functionName, Bundle bundle) {
        boolean bExc = false;
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null, so such input reaches the caller as an exception rather than a false result.
        FUNCTION_ENUM meunId = FUNCTION_ENUM.valueOf(functionName);
        if (meunId != null) {
            bExc = doFuction(context, meunId, bundle);
        }
        return bExc;
    }

    public boolean doFuction(Context context, FUNCTION_ENUM meunId, Bundle bundle) {
        // A function that has a subscription id in map runs only when the user service reports
        // that id as valid. Otherwise nothing opens and false is returned.
        boolean bExc = checkBusinessFunctionValidvailable(context, meunId);
        if (bExc){
            // true here means the function passed the subscription check and has a case below, not
            // that a screen opened: handlers that stop at isLogin still leave it true.
            // ActivityOffline passes through map yet falls to default and returns false.
            switch (meunId) {
                case ProductShow:
                    doProductShow(context, bundle);
                    break;
                case SalesPromotion:
                    doSalesPromotion(context, bundle);
                    break;
                case Coupons:
                    doCoupons(context, bundle);
                    break;
                case VehicleMaintenance:
                    doVehicleMaintenance(context, bundle);
                    break;
                case EmergencyCollection:
                    doEmergencyCollection(context, bundle);
                    break;
                case CarClassRoom:
                    showCarClassRoom(context, bundle);
                    break;
                case AccountMaintenance:
                    doAccountBookFunction(context, bundle);
                    break;
                case MechanicalHelp:
                    doMechanicalHelp(context, bundle);
                    break;
                case TestDrive:
                    doTestDrive(context, bundle);
                    break;
                case PromotionDetail:
                    doPromotionDetail(context, bundle);
                    break;
                case Rescue:
                    // Checked before doRescue, which reads the user's role from getUserInfo().
                    // When the user is signed out, the login screen opens instead.
                    if (isLogin(context)) {
                        doRescue(context, bundle);
                    }

                    break;
                case Insurance:
                    doInsurance(context, bundle);
                    break;
                case VehicleReplacement:
                    doVehicleReplacement(context, bundle);
                    break;
                case VehicleCalc:
                    doVehicleCalc(context, bundle);
                    break;
                case VehicleCompare:
                    doVehicleCompare(context, bundle);
                    break;
                case EnterpriseInfo:
                    showEnterpriseInfo(context, bundle);
                    break;
                case MoreFunction:
                    doMoreFunction(context, bundle);
                    break;
                case ViolationQuery:
                    showViolationQuery(context, bundle);
                    break;
                case CarInsurance:
                    showCarInsurance(context, bundle);
                    break;

                case CarStore:
                    doCarStore(context, bundle);
                    break;
                case LowInterestStage:
                    doLowInterestStage(context, bundle);
                    break;
                case SelfInsurance:
                    doSelfInsurance(context, bundle);
                    break;
                default:
                    bExc = false;
                    break;
            }
        }
        return bExc;
    }

    private void showCarInsurance(Context context, Bundle bundle) {
    }


    public void showViolationQuery(Context context, Bundle bundle) {

        // isLogin opens the login screen itself when the user is signed out, so this method just
        // returns.
        if (isLogin(context)) {
            ARouter.getInstance().build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_QURERY_ILLEGAL)
                    .navigation(context);
        }
    }


    public void doMoreFunction(Context context, Bundle bundle) {
        // The bundle is not forwarded, so ServiceActivity starts with no extras.
        Intent intent = new Intent(context, ServiceActivity.class);
        context.startActivity(intent);

    }


    /**
     * Each of these H5 entry points opens the same /web/JsBaseActivity route, and only the
     * serialized JS_TYPE in the "type" extra decides which page loads.
     */
    public void doVehicleCompare(Context context, Bundle bundle) {

        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_SELECT_CAR)
                .navigation(context);
    }

    public void doVehicleCalc(Context context, Bundle bundle) {

        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_CALCULATION_BUY_CAR)
                .navigation(context);
    }

    public void doVehicleReplacement(Context context, Bundle bundle) {

        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_CAR_REPLACEMENT)
                .navigation(context);
    }

    //跳转到H5版保险代办界面。通过传参：页面类型（type）和车辆id（carid）来描述是哪种业务，具体车辆是哪一辆车。
    public void doInsurance(Context context, Bundle bundle) {

        String carId = "";
        // A bundle without "carid" passes null as carid. Only a missing bundle falls back to the
        // user's default car.
        if(bundle != null)
            carId = bundle.getString("carid");
        else{
            carId = ArmsUtils.obtainAppComponentFromContext(context).userService().getDefaultCarId();
        }

        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_ONE_KEY_INSURANCE)
                .withString("carid", carId)
                .navigation(context);
    }

    //救援功能。区分救援者界面和求救者界面。
    public void doRescue(Context context, Bundle bundle) {
        // role holds a JSON array of RoleData. Any entry whose roleType is "rescuer" routes to the
        // rescuer screen; otherwise the help-seeker screen opens with a carid.
        String role = ArmsUtils.obtainAppComponentFromContext(context).userService().getUserInfo().getRole();
        if (!TextUtils.isEmpty(role)) {
            List<RoleData> roledata = ProjectionApplication.getGson().fromJson(
                    role, new TypeToken<List<RoleData>>() {
                    }.getType());

            boolean isRescuer = false;
            if (roledata != null && roledata.size() > 0) {
                for (RoleData data : roledata) {
                    if (data.getRoleType().equals("rescuer")) {
                        //已经是救援工作人员
                        isRescuer = true;
                        break;
                    }
                }
            }

            if (isRescuer) {
                // The rescuer screen receives no carid, and the bundle is ignored on this path.
                Intent intent = new Intent(context, RescueServerActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, RescueClientActivity.class);
                // Same carid rule as doInsurance: taken from the bundle when one is given, else
                // the default car id.
                if (bundle != null)
                    intent.putExtra("carid", bundle.getString("carid"));
                else
                    intent.putExtra("carid", ArmsUtils.obtainAppComponentFromContext(context).userService().getDefaultCarId());
                context.startActivity(intent);

            }
        } else {
            // With an empty role, the bundle supplies carid, or the default car when there is no
            // bundle.
            Intent intent = new Intent(context, RescueClientActivity.class);
            if (bundle != null)
                intent.putExtra("carid", bundle.getString("carid"));
            else
                intent.putExtra("carid", ArmsUtils.obtainAppComponentFromContext(context).userService().getDefaultCarId());
            context.startActivity(intent);

        }
    }


    public void doVehicleMaintenance(Context context, Bundle bundle) {

        // The maintenance page requires login, and isLogin has already sent signed-out users to
        // the login route.
        if (isLogin(context)) {
            ARouter.getInstance().build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_PROTECT)
                    .navigation(context);
        }
    }


    public void doMechanicalHelp(Context context, Bundle bundle) {

        if (isLogin(context)) {
            ARouter.getInstance().build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_REPAIR)
                    .navigation(context);
        }
    }

    public void doAccountBookFunction(Context context, Bundle bundle) {

        if (isLogin(context)) {
            try {
                String carId = ArmsUtils.obtainAppComponentFromContext(context).userService().getDefaultCarId();
                // A user with no default car, null or empty, gets the addCar137 toast instead of
                // the page. Any exception from the lookup is caught and printed, so nothing opens.
                if (carId == null || carId.isEmpty()) {
                    ArmsUtils.makeText(context, context.getString(R.string.addCar137));
                } else {
                    ARouter.getInstance().build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_MAINTENANCE)
                            .navigation(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void doTestDrive(Context context, Bundle bundle) {

        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_CAR_TEST_DRIVE)
                .navigation(context);
    }

    public void doPromotionDetail(Context context, Bundle bundle) {
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_RECENTACTIVITY)
                .navigation(context);
    }


    public void doProductShow(Context context, Bundle bundle) {

        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_PRODUCT_GOOS)
                .navigation(context);
    }


    public void showEnterpriseInfo(Context context, Bundle bundle) {
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_SHOP_ABOUT)
                .navigation(context);
    }

    public void showCarClassRoom(Context context, Bundle bundle) {


        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_Channel)
                .navigation(context);
    }


    public void doCarStore(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, CarStoreMainActivity.class));
    }

    public void doCoupons(Context context, Bundle bundle) {
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.GET_COUPON)
                .navigation(context);
    }


    public void doEmergencyCollection(Context context, Bundle bundle) {
        // Opens a native route rather than the H5 page, and passes no extras.
        ARouter.getInstance()
                .build("/function/HelpOnlineActivity")
                .navigation(context);
    }

    public void doSalesPromotion(Context context, Bundle bundle) {
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_PROMOTION_ACTIVE)
                .navigation(context);
    }


    protected boolean checkNetworkState(Context context) {
        boolean flag = false;
        // Returns false when there is no active network. Otherwise it returns whether that network
        // reports itself available.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }

        return flag;
    }

    /**
     * Links functions to merchant subscription ids. Functions with no entry here, such as
     * AccountMaintenance, Insurance, EnterpriseInfo, MoreFunction and CarStore, skip the
     * subscription check.
     */
    final static Map<FUNCTION_ENUM, Integer> map =
            new HashMap<FUNCTION_ENUM, Integer>() {
                {
                    put(FUNCTION_ENUM.CarClassRoom, BusinessSubscribeType.FUNCTION_CAR_FORUM);
                    put(FUNCTION_ENUM.EmergencyCollection, BusinessSubscribeType.FUNCTION_EMERGENCY_HELP);
                    put(FUNCTION_ENUM.ViolationQuery, BusinessSubscribeType.FUNCTION_QURERY_ILLEGAL);
                    put(FUNCTION_ENUM.CarInsurance, BusinessSubscribeType.FUNCTION_CAR_INSURANCE);
                    put(FUNCTION_ENUM.OnlineHelp, BusinessSubscribeType.FUNCTION_SERVER_ONLINE);
                    put(FUNCTION_ENUM.ProductShow, BusinessSubscribeType.FUNCTION_PRODUCT_SHOW);
                    put(FUNCTION_ENUM.SalesPromotion, BusinessSubscribeType.FUNCTION_SALES_ACTIVITY);
                    put(FUNCTION_ENUM.Coupons, BusinessSubscribeType.FUNCTION_COUPON);
                    put(FUNCTION_ENUM.PromotionDetail, BusinessSubscribeType.FUNCTION_RECENT_ACTIVITY);
                    put(FUNCTION_ENUM.VehicleCalc, BusinessSubscribeType.FUNCTION_BUYING_CALCULATION);
                    put(FUNCTION_ENUM.VehicleCompare, BusinessSubscribeType.FUNCTION_MODELS_COMPARISON);
                    put(FUNCTION_ENUM.Rescue, BusinessSubscribeType.FUNCTION_ONEKEY_RESCUE);
                    put(FUNCTION_ENUM.TestDrive, BusinessSubscribeType.FUNCTION_EXPERIENCE_DRIVING);
                    put(FUNCTION_ENUM.VehicleMaintenance, BusinessSubscribeType.FUNCTION_CAR_MAINTENANCE);
                    put(FUNCTION_ENUM.MechanicalHelp, BusinessSubscribeType.FUNCTION_CAR_REPAIR);
                    put(FUNCTION_ENUM.VehicleReplacement, BusinessSubscribeType.FUNCTION_USED_REPLACEMENT);
                    put(FUNCTION_ENUM.ActivityOffline, BusinessSubscribeType.FUNCTION_OFFLINE_ACTIVITY);
                    put(FUNCTION_ENUM.LowInterestStage, BusinessSubscribeType.FUNCTION_LOW_INTEREST_STAGE);
                    put(FUNCTION_ENUM.SelfInsurance, BusinessSubscribeType.FUNCTION_SELF_INSURANCE);
                }
            };

    // 未映射到商家订阅项的功能默认可用
    boolean checkBusinessFunctionValidvailable(Context context, FUNCTION_ENUM meunId){
        // Example: Coupons maps to FUNCTION_COUPON, so the result is isFunctionValid for that id.
        // Insurance has no entry, so subscribeId is null and true is returned.
        Integer subscribeId = map.get(meunId);
        boolean ret = true;
        if(subscribeId != null){
            ret = ArmsUtils.obtainAppComponentFromContext(context).userService().isFunctionValid(subscribeId);
        }
        return  ret;
    }

    /**
     * Has a side effect: when the user is signed out it opens the login route before returning
     * false, so callers only need to skip their own work.
     */
    public boolean isLogin(Context context){
        boolean loggedIn = ArmsUtils.obtainAppComponentFromContext(context).userService().isLogin();
        if ( !loggedIn){
            ARouter.getInstance().build("/login/LoginActivity").navigation(context);
        }

        return loggedIn;
    }

    public void doLowInterestStage(Context context, Bundle bundle) {
        // Same H5 route as the other pages, selected by JS_LOW_INTEREST_STAGE; it needs no login
        // and ignores the bundle.
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_LOW_INTEREST_STAGE)
                .navigation(context);
    }

    public void doSelfInsurance(Context context, Bundle bundle) {
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_SELF_INSURANCE)
                .navigation(context);
    }
}
