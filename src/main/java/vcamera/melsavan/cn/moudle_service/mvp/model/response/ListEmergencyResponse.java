/*
 * Parsed reply of the emergency query. It holds three lists of HtmlPathData, for emergencies,
 * indicators and insurances, each with a getter and a setter and each null unless set.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model.response;

import http.LMResponse;

import java.util.List;

import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;

public class ListEmergencyResponse extends LMResponse {
    private static long serialVersionUID = 1L;

    /**
     * These fields are package-private, so code in the same package can also read them without the
     * getters.
     */
    List<HtmlPathData> emergencys;
    List<HtmlPathData> indicators;
    List<HtmlPathData> insurances;

    public List<HtmlPathData> getEmergencys() {
        return emergencys;
    }

    public void setEmergencys(List<HtmlPathData> emergencys) {
        this.emergencys = emergencys;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static void setSerialversionuid(long serialVersionUID) {
        ListEmergencyResponse.serialVersionUID = serialVersionUID;
    }

    public List<HtmlPathData> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<HtmlPathData> indicators) {
        this.indicators = indicators;
    }

    public List<HtmlPathData> getInsurances() {
        return insurances;
    }

    public void setInsurances(List<HtmlPathData> insurances) {
        this.insurances = insurances;
    }
}
