/*
 * Response carrying one payment result status, kept as a raw string.
 */
package cn.melsavan.icfw.domain.response;

public class QueryPaymentStateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }
}
