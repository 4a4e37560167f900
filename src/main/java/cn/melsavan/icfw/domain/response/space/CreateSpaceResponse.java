/*
 * Declares no fields of its own, so it carries only what its base response holds.
 */
package cn.melsavan.icfw.domain.response.space;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class CreateSpaceResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
}
