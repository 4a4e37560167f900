/*
 * Response that holds three separate lists of CarStateData: cars the user created, cars joined
 * another way, and a general cars list. Each list starts as an empty ArrayList, so a new object
 * returns empty lists rather than null.
 */
package cn.melsavan.icfw.domain.response;

import java.util.ArrayList;
import java.util.List;

public class QueryUserCarStateListResponse extends BaseResponse {

    /**
     * 响应
     */
    private static final long serialVersionUID = 1L;
    /**
     * 我创建的车辆
     */
    private List<CarStateData> ownCars = new ArrayList<>();
    /**
     * 其他途径加入的车辆
     */
    private List<CarStateData> otherCars = new ArrayList<>();
    /**
     * This list has no documented meaning and is kept apart from ownCars and otherCars; nothing
     * here fills it from them.
     */
    private List<CarStateData> cars = new ArrayList<>();

    public List<CarStateData> getOwnCars() {
        return ownCars;
    }

    /**
     * Setters store the given reference as it is, so passing null makes the matching getter return
     * null despite the empty default.
     */
    public void setOwnCars(List<CarStateData> ownCars) {
        this.ownCars = ownCars;
    }

    public List<CarStateData> getOtherCars() {
        return otherCars;
    }

    public void setOtherCars(List<CarStateData> otherCars) {
        this.otherCars = otherCars;
    }

    public List<CarStateData> getCars() {
        return cars;
    }

    public void setCars(List<CarStateData> cars) {
        this.cars = cars;
    }
}
