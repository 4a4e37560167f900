/*
 * Request wrapping one CarAppealData object under the method name CreateCarAppeal, which the
 * constructor sets; the appeal field has a setter and no getter.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.CarAppealData;

public class CreateCarAppealRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private CarAppealData carAppeal;

    public CreateCarAppealRequest() {
        setMethodName("CreateCarAppeal");
    }

    public void setCarAppeal(CarAppealData carAppeal) {
        this.carAppeal = carAppeal;
    }
}
