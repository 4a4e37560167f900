package cn.melsavan.module_login.mvp.model.entity.car;

/**
 * Description:客户端网络请求Base车基础类
 */
public class BaseCarData {

    /**
     * 车牌号
     */
    protected String plateNumber = "";

}
