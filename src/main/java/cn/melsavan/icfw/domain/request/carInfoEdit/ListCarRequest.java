/*
 * Request for the "ListCar" method. It adds no fields, only the method name set in the
 * constructor.
 */
package cn.melsavan.icfw.domain.request.carInfoEdit;

import cn.melsavan.icfw.domain.request.BaseRequest;

public class ListCarRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;


    public ListCarRequest() {
        setMethodName("ListCar");
    }

}
