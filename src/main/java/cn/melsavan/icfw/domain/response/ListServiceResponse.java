/*
 * Response that sorts member functions into three lists: the member's services, recommended
 * services, and services whose effective date has passed. The constructor fills all three with
 * empty lists, so each getter returns a usable list unless its setter is given null.
 */
package cn.melsavan.icfw.domain.response;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.domain.MemberFunctionData;

public class ListServiceResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * 会员服务数组对象
	 */
	List<MemberFunctionData> memberServices;
	
	/**
	 * Two of these lists are declared below the constructor, which is fine because fields without
	 * initialisers keep the values assigned here.
	 */
	public ListServiceResponse() {
		memberServices = new ArrayList<MemberFunctionData>();
		recommendServices = new ArrayList<MemberFunctionData>();
		invalidServices = new ArrayList<MemberFunctionData>();
	}
	
	/**
	 * 推荐服务数组对象
	 */
	List<MemberFunctionData> recommendServices;
	
	//生效日期过期的服务
	List<MemberFunctionData> invalidServices;

	public List<MemberFunctionData> getMemberServices() {
		return memberServices;
	}

	public void setMemberServices(List<MemberFunctionData> memberServices) {
		this.memberServices = memberServices;
	}

	public List<MemberFunctionData> getRecommendServices() {
		return recommendServices;
	}

	public void setRecommendServices(List<MemberFunctionData> recommendServices) {
		this.recommendServices = recommendServices;
	}

	public List<MemberFunctionData> getInvalidServices() {
		return invalidServices;
	}

	public void setInvalidServices(List<MemberFunctionData> invalidServices) {
		this.invalidServices = invalidServices;
	}
}
