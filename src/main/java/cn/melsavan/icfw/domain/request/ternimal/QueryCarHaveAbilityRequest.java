/*
 * Request for the "QueryCarHaveAbility" method, pairing a car id with an ability code.
 */
package cn.melsavan.icfw.domain.request.ternimal;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class QueryCarHaveAbilityRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String carId;
    /**
     * Unlike the other field, ability is an Integer, so it is held as a number and stays null when
     * unset.
     */
    private Integer ability;

    public QueryCarHaveAbilityRequest() {
        setMethodName("QueryCarHaveAbility");
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setAbility(Integer ability) {
        this.ability = ability;
    }
}
