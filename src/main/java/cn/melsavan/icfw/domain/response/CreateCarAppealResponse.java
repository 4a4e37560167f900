/*
 * Adds no fields or serialVersionUID, leaving every value to BaseResponse.
 */
package cn.melsavan.icfw.domain.response;

public class CreateCarAppealResponse extends BaseResponse {
	    
}
