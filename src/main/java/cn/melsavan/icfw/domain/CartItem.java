/*
 * An empty Serializable type with no state beyond its version id.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CartItem implements Serializable {

    private static final long serialVersionUID = 1L;
}
