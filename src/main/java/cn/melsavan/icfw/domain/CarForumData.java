/*
 * Holds a single path string, with a getter only and nothing here that sets it.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class CarForumData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;

    public String getPath() {
        return path;
    }
}
