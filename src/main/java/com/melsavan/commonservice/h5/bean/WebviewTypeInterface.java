/*
 * Integer codes for WebView screen types, mostly 340 to 347; CHART_ACTIVITY is 434, and no
 * constant here takes 346.
 */
package com.melsavan.commonservice.h5.bean;

/**
 * 跳转webview的类型
 */
public interface WebviewTypeInterface {
    int HELP_ONlLINE_MAIN_ACTIVITY = 340;
    int WARING_LIGHT_ACTIVITY = 341;
    int INSURANCE_INFO_ACTIVITY = 342;
    int VR_ADD_ACTIVITY = 343;
    int OTHER_WEB_URL = 344;
    int HELP_ONlLINE_WEB_ACTIVITY = 345;
    int CHART_ACTIVITY = 434;
    int CAR_TROUBLE_CHECK_ACTIVITY=347;
}
