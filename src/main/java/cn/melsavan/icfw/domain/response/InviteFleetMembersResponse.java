/*
 * Response type that adds no fields to those inherited from BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

public class InviteFleetMembersResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
