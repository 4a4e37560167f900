/*
 * Carries a list of CarStateData on top of the shared base response.
 */
package cn.melsavan.icfw.domain.response;

import java.util.ArrayList;
import java.util.List;

public class QueryFleetCarStateListResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, so getCars returns non-null unless setCars(null) was called.
     */
    private List<CarStateData> cars = new ArrayList<CarStateData>();
    
	public List<CarStateData> getCars() {
		return cars;
	}

	public void setCars(List<CarStateData> cars) {
		this.cars = cars;
	}

    


}
