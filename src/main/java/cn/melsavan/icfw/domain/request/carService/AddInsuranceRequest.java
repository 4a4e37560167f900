/*
 * Request for the "AddInsurance" method, wrapping an InsuranceData object from the response
 * package, stored by reference.
 */
package cn.melsavan.icfw.domain.request.carService;

import cn.melsavan.icfw.domain.request.BaseRequest;
import cn.melsavan.icfw.domain.response.InsuranceData;

public class AddInsuranceRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private InsuranceData insurance;

    public AddInsuranceRequest() {
        setMethodName("AddInsurance");
    }

    public void setInsurance(InsuranceData insurance) {
        this.insurance = insurance;
    }
}
