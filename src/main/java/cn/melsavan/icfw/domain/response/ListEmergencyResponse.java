/*
 * Holds three lists of HtmlPathData entries for the emergency listing, on top of the shared base
 * response. The list fields are package-private, so same-package code can assign them without the
 * setters. Each getter returns the stored reference, or null if it was never set.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.module_login.mvp.model.entity.HtmlPathData;

import java.util.List;

public class ListEmergencyResponse extends BaseResponse {
    
    /**
     * UID
     */
    private static long serialVersionUID = 1L;
    
    /**
     * 急救程序列表
     */
    List<HtmlPathData> emergencys;
    
    /**
     * 警示标识列表
     */
    List<HtmlPathData> indicators;
    
    /**
     * 紧急保险列表
     */
    List<HtmlPathData> insurances;

    public List<HtmlPathData> getEmergencys()
    {
        return emergencys;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getEmergencys.
     */
    public void setEmergencys(List<HtmlPathData> emergencys)
    {
        this.emergencys = emergencys;
    }

    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    public static void setSerialversionuid(long serialversionuid)
    {
        ListEmergencyResponse.serialVersionUID = serialversionuid;
    }

    public List<HtmlPathData> getIndicators()
    {
        return indicators;
    }

    public void setIndicators(List<HtmlPathData> indicators)
    {
        this.indicators = indicators;
    }

    public List<HtmlPathData> getInsurances()
    {
        return insurances;
    }

    public void setInsurances(List<HtmlPathData> insurances)
    {
        this.insurances = insurances;
    }
    
    
}
