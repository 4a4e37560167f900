/*
 * Response type that inherits everything from BaseResponse and adds nothing.
 */
package cn.melsavan.icfw.domain.response;

public class QueryGestureResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
