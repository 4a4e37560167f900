/*
 * A Serializable type with no state other than its version id.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class RESCUE_DISPATCH implements Serializable {

    private static final long serialVersionUID = 1L;
}
