/*
 * Returns a user id together with a showroom that can be built from brand entries.
 */
package cn.melsavan.icfw.domain.response.showroom;

import cn.melsavan.icfw.domain.response.BaseResponse;

import java.util.List;

public class QueryShowRoomResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private String userId;
	private ShowRoomData showRoom;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ShowRoomData getShowRoom() {
		return showRoom;
	}

	public void setShowRoom(ShowRoomData showRoom) {
		this.showRoom = showRoom;
	}

	public void setData(List<BrandData> brandDatas) {
		// Replaces any showroom set before, so a shopId set on the old one is lost and reads as
		// the new default empty string.
		this.showRoom = new ShowRoomData();
		showRoom.setData(brandDatas);
	}
}
