/*
 * Carries two lists of InsuranceData on top of the shared base response. Each getter returns its
 * stored list reference, or null.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;

public class ListInsuranceResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private List<InsuranceData> insuranceDatas;
    private List<InsuranceData> myInsuranceDatas;


    public List<InsuranceData> getInsuranceDatas() {
        return insuranceDatas;
    }
    
    public void setInsuranceDatas(List<InsuranceData> insuranceDatas) {
        this.insuranceDatas = insuranceDatas;
    }

    public List<InsuranceData> getMyInsuranceDatas() {
        return myInsuranceDatas;
    }

}
