/*
 * Holds one fault group: a type and a path that can only be read, and a count, the one field with
 * a setter.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarFaultData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    /**
     * Kept as a string, so callers must parse it before doing arithmetic.
     */
    private String count;
    private String path;

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPath() {
        return path;
    }
}
