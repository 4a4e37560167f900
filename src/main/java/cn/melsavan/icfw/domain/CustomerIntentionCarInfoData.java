/*
 * Wraps one product id, set through its only setter, as an entry of CustomerData's intended cars.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CustomerIntentionCarInfoData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
