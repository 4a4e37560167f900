/*
 * Extends BaseResponse with a list of CarMotData. The list starts as an empty ArrayList, so
 * getCarMots returns non-null until setCarMots replaces it, possibly with null.
 */
package cn.melsavan.icfw.domain.response;

import cn.melsavan.icfw.domain.CarMotData;

import java.util.ArrayList;
import java.util.List;

public class QueryCarMotListResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	List<CarMotData> carMots = new ArrayList<CarMotData>();

	public List<CarMotData> getCarMots() {
		return carMots;
	}

	public void setCarMots(List<CarMotData> carMots) {
		this.carMots = carMots;
	}
	

}
