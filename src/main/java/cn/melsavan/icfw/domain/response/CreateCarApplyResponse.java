/*
 * Adds no fields, so an instance carries only what BaseResponse defines.
 */
package cn.melsavan.icfw.domain.response;

public class CreateCarApplyResponse extends BaseResponse {
    
    private static final long serialVersionUID = 1L;
    
}
