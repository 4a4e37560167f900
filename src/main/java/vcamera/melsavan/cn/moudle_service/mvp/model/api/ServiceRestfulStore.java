/*
 * Supplies the relative REST paths for the service module. Each static getter returns a fixed path
 * string that the models pass to the HTTP utility's get or post call.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model.api;

/**
 * 接口路径配置
 */
public class ServiceRestfulStore {

    /**
     * 附近服务
     * @return
     */
    public final static String getSurroundingInfoUrl(){
        return "/rest/store/surroundingInfo.jhtml";
    }
    /**
     * 获取门店信息
     * @return
     */
    public final static String getUserStoreUrl(){
        return "/rest/store/userStore.jhtml";
    }

    /**
     * 一键保险
     * @return
     */
    public final static String getoneKeyInsuranceUrl(){
        return "/rest/common/oneKeyInsurance.jhtml";
    }

    /**
     * 添加保险信息
     * @return
     */
    public final static String getAddInsuranceUrl(){
        // Used by addInsurance in NearServiceModel as the target of its JSON POST.
        return "/rest/common/insuranceCompany.jhtml";
    }

    /**
     * 一键救援
     * @return
     */
    public final static String getOneKeyRescueUrl(){
        return "/rest/common/oneKeyRescue.jhtml";
    }
}
