/*
 * Central table of route path strings, each a leading group segment such as /app, /car or /login
 * followed by a page or service name. As interface fields they are implicitly public static final,
 * and because every value is a constant string expression the compiler inlines it into each class
 * that reads it, so a changed path takes effect in other modules only after they are recompiled.
 * Prefix constants like APP and CAR are concatenated so a group rename touches one line.
 */
package com.melsavan.commonservice.login;

public interface RouterHub {

    String APP = "/app";
    String APP_MAINACTIVITY = APP + "/MainActivity";
    String APP_PersonalSettingActivity = APP + "/PersonalSettingActivity";
    /**
     * Named with the APP_ prefix but built from a literal, so it resolves to /car/ControlActivity
     * in the car group, not under /app.
     */
    String APP_ControlActivity = "/car/ControlActivity";
    String APP_CaptureActivity = APP + "/CaptureActivity";
    String APP_AccountSetting = APP + "/AccountSetting";
    String APP_MessageContentActivity = APP + "/MessageContentActivity";
    String APP_SecurityActivity = APP + "/SecurityActivity";
    String APP_SearchResultActivity = APP + "/SearchResultActivity";

    String CAR = "/car";
    String APP_CarMapFragment = CAR + "/CarMapFragment";
    String APP_CarMapTitleFragment = CAR + "/CarMapTitleFragment";
    String APP_CarIconActivity = CAR + "/CarIconActivity";
    String APP_CarRemindActivity = CAR + "/CarRemindActivity";
    String APP_CarAddByPlateActivity = CAR + "/CarAddByPlateActivity";
    String APP_CarInfoEditActivity = CAR + "/CarInfoEditActivity";
    String APP_TerminalInfoActivity = CAR + "/TerminalInfoActivity";
    String APP_TerminalAddActivity = CAR + "/TerminalAddActivity";
    String APP_TerminalManagerActivity = CAR + "/TerminalManagerActivity";
    String APP_CarManagerActivity = CAR + "/CarManagerActivity";
    String APP_CarMapActivity = CAR + "/CarMapActivity";
    String APP_TrackListActivity = CAR + "/TrackListActivity";
    String APP_SetupWizardActivity = CAR + "/SetupWizardActivity";
    String APP_FenceListActivity = CAR + "/FenceListActivity";

    String APP_CarParkListActivity = CAR + "/CarParkListActivity";
    String APP_CarDrivingRecordActivity = CAR + "/CarDrivingRecordActivity";
    String APP_DriveStatisticalAnalysisActivity = CAR + "/DriveStatisticalAnalysisActivity";

    String LOGIN = "/login";
    String LOGIN_LoginActivity = LOGIN + "/LoginActivity";
    String LOGIN_ChangePasswordActivity = LOGIN + "/ChangePasswordActivity";
    /**
     * Resolves to /login/LogoutFragment, so a search for the path text will not match this
     * constant's name.
     */
    String LOGIN_LogoutFrament = LOGIN + "/LogoutFragment";
    /**
     * Resolves to /login/AdActivity.
     */
    String LOGIN_AddActivity = LOGIN + "/AdActivity";
    /**
     * A service route rather than a page: /login/service/LoginInfoService.
     */
    String LOGIN_SERVICE_LOGININFOSERVICE = LOGIN + "/service/LoginInfoService";

    String COMMUNITY = "/community";
    String COMMUNITY_LOCATION = COMMUNITY + "/LocationResultActivity";
    String COMMUNITY_MyInfoActivity = COMMUNITY + "/MyInfoActivity";
    String COMMUNITY_FLEETINFO = COMMUNITY + "/fleetInfoActivity";

    String Function_Service = "/function";
    String FunService_Insurance = Function_Service + "/InsuranceDataListActivity";
    String FunService_Choise_Insurance = Function_Service + "/AddInsuranceInfoActivity";
    String FunService_ADD_Insurance = Function_Service + "/AddInsuranceCompanyActivity";
    String FunService_HelpOnline = Function_Service + "/HelpOnlineActivity";


    //网页页面
    String WEB = "/web";
    String WEB_JSBaseFragment = WEB + "/JsBaseFragment";
    String WEB_JSBaseActivity = WEB + "/JsBaseActivity";
    String WEB_HelpOnlineWebActivity = WEB + "/HelpOnlineWebActivity";

    //服务页面
    String SERVICE = "/service";
    /**
     * Service pages are built on APP, so this resolves to /app/MoreServiceActivity; the SERVICE
     * prefix above is not part of these paths.
     */
    String APP_MoreServiceActivity = APP + "/MoreServiceActivity";

    String APP_ServiceListActivity = APP + "/ServiceListActivity";
    String APP_ServiceOnMapActivity = APP + "/ServiceOnMapActivity";
    String APP_ServiceShopSearchActivity = APP + "/ShopSearchActivity";


    //地图页面
    String Map = "/map";
    /**
     * Resolves to /map/service/MapService.
     */
    String MAP_SRVICE = Map + "/service/MapService";

}
