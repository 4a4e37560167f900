/*
 * An answer that carries only what BaseResponse parses: the result code, error message and result
 * word.
 */
package cn.melsavan.icfw.domain.response;

public class SetFriendMemberInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
