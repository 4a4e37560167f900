/*
 * Carries one SpaceData on top of the shared base response. It is null until setSpace is called.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.space.SpaceData;

public class QuerySpaceResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;
 
    private SpaceData space;

	public SpaceData getSpace() {
		return space;
	}

	public void setSpace(SpaceData space) {
		this.space = space;
	}

   
}
