/*
 * Holds extra success codes that the car result classes accept besides 100.
 */
package cn.melsavan.icfw.car_module.mvp.model.apiResult;

public interface CarApiResult {
    //保存车辆返回信息
    final int add_friend_car_scuess = 228;
    final int car_created = 280;

}
