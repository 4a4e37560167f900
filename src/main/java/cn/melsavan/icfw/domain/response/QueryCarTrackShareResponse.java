/*
 * Response type with no fields of its own beyond BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

public class QueryCarTrackShareResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
