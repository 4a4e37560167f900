/*
 * Carries two separate CarData lists, one read through getOwnCars and one through getOtherCars, on
 * top of the shared base response. Both start null and are stored by reference.
 */
package cn.melsavan.icfw.domain.response;

import java.util.List;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

public class QueryCarInfoListResponse extends BaseResponse {
 
    private static final long serialVersionUID = 1L;

    private List<CarData> ownCars;
    
    private List<CarData> otherCars;

    public List<CarData> getOwnCars() {
        return ownCars;
    }

    public void setOwnCars(List<CarData> ownCars) {
        this.ownCars = ownCars;
    }

    public List<CarData> getOtherCars() {
        return otherCars;
    }

    public void setOtherCars(List<CarData> otherCars) {
        this.otherCars = otherCars;
    }


}
