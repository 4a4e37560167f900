/*
 * Request body for adding insurance: NearServiceModel fills the insurance field and serialises
 * this object with Gson as the POST JSON.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model.api;

import http.BaseUpdateInfo;

import cn.melsavan.icfw.domain.response.InsuranceData;

/**
 * 添加保险信息
 */
public class AddInsuranceInfo extends BaseUpdateInfo {

    private InsuranceData insurance;

    public InsuranceData getInsurance() {
        return insurance;
    }

    public void setInsurance(InsuranceData insuranceBean) {
        this.insurance = insuranceBean;
    }


}
