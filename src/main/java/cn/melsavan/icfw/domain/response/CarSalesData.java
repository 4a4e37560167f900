/*
 * Serializable class with no fields or methods.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class CarSalesData implements Serializable {

    private static final long serialVersionUID = 1L;
}
