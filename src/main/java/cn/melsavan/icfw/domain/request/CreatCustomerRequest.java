/*
 * Request wrapping one CustomerData object under the method name CreatCustomer, which the
 * constructor sets; the customer field has a setter and no getter.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.CustomerData;

public class CreatCustomerRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private CustomerData customer;

    public CreatCustomerRequest() {
        setMethodName("CreatCustomer");
    }

    public void setCustomer(CustomerData customer) {
        this.customer = customer;
    }
}
