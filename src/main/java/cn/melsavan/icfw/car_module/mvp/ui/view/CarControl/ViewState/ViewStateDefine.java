/*
 * Shared integer codes for the car-control views: viewing-angle states, vehicle body types, open
 * and closed states, and the function ids that ViewState uses to index its resources and z-order.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.CarControl.ViewState;

public interface ViewStateDefine {
    /**
     * The angle states take the values 0 to 7, with FRONT_0 as 7, and MAX_STATE is their count.
     */
    int FRONT_315_STATE = 6;
    int FRONT_270_STATE = 5;
    int FRONT_225_STATE = 4;
    int FRONT_180_STATE = 3;
    int FRONT_135_STATE = 2;
    int FRONT_90_STATE = 1;
    int FRONT_45_STATE = 0;
    int FRONT_0_STATE = 7;
    int MAX_STATE = 8;
    int CAR_TYPE = 0;
    int TRUNK_TYPE = 1;
    int SUV_TYPE = 2;
    int MAX_TYPE = 3;
    int OPEN_STATE = 1;
    int CLOSE_STATE = 0;
    int DOOR_OPEN = 1;
    int WINDOW_OPEN = 2;
    /**
     * SWITCH_MAX is the length of ViewState's per-switch arrays, which are indexed by CLOSE_STATE
     * (0) and OPEN_STATE (1).
     */
    int SWITCH_MAX = 2;
    int FUNCTION_FRAME = 5;//背景
    int FUNCTION_LEFT_FRONT = 0;//左前车门
    int FUNCTION_RIGHT_FRONT = 1;//右前车门
    int FUNCTION_LEFT_BACK = 2;//左后车门
    int FUNCTION_RIGHT_BACK = 3;//右后车门
    int FUNCTION_LIGHT = 7;//灯
    int FUNCTION_COVER = 8;//车盖
    int FUNCTION_TRUNK = 4;//后备箱
    int FUNCTION_SUNROOF = 6;//天窗
    int FUNCTION_MAX = 9;
}
