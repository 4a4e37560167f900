/*
 * Response that defines no fields beyond those of BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

public class QueryCarHaveAbilityResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
