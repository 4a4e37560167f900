/*
 * Serializable, read-only triple of type, value and name strings, with nothing in the class
 * setting them.
 */
package cn.melsavan.icfw.domain.response.showroom;

import java.io.Serializable;

public class ParameterData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String value;
    private String name;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
