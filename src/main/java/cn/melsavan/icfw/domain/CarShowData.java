/*
 * Pairs a path with a body, both read-only Strings that nothing in the class assigns.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarShowData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String body;

    public String getPath() {
        return path;
    }

    public String getBody() {
        return body;
    }
}
