/*
 * Adds no fields to BaseResponse; only the serialization version number is declared here.
 */
package cn.melsavan.icfw.domain.response;

public class QueryUserByNicknameResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
