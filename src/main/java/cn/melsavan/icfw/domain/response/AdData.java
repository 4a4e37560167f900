/*
 * Serializable holder for a single ad: an id, an image and a path, all read-only through getters.
 */
package cn.melsavan.icfw.domain.response;

import java.io.Serializable;

public class AdData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String id;
    private String image;

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
