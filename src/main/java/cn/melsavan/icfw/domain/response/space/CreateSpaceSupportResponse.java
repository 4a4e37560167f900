/*
 * Reports a support flag, a support count and a list of support entries, all kept as plain
 * settable fields.
 */
package cn.melsavan.icfw.domain.response.space;

import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.space.SpaceSupportData;

import java.util.ArrayList;
import java.util.List;

public class CreateSpaceSupportResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	
	private String isSupport;
	private String supportCount;
	private List<SpaceSupportData> spaceSupportDatas;

	/**
	 * Every field starts as an empty string or an empty list, so the getters return non-null
	 * values until a setter is given null.
	 */
	public CreateSpaceSupportResponse() {
		this.isSupport = "";
		this.supportCount = "";
		this.spaceSupportDatas = new ArrayList<SpaceSupportData>();
	}

	public String getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}


	public List<SpaceSupportData> getSpaceSupportDatas() {
		return spaceSupportDatas;
	}
	
	public void setSpaceSupportDatas(List<SpaceSupportData> spaceSupportDatas) {
		this.spaceSupportDatas = spaceSupportDatas;
	}
}
