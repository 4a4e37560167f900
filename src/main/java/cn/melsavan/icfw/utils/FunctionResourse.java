/*
 * Looks up the home-screen display name and icon for a role function. The constructor fills a map
 * from each handled BaseRole.FUNCTION_ENUM value to a FunctionItemRes holding a string resource id
 * and a VfacFont icon, and the two getters read that map. Each instance builds its own map, and a
 * function without an entry gives -1 for the name and null for the icon.
 */
package cn.melsavan.icfw.utils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.role.BaseRole;

import iconfont.VfacFont;

import java.util.HashMap;
import java.util.Map;

public class FunctionResourse {

    /**
     * Keyed by function enum; package-visible, so code in this package can read or change entries
     * after construction.
     */
    Map<BaseRole.FUNCTION_ENUM,FunctionItemRes> Items = new HashMap<>();

    /**
     * Registers twenty-two functions, and putting a key again would replace its earlier entry.
     * ProductShow and CarStore share the same icon with different names.
     */
    public FunctionResourse()
    {
        Items.put(BaseRole.FUNCTION_ENUM.ProductShow, new FunctionItemRes(R.string.home_function_productshow, VfacFont.Icon.fon_service_product_show));
        Items.put(BaseRole.FUNCTION_ENUM.MechanicalHelp, new FunctionItemRes(R.string.home_function_mechanicalhelp, VfacFont.Icon.fon_service_repair_appointment));
        Items.put(BaseRole.FUNCTION_ENUM.VehicleMaintenance, new FunctionItemRes(R.string.home_function_vehicle_maintenance, VfacFont.Icon.fon_service_maintenance_appointment));
        Items.put(BaseRole.FUNCTION_ENUM.VehicleReplacement, new FunctionItemRes(R.string.home_function_vehicle_replacement, VfacFont.Icon.fon_service_substitution_appointment));
        Items.put(BaseRole.FUNCTION_ENUM.VehicleCalc, new FunctionItemRes(R.string.home_function_vehicle_calc, VfacFont.Icon.fon_service_vehicle_purchase_calculation));
        Items.put(BaseRole.FUNCTION_ENUM.VehicleCompare, new FunctionItemRes(R.string.home_function_vehiclecompare, VfacFont.Icon.fon_service_vehicle_compare));
        Items.put(BaseRole.FUNCTION_ENUM.MoreFunction, new FunctionItemRes(R.string.home_function_more_function, VfacFont.Icon.fon_service_more));
        Items.put(BaseRole.FUNCTION_ENUM.AccountMaintenance, new FunctionItemRes(R.string.home_function_account_book, VfacFont.Icon.fon_service_maintenance_record));
        Items.put(BaseRole.FUNCTION_ENUM.SalesPromotion, new FunctionItemRes(R.string.home_function_sales_promotion, VfacFont.Icon.fon_service_sales_promotion));
        // PromotionDetail takes the promotion activity's title string rather than a home_function
        // string.
        Items.put(BaseRole.FUNCTION_ENUM.PromotionDetail, new FunctionItemRes(R.string.SalesPromotionActivity_title, VfacFont.Icon.fon_service_recent_activity));

        Items.put(BaseRole.FUNCTION_ENUM.TestDrive, new FunctionItemRes(R.string.home_function_test_drive, VfacFont.Icon.fon_service_test_drive_appointment));
        Items.put(BaseRole.FUNCTION_ENUM.CarStore,  new FunctionItemRes(R.string.home_function_car_store, VfacFont.Icon.fon_service_product_show));
        Items.put(BaseRole.FUNCTION_ENUM.EmergencyCollection,  new FunctionItemRes(R.string.home_function_emergency_collection, VfacFont.Icon.fon_service_emergency_collection));
        Items.put(BaseRole.FUNCTION_ENUM.Coupons, new FunctionItemRes(R.string.home_function_coupons, VfacFont.Icon.fon_service_coupons));
        Items.put(BaseRole.FUNCTION_ENUM.EnterpriseInfo, new FunctionItemRes(R.string.home_function_enterpriseInfo, VfacFont.Icon.fon_service_shop_info));
        Items.put(BaseRole.FUNCTION_ENUM.CarClassRoom, new FunctionItemRes(R.string.home_function_calssroom, VfacFont.Icon.fon_service_fm_love_car));

        Items.put(BaseRole.FUNCTION_ENUM.ViolationQuery, new FunctionItemRes(R.string.home_function_volation_query, VfacFont.Icon.fon_service_violation_Query));
        Items.put(BaseRole.FUNCTION_ENUM.Rescue, new FunctionItemRes(R.string.oneKeyRescue, VfacFont.Icon.fon_service_rescue));
        Items.put(BaseRole.FUNCTION_ENUM.Insurance, new FunctionItemRes(R.string.home_function_car_insurance, VfacFont.Icon.fon_service_insurance));

        // These three entries use string ids and icons outside the home_function and fon_service
        // naming, and callers receive them unchanged.
        Items.put(BaseRole.FUNCTION_ENUM.ActivityOffline, new FunctionItemRes(R.string.activityOffline, VfacFont.Icon.fon_activityOffline));
        Items.put(BaseRole.FUNCTION_ENUM.LowInterestStage, new FunctionItemRes(R.string.lowInterestStage, VfacFont.Icon.fon_lowInterestStage));
        Items.put(BaseRole.FUNCTION_ENUM.SelfInsurance, new FunctionItemRes(R.string.selfInsurance, VfacFont.Icon.fon_selfInsurance));

    }

    /**
     * Returns the string resource id, or -1 when the function has no entry, so callers need to
     * check it before using it as a resource id.
     */
    public int getFunctionName(BaseRole.FUNCTION_ENUM enmu)
    {
        FunctionItemRes res = Items.get(enmu);
        return res != null ? res.stringId : -1;
    }

    /**
     * Returns the icon, or null when the function has no entry; a null enum also finds nothing in
     * the HashMap and gives null.
     */
    public VfacFont.Icon getFunctionImage(BaseRole.FUNCTION_ENUM enmu)
    {
        FunctionItemRes res = Items.get(enmu);
        return res != null ? res.icon : null;
    }
}
