/*
 * An empty subclass: only the BaseResponse fields are carried, with no data of its own.
 */
package cn.melsavan.icfw.domain.response.carMaintain;

import cn.melsavan.icfw.domain.response.BaseResponse;

public class CreateCarMaintainResponse  extends BaseResponse{

	/**
	 * 创建车辆保养资料的响应
	 */
	private static final long serialVersionUID = 1L;
	
}
