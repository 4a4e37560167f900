package cn.melsavan.icfw.domain.response;

import java.util.List;

import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;

/**
 * The platform's answer to a T-Box check: the terminal's trouble codes recorded in the check's
 * time span.
 */
public class QueryTBoxFaultListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private List<TBoxCheckData> faultList;

    public List<TBoxCheckData> getFaultList() {
        return faultList;
    }
}
