package cn.melsavan.icfw.domain.response;

public class QueryTBoxFaultListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
