/*
 * Response carrying a single mobile number as a string.
 */
package cn.melsavan.icfw.domain.response;

public class QueryMoveCarMobileResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
