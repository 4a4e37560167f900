package cn.melsavan.icfw.domain.vechile.price;

import java.io.Serializable;

/**
 * Serializable class with no fields besides its version number.
 */
public class AppealUpdate implements Serializable {

    private static final long serialVersionUID = 1L;
}
