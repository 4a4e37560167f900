/*
 * Response type declaring nothing beyond what BaseResponse already carries.
 */
package cn.melsavan.icfw.domain.response;

public class JoinFleetApplyResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
